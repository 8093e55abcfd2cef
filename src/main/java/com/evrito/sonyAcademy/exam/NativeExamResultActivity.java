/*
 * Fetches one student's exam result from a SOAP web service and shows its figures in this screen's
 * text views. onCreate binds the toolbar and views, then calls getResult, which posts an XML
 * envelope built from the session's MasterId and the intent's exam_id. OkHttp delivers the reply
 * on a background thread, where it is parsed into a DOM. parseResult then moves to the UI thread,
 * maps the JSON text inside each StuExamResultResult element with Gson, and fills the views. The
 * loaded ExamResult is shared with the link's click handler, which opens NativeExamResult only
 * once a result has arrived, and a progress dialog spans the whole request.
 */
package com.evrito.sonyAcademy.exam;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.Change_password_dashboard_Activity;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.model.ExamResult;
import com.evrito.sonyAcademy.model.StuExamResult;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;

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

public class NativeExamResultActivity extends AppCompatActivity {
    TextView link;
    /**
     * Overwritten in onCreate by the "exam_id" intent extra, so this default lasts only until
     * then.
     */
    String exam_id = "0";
    ProgressDialog progress;
    /**
     * Stays null until parseResult maps a response on the UI thread; the link handler tests it
     * before reading any field.
     */
    ExamResult exammResult;
    private SessionManager sessionManager;
    public TextView title;
    /**
     * Each of these views receives one field of the first StuExamResult entry in parseResult.
     */
    TextView tq;
    TextView tm;
    public TextView tt;
    public TextView ga;
    public TextView om;
    public TextView per;
    public TextView ca;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_exam_result);
        // This value is sent as ExamId in the request and passed on to NativeExamResult.
        exam_id = getIntent().getStringExtra("exam_id");
        sessionManager = new SessionManager(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        TextView toolbar_school_name = (TextView) toolbar.findViewById(R.id.toolbar_school_name);
        toolbar_title.setText("Exam Result");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        // The school name comes from the "SchoolName" value that SessionManager holds for this
        // session.
        toolbar_school_name.setText(sessionManager.getValueSesion("SchoolName"));
        title = findViewById(R.id.title);
        tq = findViewById(R.id.tq);
        tm = findViewById(R.id.tm);
        tt = findViewById(R.id.tt);
        ga = findViewById(R.id.ga);
        om = findViewById(R.id.om);
        per = findViewById(R.id.per);
        ca = findViewById(R.id.ca);
        link = findViewById(R.id.link);
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result has not been loaded yet
                if (exammResult == null) {
                    return;
                }
                Intent intent = new Intent(NativeExamResultActivity.this, NativeExamResult.class);
                intent.putExtra("exam_id", exam_id);
                // Reads the first entry of the result list, the same entry parseResult displays,
                // so that list must not be empty.
                intent.putExtra("totalQ", exammResult.getStuExamResult().get(0).getTotalQuestion());
                intent.putExtra("duration", exammResult.getStuExamResult().get(0).getTimeSpent());
                startActivity(intent);

            }
        });
        // Called after every view is bound, because parseResult writes into them when the reply
        // arrives.
        getResult();

    }


    /**
     * Shows the dialog, sends the request asynchronously and returns at once; the views are filled
     * later by the callback.
     */
    private void getResult() {
        showProgress();
        // The session's MasterId goes into Id and the exam id into ExamId of a StuExamResult call
        // inside a SOAP 1.1 envelope.
        String xmlRequest = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <StuExamResult xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("MasterId") + "</Id>\n" +
                "      <ExamId>" + exam_id + "</ExamId>\n" +
                "      \n" +
                "    </StuExamResult>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        OkHttpClient client = new OkHttpClient();
        // The media type is the SOAP_MEDIA_TYPE constant shared from
        // Change_password_dashboard_Activity.
        RequestBody body = RequestBody.create(Change_password_dashboard_Activity.SOAP_MEDIA_TYPE, xmlRequest);
        Request request = new Request.Builder()
                .url("https://api.portal.example/ServiceApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();

        Call call = client.newCall(request);
        // Both callbacks run on an OkHttp worker thread, which is why parseResult posts its view
        // updates to the UI thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only logs the message and hides the dialog; the views keep
                // their layout defaults.
                dismissProgress();
                Log.w("failure Response", "" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read fully into one string, which can be done only once per
                // response.
                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try {
                    // If either inner step fails, its variable stays null and the next use throws;
                    // the outer catch then logs it and hides the dialog.
                    DocumentBuilder documentBuilder = null;
                    Document document = null;
                    try {
                        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                        documentBuilder = documentBuilderFactory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    try {
                        document = documentBuilder
                                .parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    Log.d("######", "" + document.getElementsByTagName("StuExamResultResult").getLength());
                    parseResult(document);
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgress();
                }
            }

            private void parseResult(Document document) {
                NativeExamResultActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Every StuExamResultResult element holds a JSON string, and only
                            // those with a StuExamResult key are mapped; with several matches, the
                            // last one's values stay on screen.
                            for (int i = 0; i < document.getElementsByTagName("StuExamResultResult").getLength(); i++) {
                                String jsonResult = document.getElementsByTagName("StuExamResultResult").item(i).getTextContent();
                                Log.d("jsonResult>>>", jsonResult);
                                JSONObject jsonObject = new JSONObject(jsonResult);
                                if (jsonObject.has("StuExamResult")) {
                                    Gson gson = new Gson();
                                    exammResult = gson.fromJson(jsonResult, ExamResult.class);
                                    title.setText(exammResult.getStuExamResult().get(0).getExamName());
                                    tq.setText("" + exammResult.getStuExamResult().get(0).getTotalQuestion());
                                    ga.setText("" + exammResult.getStuExamResult().get(0).getGivenAnswer());
                                    tm.setText("" + exammResult.getStuExamResult().get(0).getTotalMarks());
                                    // Wrong answers are given answers minus correct ones; for
                                    // example, 20 given and 15 correct gives 5.
                                    int wrongAnswers = exammResult.getStuExamResult().get(0).getGivenAnswer() - exammResult.getStuExamResult().get(0).getTotalCorrectAnswer();
                                    om.setText(wrongAnswers + "");
                                    ca.setText("" + exammResult.getStuExamResult().get(0).getTotalCorrectAnswer());
                                    tt.setText("" + exammResult.getStuExamResult().get(0).getTimeSpent());
                                    per.setText(exammResult.getStuExamResult().get(0).getPercentage() + "%");
                                }
                            }
                        } catch (Exception e) {
                            // A JSON or index error stops the filling part way, leaving views set
                            // so far as they are; the dialog is still dismissed below.
                            e.printStackTrace();
                        }
                        dismissProgress();

                    }
                });
            }
        });
    }

    private void showProgress() {
        // A new dialog is made for each request; being cancelable, the user can close it while the
        // call keeps running.
        progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(true);
        progress.show();
    }

    private void dismissProgress() {
        // The null check covers a call made before showProgress has ever run.
        if (progress != null)
            progress.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Every menu item, including the home arrow enabled in onCreate, acts as a back press.
        onBackPressed();
        return true;
    }
}
