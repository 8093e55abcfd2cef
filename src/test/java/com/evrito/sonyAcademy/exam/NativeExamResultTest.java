/*
 * Tests the exam result screen and the answer paper it links to. The first test loads the result
 * for student 1001, follows the link and walks both questions, checking which option borders mark
 * the chosen and the correct answers, the solution text and the language switch. The second test
 * makes two server pages fail and checks that both screens close their progress dialogs. shown()
 * and background() are reused from NativeExamTest.
 */
package com.evrito.sonyAcademy.exam;

import static com.evrito.sonyAcademy.TestSupport.waitFor;
import static com.evrito.sonyAcademy.exam.NativeExamTest.background;
import static com.evrito.sonyAcademy.exam.NativeExamTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import schoolserver.StoreView;

@RunWith(RobolectricTestRunner.class)
public class NativeExamResultTest {

    @Test
    public void answerPaperMarksTheCorrectAndTheWrongOptionWithTheSolution() {
        // Which options read as right and wrong below follows from student 1001's stored answers
        // for exam 4.
        TestSupport.session().setValueSession("MasterId", "1001");
        NativeExamResultActivity result = Robolectric.buildActivity(NativeExamResultActivity.class,
                new Intent().putExtra("exam_id", "4")).setup().get();
        waitFor(() -> result.title.getText().toString().equals("General Knowledge Quiz"));
        // The link starts the answer paper; the test builds it from that intent.
        result.link.performClick();
        NativeExamResult paper = Robolectric.buildActivity(NativeExamResult.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        // The paper shows the exam's 18-minute duration as a still clock, and its exit button is
        // hidden.
        assertEquals("00:18:00", paper.countDown.getText().toString());
        assertEquals(View.GONE, paper.exit.getVisibility());
        waitFor(() -> shown(paper.Qview).equals("The capital of India is") && !paper.progress.isShowing());
        // On question 1 the chosen option, the second one, has the active border, and the first
        // keeps the plain one.
        assertEquals(R.drawable.answer_text_border_active, background(paper.ansBox2));
        assertEquals(R.drawable.answer_text_border, background(paper.ansBox1));
        assertEquals("New Delhi has been the capital since 1931.", shown(paper.solution));

        paper.next.performClick();
        // With two questions, the button on the last one reads "DONE".
        assertEquals("DONE", paper.next.getText().toString());
        waitFor(() -> shown(paper.Qview).equals("The largest planet of the solar system is") && !paper.progress.isShowing());
        assertEquals(R.drawable.answer_text_border_active, background(paper.ansBox1));
        // On question 2 the first option carries the correct-answer border and the chosen second
        // option carries the wrong-answer border.
        assertEquals(R.drawable.answer_text_border_active_wrong, background(paper.ansBox2));
        paper.lang_box.performClick();
        // The language tap switches the solution to its Hindi text.
        assertEquals("बृहस्पति पृथ्वी से ग्यारह गुना से अधिक चौड़ा है।", shown(paper.solution));
        paper.next.performClick();
        // DONE on the last question closes the paper.
        assertTrue(paper.isFinishing());
    }

    @Test
    public void errorPagesCloseTheProgressOfTheResultAndTheAnswerPaper() {
        TestSupport.session().setValueSession("MasterId", "1001");
        // Both endpoints answer with a server error until the finally block resets them to null.
        StoreView.errorPage("StuExamResult", StoreView.SERVER_ERROR);
        StoreView.errorPage("getQ", StoreView.SERVER_ERROR);
        try {
            NativeExamResultActivity result = Robolectric.buildActivity(NativeExamResultActivity.class,
                    new Intent().putExtra("exam_id", "4")).setup().get();
            waitFor(() -> !result.progress.isShowing());
            // Built directly with the extras the paper reads: exam_id, totalQ and duration.
            NativeExamResult paper = Robolectric.buildActivity(NativeExamResult.class, new Intent().putExtra("exam_id", "4")
                    .putExtra("totalQ", 2).putExtra("duration", 18)).setup().get();
            waitFor(() -> !paper.progress.isShowing());
            // no question loaded: the language tap does nothing
            paper.lang_box.performClick();
            // With no question loaded, nothing was ever put into the question view, so shown()
            // gives "".
            assertEquals("", shown(paper.Qview));
        } finally {
            StoreView.errorPage("StuExamResult", null);
            StoreView.errorPage("getQ", null);
        }
    }
}
