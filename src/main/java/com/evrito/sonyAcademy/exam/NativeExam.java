/*
 * Runs a timed multiple-choice exam screen backed by a SOAP web service that handles loading,
 * answering, skipping, reviewing and submitting. The start dialog calls StuGiveExam, which loads
 * the marking scheme and starts a countdown from the exam date and duration. getQuestion loads one
 * question at a time by its 1-based number and shows it in English or Hindi. Option taps call
 * AttempQuestion, the next button skips or advances, review flags a question, and finishExam
 * submits the totals. Per-question state lives in examActivities, indexed by currentQ - 1 and
 * shared with ExamFragment, while each request runs on an OkHttp background thread and posts its
 * UI changes back with runOnUiThread.
 */
package com.evrito.sonyAcademy.exam;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.Change_password_dashboard_Activity;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.fragment.ExamFragment;
import com.evrito.sonyAcademy.model.ExamActivityModal;
import com.evrito.sonyAcademy.model.GetQuestion;
import com.evrito.sonyAcademy.model.StuGiveExam;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;

import io.github.kexanie.library.MathView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import static java.util.concurrent.TimeUnit.HOURS;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.MINUTES;

/**
 * Acts as its own click listener for the navigation icons, the language and review boxes and the
 * four answer boxes, so onClick routes every tap by view id.
 */
