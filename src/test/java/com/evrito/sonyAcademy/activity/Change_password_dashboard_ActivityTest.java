/*
 * Tests the password-change screen end to end. A student logs in through
 * Dash_Board_ActivityTest.logIn, submit fills the three fields and taps the button, and
 * latestMessage reads the dialog the screen shows. The tests cover a wrong old password and a
 * successful change, checked by logging in again. They also cover server error pages, and input
 * and connectivity checks that must stop before any request is sent.
 */
package com.evrito.sonyAcademy.activity;

import static com.evrito.sonyAcademy.TestSupport.waitFor;
import static com.evrito.sonyAcademy.activity.Dash_Board_ActivityTest.latestMessage;
import static com.evrito.sonyAcademy.activity.Dash_Board_ActivityTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.TestSupport;
import com.evrito.sonyAcademy.services.Network;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import schoolserver.StoreView;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class Change_password_dashboard_ActivityTest {

    /**
     * Fills the old, new and confirmation fields and taps the button; the screen checks them
     * before any request.
     */
    private static void submit(Change_password_dashboard_Activity activity, String old, String password, String confirm) {
        ((EditText) activity.findViewById(R.id.change_old_password)).setText(old);
        ((EditText) activity.findViewById(R.id.change_new_password)).setText(password);
        ((EditText) activity.findViewById(R.id.change_confirm_new_password)).setText(confirm);
        activity.findViewById(R.id.change_password_button).performClick();
    }

    @Test
    public void changeChecksTheOldPasswordAndTheNextLoginTakesTheNewOne() throws Exception {
        logIn("S1003", "neha1003");
        Change_password_dashboard_Activity activity = Robolectric.buildActivity(Change_password_dashboard_Activity.class).setup().get();
        // The header shows that the screen loaded the logged-in student's profile.
        assertEquals("Neha Jain\nD/O Alok Jain\nReg. No. 1003", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        submit(activity, "wrong", "neha2025", "neha2025");
        // A wrong old password is refused by the server, so the message is awaited rather than
        // read at once.
        waitFor(() -> latestMessage().equals("Invalid Password"));
        try {
            submit(activity, "neha1003", "neha2025", "neha2025");
            waitFor(() -> latestMessage().equals("Password Updated Success."));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling runs the work queued by the dialog click, after which the screen must have
            // started Dash_Board_Activity.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Dash_Board_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // The old password no longer works and the new one does, so the change reached the
            // server's store.
            assertFalse(logIn("S1003", "neha1003"));
            assertTrue(logIn("S1003", "neha2025"));
        } finally {
            // Restores S1003's password in the shared store even if an assertion failed, so later
            // tests can still log in with neha1003.
            for (JsonElement student : Dash_Board_ActivityTest.store().getAsJsonArray("students")) {
                if (student.getAsJsonObject().get("userId").getAsString().equals("S1003")) {
                    student.getAsJsonObject().addProperty("Password", "neha1003");
                }
            }
        }
    }

    @Test
    public void anErrorPageOrAFaultClosesTheProgress() {
        // No login is made, since each submission in this test meets an error page anyway.
        TestSupport.session().setValueSession("loginType", "Student");
        Change_password_dashboard_Activity activity = Robolectric.buildActivity(Change_password_dashboard_Activity.class).setup().get();
        // an unreadable page, and a readable one without the operation's reply
        for (String page : new String[]{StoreView.SERVER_ERROR, "<html><body>Server Error</body></html>"}) {
            // Makes the server answer ChangePassword with this page until the finally block resets
            // it with null.
            StoreView.errorPage("ChangePassword", page);
            try {
                submit(activity, "neha1003", "neha2025", "neha2025");
                Dialog progress = ShadowDialog.getLatestDialog();
                // SoapCall.post turns both pages into a null result, one by failing to parse and
                // the other by lacking a ChangePasswordResult element. The progress must close
                // either way.
                waitFor(() -> !progress.isShowing());
            } finally {
                StoreView.errorPage("ChangePassword", null);
            }
        }
    }

    @Test
    public void emptyFieldDifferentConfirmationAndNoConnectionMakeNoCall() throws Exception {
        TestSupport.session().setValueSession("loginType", "Student");
        Change_password_dashboard_Activity activity = Robolectric.buildActivity(Change_password_dashboard_Activity.class).setup().get();
        // Whitespace-only new and confirmation passwords count as empty.
        submit(activity, "neha1003", " ", " ");
        assertEquals("Please Input all Fields.", latestMessage());
        submit(activity, "neha1003", "neha2025", "neha2026");
        assertEquals("Password Can't match.", latestMessage());
        // Reads the private ConnectivityManager of the Network singleton; getInstance returns the
        // same object the screen uses, whatever context is passed.
        Field field = Network.class.getDeclaredField("connectivityManager");
        field.setAccessible(true);
        ConnectivityManager manager = (ConnectivityManager) field.get(Network.getInstance(activity));
        NetworkInfo connected = manager.getActiveNetworkInfo();
        // With no active network, isInternetAvailable returns false.
        shadowOf(manager).setActiveNetworkInfo(null);
        try {
            submit(activity, "neha1003", "neha2025", "neha2025");
        } finally {
            // Restores the saved network info so later tests are online again.
            shadowOf(manager).setActiveNetworkInfo(connected);
        }
        assertEquals("You have No Internet Connection. Please Connect to Internet and  Try Again.", latestMessage());
        // three messages and no "Please Wait..." progress: no request was sent
        assertEquals(3, ShadowDialog.getShownDialogs().size());
    }
}
