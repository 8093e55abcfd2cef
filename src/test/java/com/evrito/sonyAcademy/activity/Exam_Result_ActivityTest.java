/*
 * Checks Exam_Result_Activity for a logged-in student. Its spinner lists a placeholder at position
 * 0 followed by the session's exams, and picking an exam loads that exam's subject marks into
 * ExamResultAdapter rows. Picking the placeholder hides the list. Other tests serve error pages or
 * alter exam rows in the store to check that failed or empty replies close the progress dialog and
 * clear earlier rows, restoring everything in finally.
 */
package com.evrito.sonyAcademy.activity;

import static com.evrito.sonyAcademy.TestSupport.waitFor;
import static com.evrito.sonyAcademy.activity.Dash_Board_ActivityTest.logIn;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.ExamResultAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import schoolserver.StoreView;

@RunWith(RobolectricTestRunner.class)
public class Exam_Result_ActivityTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pickedExamListsEachSubjectsStoredMarksAndThePlaceholderHidesThem() {
        logIn("S1001", "riya1001");
        Exam_Result_Activity activity = Robolectric.buildActivity(Exam_Result_Activity.class).setup().get();
        Spinner spinner = activity.findViewById(R.id.spinStudent);
        // Three entries: the placeholder plus the two exams of the session.
        waitFor(() -> spinner.getCount() == 3);
        assertEquals("Half Yearly", spinner.getItemAtPosition(1));
        assertEquals("Annual", spinner.getItemAtPosition(2));

        spinner.setSelection(1);
        RecyclerView list = activity.findViewById(R.id.recycleView_ExamResult);
        waitFor(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
        ExamResultAdapter adapter = (ExamResultAdapter) list.getAdapter();
        assertEquals(3, adapter.getItemCount());
        // The holder is created and bound directly, so row texts can be read without laying out
        // the list.
        ExamResultAdapter.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        assertEquals("English 100 78", text(row.itemView, R.id.tvSubject) + " " + text(row.itemView, R.id.tvMarks) + " " + text(row.itemView, R.id.tvObtain));
        // English has no practical part, so the practical block is GONE.
        assertEquals(View.GONE, row.itemView.findViewById(R.id.layoutPractical).getVisibility());
        adapter.bindViewHolder(row, 2);
        assertEquals("Science 70 55", text(row.itemView, R.id.tvSubject) + " " + text(row.itemView, R.id.tvMarks) + " " + text(row.itemView, R.id.tvObtain));
        // Science's total of 100 is split into 70 theory and 30 practical, with 55 and 27
        // obtained.
        assertEquals("30 27", text(row.itemView, R.id.tvPractical) + " " + text(row.itemView, R.id.tvObtPractical));

        // an exam of the session with no marks yet shows no rows, not the previous exam's
        spinner.setSelection(2);
        waitFor(() -> list.getAdapter().getItemCount() == 0);

        spinner.setSelection(0);
        // The placeholder hides the list as INVISIBLE, not GONE, and resets the total label to its
        // bare caption.
        waitFor(() -> list.getVisibility() == View.INVISIBLE);
        assertEquals("TOTAL MARKS:", ((TextView) activity.findViewById(R.id.tvTotalMarks)).getText().toString());
    }

    @Test
    public void anErrorPageOrAnExamLackingItsNameClosesTheProgressDialog() {
        logIn("S1001", "riya1001");
        // Row 0 of the exams table is the "Half Yearly" exam, whose name the finally block writes
        // back.
        JsonObject exam = StoreView.table("exams").get(0).getAsJsonObject();
        try {
            StoreView.errorPage("ExamName", StoreView.SERVER_ERROR);
            Robolectric.buildActivity(Exam_Result_Activity.class).setup();
            // A server error for the exam names must still close the progress dialog.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            StoreView.errorPage("ExamName", null);
            // A reply whose exam lacks ExamName must also end with the dialog closed.
            exam.remove("ExamName");
            Robolectric.buildActivity(Exam_Result_Activity.class).setup();
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            StoreView.errorPage("ExamName", null);
            exam.addProperty("ExamName", "Half Yearly");
        }
    }

    @Test
    public void anExamWithNoRecordHidesThePreviousExamsRowsAndAnErrorPageClosesTheDialog() {
        logIn("S1001", "riya1001");
        Exam_Result_Activity activity = Robolectric.buildActivity(Exam_Result_Activity.class).setup().get();
        Spinner spinner = activity.findViewById(R.id.spinStudent);
        waitFor(() -> spinner.getCount() == 3);
        spinner.setSelection(1);
        RecyclerView list = activity.findViewById(R.id.recycleView_ExamResult);
        waitFor(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
        JsonObject annual = StoreView.table("exams").get(1).getAsJsonObject();
        try {
            // the server now answers "No Record Found" for the Annual exam
            annual.addProperty("SessionId", "4");
            spinner.setSelection(2);
            waitFor(() -> list.getVisibility() == View.INVISIBLE);
            StoreView.errorPage("ExamResult", "<html>Server Error</html>");
            // The current dialog is kept so the wait needs a newer one, the progress dialog of the
            // next request, to close.
            Dialog closed = ShadowDialog.getLatestDialog();
            spinner.setSelection(1);
            waitFor(() -> ShadowDialog.getLatestDialog() != closed && !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            annual.addProperty("SessionId", "5");
            StoreView.errorPage("ExamResult", null);
        }
    }
}
