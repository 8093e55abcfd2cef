/*
 * Drives CustomCalenderMainActivity under Robolectric for a logged-in student and checks
 * attendance marks by reading the background colour of each DayView in the calendar view. The
 * helpers walk the view tree to collect DayViews in layout order. Day N of the month is taken as
 * the (N-1)th DayView, and the shown month is read from the first DayView's date. Tests open the
 * screen through the dashboard's attendance tile or with "type" 0 and a "month-year" "date" extra.
 * They then change month with the previous/next buttons, the calendar's own arrow or onNewIntent,
 * waiting for each asynchronous load. Error pages and the offline network state are undone in
 * finally blocks so later tests start unchanged.
 */
package com.evrito.sonyAcademy.activity;

import static com.evrito.sonyAcademy.TestSupport.waitFor;
import static com.evrito.sonyAcademy.activity.Dash_Board_ActivityTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.services.Network;
import com.imanoweb.calendarview.DayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import schoolserver.StoreView;

@RunWith(RobolectricTestRunner.class)
public class CustomCalenderMainActivityTest {
    /**
     * Background colours the calendar gives present, absent, holiday and Sunday cells; a cell with
     * none of these reads as 0 through colour(View).
     */
    private static final int PRESENT = Color.parseColor("#A5E054"), ABSENT = Color.parseColor("#FF5E6D"),
            HOLIDAY = Color.parseColor("#37C2DF"), SUNDAY = Color.parseColor("#a9afb9");

    /**
     * Collects depth-first in pre-order, so the list follows the order of children in the layout.
     * A view that is not a ViewGroup adds at most itself, because the loop condition fails at
     * once.
     */
    private static List<DayView> days(View view) {
        List<DayView> days = new ArrayList<>();
        if (view instanceof DayView) days.add((DayView) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            days.addAll(days(((ViewGroup) view).getChildAt(i)));
        }
        return days;
    }

    /**
     * Returns 0 when there is no background or it is not a plain ColorDrawable, which is how
     * unmarked days are compared against 0.
     */
    private static int colour(View view) {
        return view.getBackground() instanceof ColorDrawable ? ((ColorDrawable) view.getBackground()).getColor() : 0;
    }

    /** The colour of that day of the month in the calendar view. */
    private static int colour(CustomCalenderMainActivity activity, int day) {
        // Assumes the collected DayViews start at the 1st of the shown month: day 3 reads the
        // DayView at index 2.
        return colour(days(activity.findViewById(R.id.calendar_view)).get(day - 1));
    }

    /** The month the calendar view shows (0-11). */
    private static int shownMonth(CustomCalenderMainActivity activity) {
        Calendar shown = Calendar.getInstance();
        // The first DayView's date changes only once the view has been rebuilt for the new month,
        // so tests poll this until it matches.
        shown.setTime(days(activity.findViewById(R.id.calendar_view)).get(0).getDate());
        return shown.get(Calendar.MONTH);
    }

    /** The student's calendar opened on that date (month 0-11, as the attendance tile sends it). */
    private static CustomCalenderMainActivity open(String date) {
        logIn("S1001", "riya1001");
        // The month part of the date is 0-based, so "6-2024" opens July 2024.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomCalenderMainActivity.class)
                .putExtra("type", 0).putExtra("date", date);
        return Robolectric.buildActivity(CustomCalenderMainActivity.class, intent).setup().get();
    }

    @Test
    public void attendanceTileOpensTheCurrentMonthWithTodaysMark() {
        logIn("S1001", "riya1001");
        Dash_Board_Activity dashboard = Robolectric.buildActivity(Dash_Board_Activity.class).setup().get();
        // The tile starts MonthlyAttendanceRegisterActivity, which is built here from the
        // dashboard's started intent; it forwards to the calendar and finishes itself.
        dashboard.findViewById(R.id.layout_Attendence).performClick();
        MonthlyAttendanceRegisterActivity tile = Robolectric.buildActivity(MonthlyAttendanceRegisterActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        Intent intent = shadowOf(tile).getNextStartedActivity();
        Calendar now = Calendar.getInstance();
        assertEquals(0, intent.getIntExtra("type", -1));
        // The extra is the 0-based month, a hyphen, then the year; a run in March 2025 expects
        // "2-2025".
        assertEquals(now.get(Calendar.MONTH) + "-" + now.get(Calendar.YEAR), intent.getStringExtra("date"));
        assertTrue(tile.isFinishing());

        CustomCalenderMainActivity activity = Robolectric.buildActivity(CustomCalenderMainActivity.class, intent).setup().get();
        // Today's cell turns PRESENT only after the month's marks arrive, so the check polls
        // instead of asserting at once.
        waitFor(() -> colour(activity, now.get(Calendar.DAY_OF_MONTH)) == PRESENT);
        // the month before holds no marks: only its Sundays are coloured
        activity.findViewById(R.id.previous).performClick();
        // Calendar.add rolls the year as needed: January 2025 moves back to December 2024, month
        // 11.
        now.add(Calendar.MONTH, -1);
        waitFor(() -> shownMonth(activity) == now.get(Calendar.MONTH));
        // The progress dialog closes when the month's request finishes, so every colour is final
        // before the loop reads it.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        for (DayView day : days(activity.findViewById(R.id.calendar_view))) {
            assertEquals(CalendarUtils.getDay(day.getDate()).equals("Sunday") ? SUNDAY : 0, colour(day));
        }
    }

