/*
 * Covers the teacher dashboard and the staff attendance calendar. The teacher helper writes a
 * teacher login into the session, and the marks tests reuse it. The first test clicks every tile
 * and checks the screen each one starts, along with the extras passed to the message and
 * attendance screens. It then checks that back, with "via" set, finishes with RESULT_OK, and that
 * a confirmed logout returns to login with the session cleared. The second test opens the calendar
 * for a month and reads the colour of each day cell by walking the view tree.
 */
package com.evrito.sonyAcademy.activity;

import static com.evrito.sonyAcademy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.TestSupport;
import com.evrito.sonyAcademy.activity.chat.FirebaseMessageListActivity;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.zoom.ui.ZoomClasses;
import com.imanoweb.calendarview.DayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TeacherDashboardActivityTest {

    /**
     * Package-private so other tests in this package can start from the same teacher session.
     */
    static SessionManager teacher() {
        SessionManager session = TestSupport.session();
        session.setValueSession("loginType", "Teacher");
        session.setValueSession("Id", "101");
        session.setValueSession("empSessionID", "5");
        session.setValueSession("Ename", "Sunita Verma");
        session.setValueSession("Post", "PGT Mathematics");
        session.setValueSession("SchoolName", "Sony Academy Senior Secondary School");
        return session;
    }

    @Test
    public void tilesOpenTheTeachersScreensBackReturnsToTheAdminAndLogoutEndsTheSession() {
        SessionManager session = teacher();
        // With "via" set, pressing back is expected to finish the dashboard with RESULT_OK, as
        // when it was opened from the admin side.
        session.setValueSession("via", "1");
        TeacherDashboardActivity activity = Robolectric.buildActivity(TeacherDashboardActivity.class).setup().get();
        // The title shows the name and the post on two lines.
        assertEquals("Sunita Verma\nPGT Mathematics", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        // The two arrays are parallel: tile i must start screens[i]. getNextStartedActivity
        // consumes each intent, so each check sees only that click's start.
        int[] tiles = {R.id.layout_message, R.id.layout_live, R.id.layout_homework_list, R.id.layout_Attendence,
                R.id.layout_marks, R.id.layout_ChangePassword};
        Class<?>[] screens = {FirebaseMessageListActivity.class, ZoomClasses.class, HomeWorkList.class,
                CustomCalenderMainActivity.class, MarksEntryChooserActivity.class, Change_password_dashboard_Activity.class};
        Intent[] started = new Intent[tiles.length];
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            started[i] = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started[i].getComponent().getClassName());
        }
        // The message screen receives the teacher's id.
        assertEquals("101", started[0].getStringExtra("Id"));
        Calendar now = Calendar.getInstance();
        assertEquals(1, started[3].getIntExtra("type", 0));
        // Calendar.MONTH is zero-based, so in June 2024 the extra would be "5-2024"; the
        // attendance screen is opened with attendance type 1.
        assertEquals(now.get(Calendar.MONTH) + "-" + now.get(Calendar.YEAR), started[3].getStringExtra("date"));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // With "via" cleared, the logout path is tested on a fresh dashboard.
        session.setValueSession("via", "");
        activity = Robolectric.buildActivity(TeacherDashboardActivity.class).setup().get();
        activity.findViewById(R.id.layout_Logout).performClick();
        // Logout asks for confirmation; the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The logout clears the session, so the teacher id reads back empty.
        assertEquals("", session.getValueSesion("Id"));
    }

    /**
     * Depth-first search for the DayView whose text equals the day, returning its background
     * colour. It returns 0 when that cell has no background or no such cell exists, so the search
     * keeps looking through the remaining children in both cases.
     */
    private static int colourOf(View view, String day) {
        if (view instanceof DayView && ((DayView) view).getText().toString().equals(day)) {
            return view.getBackground() == null ? 0 : ((ColorDrawable) view.getBackground()).getColor();
        }
        // The instanceof test in the loop condition makes plain views end the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            int colour = colourOf(((ViewGroup) view).getChildAt(i), day);
            if (colour != 0) return colour;
        }
        return 0;
    }

    @Test
    public void staffAttendanceColoursTheTeachersDaysOfTheMonth() {
        teacher();
        // The month part is zero-based, so "6-2024" is July 2024, as the title check confirms.
        Intent intent = new Intent().putExtra("type", 1).putExtra("date", "6-2024");
        CustomCalenderMainActivity activity = Robolectric.buildActivity(CustomCalenderMainActivity.class, intent).setup().get();
        View calendar = activity.findViewById(R.id.calendar_view);
        // Attendance loads asynchronously, so the cells are read once day 1 has a colour.
        waitFor(() -> colourOf(calendar, "1") != 0);
        assertEquals(0xFFA5E054, colourOf(calendar, "1"));
        assertEquals(0xFFFF5E6D, colourOf(calendar, "2"));
        assertEquals(0xFF37C2DF, colourOf(calendar, "15"));
        // Day 3 has no attendance entry and keeps no background colour.
        assertEquals(0, colourOf(calendar, "3"));
        assertEquals("July 2024", ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }
}
