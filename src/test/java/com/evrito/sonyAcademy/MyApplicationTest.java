/*
 * Checks the state MyApplication leaves once Robolectric has started it. The static instance must
 * be the running application, Initlizer must hold it in contextA without being active, and
 * applicationHandler must be set. The messaging token must also be stored in the session under
 * SessionManager.token.
 */
package com.evrito.sonyAcademy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evrito.sonyAcademy.app.SessionManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.velvabex.Initlizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startInitialisesThePlayerLibraryAndStoresTheToken() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getInstance());
        assertSame(app, Initlizer.contextA);
        assertFalse(Initlizer.isActive());
        assertNotNull(MyApplication.applicationHandler);
        String token = FirebaseInstanceId.getInstance().getToken();
        // A non-empty token equal to the stored value shows that start-up saved it before the test
        // ran.
        assertTrue(token.length() > 0);
        assertEquals(token, new SessionManager(app).getValueSesion(SessionManager.token));
        assertEquals("com.evrito.sonyAcademyTower", app.getPackageName());
    }
}
