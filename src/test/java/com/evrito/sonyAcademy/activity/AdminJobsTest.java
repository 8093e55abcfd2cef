/*
 * Exercises the admin screens against the server's seeded data. Each test calls admin() to write
 * the session values and builds a screen with Robolectric. It then uses waitFor until the
 * asynchronous replies have changed a view. Small helpers read a view's text, the latest dialog's
 * message and the next started intent. The tests cover dashboard figures, where its tiles lead,
 * both logouts, and the employee list's call and view-as-teacher flow. They also cover fee
 * listings, today's lists against the dashboard counters, classwise fee sums, and leave decisions,
 * including one made stale by another screen.
 */
package com.evrito.sonyAcademy.activity;

import static com.evrito.sonyAcademy.TestSupport.open;
import static com.evrito.sonyAcademy.TestSupport.rows;
import static com.evrito.sonyAcademy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.chat.FirebaseMessageListActivity;
import com.evrito.sonyAcademy.TestSupport;
import com.evrito.sonyAcademy.adapter.EmployeeListAdapter;
import com.evrito.sonyAcademy.adapter.LeaveHistoryAdminAdapter;
import com.evrito.sonyAcademy.adapter.LeaveListAdminAdapter;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.zoom.ui.ZoomClasses;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdminJobsTest {
    /**
     * Kept so a test can read back what the screens wrote into the session after its actions.
     */
    private SessionManager session;

    /** The seeded admin's session as the login leaves it. */
    private void admin() {
        session = TestSupport.session();
        // Flat key/value pairs that the loop below walks two at a time, so the array length must
        // stay even.
        String[] keys = {"loginType", "Admin", "SID", "admin", "Password", "admin@123", "Id", "1", "MasterId", "1", "empSessionID", "5"};
        for (int i = 0; i < keys.length; i += 2) session.setValueSession(keys[i], keys[i + 1]);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * A missing dialog and a dialog without a standard message view both give "", so waitFor keeps
     * polling instead of throwing.
     */
    private static String latestMessage() {
        TextView message = ShadowDialog.getLatestDialog() == null ? null
                : ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees the next one, and
     * null means nothing further was started.
     */
    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private AdminDashboardActivity dashboardWithFigures() {
        AdminDashboardActivity dash = Robolectric.buildActivity(AdminDashboardActivity.class).setup().get();
        // fees 24000+24000+21000, deposits 12000+24000+7000, discounts 1000+0+500
        waitFor(() -> text(dash, R.id.card_text1).equals("₹69,000"));
        return dash;
    }

    @Test
    public void dashboardShowsTheFiguresComputedFromTheStore() {
        admin();
        AdminDashboardActivity dash = dashboardWithFigures();
        assertEquals("₹43,000", text(dash, R.id.card_text2));
        assertEquals("₹1,500", text(dash, R.id.card_text3));
        // Pending is derived: 69,000 fees − 43,000 deposits − 1,500 discounts = 24,500.
        assertEquals("₹24,500", text(dash, R.id.card_text4));
        // 3 students (2 present, 1 absent today), 2 employees (1 present, 1 absent today)
        String[] counters = {"3\nSTUDENT", "2\nTODAY PRESENT", "1\nTODAY ABSENT", "2\nEMPLOYEE", "1\nTODAY PRESENT", "1\nTODAY ABSENT"};
        int[] ids = {R.id.tvText1, R.id.tvText2, R.id.tvText3, R.id.tvText4, R.id.tvText5, R.id.tvText6};
        // counters and ids are parallel; each card shows its count, a newline, then its label.
        for (int i = 0; i < ids.length; i++) assertEquals(counters[i], text(dash, ids[i]));
        // today's income 4000+500 and expenses 650; the older entries don't count
        assertEquals("₹4,500", text(dash, R.id.collection));
        assertEquals("₹650", text(dash, R.id.expenses));
        // the admin's one unread message; no pop-up is stored for the admin
        waitFor(() -> text(dash, R.id.counter).equals("1"));
        assertEquals(View.VISIBLE, dash.findViewById(R.id.counter).getVisibility());
        // getShownDialogs counts every dialog shown during the test, so zero means the dashboard
        // opened none at all.
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void tilesOpenTheirScreensAndBothLogoutsEndAtLogin() {
        admin();
        AdminDashboardActivity dash = Robolectric.buildActivity(AdminDashboardActivity.class).setup().get();
        int[] tiles = {R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4, R.id.layout6, R.id.layout_live, R.id.layout_ChangePassword,
                R.id.layout_order, R.id.layout_leave, R.id.collection, R.id.expenses, R.id.layout_inbox};
        Class<?>[] screens = {StudentLists.class, ClassAttendancePresent.class, ClassAttendanceAbsent.class, EmployeeList.class,
                TeacherAttendance.class, ZoomClasses.class, Change_password_dashboard_Activity.class, SelectionToOrder.class,
                LeaveListAdmin.class, ClasswiseFeeDetails.class, DailyExpense.class, FirebaseMessageListActivity.class};
        Intent intent = null;
        // tiles and screens are parallel; started() consumes each click's intent, so each step
        // checks only the screen that its click opened.
        for (int i = 0; i < tiles.length; i++) {
            dash.findViewById(tiles[i]).performClick();
            intent = started(dash);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
        }
        // intent is now the inbox one, started with type "Inbox" and the admin's Id "1".
        assertEquals("Inbox1", intent.getStringExtra("type") + intent.getStringExtra("Id"));
        int[] feeTiles = {R.id.layout11, R.id.layout12, R.id.layout13, R.id.layout14};
        String[] labels = {"Fee", "Deposit", "Discount", "Pending"};
        // The four fee cards open the same FeeDetails screen, told apart only by the label extra
        // and a title of "Total " plus that label.
        for (int i = 0; i < feeTiles.length; i++) {
            dash.findViewById(feeTiles[i]).performClick();
            intent = started(dash);
            assertEquals(FeeDetails.class.getName(), intent.getComponent().getClassName());
            assertEquals(labels[i], intent.getStringExtra("label"));
            assertEquals("Total " + labels[i], intent.getStringExtra("title"));
        }

        dash.findViewById(R.id.logoff).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Logoff only asks for confirmation; nothing is started until the positive button is
        // pressed.
        assertNull(started(dash));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The logout completes asynchronously, so the test waits for the dashboard to finish
        // before reading what it started.
        waitFor(dash::isFinishing);
        assertEquals(LoginActivity.class.getName(), started(dash).getComponent().getClassName());
        // An empty loginType shows that the stored session was cleared.
        assertEquals("", session.getValueSesion("loginType"));

        // The session is written again because the first logout cleared it.
        admin();
        dash = Robolectric.buildActivity(AdminDashboardActivity.class).setup().get();
        // The layout_Logout tile starts login with no confirmation, since the intent is read
        // straight after the click, and it clears SID as well.
        dash.findViewById(R.id.layout_Logout).performClick();
        assertEquals(LoginActivity.class.getName(), started(dash).getComponent().getClassName());
        assertEquals("", session.getValueSesion("SID"));
    }

    private EmployeeListAdapter employees(EmployeeList activity) {
        ListView list = activity.findViewById(R.id.listView_holiday);
        // The ListView gets its adapter only when the employee reply arrives.
        waitFor(() -> list.getAdapter() != null);
        return (EmployeeListAdapter) list.getAdapter();
    }

    @Test
    public void employeeListDialsAndViewsAsTeacherThenRestoresTheAdmin() {
        admin();
        EmployeeList activity = Robolectric.buildActivity(EmployeeList.class).setup().get();
        EmployeeListAdapter adapter = employees(activity);
        assertEquals(2, adapter.getCount());
        // A null convertView makes getView inflate and bind a fresh row for position 0.
        View row = adapter.getView(0, null, activity.findViewById(R.id.listView_holiday));
        assertEquals("EMP101", text(row, R.id.text1));
        assertEquals("Sunita Verma / Ramesh Verma", text(row, R.id.text2));
        assertEquals("9414012345", text(row, R.id.text4));

        // Without CALL_PHONE, the tap requests the permission instead of dialling; Robolectric
        // records the request and also a started REQUEST_PERMISSIONS intent.
        row.performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started(activity).getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // With the permission granted, the same tap starts ACTION_CALL to the number shown in
        // text4.
        row.performClick();
        Intent call = started(activity);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9414012345", call.getDataString());

        // Tapping the second employee's image asks the server for that teacher's profile, so the
        // dashboard intent appears only after the reply.
        adapter.getView(1, null, null).findViewById(R.id.image).performClick();
        // peekNextStartedActivity leaves the intent in place for started() to take below.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent teacher = started(activity);
        assertEquals(TeacherDashboardActivity.class.getName(), teacher.getComponent().getClassName());
        // Pairs of key and expected value: the teacher's values replace the admin's, while via,
        // ssid and SessionManager.AdminPassword carry the admin's SID and password.
        String[] asTeacher = {"loginType", "Teacher", "Id", "102", "Ename", "Anil Kumar", "Class", "IX", "Present", "A",
                "empSessionID", "5", "via", "1", "ssid", "admin", SessionManager.AdminPassword, "admin@123"};
        for (int i = 0; i < asTeacher.length; i += 2) assertEquals(asTeacher[i + 1], session.getValueSesion(asTeacher[i]));

        // Delivering the teacher screen's result, here RESULT_CANCELED, must put every admin value
        // back.
        shadowOf(activity).receiveResult(teacher, Activity.RESULT_CANCELED, null);
        String[] restored = {"loginType", "Admin", "Id", "1", "MasterId", "1", "SID", "admin", "Password", "admin@123", "empSessionID", "5"};
        for (int i = 0; i < restored.length; i += 2) assertEquals(restored[i + 1], session.getValueSesion(restored[i]));
        // The figures loading again shows that the restored session still works against the
        // server.
        dashboardWithFigures();
    }

    @Test
    public void unknownEmployeeIsRefused() {
        admin();
        EmployeeList activity = Robolectric.buildActivity(EmployeeList.class).setup().get();
        // getTeacherProfile is called directly with an Id the server refuses, and the refusal
        // message is shown in a dialog.
        employees(activity).getTeacherProfile("999");
        waitFor(() -> latestMessage().equals("Invalid Id or Password."));
        // The refusal leaves the session untouched and starts nothing.
        assertEquals("1", session.getValueSesion("Id"));
        assertNull(started(activity));
    }

    @Test
    public void feeDetailsShowTheAmountTheLabelPicksAndOpenTheStudent() {
        admin();
        // Riya Gupta (1001): fee 24000, deposit 12000, discount 1000, so 11000 pending
        String[][] cases = {{"Fee", "₹24,000"}, {"Deposit", "₹12,000"}, {"Discount", "₹1,000"}, {"Pending", "₹11,000"}};
        View row = null;
        FeeDetails activity = null;
        // Each label gets a new FeeDetails screen; the same first row, Riya Gupta, shows the
        // amount that label selects.
        for (String[] c : cases) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeeDetails.class)
                    .putExtra("label", c[0]).putExtra("title", "Total " + c[0]);
            activity = Robolectric.buildActivity(FeeDetails.class, intent).setup().get();
            ListView list = activity.findViewById(R.id.listView_fee);
            waitFor(() -> list.getAdapter() != null);
            ListAdapter adapter = list.getAdapter();
            assertEquals(3, adapter.getCount());
            assertEquals("Total " + c[0], text(activity, R.id.toolbar_title));
            row = adapter.getView(0, null, list);
            assertEquals("Riya Gupta", text(row, R.id.text1));
            // The label text is the extra followed by " : ", for example "Deposit : ".
            assertEquals(c[0] + " : ", text(row, R.id.label2));
            assertEquals(c[1], text(row, R.id.text3));
        }

        // row and activity come from the last case, Pending. Tapping the row opens that student's
        // fee details, with the father's name and the image passed as extras.
        row.performClick();
        Intent student = started(activity);
        assertEquals(StudentFeeDetails.class.getName(), student.getComponent().getClassName());
        assertEquals("Manoj Gupta", student.getStringExtra("fname"));
        // The image extra is passed as an empty string rather than left out.
        assertEquals("", student.getStringExtra("image"));
        StudentFeeDetails details = Robolectric.buildActivity(StudentFeeDetails.class, student).setup().get();
        // The header joins the name, the father's name, and "Sid : " plus the id on three lines.
        assertEquals("Riya Gupta\nManoj Gupta\nSid : 1001", text(details, R.id.title));
        // under the header, the student's figures as the student's own Fees screen shows them
        assertEquals(Arrays.asList("Total Fee|₹24,000", "Deposit|₹12,000", "Discount|₹1,000", "Pending|₹11,000"), rows(details));
    }

    private static int figure(Activity dash, int id) {
        // Parses the count before the newline, so "3\nSTUDENT" gives 3; text without a leading
        // number throws NumberFormatException.
        return Integer.parseInt(text(dash, id).split("\n")[0]);
    }

    @Test
    public void todaysListsAgreeWithTheDashboardsFigures() throws Exception {
        admin();
        AdminDashboardActivity dash = dashboardWithFigures();
        // open taps the tile and builds the screen it started; rows waits for that screen's list
        // adapter.
        List<String> students = rows(open(dash, R.id.layout1));
        // The student list must have as many rows as the dashboard's STUDENT count.
        assertEquals(figure(dash, R.id.tvText1), students.size());
        assertEquals("Riya Gupta|Father: Manoj Gupta\nClass X A   Mobile: 9414098765", students.get(0));
        // ordered by class
        List<String> present = rows(open(dash, R.id.layout2));
        assertEquals(Arrays.asList("Neha Jain|Class IX B", "Riya Gupta|Class X A"), present);
        assertEquals(figure(dash, R.id.tvText2), present.size());
        List<String> absent = rows(open(dash, R.id.layout3));
        assertEquals(Arrays.asList("Aman Singh|Class X A"), absent);
        assertEquals(figure(dash, R.id.tvText3), absent.size());
        // The teacher attendance rows end in P or A; the single A matches the dashboard's
        // absent-employee count of 1.
        assertEquals(Arrays.asList("Sunita Verma|PGT Mathematics   P", "Anil Kumar|TGT Science   A"), rows(open(dash, R.id.layout6)));
        assertEquals(1, figure(dash, R.id.tvText6));
        // today's entries only, and their total is the Expenses figure
        assertEquals(Arrays.asList("Stationery|Chalk and registers   ₹650", "Total|" + text(dash, R.id.expenses)), rows(open(dash, R.id.expenses)));
    }

    /**
     * Each class sums its students. For Class X, fees are 24,000+24,000, deposits 12,000+24,000
     * and discounts 1,000+0, so pending is 48,000−36,000−1,000 = 11,000.
     */
    @Test
    public void classwiseFeesSumEachClassesStudents() throws Exception {
        admin();
        // There is no wait on the figures here, because rows waits for the classwise list itself.
        AdminDashboardActivity dash = Robolectric.buildActivity(AdminDashboardActivity.class).setup().get();
        assertEquals(Arrays.asList("Class IX|Total Fee: ₹21,000\nDeposit: ₹7,000\nDiscount: ₹500\nPending: ₹13,500",
                "Class X|Total Fee: ₹48,000\nDeposit: ₹36,000\nDiscount: ₹1,000\nPending: ₹11,000"), rows(open(dash, R.id.collection)));
    }

    private static RecyclerView leaves(LeaveListAdmin activity, Class<?> adapter) {
        RecyclerView list = activity.findViewById(R.id.recycler_leave);
        // Switching tabs swaps the adapter, so the helper waits for the expected adapter class,
        // not just any adapter, to know the right list has loaded.
        waitFor(() -> adapter.isInstance(list.getAdapter()));
        return list;
    }

    /** The bound row of the leave request with that reason, or null. */
    private static View row(RecyclerView list, String reason) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Creates and binds a view-type-0 holder for every position rather than reading
            // attached children, so rows that are not laid out are checked too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            if (text(holder.itemView, R.id.subtitle).equals("Reason : " + reason)) return holder.itemView;
        }
        return null;
    }

    private static void decide(RecyclerView list, String reason, int button, String reply) {
        // Needs a row with that reason; if none exists, row() returns null and this line throws.
        row(list, reason).findViewById(button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // decide returns only after the server's reply message has been shown.
        waitFor(() -> latestMessage().equals(reply));
    }

    @Test
    public void acceptAndRejectMoveTheRequestToTheHistory() {
        admin();
        LeaveListAdmin activity = Robolectric.buildActivity(LeaveListAdmin.class).setup().get();
        RecyclerView list = leaves(activity, LeaveListAdminAdapter.class);
        View row = row(list, "Family function");
        assertEquals("Sunita Verma", text(row, R.id.tvName));
        assertEquals("EmpId : 101", text(row, R.id.id));
        assertEquals("12 AUG 2024", text(row, R.id.from));

        decide(list, "Family function", R.id.accept, "Leave approve successfully");
        // A decided request leaves the pending list.
        assertNull(row(list, "Family function"));
        decide(list, "Medical check-up", R.id.reject, "Leave cancel successfully");
        assertNull(row(list, "Medical check-up"));

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        // The history tab installs the history adapter, and both decisions appear there with their
        // status text.
        list = leaves(activity, LeaveHistoryAdminAdapter.class);
        assertEquals("approve", text(row(list, "Family function"), R.id.status));
        assertEquals("cancel", text(row(list, "Medical check-up"), R.id.status));
    }

    @Test
    public void approvingARequestAnotherAdminDecidedIsRefused() {
        admin();
        // Two screens load the same pending list; the second decides the request first, so the
        // first still shows it.
        RecyclerView first = leaves(Robolectric.buildActivity(LeaveListAdmin.class).setup().get(),
                LeaveListAdminAdapter.class);
        RecyclerView second = leaves(Robolectric.buildActivity(LeaveListAdmin.class).setup().get(),
                LeaveListAdminAdapter.class);
        decide(second, "Sister's wedding", R.id.reject, "Leave cancel successfully");

        // Accepting it from the first screen is refused with exactly that message text, and the
        // row is kept.
        decide(first, "Sister's wedding", R.id.accept, "somthing went wrong");
        assertNotNull(row(first, "Sister's wedding"));
        // No progress dialog may be left showing after the refusal.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof ProgressDialog && d.isShowing());
        }
    }
}
