/*
 * Opens each student screen from a dashboard reached through a real login and compares the rows it
 * lists, read through TestSupport.rows, with the logged-in student's data. The screens covered are
 * profile, fees, holiday calendar, diary, gallery and feedback. Expected rows are written as their
 * texts joined by "|". The feedback test counts entries in the server's feedback table through
 * StoreView. This proves that an empty submission stores nothing and that a filled one appends an
 * entry with the student's id, the text and today's date.
 */
package com.evrito.sonyAcademy.activity;

import static com.evrito.sonyAcademy.TestSupport.open;
import static com.evrito.sonyAcademy.TestSupport.rows;
import static com.evrito.sonyAcademy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Arrays;

import schoolserver.StoreView;

@RunWith(RobolectricTestRunner.class)
public class StudentScreensTest {

    /** Riya Gupta's (1001, class X A) dashboard, logged in through the login screen. */
    private static Activity dashboard() {
        // The login stores the session before the dashboard is built, so the dashboard opens on
        // the logged-in student's values.
        Dash_Board_ActivityTest.logIn("S1001", "riya1001");
        return Robolectric.buildActivity(Dash_Board_Activity.class).setup().get();
    }

    /**
     * Expects a dialog to have been shown already; it returns "" only when that dialog has no
     * message view.
     */
    private static String message() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    @Test
    public void profileShowsTheValuesTheLoginStored() throws Exception {
        Activity profile = open(dashboard(), R.id.layout_Student);
        assertEquals(Arrays.asList("Riya Gupta|Sr. No. 1001", "Father's Name|Manoj Gupta", "Class|X", "Section|A", "Session|2024-2025"),
                rows(profile));
        RecyclerView list = profile.findViewById(R.id.recycler_view);
        // Only the first profile row, the name row, is checked for a visible image.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.image).getVisibility());
    }

    @Test
    public void feesShowTheStudentsOwnFigures() throws Exception {
        // Amounts are shown in rupees with digit grouping; pending is 24,000 − 12,000 − 1,000 =
        // 11,000.
        assertEquals(Arrays.asList("Total Fee|₹24,000", "Deposit|₹12,000", "Discount|₹1,000", "Pending|₹11,000"),
                rows(open(dashboard(), R.id.layout_fees)));
    }

    @Test
    public void calendarListsTheSessionsHolidaysByDate() throws Exception {
        // Holidays are listed in date order, July before August.
        assertEquals(Arrays.asList("2024-07-17|Muharram", "2024-08-15|Independence Day"), rows(open(dashboard(), R.id.layout_calendar)));
    }

    @Test
    public void diaryShowsTheClassesNotesNewestFirst() throws Exception {
        // Newest first: the note from the 12th comes before the one from the 10th. The diary is
        // reached through the tile with id layout_Logout.
        assertEquals(Arrays.asList("2024-09-12|Bring the signed PTM slip tomorrow.", "2024-09-10|Revise chapter 4 for Friday's class test."),
                rows(open(dashboard(), R.id.layout_Logout)));
    }

    @Test
    public void galleryPictureTappedShowsInThePopUp() throws Exception {
        Activity gallery = open(dashboard(), R.id.layout_gallary);
        assertEquals(Arrays.asList("Independence Day|2024-08-15", "Sports Meet|2024-11-22"), rows(gallery));
        // Clears earlier dialogs so the latest dialog after the click is the picture pop-up.
        ShadowDialog.reset();
        ((RecyclerView) gallery.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // The exact class is compared, so the pop-up must be a plain Dialog and not a subclass
        // such as AlertDialog.
        assertEquals(Dialog.class, popup.getClass());
        assertTrue(popup.isShowing());
    }

    @Test
    public void feedbackIsSentWithTheStudentAndDateAndAnEmptyOneRefused() throws Exception {
        Activity feedback = open(dashboard(), R.id.feedback);
        // Counts the stored entries first, so the new entry's index and the unchanged size can be
        // checked against this value.
        int stored = StoreView.table("feedback").size();
        feedback.findViewById(R.id.send).performClick();
        assertEquals("Please Input all Fields.", message());
        // The empty submission is refused before any entry is stored.
        assertEquals(stored, StoreView.table("feedback").size());

        ((EditText) feedback.findViewById(R.id.feedback)).setText("Please keep the library open longer.");
        feedback.findViewById(R.id.send).performClick();
        waitFor(() -> message().equals("Thank you for your feedback."));
        // The new entry is appended, so it sits at the index equal to the earlier count.
        JsonObject saved = StoreView.table("feedback").get(stored).getAsJsonObject();
        // Today's date is taken in the test JVM's default time zone.
        assertEquals("1001|Please keep the library open longer.|" + LocalDate.now(),
                saved.get("MasterId").getAsString() + "|" + saved.get("Feedback").getAsString() + "|" + saved.get("date").getAsString());
        // The screen stays open until the thank-you dialog's positive button is pressed, and only
        // then finishes.
        assertFalse(feedback.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(feedback::isFinishing);
    }
}
