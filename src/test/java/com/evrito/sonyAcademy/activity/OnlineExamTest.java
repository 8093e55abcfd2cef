/*
 * Exercises a student's online exam list: it seeds the master and session ids, opens the exam
 * screen and waits until the open-exam list shows three rows and the results list shows one. It
 * then checks each row's start link. A due exam starts the exam screen with its id, question count
 * and duration. A future exam shows a countdown and ignores clicks until the clock passes its
 * start. An exam that has not been opened shows a toast. The finished exam opens its result
 * screen. The tall-screen qualifier keeps every row laid out, so getChildAt can reach all of them.
 */
package com.evrito.sonyAcademy.activity;

import static com.evrito.sonyAcademy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.TestSupport;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.exam.NativeExam;
import com.evrito.sonyAcademy.exam.NativeExamResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OnlineExamTest {

    /**
     * Reads the text of one view inside a list row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsOpenAndFinishedExamsAndGatesStartOnCountdownAndActive() {
        SessionManager session = TestSupport.session();
        session.setValueSession("MasterId", "1001");
        session.setValueSession("SessionId", "5");
        OnlineExam activity = Robolectric.buildActivity(OnlineExam.class).setup().get();
        RecyclerView exams = activity.findViewById(R.id.recycle_exam);
        RecyclerView results = activity.findViewById(R.id.recycle_result);
        // Both lists are filled asynchronously, so rows are only inspected once both counts are
        // reached.
        waitFor(() -> exams.getChildCount() == 3 && results.getChildCount() == 1);

        View due = exams.getChildAt(0);
        assertEquals("Science Unit Test\n(Physics, Chemistry)", text(due, R.id.title));
        assertEquals("Total Question: 3", text(due, R.id.tq));
        assertEquals("Max Marks: 12", text(due, R.id.tm));
        due.findViewById(R.id.link).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NativeExam.class.getName(), intent.getComponent().getClassName());
        // The exam screen receives the id, the question count and the duration as int extras.
        assertEquals(1, intent.getIntExtra("exam_id", 0));
        assertEquals(3, intent.getIntExtra("totalQ", 0));
        assertEquals(60, intent.getIntExtra("duration", 0));

        // not yet due: a countdown, no start until it ends
        View future = exams.getChildAt(1);
        // A leading space, then a countdown whose hour part is 01, meaning the exam starts between
        // one and two hours ahead; minutes and seconds are left open because they tick while the
        // test runs.
        assertTrue(text(future, R.id.link).matches(" 01:\\d\\d:\\d\\d"));
        // performClick returns false when no click listener is attached, so a counting-down row
        // offers no start action.
        assertFalse(future.findViewById(R.id.link).performClick());
        // the row rebound to the due exam keeps no countdown of the other
        RecyclerView.ViewHolder holder = exams.getChildViewHolder(future);
        // Binding the future row's holder to position 0 and idling two seconds proves that a
        // countdown tick from the earlier binding does not overwrite the due exam's " Start Exam"
        // label.
        exams.getAdapter().bindViewHolder(holder, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(" Start Exam", text(future, R.id.link));
        // Rebinding to position 1 restarts the countdown. Moving the clock 91 minutes puts it past
        // the start, and the next tick shows "Start Exam", with no leading space, and enables the
        // click.
        exams.getAdapter().bindViewHolder(holder, 1);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(91));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Start Exam", text(future, R.id.link));
        future.findViewById(R.id.link).performClick();
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("exam_id", 0));

        // not opened by the teacher
        exams.getChildAt(2).findViewById(R.id.link).performClick();
        // The third exam has not been opened, so the click only shows a toast and starts nothing.
        assertEquals("Wait", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        View finished = results.getChildAt(0);
        assertEquals("General Knowledge Quiz", text(finished, R.id.title));
        // Score 4 of 10 gives an accuracy of 4 / 10 × 100 = 40.0%.
        assertEquals("4.0/10", text(finished, R.id.tm));
        assertEquals("Accuracy 40.0%", text(finished, R.id.per));
        finished.findViewById(R.id.link).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NativeExamResult.class.getName(), intent.getComponent().getClassName());
        // For the result screen the exam id travels as a string, while the exam screen receives it
        // as an int.
        assertEquals("4", intent.getStringExtra("exam_id"));
        assertEquals(18, intent.getIntExtra("duration", 0));
    }
}
