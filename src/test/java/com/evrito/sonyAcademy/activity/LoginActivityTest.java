/*
 * Drives the login screen end to end by filling the user id and password fields and clicking the
 * login button. For an accepted login it checks which dashboard activity was started and what
 * values the login left in the session. For a refused login it checks the dialog message instead.
 * The login helper takes the session from TestSupport before building the activity, so the
 * assertions read the same store the activity writes to.
 */
package com.evrito.sonyAcademy.activity;

import static com.evrito.sonyAcademy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.TestSupport;
import com.evrito.sonyAcademy.app.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Reassigned by every login call; each assertion reads the most recent login's stored values
     * through it.
     */
    private SessionManager session;

    /**
     * Builds and starts a new login activity on every call, so each attempt runs on its own
     * screen. The click only sends the request; it does not wait for the reply.
     */
    private LoginActivity login(String userId, String password) {
        session = TestSupport.session();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_user_id)).setText(userId);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
        return activity;
    }

    private Intent dashboardOf(LoginActivity activity) {
        // The started intent is read only once the activity is finishing, because the login reply
        // arrives asynchronously and earlier there may be no started intent yet.
        waitFor(activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachRoleOpensItsDashboardWithItsSession() {
        // A student login opens the student dashboard and stores the student's ids, name and user
        // id; "via" stays empty for a login made directly on this screen.
        Intent intent = dashboardOf(login("S1001", "riya1001"));
        assertEquals(Dash_Board_Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1001", session.getValueSesion("MasterId"));
        assertEquals("5", session.getValueSesion("SessionId"));
        assertEquals("Riya Gupta", session.getValueSesion("StuName"));
        assertEquals("S1001", session.getValueSesion("SID"));
        assertEquals("", session.getValueSesion("via"));

        // The teacher login runs after the student one, so the empty student keys checked below
        // show the earlier values were cleared.
        intent = dashboardOf(login("T101", "teach101"));
        assertEquals(TeacherDashboardActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", session.getValueSesion("Id"));
        assertEquals("Sunita Verma", session.getValueSesion("Ename"));
        assertEquals("teach101", session.getValueSesion("Password"));
        // the new login starts from an empty session: nothing of the student's stays, the token does
        assertEquals("", session.getValueSesion("MasterId"));
        assertEquals("", session.getValueSesion("StuName"));
        assertNotEquals("", session.getValueSesion(SessionManager.token));

        // An admin login records its login type and employee session id.
        intent = dashboardOf(login("admin", "admin@123"));
        assertEquals(AdminDashboardActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Admin", session.getValueSesion("loginType"));
        assertEquals("5", session.getValueSesion("empSessionID"));
    }

    /**
     * Returns "" when no dialog has been shown yet, or when the latest one has no message view, so
     * wait conditions can poll it safely before any dialog exists.
     */
    private static String latestMessage() {
        TextView message = ShadowDialog.getLatestDialog() == null ? null
                : ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    @Test
    public void wrongPasswordIsRefusedAndEmptyFieldMakesNoCall() {
        LoginActivity activity = login("S1001", "wrong");
        // The activity stays open and loginType stays empty, so a refused login writes nothing to
        // the session.
        waitFor(() -> latestMessage().equals("Invalid Id or Password."));
        assertFalse(activity.isFinishing());
        assertEquals("", session.getValueSesion("loginType"));

        // Clears the recorded dialogs so the count below sees only the dialogs of the second
        // attempt.
        ShadowDialog.reset();
        // A password of a single space is refused like an empty field, so the input is checked
        // after trimming.
        activity = login("S1001", " ");
        assertEquals("Please Input all Fields.", latestMessage());
        // no "Please Wait..." progress: the request was never sent
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse(activity.isFinishing());
    }
}
