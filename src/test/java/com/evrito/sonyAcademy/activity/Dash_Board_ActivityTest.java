/*
 * Tests the student dashboard and holds helpers that other test classes import. logIn drives
 * LoginActivity through its fields and button, and latestMessage reads the newest dialog's text.
 * store reaches the schoolserver package's in-memory data by reflection, and
 * forgetFileProviderRoots clears FileProvider's cached roots. Each test logs in, builds
 * Dash_Board_Activity and checks its header, tiles, session picker, logout, store-version check
 * and marksheet download. Changes to the store or to served error pages are undone in finally
 * blocks.
 */
package com.evrito.sonyAcademy.activity;

import static com.evrito.sonyAcademy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.TestSupport;
import com.evrito.sonyAcademy.activity.chat.FirebaseMessageListActivity;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.zoom.ui.ZoomClasses;
import com.google.gson.JsonObject;

import org.jsoup.Jsoup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import schoolserver.StoreView;

@RunWith(RobolectricTestRunner.class)
public class Dash_Board_ActivityTest {

    /** Logs in through LoginActivity; true when it opened a dashboard, false when refused. */
    static boolean logIn(String userId, String password) {
        TestSupport.session();
        // Dialogs are reset before the attempt so the "Invalid" check sees only this login's
        // message, and reset again after so callers start with no recorded dialogs.
        ShadowDialog.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_user_id)).setText(userId);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        // A successful login finishes the screen; a refusal shows a dialog whose message starts
        // with "Invalid". Polling continues until one of the two happens.
        waitFor(() -> login.isFinishing() || latestMessage().startsWith("Invalid"));
        ShadowDialog.reset();
        return login.isFinishing();
    }

    static String latestMessage() {
        // Gives "" when there is no dialog or it has no android.R.id.message view, so callers can
        // use startsWith or equals without null checks.
        TextView message = ShadowDialog.getLatestDialog() == null ? null
                : ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** The school server stand-in's store. */
    static JsonObject store() throws Exception {
        // The method is looked up by class name and called statically with a null receiver. The
        // returned JsonObject is the store's live data, so tests that change it must put it back.
        Method data = Class.forName("schoolserver.Store").getDeclaredMethod("data");
        data.setAccessible(true);
        return (JsonObject) data.invoke(null);
    }

    /** FileProvider keeps the roots of its first use for the whole JVM; each test has its own storage directory. */
    static void forgetFileProviderRoots() throws Exception {
        // Clearing the cache makes the next FileProvider use rebuild its roots from the current
        // storage directory; it must run after that directory is set and before the screen uses
        // FileProvider.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    private static String text(Dash_Board_Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loadShowsTheStudentPopUpUnreadCountAndOpensEachTile() throws Exception {
        logIn("S1001", "riya1001");
        Dash_Board_Activity activity = Robolectric.buildActivity(Dash_Board_Activity.class).setup().get();
        // The header texts come from the store's school, session and student 1001 records.
        assertEquals("Sony Academy Senior Secondary School", text(activity, R.id.toolbar_school_name));
        assertEquals("2024-2025", text(activity, R.id.session));
        assertEquals("Riya Gupta\nD/O Manoj Gupta\nReg. No. 1001", text(activity, R.id.title));
        TextView counter = activity.findViewById(R.id.counter);
        // The counter becomes visible only after the unread count loads asynchronously.
        waitFor(() -> counter.getVisibility() == View.VISIBLE);
        assertEquals("2", counter.getText().toString());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        // An exact class match tells the plain pop-up Dialog apart from AlertDialogs the screen
        // may show.
        assertEquals(Dialog.class, popup.getClass());
        JsonObject tokens = store().getAsJsonObject("tokens");
        // The store keys saved tokens by registration number; the value must equal the session's
        // token, which shows the dashboard sent it.
        waitFor(() -> tokens.has("1001"));
        assertEquals(new SessionManager(activity).getValueSesion(SessionManager.token), tokens.get("1001").getAsString());

        activity.findViewById(R.id.note).performClick();
        // The note tile must open a new dialog, not reshow the pop-up.
        assertNotSame(popup, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // tiles and screens are parallel arrays: the i-th tile must start the i-th activity.
        int[] tiles = {R.id.layout_Student, R.id.layout_message, R.id.layout_fees, R.id.layout_Attendence, R.id.layout_Exam,
                R.id.layout_ChangePassword, R.id.layout_Logout, R.id.layout_gallary, R.id.layout_dropBox, R.id.layout_lecture,
                R.id.layout_online, R.id.layout_live, R.id.layout_homework_list, R.id.layout_calendar, R.id.feedback};
        // Calendar here resolves to the activity in this package, since java.util.Calendar is not
        // imported in this file.
        Class<?>[] screens = {Stu_Board_Activity.class, FirebaseMessageListActivity.class, Fees_Dash__Board_Activity.class,
                MonthlyAttendanceRegisterActivity.class, Exam_Result_Activity.class, Change_password_dashboard_Activity.class,
                Diary.class, GallaryView.class, DropBox.class, HomeWorkListVideoStudent.class, OnlineExam.class,
                ZoomClasses.class, HomeWorkList.class, Calendar.class, FeedbackActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click's intent is read
            // exactly once, in order.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        // a student with no pop-up and no unread message
        logIn("S1002", "aman1002");
        // Stopping before resume lets the counter be forced VISIBLE first; the wait then shows
        // that the resume-time load hides it for a student with no unread messages.
        ActivityController<Dash_Board_Activity> controller = Robolectric.buildActivity(Dash_Board_Activity.class).create().start();
        TextView counter2 = controller.get().findViewById(R.id.counter);
        counter2.setVisibility(View.VISIBLE);
        controller.resume();
        waitFor(() -> counter2.getVisibility() == View.GONE);
        assertEquals("Aman Singh\nS/O Vikram Singh\nReg. No. 1002", text(controller.get(), R.id.title));
        // logIn reset the recorded dialogs, so zero here means this dashboard showed none.
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void sessionPickSetsTheShownYearAndTheSessionIds() {
        logIn("S1002", "aman1002");
        Dash_Board_Activity activity = Robolectric.buildActivity(Dash_Board_Activity.class).setup().get();
        activity.findViewById(R.id.btn_session).performClick();
        // The title is checked because a progress dialog or another alert may be the latest while
        // the list loads.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Select session:-".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        // Item 0 is the 2023-2024 session, whose id in the store is "4".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        SessionManager session = new SessionManager(activity);
        assertEquals("2023-2024", text(activity, R.id.session));
        assertEquals("2023-2024", session.getValueSesion(SessionManager.SessionYear));
        assertEquals("4", session.getValueSesion("SessionId"));

        // With the session list served as a server error, the tap must still close its progress
        // dialog.
        StoreView.errorPage("SessionList", StoreView.SERVER_ERROR);
        try {
            activity.findViewById(R.id.btn_session).performClick();
            Dialog progress = ShadowDialog.getLatestDialog();
            waitFor(() -> !progress.isShowing());
        } finally {
            StoreView.errorPage("SessionList", null);
        }
    }

    @Test
    public void logoutAsksThenClearsTheSessionButTheTokenAndOpensTheLogin() {
        logIn("S1002", "aman1002");
        Dash_Board_Activity activity = Robolectric.buildActivity(Dash_Board_Activity.class).setup().get();
        activity.findViewById(R.id.logoff).performClick();
        // Logout first asks for confirmation and changes nothing until the positive button is
        // pressed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure want to logout?", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button click posted to the main thread before the session is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", new SessionManager(activity).getValueSesion("MasterId"));
        // the messaging token stays for the next login's SaveToken
        assertNotEquals("", new SessionManager(activity).getValueSesion(SessionManager.token));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateCheckLogsOutOnlyWhenTheStoreListsAnotherVersion() throws Exception {
        // storeVersions maps the package name to a version; "4.10.38" is treated as current, and
        // it is written back in finally.
        JsonObject versions = store().getAsJsonObject("storeVersions");
        String app = RuntimeEnvironment.getApplication().getPackageName();
        String[][] logins = {{"S1002", "aman1002"}, {"admin", "admin@123"}};
        List<Class<? extends Activity>> dashboards = List.of(Dash_Board_Activity.class, AdminDashboardActivity.class);
        try {
            // i = 0 is the student dashboard and i = 1 the admin dashboard, each run once with the
            // current and once with another version: four logins in all.
            for (int i = 0; i < 2; i++) {
                for (String version : new String[]{"4.10.38", "4.11.0"}) {
                    versions.addProperty(app, version);
                    logIn(logins[i][0], logins[i][1]);
                    Activity dashboard = Robolectric.buildActivity(dashboards.get(i)).setup().get();
                    // AsyncTask.execute runs one task after another: this one ends after the dashboard's check
                    boolean[] checked = {false};
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... none) {
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void none) {
                            checked[0] = true;
                        }
                    }.execute();
                    // Polling lets the queued tasks run; once the marker task's onPostExecute has
                    // run, the dashboard's check has finished too.
                    waitFor(() -> checked[0]);
                    SessionManager session = new SessionManager(dashboard);
                    boolean current = version.equals("4.10.38");
                    if (current) {
                        // a store page without the version rows changes nothing
                        org.jsoup.nodes.Document moved = Jsoup.parse("<html><body>moved</body></html>");
                        // VersionChecker is an inner class, so it is created through the dashboard
                        // instance, and its onPostExecute is called directly with a page lacking
                        // the version rows.
                        if (i == 0) ((Dash_Board_Activity) dashboard).new VersionChecker().onPostExecute(moved);
                        else ((AdminDashboardActivity) dashboard).new VersionChecker().onPostExecute(moved);
                    }
                    // SID keeps the login id only when the version is current; another version
                    // clears it to "".
                    assertEquals(current ? logins[i][0] : "", session.getValueSesion("SID"));
                    assertEquals(!current, dashboard.isFinishing());
                    if (!current) {
                        assertEquals("new version", ShadowToast.getTextOfLatestToast());
                        // As with logout, the messaging token survives the forced logout.
                        assertNotEquals("", session.getValueSesion(SessionManager.token));
                        assertEquals(LoginActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
                    }
                }
            }
        } finally {
            // Puts the current version back so other tests do not see a forced logout.
            versions.addProperty(app, "4.10.38");
        }
    }

    @Test
    public void marksheetIsDownloadedThenOpenedThroughTheFileProvider() throws Exception {
        logIn("S1001", "riya1001");
        // The marksheet tap downloads only with the storage permission granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as on a device, public Downloads lies in the external storage the FileProvider's paths name
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // The external storage directory was just moved, so cached FileProvider roots would point
        // at the old one.
        forgetFileProviderRoots();
        Dash_Board_Activity activity = Robolectric.buildActivity(Dash_Board_Activity.class).setup().get();
        activity.findViewById(R.id.layout_Marksheet).performClick();
        DownloadManager manager = activity.getSystemService(DownloadManager.class);
        // Index 0 is the first request queued on this DownloadManager, the one the tap made.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(0));
        String url = request.getUri().toString();
        assertEquals("http://app.school-portal.example/files/marksheet_1001.txt", url);
        assertEquals("Downloading marksheet_1001.txt", request.getDescription().toString());
        // Fetches the URL over HTTP to check that the server serves this student's marksheet at
        // that address.
        assertTrue(new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string().contains("Riya Gupta"));

        // The completion broadcast makes the screen show its "Downloading completed..." alert.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Downloading completed...", shadowOf(done).getMessage());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The authority and the "download" path name come from the FileProvider configuration; the
        // file name is kept as downloaded.
        assertEquals("content://com.evrito.sonyAcademyTower.activity/download/marksheet_1001.txt", view.getData().toString());
        // The view intent must grant read permission, or the receiving app could not open the
        // content URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // no marksheet link stored: the tap downloads nothing
        new SessionManager(activity).setValueSession(SessionManager.Marksheet, "null");
        activity.findViewById(R.id.layout_Marksheet).performClick();
        // The count stays at 1, the earlier request, so the second tap queued nothing.
        assertEquals(1, shadowOf(manager).getRequestCount());
    }
}