    @Test
    public void previousNextAndTheCalendarsArrowsLoadTheirMonthsMarks() {
        logIn("S1001", "riya1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomCalenderMainActivity.class)
                .putExtra("type", 0).putExtra("date", "6-2024");
        CustomCalenderMainActivity activity = Robolectric.buildActivity(CustomCalenderMainActivity.class, intent).setup().get();
        // Waiting on day 1 is enough; the other days are asserted directly because one reply
        // carries the whole month.
        waitFor(() -> colour(activity, 1) == PRESENT);
        assertEquals(ABSENT, colour(activity, 3));
        assertEquals(0, colour(activity, 4));
        assertEquals(SUNDAY, colour(activity, 7));
        assertEquals(HOLIDAY, colour(activity, 17));
        // The gridview holds a second rendering of the month; adapter position 2 is the 3rd, which
        // must show the same ABSENT mark as the calendar.
        GridView grid = activity.findViewById(R.id.gridview);
        // 1 July 2024 is a Monday, the grid's first column
        assertEquals(ABSENT, colour(grid.getAdapter().getView(2, null, grid)));

        activity.findViewById(R.id.next).performClick();
        // The title changes on the click itself, before the new month's marks load, so it is
        // asserted without waiting.
        assertEquals("August 2024", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        waitFor(() -> shownMonth(activity) == Calendar.AUGUST);
        assertEquals(PRESENT, colour(activity, 1));
        assertEquals(ABSENT, colour(activity, 2));
        assertEquals(HOLIDAY, colour(activity, 15));

        // the calendar view's own arrow back to July
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.calendar_view)).getChildAt(0)).getChildAt(0).performClick();
        // Day 3 turning ABSENT again shows that July's marks were reloaded after the arrow.
        waitFor(() -> colour(activity, 3) == ABSENT);
        assertEquals(Calendar.JULY, shownMonth(activity));
        // Holiday colours are asserted only after the progress dialog closes, so the whole reply
        // has been applied.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(HOLIDAY, colour(activity, 17));
    }

    @Test
    public void aNewIntentLoadsItsMonthAndAnErrorPageClosesTheProgressDialog() {
        CustomCalenderMainActivity activity = open("6-2024");
        waitFor(() -> colour(activity, 1) == PRESENT);
        // A new intent must replace the shown month: "7-2024" moves the screen to August and loads
        // its marks.
        activity.onNewIntent(new Intent().putExtra("date", "7-2024"));
        waitFor(() -> shownMonth(activity) == Calendar.AUGUST);
        assertEquals(ABSENT, colour(activity, 2));
        try {
            // Makes the server answer the "AttenReg" request with a server error; the screen must
            // still close its progress dialog.
            StoreView.errorPage("AttenReg", StoreView.SERVER_ERROR);
            activity.findViewById(R.id.next).performClick();
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            // well-formed, but without the register
            StoreView.errorPage("AttenReg", "<html>Server Error</html>");
            activity.findViewById(R.id.next).performClick();
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Passing null clears the error page, in finally so a failed wait cannot leave it for
            // later tests.
            StoreView.errorPage("AttenReg", null);
        }
    }

    @Test
    public void nextOnAScreenOpenedOfflineShowsTheNextMonth() throws Exception {
        // Reflection reaches Network's private connectivityManager so its shadow can report no
        // active network; the current NetworkInfo is kept for restoring.
        Field field = Network.class.getDeclaredField("connectivityManager");
        field.setAccessible(true);
        ConnectivityManager manager = (ConnectivityManager) field.get(Network.getInstance(RuntimeEnvironment.getApplication()));
        NetworkInfo connected = manager.getActiveNetworkInfo();
        // A null active network makes the app see the device as offline while the screen is
        // opened.
        shadowOf(manager).setActiveNetworkInfo(null);
        try {
            CustomCalenderMainActivity activity = open("6-2024");
            activity.findViewById(R.id.next).performClick();
            assertEquals("August 2024", ((TextView) activity.findViewById(R.id.title)).getText().toString());
            // the month's request still goes out: its reply closes the progress
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Restores the earlier network in finally so later tests run online.
            shadowOf(manager).setActiveNetworkInfo(connected);
        }
    }
}
