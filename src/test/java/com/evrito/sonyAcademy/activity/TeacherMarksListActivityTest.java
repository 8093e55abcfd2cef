/*
 * Covers marks entry for a teacher. The chooser loads class, subject and exam spinners and passes
 * the chosen names and ids to the marks list, which shows the maximum marks and each student's
 * stored mark. The second test walks the submit rules in order: nothing changed, a missing
 * maximum, a mark above the maximum, and a failing server reply. It then saves, reopens the list
 * to read the values back and checks the stored date in the India time zone. Finally it logs in as
 * the student and finds the mark in the exam results. The default time zone is swapped for that
 * test and restored in finally.
 */
package com.evrito.sonyAcademy.activity;

import static com.evrito.sonyAcademy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.ExamResultAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.TimeZone;

import schoolserver.StoreView;

@RunWith(RobolectricTestRunner.class)
public class TeacherMarksListActivityTest {

    /**
     * Reads one text view from the given row of the marks list.
     */
    private static String text(TeacherMarksListActivity activity, int row, int id) {
        RecyclerView list = activity.findViewById(R.id.recycler_MarksList);
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Waits until the list shows the expected number of students and the latest dialog, the
     * loading progress, has closed. A dialog must already have been shown, or getLatestDialog
     * would be null here.
     */
    private static TeacherMarksListActivity open(Intent intent, int students) {
        TeacherMarksListActivity activity = Robolectric.buildActivity(TeacherMarksListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_MarksList);
        waitFor(() -> list.getChildCount() == students && !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    /**
     * Same lookup as in the other screen tests; it needs a dialog to have been shown.
     */
    private static String message() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    @Test
    public void chooserOpensTheClassListWithStoredMarksAndMaximum() {
        TeacherDashboardActivityTest.teacher();
        MarksEntryChooserActivity chooser = Robolectric.buildActivity(MarksEntryChooserActivity.class).setup().get();
        Spinner classes = chooser.findViewById(R.id.spinClass);
        Spinner subjects = chooser.findViewById(R.id.spinSubject);
        Spinner exams = chooser.findViewById(R.id.spinExam);
        // The subject adapter is set only after the data arrives, so its presence means the
        // spinners are filled.
        waitFor(() -> subjects.getAdapter() != null);
        assertEquals(2, classes.getCount());
        assertEquals("X General A", classes.getSelectedItem());
        assertEquals("Mathematics", subjects.getSelectedItem());
        // The second exam is Annual; the default first selection is Half Yearly, as the intent
        // shows.
        assertEquals("Annual", exams.getAdapter().getItem(1));
        chooser.findViewById(R.id.btnShow).performClick();
        Intent intent = shadowOf(chooser).getNextStartedActivity();
        // Each chosen item is passed as a name and id pair: class X is 10, faculty General is 1,
        // section A is 1, Mathematics is 2, Half Yearly is 1.
        assertEquals("X|10|General|1|A|1|Mathematics|2|Half Yearly|1", String.join("|", intent.getStringExtra("className"),
                intent.getStringExtra("classId"), intent.getStringExtra("facultyName"), intent.getStringExtra("facultyId"),
                intent.getStringExtra("sectionName"), intent.getStringExtra("sectionId"), intent.getStringExtra("subjectName"),
                intent.getStringExtra("subjectId"), intent.getStringExtra("examName"), intent.getStringExtra("examId")));

        TeacherMarksListActivity activity = open(intent, 2);
        assertEquals("50", ((EditText) activity.findViewById(R.id.tvMarks)).getText().toString());
        assertEquals("Riya Gupta", text(activity, 0, R.id.tvStudent));
        assertEquals("45", text(activity, 0, R.id.etMarks));
        assertEquals("Aman Singh", text(activity, 1, R.id.tvStudent));
        assertEquals("38", text(activity, 1, R.id.etMarks));
    }

    @Test
    public void submitRefusesNoChangeNoMaximumAndMarksAboveItThenSavesWithTheLocalDate() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is set to Asia/Kolkata so the saved date can be checked against a known
        // zone; finally restores it even if an assertion fails.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            TeacherDashboardActivityTest.teacher();
            // IX B, Mathematics, Annual: no marks stored yet
            Intent intent = new Intent().putExtra("classId", "9").putExtra("facultyId", "1").putExtra("sectionId", "2")
                    .putExtra("subjectId", "4").putExtra("examId", "2");
            TeacherMarksListActivity activity = open(intent, 1);
            EditText max = activity.findViewById(R.id.tvMarks);
            // With no stored marks the maximum field starts empty.
            assertEquals("", max.getText().toString());
            // Submitting before any mark is edited is refused with a message.
            activity.findViewById(R.id.btnSubmit).performClick();
            assertEquals("No Modifications to submit Data", message());

            RecyclerView list = activity.findViewById(R.id.recycler_MarksList);
            ((EditText) list.getChildAt(0).findViewById(R.id.etMarks)).setText("72");
            activity.findViewById(R.id.btnSubmit).performClick();
            // A mark is entered but no maximum is given, so the maximum field is flagged as
            // required.
            assertEquals("Required", max.getError().toString());

            max.setText("50");
            activity.findViewById(R.id.btnSubmit).performClick();
            // 72 is above the maximum of 50, so the save is refused.
            waitFor(() -> message().equals("Saving Failed"));
            // A maximum of 80 allows the 72 entered.
            max.setText("80");
            // an unreadable reply closes the progress and says the marks were not saved
            StoreView.errorPage("SaveMarks", StoreView.SERVER_ERROR);
            try {
                activity.findViewById(R.id.btnSubmit).performClick();
                // A final copy is needed for the lambda because activity is reassigned further
                // down.
                TeacherMarksListActivity saving = activity;
                // Waits for the progress dialog to close as well, so the failure path must dismiss
                // it.
                waitFor(() -> message().equals("Saving Failed") && !saving.progress.isShowing());
            } finally {
                StoreView.errorPage("SaveMarks", null);
            }
            // With the page restored, the same submit succeeds.
            activity.findViewById(R.id.btnSubmit).performClick();
            waitFor(() -> message().equals("Marks entry successfully saved"));

            // Reopening the list reads the saved maximum and mark back from the server.
            activity = open(intent, 1);
            assertEquals("80", ((EditText) activity.findViewById(R.id.tvMarks)).getText().toString());
            assertEquals("Neha Jain", text(activity, 0, R.id.tvStudent));
            assertEquals("72", text(activity, 0, R.id.etMarks));
            // Every stored mark of student 1003 must carry today's date in the Kolkata zone.
            for (JsonElement e : StoreView.table("marks")) {
                JsonObject mark = e.getAsJsonObject();
                if (mark.get("MasterId").getAsString().equals("1003")) {
                    assertEquals(LocalDate.now(ZoneId.of("Asia/Kolkata")).toString(), mark.get("date").getAsString());
                }
            }

            // the saved mark shows in the student's exam results
            Dash_Board_ActivityTest.logIn("S1003", "neha1003");
            Exam_Result_Activity results = Robolectric.buildActivity(Exam_Result_Activity.class).setup().get();
            Spinner exams = results.findViewById(R.id.spinStudent);
            // Waits for the exam spinner to fill with three entries, then selects the third one.
            waitFor(() -> exams.getCount() == 3);
            exams.setSelection(2);
            RecyclerView rows = results.findViewById(R.id.recycleView_ExamResult);
            waitFor(() -> rows.getAdapter() != null && rows.getVisibility() == View.VISIBLE);
            ExamResultAdapter adapter = (ExamResultAdapter) rows.getAdapter();
            // Creates and binds a fresh holder for position 0, so the check does not depend on
            // which rows the list has laid out.
            ExamResultAdapter.ViewHolder row = adapter.createViewHolder(rows, 0);
            adapter.bindViewHolder(row, 0);
            // The row shows the subject, the maximum (80) and the marks obtained (72).
            assertEquals("Mathematics 80 72", ((TextView) row.itemView.findViewById(R.id.tvSubject)).getText() + " "
                    + ((TextView) row.itemView.findViewById(R.id.tvMarks)).getText() + " " + ((TextView) row.itemView.findViewById(R.id.tvObtain)).getText());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
