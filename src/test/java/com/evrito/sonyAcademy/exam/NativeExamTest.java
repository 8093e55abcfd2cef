/*
 * Tests the exam screen from start to submission: answering and clearing options, moving between
 * questions, the language switch, the review and skip palette, time-up and exit submission,
 * refusal of an exam already given, and server errors. start() logs a student in, sends the extras
 * with an ExamDate ten minutes in the past, builds the activity and presses the button in the
 * opening dialog; each test then works on the controller and exam fields it sets.
 * waitForQuestion() waits until a question is shown and the progress dialog has closed, so later
 * taps act on a loaded question.
 */
package com.evrito.sonyAcademy.exam;

import static com.evrito.sonyAcademy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import schoolserver.StoreView;

@RunWith(RobolectricTestRunner.class)
public class NativeExamTest {
    /**
     * Kept so a test can destroy the activity and then check what happens afterwards.
     */
    private ActivityController<NativeExam> controller;
    private NativeExam exam;

    /** Opens the exam as OnlineExamAdapter does (started ten minutes ago) and presses the start dialog's button. */
    private void start(String masterId, int examId, int totalQ) {
        TestSupport.session().setValueSession("MasterId", masterId);
        // 600000 ms is ten minutes, formatted in local time without a zone.
        String started = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(System.currentTimeMillis() - 600000));
        // The (Integer) casts make Java pick putExtra(String, Serializable) instead of the int
        // overload; the extra is still an Integer in the bundle.
        Intent intent = new Intent().putExtra("exam_id", (Integer) examId).putExtra("ExamDate", started)
                .putExtra("totalQ", (Integer) totalQ).putExtra("max", (Integer) 10).putExtra("duration", 60)
                .putExtra("instruction", "Answer every question.");
        controller = Robolectric.buildActivity(NativeExam.class, intent).setup();
        exam = controller.get();
        View button = null;
        // Looks through every dialog shown so far for one holding R.id.button; if none does,
        // button stays null and the click throws.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.button) != null) button = d.findViewById(R.id.button);
        }
        button.performClick();
    }

    static String shown(View view) {
        ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
        // Gives "" when the WebView never got data, which the tests use to mean nothing is shown.
        return data == null ? "" : data.data;
    }

    static int background(View view) {
        // Gives the resource id the background was inflated from, so it only works when the
        // background came from a drawable resource.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static void assertTile(View tile, String number, int drawable) {
        assertEquals(number, ((TextView) tile.findViewById(R.id.no)).getText().toString());
        assertEquals(drawable, background(tile.findViewById(R.id.no)));
    }

    private String label() {
        return exam.next.getText().toString();
    }

    private void click(int id) {
        exam.findViewById(id).performClick();
    }

    private void waitForQuestion(String question) {
        waitFor(() -> shown(exam.findViewById(R.id.Qview)).equals(question) && !exam.progress.isShowing());
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void answerDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    @Test
    public void answersAreStoredAndClearedAndTimeUpSubmits() {
        start("1002", 1, 3);
        waitFor(() -> exam.countDown.getText().length() > 0);
        // 60 minutes from a start 10 minutes ago
        assertTrue(exam.countDown.getText().toString().matches("00:(50:00|49:5\\d)"));
        waitForQuestion("The SI unit of force is");
        // The button reads "SKIP" while the question is unanswered, "NEXT" once an option is
        // chosen, and tapping the chosen option again clears it back to "SKIP".
        assertEquals("SKIP", label());
        click(R.id.ansBox2);
        waitFor(() -> label().equals("NEXT"));
        click(R.id.ansBox2);
        waitFor(() -> label().equals("SKIP"));
        click(R.id.ansBox3);
        waitFor(() -> label().equals("NEXT"));
        click(R.id.next);
        waitForQuestion("Light travels fastest in");
        assertEquals("2", exam.Qno.getText().toString());
        // Q2 starts from its own stored answer: a tap on the option chosen on Q1 answers it
        click(R.id.ansBox3);
        waitFor(() -> !exam.progress.isShowing());
        assertEquals("NEXT", label());

        // back on Q1 the stored answer is the last one tapped
        click(R.id.previous);
        waitForQuestion("The SI unit of force is");
        // The chosen option's text turns white and the others stay black: C is the last one tapped
        // on question 1.
        assertEquals(Color.WHITE, exam.optionC.getCurrentTextColor());
        assertEquals(Color.BLACK, exam.optionB.getCurrentTextColor());
        click(R.id.lang_box);
        assertEquals("बल का SI मात्रक है", shown(exam.Qview));
        // After the switch the question and answers show in Hindi, and the language label offers
        // "English".
        assertEquals("English", exam.txt_lang.getText().toString());
        assertEquals("न्यूटन", shown(exam.answerB));

        // 50 more minutes reach the end of the 60-minute window begun 10 minutes ago; idling the
        // looper lets the timer fire.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(50));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Your time is up!", message());
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(exam::isFinishing);
        Intent result = shadowOf(exam).getNextStartedActivity();
        assertEquals(NativeExamResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen gets the exam id as a string.
        assertEquals("1", result.getStringExtra("exam_id"));
    }

    @Test
    public void reviewSkipAndAnswerShowInThePaletteBySubject() {
        start("1001", 1, 3);
        waitForQuestion("The SI unit of force is");
        // Reviewing before the subjects arrive would leave the palette without its subject
        // headers.
        waitFor(() -> exam.countDown.getText().length() > 0); // the palette needs StuGiveExam's subjects
        // Marking for review moves on to the next question.
        click(R.id.review_box);
        waitForQuestion("Light travels fastest in");
        // Next on an unanswered question counts it as skipped.
        click(R.id.next);
        waitForQuestion("The chemical formula of water is");
        click(R.id.ansBox1);
        // On the last question an answer turns the button into "FINISH".
        waitFor(() -> label().equals("FINISH"));
        click(R.id.next);
        assertEquals("Do you want to finish the exam", message());
        // Declining the finish dialog keeps the exam open and shows the summary counts and the
        // palette.
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1", ((TextView) exam.findViewById(R.id.attemp)).getText().toString());
        assertEquals("1", ((TextView) exam.findViewById(R.id.review)).getText().toString());
        assertEquals("1", ((TextView) exam.findViewById(R.id.skip)).getText().toString());
        // The unattempted count reads "00" here while the other counts read "1".
        assertEquals("00", ((TextView) exam.findViewById(R.id.unattemp)).getText().toString());
        RecyclerView palette = exam.findViewById(R.id.recycle_view);
        // Five rows: the Physics header, tiles 1 and 2, the Chemistry header, then tile 3.
        assertEquals(5, palette.getChildCount());
        assertEquals("Physics", ((TextView) palette.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Chemistry", ((TextView) palette.getChildAt(3).findViewById(R.id.tvTitle)).getText().toString());
        assertTile(palette.getChildAt(1), "1", R.drawable.review);
        assertTile(palette.getChildAt(2), "2", R.drawable.skip);
        assertTile(palette.getChildAt(4), "3", R.drawable.attempq);
        palette.getChildAt(2).performClick();
        waitForQuestion("Light travels fastest in");
        assertEquals("2", exam.Qno.getText().toString());
        // Tapping a tile jumps to that question and removes the palette.
        assertNull(exam.findViewById(R.id.recycle_view));
    }

    @Test
    public void aFinishedExamIsRefused() {
        // Student 1001 has already given exam 4, so the screen closes with a toast.
        start("1001", 4, 2);
        waitFor(exam::isFinishing);
        assertEquals("You have already given this exam.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitSubmitsAndTheResultIsScoredFromTheStoredAnswers() {
        // Student 1003 exits at once, so the result is scored from answers stored before this run.
        start("1003", 5, 4);
        waitFor(() -> exam.countDown.getText().length() > 0);
        click(R.id.exit);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(exam::isFinishing);
        NativeExamResultActivity result = Robolectric.buildActivity(NativeExamResultActivity.class,
                shadowOf(exam).getNextStartedActivity()).setup().get();
        waitFor(() -> result.title.getText().toString().equals("Maths and Science Test"));
        assertEquals("4", result.tq.getText().toString());
        assertEquals("10", result.tm.getText().toString());
        assertEquals("3", result.ga.getText().toString());
        assertEquals("2", result.ca.getText().toString());
        assertEquals("1", result.om.getText().toString());
        assertEquals("10", result.tt.getText().toString());
        assertEquals("45.0%", result.per.getText().toString());
    }

    @Test
    public void errorPagesCloseTheProgressAndLeaveTheExamOpenAndTheClosedExamNeverTimesOut() {
        // With the questions page failing, neither the first load nor a refresh brings a question.
        StoreView.errorPage("getQ", StoreView.SERVER_ERROR);
        try {
            start("1003", 1, 3);
            waitFor(() -> exam.countDown.getText().length() > 0);
            click(R.id.refresh);
            waitFor(() -> !exam.progress.isShowing());
            // no question loaded: taps on an option, review and next do nothing
            click(R.id.ansBox1);
            click(R.id.review_box);
            click(R.id.next);
        } finally {
            StoreView.errorPage("getQ", null);
        }
        // After the reset, refresh loads question 1.
        click(R.id.refresh);
        waitForQuestion("The SI unit of force is");

        // If saving fails, the exit leaves the exam open once its progress dialog closes.
        StoreView.errorPage("savestudentexam", StoreView.SERVER_ERROR);
        try {
            click(R.id.exit);
            answerDialog(DialogInterface.BUTTON_POSITIVE);
            waitFor(() -> !exam.progress.isShowing());
            assertFalse(exam.isFinishing());
        } finally {
            StoreView.errorPage("savestudentexam", null);
        }
        controller.destroy();
        // The full 60 minutes pass after the activity is destroyed.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(60));
        shadowOf(Looper.getMainLooper()).idle();
        // The newest dialog is still the progress dialog, so no time-up dialog opened once the
        // screen was closed.
        assertSame(exam.progress, ShadowDialog.getLatestDialog());
    }
}
