/*
 * Displays exam questions with the correct option highlighted, a differing recorded answer marked
 * wrong, and the solution text. onCreate reads the exam id, question count and duration from the
 * launching Intent, builds one status entry per question, wires the controls and requests question
 * 1. Each request is a SOAP call run by OkHttp on a background thread; the reply envelope is
 * parsed as XML, the JSON inside its result element is mapped to a question object, and view
 * updates are posted back to the UI thread. The current question number, the loaded question and
 * the language flag are fields shared by the click handler and the response callback.
 */
package com.evrito.sonyAcademy.exam;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.Change_password_dashboard_Activity;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.model.ExamActivityModal;
import com.evrito.sonyAcademy.model.GetQuestion;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;

import io.github.kexanie.library.MathView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class NativeExamResult extends AppCompatActivity implements View.OnClickListener {

    TextView countDown, Qno, txt_lang;
    ImageView refresh, previous, exit;
    MaterialButton next;

    ViewGroup lang_box, ansBox1, ansBox2, ansBox3, ansBox4;
    TextView optionA, optionB, optionC, optionD;
    MathView answerA, answerB, answerC, answerD;
    ViewGroup review_box;
    MathView Qview, solution;
    /**
     * Countdown value in milliseconds; the default 600000 is ten minutes and is replaced when the
     * Intent carries a duration.
     */
    long time = 600000;

    /**
     * currentQ is 1-based and the previous and next handlers keep it between 1 and totalQ; totalQ
     * stays 5 only when the Intent has no totalQ extra.
     */
    private int currentQ = 1, totalQ = 5;
    GetQuestion question;
    /**
     * True while English text is on screen; both the language toggle and each newly loaded
     * question read it to choose showEn or showHindi.
     */
    private boolean eng = true;
    /**
     * Only the most recently shown dialog is kept here, so dismissProgress closes that one.
     */
    ProgressDialog progress;

    private SessionManager sessionManager;
    /**
     * Sent as the ExamId element of every request; stays "0" when the Intent has no exam_id extra.
     */
    private String exam_id = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.native_exam_layout);
        if (getIntent().hasExtra("exam_id"))
            exam_id = getIntent().getStringExtra("exam_id");

        if (getIntent().hasExtra("totalQ"))
            totalQ = getIntent().getIntExtra("totalQ", 0);

        if (getIntent().hasExtra("duration")) {
            // The extra is in minutes; for example 90 becomes 5,400,000 ms.
            int duration = getIntent().getIntExtra("duration", 0);
            time = TimeUnit.MINUTES.toMillis(duration);
        }
        sessionManager = new SessionManager(this);
        // One status entry per question, indexed by currentQ - 1, so it must hold totalQ entries
        // before the next handler or a response touches it.
        examActivities = new ArrayList<>();
        for (int i = 0; i < totalQ; i++) {
            examActivities.add(new ExamActivityModal());
        }

        countDown = findViewById(R.id.countDown);
        Qno = findViewById(R.id.Qno);
        txt_lang = findViewById(R.id.txt_lang);
        refresh = findViewById(R.id.refresh);
        previous = findViewById(R.id.previous);
        exit = findViewById(R.id.exit);
        // The exit control is hidden, so the back arrow set up below is the way out of this
        // screen.
        exit.setVisibility(View.GONE);
        next = findViewById(R.id.next);
        lang_box = findViewById(R.id.lang_box);
        ansBox1 = findViewById(R.id.ansBox1);
        ansBox2 = findViewById(R.id.ansBox2);
        ansBox3 = findViewById(R.id.ansBox3);
        ansBox4 = findViewById(R.id.ansBox4);
        optionA = findViewById(R.id.optionA);
        optionB = findViewById(R.id.optionB);
        optionC = findViewById(R.id.optionC);
        optionD = findViewById(R.id.optionD);
        answerA = findViewById(R.id.answerA);
        answerB = findViewById(R.id.answerB);
        answerC = findViewById(R.id.answerC);
        answerD = findViewById(R.id.answerD);
        review_box = findViewById(R.id.review_box);
        Qview = findViewById(R.id.Qview);
        solution = findViewById(R.id.solution);
        review_box.setVisibility(View.GONE);
        next.setOnClickListener(this);
        previous.setOnClickListener(this);
        exit.setOnClickListener(this);
        refresh.setOnClickListener(this);
        lang_box.setOnClickListener(this);
        // The request returns at once and its reply arrives later on another thread, so the
        // countdown text below is set before any question appears.
        getQuestion(currentQ);
        // Splits time into whole hours, minutes left over after those hours, and seconds left over
        // after whole minutes: 5,400,000 ms gives 1 hour, 90 - 60 = 30 minutes and 5400 - 5400 = 0
        // seconds, shown as 01:30:00; the default 600000 ms shows 00:10:00.
        String hms = String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(time),
                TimeUnit.MILLISECONDS.toMinutes(time) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(time)),
                TimeUnit.MILLISECONDS.toSeconds(time) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time))
        );

        countDown.setText(hms);

        ImageView back = findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_left));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Hides the examActivity and info panels and shows the right, wrong and solution boxes,
        // the layout this screen uses for its results.
        findViewById(R.id.examActivity).setVisibility(View.GONE);
        findViewById(R.id.info).setVisibility(View.GONE);

        findViewById(R.id.right_box).setVisibility(View.VISIBLE);
        findViewById(R.id.wrong_box).setVisibility(View.VISIBLE);
        findViewById(R.id.solution_box).setVisibility(View.VISIBLE);


    }

    /**
     * The parameter shadows the currentQ field: the request sends the value passed in, while the
     * response handler reads the field at the time it runs.
     */
    private void getQuestion(int currentQ) {
        showProgress();
        // The session's MasterId value, the question number and exam_id are inserted as element
        // text of a getQ request.
        String requestPayload = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <getQ xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("MasterId") + "</Id>\n" +
                "      <QNo>" + currentQ + "</QNo>\n" +
                "      <ExamId>" + exam_id + "</ExamId>\n" +
                "      \n" +
                "    </getQ>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";

        // A new client is built for every request.
        OkHttpClient client = new OkHttpClient();

        RequestBody body = RequestBody.create(Change_password_dashboard_Activity.SOAP_MEDIA_TYPE, requestPayload);

        Request request = new Request.Builder()
                .url("https://app.example/ExamApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();


        // enqueue returns immediately; onFailure or onResponse runs later on an OkHttp worker
        // thread, not the UI thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure only the dialog closes, so whatever question was shown
                // before stays on screen.
                dismissProgress();
                Log.w("failure Response", "" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    try {
                        // reject DOCTYPE declarations so no external entities get resolved
                        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException e) {
                        // If the parser lacks that feature, entity references are left unexpanded
                        // instead.
                        factory.setExpandEntityReferences(false);
                    }
                    DocumentBuilder db = null;
                    try {
                        db = factory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    Document document = null;
                    try {
                        // A SAXException is only printed and leaves document null; the next line's
                        // use of it then throws into the outer catch, which closes the dialog.
                        document = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    Log.d("######", "" + document.getElementsByTagName("getQResult").getLength());
                    parseResult(document);
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgress();
                }

            }

            // Hops to the UI thread because it writes views and the question field that the click
            // handler also reads.
            private void parseResult(Document document) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (int i = 0; i < document.getElementsByTagName("getQResult").getLength(); i++) {

                                // The element's text content is itself a JSON document, not nested
                                // XML.
                                String jsonResult = document.getElementsByTagName("getQResult").item(i).getTextContent();

                                Log.d("jsonResult>>>", jsonResult);
                                JSONObject jsonObject = new JSONObject(jsonResult);
                                if (jsonObject.has("getQuestion")) {
                                    // Only the first entry of the getQuestion array is used.
                                    question = new Gson().fromJson(jsonObject.getJSONArray("getQuestion").get(0).toString(), GetQuestion.class);

                                    // Keeps the language chosen with the toggle when moving
                                    // between questions.
                                    if (eng)
                                        showEn();
                                    else
                                        showHindi();

                                    // A correct option from 1 to 4 maps to the matching answer
                                    // box; any other value leaves the view id at 0, which
                                    // onSelectOption treats as clear every highlight.
                                    int opt = question.getCorrectAnswer();
                                    int id = 0;
                                    if (opt == 1)
                                        id = R.id.ansBox1;
                                    else if (opt == 2)
                                        id = R.id.ansBox2;
                                    else if (opt == 3)
                                        id = R.id.ansBox3;
                                    else if (opt == 4)
                                        id = R.id.ansBox4;
                                    onSelectOption(id);
                                    // A wrong mark is drawn only when a correct option is known
                                    // and getAnswer differs from it: correct 2 with answer 3
                                    // highlights box 2 and marks box 3, while an answer of 0 maps
                                    // to no box so nothing is marked.
                                    if (opt != 0) {
                                        if (opt != question.getAnswer()) {
                                            int ans = question.getAnswer();
                                            id = 0;
                                            if (ans == 1)
                                                id = R.id.ansBox1;
                                            else if (ans == 2)
                                                id = R.id.ansBox2;
                                            else if (ans == 3)
                                                id = R.id.ansBox3;
                                            else if (ans == 4)
                                                id = R.id.ansBox4;
                                            setWrongAnser(id);
                                        }
                                    }

                                    // Reads the field, not the request's parameter, so it flags
                                    // whichever question is current when the reply is handled.
                                    examActivities.get(NativeExamResult.this.currentQ - 1).notViewed = false;

                                } else if (jsonObject.has("result")) {
                                    Log.d("result", "result");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after the loop whether parsing succeeded or threw, so a reply that
                        // fails to parse still closes the dialog.
                        dismissProgress();


                    }
                });


            }

        });


    }


    /**
     * Each call builds and shows a new dialog and replaces the field; the user can cancel it with
     * back.
     */
    private void showProgress() {

        progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(true);
        progress.show();
    }

    /**
     * Does nothing when no dialog has been shown yet.
     */
    private void dismissProgress() {
        if (progress != null)
            progress.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lang_box:
                if (question == null) break; // no question has loaded yet
                // Shows the other language first, then flips eng so it matches what is now on
                // screen.
                if (eng) {
                    showHindi();

                } else {
                    showEn();
                }
                eng = !eng;
                break;
            case R.id.refresh:
                // Fetches the same question number again from the server.
                getQuestion(currentQ);
                break;
            case R.id.previous:
                // At question 1 nothing is requested, but the number label and the NEXT caption
                // are still reset.
                if (currentQ > 1) {

                    getQuestion(--currentQ);

                }
                Qno.setText("" + currentQ);
                next.setText("NEXT");
                break;
            case R.id.next:
                // Leaving a question without the attempted flag marks it skipped in the local list
                // only; no request is sent from here.
                if (!examActivities.get(currentQ - 1).attemped) {
                    examActivities.get(currentQ - 1).skip = true;
                }
                // With totalQ 5, a tap on question 4 loads 5 and captions the button DONE; a tap
                // on question 5 closes the screen.
                if (currentQ < totalQ) {
                    getQuestion(++currentQ);
                    Qno.setText("" + currentQ);
                    if (currentQ == totalQ) {
                        next.setText("DONE");
                    }
                } else finish();
                break;

        }
    }

    /**
     * Builds a SkipQuestion envelope for the given question id with the same session and exam ids
     * and posts it the way getQuestion does, but opens no dialog and only logs the reply.
     */
    private void skipQ(int QId) {
        String requestPayload = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <SkipQuestion xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("MasterId") + "</Id>\n" +
                "      <QId>" + QId + "</QId>\n" +
                "      <ExamId>" + exam_id + "</ExamId>\n" +
                "    </SkipQuestion>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";

        OkHttpClient client = new OkHttpClient();

        RequestBody body = RequestBody.create(Change_password_dashboard_Activity.SOAP_MEDIA_TYPE, requestPayload);

        Request request = new Request.Builder()
                .url("https://app.example/ExamApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();


        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Closes whatever dialog is current, even though this request did not open one.
                dismissProgress();
                Log.w("failure Response", "" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    try {
                        // reject DOCTYPE declarations so no external entities get resolved
                        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException e) {
                        factory.setExpandEntityReferences(false);
                    }
                    DocumentBuilder db = null;
                    try {
                        db = factory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    Document document = null;
                    try {
                        document = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    Log.d("######", "" + document.getElementsByTagName("SkipQuestionResult").getLength());
                    parseResult(document);
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgress();
                }

            }

            // Only logs each SkipQuestionResult; no field or view is changed.
            private void parseResult(Document document) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (int i = 0; i < document.getElementsByTagName("SkipQuestionResult").getLength(); i++) {

                                String jsonResult = document.getElementsByTagName("SkipQuestionResult").item(i).getTextContent();

                                Log.d("jsonResult>>>", jsonResult);
                                JSONObject jsonObject = new JSONObject(jsonResult);
                                if (jsonObject.has("result")) {
                                    Log.d("result", "result");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

        });
    }

    /**
     * Resets all four boxes and letters to the plain look, then activates only the box matching
     * viewId; an id matching no box, such as 0, leaves all four plain.
     */
    private void onSelectOption(int viewId) {

        ansBox1.setBackground(getResources().getDrawable(R.drawable.answer_text_border));
        optionA.setBackground(getResources().getDrawable(R.drawable.circle_answer));
        optionA.setTextColor(getResources().getColor(R.color.black));
        ansBox2.setBackground(getResources().getDrawable(R.drawable.answer_text_border));
        optionB.setBackground(getResources().getDrawable(R.drawable.circle_answer));
        optionB.setTextColor(getResources().getColor(R.color.black));
        ansBox3.setBackground(getResources().getDrawable(R.drawable.answer_text_border));
        optionC.setBackground(getResources().getDrawable(R.drawable.circle_answer));
        optionC.setTextColor(getResources().getColor(R.color.black));
        ansBox4.setBackground(getResources().getDrawable(R.drawable.answer_text_border));
        optionD.setBackground(getResources().getDrawable(R.drawable.circle_answer));
        optionD.setTextColor(getResources().getColor(R.color.black));

        switch (viewId) {
            case R.id.ansBox1:
                ansBox1.setBackground(getResources().getDrawable(R.drawable.answer_text_border_active));
                optionA.setBackground(getResources().getDrawable(R.drawable.circle_answer_active));
                optionA.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.ansBox2:
                ansBox2.setBackground(getResources().getDrawable(R.drawable.answer_text_border_active));
                optionB.setBackground(getResources().getDrawable(R.drawable.circle_answer_active));
                optionB.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.ansBox3:
                ansBox3.setBackground(getResources().getDrawable(R.drawable.answer_text_border_active));
                optionC.setBackground(getResources().getDrawable(R.drawable.circle_answer_active));
                optionC.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.ansBox4:
                ansBox4.setBackground(getResources().getDrawable(R.drawable.answer_text_border_active));
                optionD.setBackground(getResources().getDrawable(R.drawable.circle_answer_active));
                optionD.setTextColor(getResources().getColor(R.color.white));
                break;
        }

    }

    /**
     * Restyles only the box matching viewId in the wrong style on top of what onSelectOption drew,
     * so it has to run after it, since that reset would erase the mark; an id of 0 changes
     * nothing.
     */
    private void setWrongAnser(int viewId) {

        switch (viewId) {
            case R.id.ansBox1:
                ansBox1.setBackground(getResources().getDrawable(R.drawable.answer_text_border_active_wrong));
                optionA.setBackground(getResources().getDrawable(R.drawable.circle_answer_active_wrong));
                optionA.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.ansBox2:
                ansBox2.setBackground(getResources().getDrawable(R.drawable.answer_text_border_active_wrong));
                optionB.setBackground(getResources().getDrawable(R.drawable.circle_answer_active_wrong));
                optionB.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.ansBox3:
                ansBox3.setBackground(getResources().getDrawable(R.drawable.answer_text_border_active_wrong));
                optionC.setBackground(getResources().getDrawable(R.drawable.circle_answer_active_wrong));
                optionC.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.ansBox4:
                ansBox4.setBackground(getResources().getDrawable(R.drawable.answer_text_border_active_wrong));
                optionD.setBackground(getResources().getDrawable(R.drawable.circle_answer_active_wrong));
                optionD.setTextColor(getResources().getColor(R.color.white));
                break;
        }

    }

    /**
     * Fills the views from the H-suffixed getters; the label shows the language that the next tap
     * would switch to.
     */
    private void showHindi() {
        txt_lang.setText("English");
        // Each field falls back to its plain getter when the H getter throws.
        try {
            Qview.setText(question.getQuestionNameH());
        } catch (Exception e) {
            Qview.setText(question.getQuestionName());
        }
        try {
            answerA.setText(question.getAnswer1H());
        } catch (Exception e) {
            answerA.setText(question.getAnswer1());
        }
        try {
            answerB.setText(question.getAnswer2H());
        } catch (Exception e) {
            answerB.setText(question.getAnswer2());
        }
        try {
            answerC.setText(question.getAnswer3H());
        } catch (Exception e) {
            answerC.setText(question.getAnswer3());
        }
        try {
            answerD.setText(question.getAnswer4H());
        } catch (Exception e) {
            answerD.setText(question.getAnswer4());
        }
        // Unlike the question and answers, the solution has no fallback.
        solution.setText(question.getSolutionH());

    }

    /**
     * Needs question to be loaded: the toggle checks for null first, and the response handler
     * calls this only after assigning it.
     */
    private void showEn() {
        txt_lang.setText("Hindi");
        Qview.setText(question.getQuestionName());
        answerA.setText(question.getAnswer1());
        answerB.setText(question.getAnswer2());
        answerC.setText(question.getAnswer3());
        answerD.setText(question.getAnswer4());
        solution.setText(question.getSolution());
    }


    //----------------exam Activity--------------//

    ArrayList<ExamActivityModal> examActivities;

}