public class NativeExam extends AppCompatActivity implements View.OnClickListener {
    /**
     * Exam duration in minutes, taken from the duration extra; startTimer subtracts the minutes
     * already elapsed since ExamDate from it.
     */
    int time = 0;
    TextView Qno, countDown, txt_lang;
    ImageView refresh, previous, exit;
    MaterialButton next;
    ViewGroup ansBox1, ansBox2, ansBox3, ansBox4, lang_box;
    TextView optionA, optionB, optionC, optionD;
    MathView answerA, answerB, answerC, answerD, Qview;
    ViewGroup review_box;
    private SessionManager sessionManager;
    /**
     * 1-based number of the question on screen; examActivities is indexed with currentQ - 1, so it
     * has to stay within 1..totalQ.
     */
    private int currentQ = 1;
    /**
     * Number of questions; it is read from the totalQ extra before examActivities is built, so the
     * list holds one entry per question.
     */
    private int totalQ = 10;
    /**
     * True while the question is shown in English; the lang_box tap flips it after redrawing in
     * the other language.
     */
    private boolean eng = true;
    /**
     * Selected option for the current question: 0 means none, 1 to 4 mean ansBox1 to ansBox4.
     * getQuestion restores it from the server, and AttempQuestion sends it.
     */
    private int answer = 0;
    private String exam_id = "241";
    /**
     * Marks per correct answer; it is replaced from the first OnlineSubjectQuestion once
     * StuGiveExam passes, shown in the info dialog and sent as PerQMarks.
     */
    private Integer correct=1;
    /**
     * Marks deducted per wrong answer; it can end up null from the server, in which case the info
     * dialog shows -0 and finishExam sends an empty minusmarks element.
     */
    private Double incorrect=0.0;
    /**
     * Exam start time from the intent; startTimer and finishExam parse it as yyyy-MM-dd'T'HH:mm:ss
     * to measure the elapsed minutes.
     */
    private String ExamDate;
    private int TotalMarks=10;
    /**
     * The one progress dialog currently tracked; showProgress dismisses the previous one before
     * replacing this reference.
     */
    ProgressDialog progress;
    /**
     * Question last loaded by getQuestion; it stays null until the first load succeeds, which
     * onClick checks before it reads the question.
     */
    GetQuestion question;
    /**
     * One ExamActivityModal per question, holding the attempted, skipped, reviewed, viewed and
     * correctness flags; the same list is handed to ExamFragment for the overview.
     */
    ArrayList<ExamActivityModal> examActivities;
    StuGiveExam stuGiveExam;
    /**
     * Medium chosen in the start dialog: 0 is English, the default, and 1 is Hindi. finishExam
     * turns it into the Medium element.
     */
    int DefaultMedium = 0;
    /**
     * Countdown created by startTimer once the attempt is accepted; onDestroy cancels it.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.native_exam_layout);
        // Each extra is read only when present, so otherwise the field initialisers stay in force;
        // totalQ has to be settled here because the examActivities loop below uses it.
        if (getIntent().hasExtra("exam_id")) {
            // The exam id is kept as a string because it is only ever concatenated into request
            // envelopes and passed on to the result screen.
            exam_id = String.valueOf(getIntent().getIntExtra("exam_id",0));
        }
        if (getIntent().hasExtra("totalQ")) {
            totalQ = getIntent().getIntExtra("totalQ",0);
        }
        if (getIntent().hasExtra("max")) {
            TotalMarks = getIntent().getIntExtra("max",0);
        }
        if (getIntent().hasExtra("ExamDate")) {
            ExamDate = getIntent().getStringExtra("ExamDate");
        }
        if (getIntent().hasExtra("duration")) {
            time = getIntent().getIntExtra("duration",0);
        }
        // The info dialog reads correct and incorrect each time it opens, so it shows the defaults
        // before StuGiveExam passes and the server values after.
        findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(NativeExam.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.exam_info);
                TextView correctm=dialog.findViewById(R.id.correct);
                TextView incorrectm=dialog.findViewById(R.id.incorrect);
                correctm.setText("+"+String.valueOf(correct));
                // A null incorrect mark is displayed as -0 rather than -null.
                incorrectm.setText("-"+String.valueOf(incorrect!=null?incorrect:"0"));
                dialog.show();
                dialog.setCancelable(true);
            }
        });
        sessionManager = new SessionManager(this);
        examActivities = new ArrayList<>();
        // Creates one blank status entry per question; nothing adds to the list later, so totalQ
        // fixes its size.
        for (int i = 0; i < totalQ; i++) {
            ExamActivityModal examActivity = new ExamActivityModal();
            examActivities.add(examActivity);
        }
        // Opens the question overview over the exam; choosing a question there makes it current
        // and reloads it from the server.
        findViewById(R.id.examActivity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The fragment receives the live list and the exam details; stuGiveExam is still
                // null if StuGiveExam has not passed yet.
                bundle.putParcelableArrayList("data", examActivities);
                bundle.putParcelable("stuGiveExam", stuGiveExam);
                ExamFragment fragment = new ExamFragment();
                fragment.setArguments(bundle);
                // add rather than replace puts the fragment on top of whatever R.id.frame already
                // holds.
                getSupportFragmentManager().beginTransaction().add(R.id.frame, fragment).commit();
                fragment.addListener(new OnSelectQ() {
                    @Override
                    public void onClickQ(int questionNo) {
                        // currentQ is set before getQuestion because the asynchronous response
                        // writes to the entry at currentQ - 1; the button text changes to FINISH
                        // only for the last question.
                        currentQ = questionNo;
                        getQuestion(currentQ);
                        Qno.setText("" + currentQ);
                        if (currentQ == totalQ) {
                            next.setText("FINISH");
                        }
                    }
                });
            }
        });
        // These lookups run after the listeners above were registered, which works because those
        // listeners only reach these fields when tapped.
        countDown = (TextView) findViewById(R.id.countDown);
        Qno = (TextView) findViewById(R.id.Qno);
        txt_lang = (TextView) findViewById(R.id.txt_lang);
        refresh = (ImageView) findViewById(R.id.refresh);
        previous = (ImageView) findViewById(R.id.previous);
        exit = (ImageView) findViewById(R.id.exit);
        next = (MaterialButton) findViewById(R.id.next);
        lang_box = (ViewGroup) findViewById(R.id.lang_box);
        ansBox1 = (ViewGroup) findViewById(R.id.ansBox1);
        ansBox2 = (ViewGroup) findViewById(R.id.ansBox2);
        ansBox3 = (ViewGroup) findViewById(R.id.ansBox3);
        ansBox4 = (ViewGroup) findViewById(R.id.ansBox4);
        optionA = (TextView) findViewById(R.id.optionA);
        optionB = (TextView) findViewById(R.id.optionB);
        optionC = (TextView) findViewById(R.id.optionC);
        optionD = (TextView) findViewById(R.id.optionD);
        answerA = (MathView) findViewById(R.id.answerA);
        answerB = (MathView) findViewById(R.id.answerB);
        answerC = (MathView) findViewById(R.id.answerC);
        answerD = (MathView) findViewById(R.id.answerD);
        review_box = (ViewGroup) findViewById(R.id.review_box);
        Qview = (MathView) findViewById(R.id.Qview);
        // The start dialog cannot be cancelled, so the exam begins only through its button, which
        // calls StuGiveExam.
        showStartExamDialog();
        next.setOnClickListener(this);
        previous.setOnClickListener(this);
        exit.setOnClickListener(this);
        refresh.setOnClickListener(this);
        lang_box.setOnClickListener(this);
        review_box.setOnClickListener(this);
        ansBox1.setOnClickListener(this);
        ansBox2.setOnClickListener(this);
        ansBox3.setOnClickListener(this);
        ansBox4.setOnClickListener(this);
        // The first question is requested right away and loads behind the start dialog.
        getQuestion(currentQ);
    }

    /**
     * Counts down the minutes left, which are the duration minus the whole minutes elapsed since
     * ExamDate. For example, an exam that started 1 h 25 min ago gives minutes 85 and hours 1, so
     * timer = 60 + 25 = 85; with time 120 the countdown starts at 35 minutes, or 2,100,000 ms. If
     * parsing throws, timer stays 0.
     */
    private void startTimer() {
        long timer = 0;
        Calendar c = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        try {
            Date currentDate, examStartDate;
            // Formatting and reparsing the current time drops its milliseconds, so both dates have
            // whole-second precision in the default time zone.
            currentDate = dateFormat.parse(dateFormat.format(c.getTime()));
            examStartDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(ExamDate);
            long different = currentDate.getTime() - examStartDate.getTime();
            long seconds = different / 1000;
            long minutes = seconds / 60;
            long hours = minutes / 60;
            // hours * 60 + minutes % 60 gives the total whole minutes, including for a start date
            // in the future, because Java division truncates toward zero: -85 minutes gives -60 +
            // -25.
            timer = (hours * 60) + (minutes % 60);
            timer = time - timer;

            // When more than the duration has passed this is zero or negative, and CountDownTimer
            // then calls onFinish straight away, which shows the time-up dialog.
            timer = TimeUnit.MINUTES.toMillis(timer);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Ticks once a second; onFinish shows the time-up dialog, whose only button submits the
        // exam.
        mCountDownTimer = new CountDownTimer(timer, 1000) {
            public void onTick(long millisUntilFinished) {
                // Splits the remaining milliseconds into hh:mm:ss. For example, 2,100,000 ms gives
                // 0 hours, 35 - 0 minutes and 2100 - 2100 seconds, shown as 00:35:00.
                String hms = String.format("%02d:%02d:%02d", MILLISECONDS.toHours(millisUntilFinished),
                        MILLISECONDS.toMinutes(millisUntilFinished) - HOURS.toMinutes(MILLISECONDS.toHours(millisUntilFinished)),
                        MILLISECONDS.toSeconds(millisUntilFinished) - MINUTES.toSeconds(MILLISECONDS.toMinutes(millisUntilFinished)));
                countDown.setText(hms);
            }

            public void onFinish() {
                showtimeUpDialog();
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Shows the exam instructions and the language choice; its button calls StuGiveExam, which
     * registers the attempt and starts the timer only if the server passes it.
     */
    private void showStartExamDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exam_note);
        dialog.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes right after the request is queued; whether the exam proceeds
                // is decided later in StuGiveExam's response handler.
                StuGiveExam();
                dialog.dismiss();
            }
        });
        RadioGroup group = dialog.findViewById(R.id.lang_group);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only these two radio ids change the medium; with no selection English (0) is
                // kept.
                if (checkedId == R.id.english) DefaultMedium = 0;
                if (checkedId == R.id.hindi) DefaultMedium = 1;
            }
        });
        MathView instruction= dialog.findViewById(R.id.instruction);
        // The instruction text comes from the instruction extra and is rendered with MathView, so
        // formulas in it can display.
        instruction.setText(getIntent().getStringExtra("instruction"));
        dialog.show();
        // Not cancelable, so the back key or a tap outside cannot bypass the start call.
        dialog.setCancelable(false);
    }

    /**
     * Shown by the countdown's onFinish; with no cancel option and setCancelable(false), the only
     * way out is submitting through finishExam.
     */
    private void showtimeUpDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(NativeExam.this);
        builder.setTitle("TimeUp!");
        builder.setMessage("Your time is up!");
        builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finishExam();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Shown when next is pressed on the last question: FINISH submits, and Review exam reopens the
     * question overview fragment the same way the examActivity button does.
     */
    private void showFinishDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(NativeExam.this);
        builder.setTitle("Are you sure!");
        builder.setMessage("Do you want to finish the exam");

        builder.setPositiveButton("FINISH", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finishExam();
            }
        });

        builder.setNegativeButton("Review exam", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Same arguments and listener as the examActivity button, so picking a question
                // from the review jumps to it and reloads it.
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", examActivities);
                bundle.putParcelable("stuGiveExam", stuGiveExam);
                ExamFragment fragment = new ExamFragment();
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(R.id.frame, fragment).commit();
                fragment.addListener(new OnSelectQ() {
                    @Override
                    public void onClickQ(int questionNo) {
                        currentQ = questionNo;
                        getQuestion(currentQ);
                        Qno.setText("" + currentQ);
                        if (currentQ == totalQ) {
                            next.setText("FINISH");
                        }
                    }
                });
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Confirmation behind the exit icon; YES submits the exam through finishExam, and cancel only
     * closes the dialog and logs.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(NativeExam.this);
        builder.setTitle("Are you sure!");
        builder.setMessage("Do you want to finish the exam");

        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finishExam();
            }
        });

        builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Log.d("myTag", "negative button clicked");
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Submits the attempt totals with savestudentexam and leaves the screen once the service
     * returns a result. TimeSpent is the number of whole minutes since ExamDate, computed as in
     * startTimer, or 0 when the date cannot be parsed; for a start 1 h 25 min ago it is 85.
     */
    private void finishExam() {
        showProgress();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        long timeSpent;
        try {
            Date currentDate, examStartDate;
            currentDate = dateFormat.parse(dateFormat.format(c.getTime()));
            examStartDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(ExamDate);
            long different = currentDate.getTime() - examStartDate.getTime();
            long seconds = different / 1000;
            long minutes = seconds / 60;
            long hours = minutes / 60;
            timeSpent = (hours * 60) + (minutes % 60);
        } catch (ParseException e) {
            e.printStackTrace();
            timeSpent = 0;
        }
        String medium;
        // Maps DefaultMedium to the word sent to the service; any value other than 0 is sent as
        // Hindi.
        if (DefaultMedium == 0) medium = "English";
        else medium = "Hindi";
        // The envelope carries the session MasterId, the exam, question count, minutes spent,
        // maximum marks, medium and the marking scheme from StuGiveExam; minusmarks is left empty
        // when incorrect is null.
        String xmlRequest = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <savestudentexam xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("MasterId") + "</Id>\n" +
                "      <ExamId>" + exam_id + "</ExamId>\n" +
                "      <TotalQuestion>" + totalQ + "</TotalQuestion>\n" +
                "      <TimeSpent>" + timeSpent + "</TimeSpent>\n" +
                "      <TotalMarks>" + TotalMarks + "</TotalMarks>\n" +
                "      <Medium>"+medium+"</Medium>\n" +
                "      <minusmarks>"+(incorrect==null?"":incorrect)+"</minusmarks>\n" +
                "      <PerQMarks>" + correct + "</PerQMarks>\n" +
                "    </savestudentexam>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        // A new client is built for every request, and enqueue means the callback below runs on an
        // OkHttp background thread, not the UI thread.
        OkHttpClient client = new OkHttpClient();
        // The media type comes from Change_password_dashboard_Activity's shared constant, and a
        // text/xml Content-Type header is added as well.
        RequestBody body = RequestBody.create(Change_password_dashboard_Activity.SOAP_MEDIA_TYPE, xmlRequest);
        Request request = new Request.Builder()
                .url("https://exam-service.example/ExamService.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only closes the progress dialog and logs, so the exam stays
                // open and the user can try to finish again.
                dismissProgress();
                Log.w("failure Response", "" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept as a string for both logging and
                // parsing.
                final String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                // Any exception below, including a null document after a parse error, reaches the
                // outer catch, which only closes the progress dialog.
                try {
                    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                    // Reject DOCTYPE declarations so external entities are never resolved
                    try {
                        dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    DocumentBuilder dBuilder = null;
                    try {
                        dBuilder = dbFactory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    Document doc = null;
                    try {
                        // getBytes uses the platform default charset to turn the text back into
                        // bytes for the DOM parser.
                        InputStream is = new ByteArrayInputStream(mMessage.getBytes());
                        doc = dBuilder.parse(is);
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    Log.d("######", "" + doc.getElementsByTagName("savestudentexamResult").getLength());
                    parseResult(doc);
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgress();
                }
            }

            // Runs on the UI thread: reads the JSON text inside each savestudentexamResult element
            // and checks the response field of the first entry in its result array.
            private void parseResult(final Document parse) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        try {
                            // With no result element the loop does nothing and the exam screen
                            // stays open.
                            for (int i = 0; i < parse.getElementsByTagName("savestudentexamResult").getLength(); i++) {
                                NodeList headerNodes = parse.getElementsByTagName("savestudentexamResult");
                                String jsonResult = headerNodes.item(i).getTextContent();
                                Log.d("jsonResult>>>", jsonResult);
                                JSONObject jsonObject = new JSONObject(jsonResult);
                                if (jsonObject.has("result")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                                    String response = jsonArray.getJSONObject(0).getString("response");
                                    // Pass opens the result screen for this exam id; any other
                                    // response is shown as a toast. Both branches finish this
                                    // activity, while a JSON object without a result key leaves it
                                    // open.
                                    if (response.equals("Pass")) {
                                        startActivity(new Intent(NativeExam.this, NativeExamResultActivity.class)
                                                .putExtra("exam_id", exam_id));
                                        finish();
                                    } else {
                                        Toast.makeText(NativeExam.this, response, Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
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
     * Registers the student's attempt with StuGiveExam. On Pass the whole JSON is deserialised
     * into stuGiveExam, the marking scheme is taken from its first OnlineSubjectQuestion and the
     * timer starts; any other response is toasted and the screen closes.
     */
    private void StuGiveExam() {
        showProgress();
        String xmlRequest = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <StuGiveExam xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("MasterId") + "</Id>\n" +
                "      <ExamId>" + exam_id + "</ExamId>\n" +
                "    </StuGiveExam>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        // Built and posted like the other calls in this class, with only the student and exam ids
        // in the body.
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(Change_password_dashboard_Activity.SOAP_MEDIA_TYPE, xmlRequest);
        Request request = new Request.Builder()
                .url("https://exam-service.example/ExamService.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // After a network failure stuGiveExam stays null and the countdown is not started.
                dismissProgress();
                Log.w("failure Response", "" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try {
                    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                    // Reject DOCTYPE declarations so external entities are never resolved
                    try {
                        dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    DocumentBuilder dBuilder = null;
                    try {
                        dBuilder = dbFactory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    Document doc = null;
                    try {
                        InputStream is = new ByteArrayInputStream(mMessage.getBytes());
                        doc = dBuilder.parse(is);
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    Log.d("######", "" + doc.getElementsByTagName("StuGiveExamResult").getLength());
                    parseResult(doc);
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgress();
                }
            }

            // Posted to the UI thread because it creates the CountDownTimer, shows toasts and may
            // finish the activity.
            private void parseResult(final Document parse) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        try {
                            for (int i = 0; i < parse.getElementsByTagName("StuGiveExamResult").getLength(); i++) {
                                NodeList headerNodes = parse.getElementsByTagName("StuGiveExamResult");
                                String jsonResult = headerNodes.item(i).getTextContent();
                                Log.d("jsonResult>>>", jsonResult);
                                JSONObject jsonObject = new JSONObject(jsonResult);
                                if (jsonObject.has("result")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                                    String response = jsonArray.getJSONObject(0).getString("response");
                                    if (response.equals("Pass")) {
                                        Gson gson = new Gson();
                                        // Gson maps the same JSON text that was just checked for
                                        // Pass; the resulting model is later handed to
                                        // ExamFragment.
                                        stuGiveExam = gson.fromJson(jsonResult, StuGiveExam.class);
                                        // If the question list is empty or absent, this throws
                                        // into the catch below, and startTimer is not reached.
                                        correct=stuGiveExam.getOnlineSubjectQuestion().get(0).getCorrectMarks();
                                        incorrect=stuGiveExam.getOnlineSubjectQuestion().get(0).getIncorrectMarks();
                                        // The countdown starts only after the server has accepted
                                        // the attempt.
                                        startTimer();
                                    } else {
                                        Toast.makeText(NativeExam.this, response, Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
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
     * Flags question QId for review with savestudentReviewexam. On Pass the current entry is
     * marked reviewed and not skipped, and the screen moves to the next question unless it is
     * already on the last.
     */
    private void reviewQuestion(int QId) {
        showProgress();
        String xmlRequest = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <savestudentReviewexam xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("MasterId") + "</Id>\n" +
                "      <QId>" + QId + "</QId>\n" +
                "      <ExamId>" + exam_id + "</ExamId>\n" +
                "    </savestudentReviewexam>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(Change_password_dashboard_Activity.SOAP_MEDIA_TYPE, xmlRequest);
        Request request = new Request.Builder()
                .url("https://exam-service.example/ExamService.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissProgress();
                Log.w("failure Response", "" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try {
                    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                    // Reject DOCTYPE declarations so external entities are never resolved
                    try {
                        dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    DocumentBuilder dBuilder = null;
                    try {
                        dBuilder = dbFactory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    Document doc = null;
                    try {
                        InputStream is = new ByteArrayInputStream(mMessage.getBytes());
                        doc = dBuilder.parse(is);
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    Log.d("######", "" + doc.getElementsByTagName("savestudentReviewexamResult").getLength());
                    parseResult(doc);
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgress();
                }
            }

            private void parseResult(final Document parse) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        try {
                            // Only a Pass response changes state; any other response just leaves
                            // the question on screen.
                            for (int i = 0; i < parse.getElementsByTagName("savestudentReviewexamResult").getLength(); i++) {
                                NodeList headerNodes = parse.getElementsByTagName("savestudentReviewexamResult");
                                String jsonResult = headerNodes.item(i).getTextContent();
                                Log.d("jsonResult>>>", jsonResult);
                                JSONObject jsonObject = new JSONObject(jsonResult);
                                if (jsonObject.has("result")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                                    String response = jsonArray.getJSONObject(0).getString("response");
                                    if (response.equals("Pass")) {
                                        examActivities.get(currentQ - 1).skip = false;
                                        examActivities.get(currentQ - 1).review = true;
                                        // Advancing follows the same steps as the next button:
                                        // fetch the question, relabel it, and show FINISH on the
                                        // last question.
                                        if (currentQ < totalQ) {
                                            getQuestion(++currentQ);
                                            Qno.setText("" + currentQ);
                                            if (currentQ == totalQ) {
                                                next.setText("FINISH");
                                            }
                                        }
                                    }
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
     * Saves the current answer field for question QNo/QId with AttempQuestion, sending 0 when the
     * option was cleared. On Pass it updates the status entry and restyles next: primary NEXT or
     * FINISH after a real answer, or yellow SKIP for 0, though on the last question the text stays
     * FINISH.
     */
    private void AttempQuestion(int QNo, int QId) {
        showProgress();
        String xmlRequest = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <AttempQuestion xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("MasterId") + "</Id>\n" +
                "      <QId>" + QId + "</QId>\n" +
                "      <QNo>" + QNo + "</QNo>\n" +
                "      <Answer>" + answer + "</Answer>\n" +
                "      <ExamId>" + exam_id + "</ExamId>\n" +
                "    </AttempQuestion>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(Change_password_dashboard_Activity.SOAP_MEDIA_TYPE, xmlRequest);
        Request request = new Request.Builder()
                .url("https://exam-service.example/ExamService.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissProgress();
                Log.w("failure Response", "" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try {
                    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                    // Reject DOCTYPE declarations so external entities are never resolved
                    try {
                        dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    DocumentBuilder dBuilder = null;
                    try {
                        dBuilder = dbFactory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    Document doc = null;
                    try {
                        InputStream is = new ByteArrayInputStream(mMessage.getBytes());
                        doc = dBuilder.parse(is);
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    Log.d("######", "" + doc.getElementsByTagName("AttempQuestionResult").getLength());
                    parseResult(doc);
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgress();
                }
            }

            private void parseResult(final Document parse) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // dismissProgress sits after the try, so the dialog closes whether parsing
                        // succeeded or threw.
                        try {
                            for (int i = 0; i < parse.getElementsByTagName("AttempQuestionResult").getLength(); i++) {
                                NodeList headerNodes = parse.getElementsByTagName("AttempQuestionResult");
                                String jsonResult = headerNodes.item(i).getTextContent();
                                Log.d("jsonResult>>>", jsonResult);
                                JSONObject jsonObject = new JSONObject(jsonResult);
                                if (jsonObject.has("result")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                                    String response = jsonArray.getJSONObject(0).getString("response");
                                    if (response.equals("Pass")) {
                                        // attemped is set even when the answer was cleared to 0,
                                        // so a later next tap no longer sends a skip for this
                                        // question.
                                        examActivities.get(currentQ - 1).attemped = true;
                                        next.setBackgroundTintList(ContextCompat.getColorStateList(NativeExam.this, R.color.colorPrimary));
                                        next.setTextColor(getResources().getColor(R.color.white));
                                        if (currentQ == totalQ) {
                                            next.setText("FINISH");
                                        } else {
                                            next.setText("NEXT");
                                        }
                                        // A cleared answer counts as not correct and turns next
                                        // yellow, signalling the question can be passed over.
                                        if (answer == 0) {
                                            next.setBackgroundTintList(ContextCompat.getColorStateList(NativeExam.this, R.color.yellow));
                                            next.setTextColor(getResources().getColor(R.color.black));
                                            if (currentQ != totalQ) {
                                                next.setText("SKIP");
                                            }
                                            examActivities.get(currentQ - 1).isCorrect = false;
                                        } else {
                                            // Correctness is judged on the device against the
                                            // loaded question: answer 3 with a correct answer of 3
                                            // sets isCorrect, and any other non-zero answer clears
                                            // it.
                                            if (answer == (question.getCorrectAnswer())) {
                                                examActivities.get(currentQ - 1).isCorrect = true;
                                            } else if (answer != (question.getCorrectAnswer())) {
                                                examActivities.get(currentQ - 1).isCorrect = false;
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dismissProgress();
                    }
                });
            }
        });

    }

    /**
     * Loads question QNo for this student with getQ and shows it. The first element of the
     * response's getQuestion array becomes question, the saved answer is restored and highlighted,
     * and next shows NEXT when it was answered or SKIP when not.
     */
    private void getQuestion(int QNo) {
        showProgress();
        String xmlRequest = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <getQ xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("MasterId") + "</Id>\n" +
                "      <QNo>" + QNo + "</QNo>\n" +
                "      <ExamId>" + exam_id + "</ExamId>\n" +
                "      \n" +
                "    </getQ>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(Change_password_dashboard_Activity.SOAP_MEDIA_TYPE, xmlRequest);
        Request request = new Request.Builder()
                .url("https://exam-service.example/ExamService.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissProgress();
                Log.w("failure Response", "" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try {
                    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                    // Reject DOCTYPE declarations so external entities are never resolved
                    try {
                        dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    DocumentBuilder dBuilder = null;
                    try {
                        dBuilder = dbFactory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    Document doc = null;
                    try {
                        InputStream is = new ByteArrayInputStream(mMessage.getBytes());
                        doc = dBuilder.parse(is);
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    Log.d("######", "" + doc.getElementsByTagName("getQResult").getLength());
                    parseResult(doc);
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgress();
                }
            }

            private void parseResult(final Document parse) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Each getQResult element is handled in turn; if there is none, the
                            // previous question stays on screen.
                            for (int i = 0; i < parse.getElementsByTagName("getQResult").getLength(); i++) {
                                NodeList headerNodes = parse.getElementsByTagName("getQResult");
                                String jsonResult = headerNodes.item(i).getTextContent();
                                Log.d("jsonResult>>>", jsonResult);
                                JSONObject jsonObject = new JSONObject(jsonResult);
                                if (jsonObject.has("getQuestion")) {
                                    Gson gson = new Gson();
                                    // question is replaced before the views are redrawn, because
                                    // showEn and showHindi read the field rather than a parameter.
                                    question = gson.fromJson(jsonObject.getJSONArray("getQuestion").get(0).toString(), GetQuestion.class);
                                    // The question opens in whichever language was last chosen
                                    // with the lang_box toggle.
                                    if (eng) showEn();
                                    else showHindi();
                                    // Restores the saved selection into answer, so tapping the
                                    // same option again clears it. For example, 2 highlights
                                    // ansBox2, while 0 leaves id at 0 and clears every highlight.
                                    int ans = answer = question.getAnswer();
                                    int id = 0;
                                    if (ans == 1) id = R.id.ansBox1;
                                    else if (ans == 2) id = R.id.ansBox2;
                                    else if (ans == 3) id = R.id.ansBox3;
                                    else if (ans == 4) id = R.id.ansBox4;
                                    onSelectOption(id);
                                    if (ans != 0) {
                                        // A stored answer marks the entry attempted, so next does
                                        // not send a skip for it.
                                        examActivities.get(currentQ - 1).attemped = true;
                                        next.setBackgroundTintList(ContextCompat.getColorStateList(NativeExam.this, R.color.colorPrimary));
                                        next.setTextColor(getResources().getColor(R.color.white));
                                        next.setText("NEXT");
                                    } else {
                                        next.setBackgroundTintList(ContextCompat.getColorStateList(NativeExam.this, R.color.yellow));
                                        next.setTextColor(getResources().getColor(R.color.black));
                                        next.setText("SKIP");
                                    }
                                    // An entry counts as viewed only after its question was read
                                    // successfully.
                                    examActivities.get(currentQ - 1).notViewed = false;
                                } else if (jsonObject.has("result")) {
                                    Log.d("result", "result");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dismissProgress();

                    }
                });
            }
        });

    }

    /**
     * Any earlier dialog is dismissed first, so overlapping requests replace rather than stack
     * dialogs; it is cancelable, so the user can close it while the request continues.
     */
    private void showProgress() {
        dismissProgress();
        progress = new ProgressDialog(NativeExam.this);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(true);
        progress.show();
    }

    /**
     * The null check covers callbacks that arrive before any progress dialog was shown.
     */
    private void dismissProgress() {
        if (progress != null) progress.dismiss();
    }
    /**
     * The empty override ignores the back key, so the exam can be left only through the exit,
     * finish or time-up dialogs.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Cancelling the countdown stops onFinish from showing the time-up dialog after the activity
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) mCountDownTimer.cancel();
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // no question has loaded yet: only a retry or the exit
        if (question == null && i != R.id.refresh && i != R.id.exit) return;
        if (i == R.id.review_box) {
            // Only sends the review; moving on happens in the response, and only on Pass.
            reviewQuestion(question.getId());

        } else if (i == R.id.lang_box) {
            // The redraw happens before eng flips because it picks the language opposite to the
            // current one.
            if (eng) showHindi();
            else showEn();
            eng = !eng;
        } else if (i == R.id.refresh) {
            getQuestion(currentQ);
        } else if (i == R.id.previous) {
            // At question 1 nothing is fetched, but the number label and the NEXT text are still
            // set.
            if (currentQ > 1) getQuestion(--currentQ);
            Qno.setText("" + currentQ);
            next.setText("NEXT");
        } else if (i == R.id.exit) {
            showExitDialog();
        } else if (i == R.id.next) {
            // An unattempted question is flagged skipped and reported before moving on.
            // question.getId() is read now, while question still holds the current one, since
            // getQuestion only replaces it when its response arrives.
            if (!examActivities.get(currentQ - 1).attemped) {
                examActivities.get(currentQ - 1).skip = true;
                skipQ(question.getId());
            }
            // Past the last question the finish dialog opens instead of a fetch.
            if (currentQ < totalQ) {
                getQuestion(++currentQ);
                Qno.setText("" + currentQ);
                if (currentQ == totalQ) {
                    next.setText("FINISH");
                }
            } else {
                showFinishDialog();
            }
        } else if (i == R.id.ansBox1) {
            // Tapping the selected option again clears it to 0, and tapping another selects it;
            // all four boxes work this way. The new value is saved at once, so answer 2 followed
            // by a tap on ansBox2 sends Answer 0.
            if (answer == 1) {
                answer = 0;
                onSelectOption(0);
            } else {
                answer = 1;
                onSelectOption(view.getId());
            }
            AttempQuestion(currentQ, question.getId());
        } else if (i == R.id.ansBox2) {
            if (answer == 2) {
                answer = 0;
                onSelectOption(0);
            } else {
                answer = 2;
                onSelectOption(view.getId());
            }
            AttempQuestion(currentQ, question.getId());
        } else if (i == R.id.ansBox3) {
            if (answer == 3) {
                answer = 0;
                onSelectOption(0);
            } else {
                answer = 3;
                onSelectOption(view.getId());
            }
            AttempQuestion(currentQ, question.getId());
        } else if (i == R.id.ansBox4) {
            if (answer == 4) {
                answer = 0;
                onSelectOption(0);
            } else {
                answer = 4;
                onSelectOption(view.getId());
            }
            AttempQuestion(currentQ, question.getId());
        }
    }

    /**
     * Reports QId as skipped with SkipQuestion. Unlike the other calls it shows no progress dialog
     * and only logs its result, so navigation does not wait for it.
     */
    private void skipQ(int QId) {
        String xmlRequest = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <SkipQuestion xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("MasterId") + "</Id>\n" +
                "      <QId>" + QId + "</QId>\n" +
                "      <ExamId>" + exam_id + "</ExamId>\n" +
                "    </SkipQuestion>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        // Posted to the same endpoint and with the same headers as the other requests.
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(Change_password_dashboard_Activity.SOAP_MEDIA_TYPE, xmlRequest);
        Request request = new Request.Builder()
                .url("https://exam-service.example/ExamService.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissProgress();
                Log.w("failure Response", "" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try {
                    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                    // Reject DOCTYPE declarations so external entities are never resolved
                    try {
                        dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    DocumentBuilder dBuilder = null;
                    try {
                        dBuilder = dbFactory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    Document doc = null;
                    try {
                        InputStream is = new ByteArrayInputStream(mMessage.getBytes());
                        doc = dBuilder.parse(is);
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    Log.d("######", "" + doc.getElementsByTagName("SkipQuestionResult").getLength());
                    parseResult(doc);
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgress();
                }
            }

            private void parseResult(final Document parse) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Any result is only logged; the skip flag was already set locally
                            // before this call.
                            for (int i = 0; i < parse.getElementsByTagName("SkipQuestionResult").getLength(); i++) {
                                NodeList headerNodes = parse.getElementsByTagName("SkipQuestionResult");
                                String jsonResult = headerNodes.item(i).getTextContent();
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
     * Resets all four boxes and letter circles to the inactive style, then highlights the box
     * whose view id is given; 0 or any other id leaves all four inactive.
     */
    private void onSelectOption(int id) {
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
        switch (id) {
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
     * Shows the Hindi text and labels the toggle English, the language a tap will switch to. If
     * setting a Hindi field throws, that field falls back to its English text on its own, without
     * affecting the others.
     */
    private void showHindi() {
        txt_lang.setText("English");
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

    }

    /**
     * English counterpart of showHindi, with no fallback; it labels the toggle Hindi, the language
     * a tap will switch to.
     */
    private void showEn() {
        txt_lang.setText("Hindi");
        Qview.setText(question.getQuestionName());
        answerA.setText(question.getAnswer1());
        answerB.setText(question.getAnswer2());
        answerC.setText(question.getAnswer3());
        answerD.setText(question.getAnswer4());
    }
}
