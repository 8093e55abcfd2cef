/*
 * Shows a student's exam results in two network steps. First, initView sends an ExamName SOAP
 * request built from the session's MasterId and SessionId. The reply is turned into a list of exam
 * names and put into a spinner that opens with a "Select Exam" placeholder. Choosing a real exam
 * looks up its ExamId by position and sends an ExamResult request. That reply becomes a list of
 * per-subject rows shown in a RecyclerView. Both replies are parsed as XML on OkHttp's worker
 * thread, and the views are updated on the UI thread. The two steps share mExamNameList, ExamId
 * and a single progress dialog field.
 */
package com.evrito.sonyAcademy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.ExamResultAdapter;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.evrito.sonyAcademy.pojo.ExamNamePojo;
import com.evrito.sonyAcademy.pojo.ExamResultPojo;
import com.evrito.sonyAcademy.services.Network;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class Exam_Result_Activity extends AppCompatActivity {

    private static final String TAG = "Exam_Result_Activity";
    /**
     * Public and static so that EmployeeList can send its SOAP body with the same text/xml type.
     */
    public static final MediaType SOAP_MEDIA_TYPE = MediaType.parse("text/xml");
    RecyclerView recycleView_ExamResult;
    Context mContext;
    Network network;
    Toolbar toolbar;

    TextView toolbar_title;

    /**
     * Replaced by each ExamName reply. The spinner's position minus one indexes into it, so its
     * order must match the spinner entries after the placeholder.
     */
    ArrayList<ExamNamePojo> mExamNameList;
    /**
     * Rebuilt from scratch for each ExamResult reply and handed to a new adapter.
     */
    ArrayList<ExamResultPojo> mExamResultList;

    Spinner spinStudent;
    public TextView tvTotalMarks, tvSubject, tvTotalTxt, tvObtainTxt;
    TextView institute_name;
    TextView note;
    private ProgressDialog progress = null;
    SessionManager sessionManager;
    /**
     * Empty while the placeholder is selected; otherwise holds the ExamId of the chosen exam,
     * which is also the id sent with the result request.
     */
    String ExamId = "";

    CircleImageView img_Default_student;
    public TextView tvGrandTotalTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam__result_);
        // Set first because SessionManager, the dialogs, Glide and the adapters all take mContext.
        mContext = this;
        sessionManager = new SessionManager(mContext);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Exam Result");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        TextView school_name = (TextView) toolbar.findViewById(R.id.toolbar_school_name);
        school_name.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        school_name.setVisibility(View.VISIBLE);
        school_name.setText(sessionManager.getValueSesion("SchoolName"));
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(35);
        school_name.setFilters(filterArray);
        // Used before each of the two requests to check connectivity; no request is sent when it
        // reports no connection.
        network = Network.getInstance(this);
        initView();
    }

    private void initView() {
        spinStudent = findViewById(R.id.spinStudent);

        tvTotalMarks = findViewById(R.id.tvTotalMarks);
        tvSubject = findViewById(R.id.tvSubject);
        tvTotalTxt = findViewById(R.id.tvTotalTxt);
        tvObtainTxt = findViewById(R.id.tvObtainTxt);
        institute_name = findViewById(R.id.title);
        note = findViewById(R.id.note);
        View view = findViewById(R.id.view);
        // Tapping the view toggles the note between five lines and one. getMaxLines only exists
        // from Jelly Bean onward, so older devices can only expand the note to five lines.
        view.setOnClickListener((v) -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if (note.getMaxLines() != 5)
                    note.setMaxLines(5);
                else
                    note.setMaxLines(1);
            } else
                note.setMaxLines(5);
        });
        TextView session = findViewById(R.id.session);
        session.setText(sessionManager.getValueSesion(SessionManager.SessionYear));

        img_Default_student = findViewById(R.id.img_Default);
        // An empty PhotoPath falls back to the bundled default image; any other value is given to
        // Glide to load.
        if (sessionManager.getValueSesion("PhotoPath").equals("")) {
            Glide.with(mContext).load(R.drawable.defalut_user).into(img_Default_student);
        } else {
            Glide.with(mContext).load(sessionManager.getValueSesion("PhotoPath")).into(img_Default_student);
        }
        // Only the exact value "FEMALE" gives the D/O form; any other value, empty included, gives
        // S/O. The three header lines are the student name, the parent line and the registration
        // number.
        if (sessionManager.getValueSesion("Gender").equals("FEMALE")) {
            institute_name.setText(sessionManager.getValueSesion("StuName") + "\nD/O " + sessionManager.getValueSesion("FatherName") + "\nReg. No. " + sessionManager.getValueSesion("SrNo"));
        } else {
            institute_name.setText(sessionManager.getValueSesion("StuName") + "\nS/O " + sessionManager.getValueSesion("FatherName") + "\nReg. No. " + sessionManager.getValueSesion("SrNo"));
        }

        tvTotalMarks.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvSubject.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvTotalTxt.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvObtainTxt.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));


        recycleView_ExamResult = (RecyclerView) findViewById(R.id.recycleView_ExamResult);
        recycleView_ExamResult.setLayoutManager(new LinearLayoutManager(this));
        // The list's size does not depend on its adapter contents.
        recycleView_ExamResult.setHasFixedSize(true);
        recycleView_ExamResult.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // With no connection only the dialog is shown, so the exam spinner stays empty until the
        // screen is opened again.
        if (!network.isInternetAvailable()) { //if no internet is connected
            CustomDialogBox.showDialog(mContext, "You have No Internet Connection. Please Connect to Internet and  Try Again.");
        } else {
            showProgress();
            // The ExamName envelope carries the session's MasterId and SessionId, inserted as they
            // are.
            String xmlRequest = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                    "  <soap:Body>\n" +
                    "    <ExamName xmlns=\"http://tempuri.org/\">\n" +
                    "      <Id>" + sessionManager.getValueSesion("MasterId") + "</Id>\n" +
                    "      <SessionId>" + sessionManager.getValueSesion("SessionId") + "</SessionId>\n" +
                    "      \n" +
                    "    </ExamName>\n" +
                    "  </soap:Body>\n" +
                    "</soap:Envelope>";
            final OkHttpClient client = new OkHttpClient();
            final RequestBody body = RequestBody.create(SOAP_MEDIA_TYPE, xmlRequest);
            final Request request = new Request.Builder()
                    .url("https://app.school-portal.example/StudentApp.asmx")
                    .post(body)
                    .addHeader("Content-Type", "text/xml")
                    .build();

            // The callbacks run off the main thread; the views are only touched later, inside
            // parseResult's runOnUiThread.
            client.newCall(request)
                    .enqueue(new okhttp3.Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {
                            dismissProgress();
                            Log.w("failure Response", "" + e.getMessage());
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read once into a string, since a response body cannot be
                            // read twice.
                            final String mMessage = response.body().string();
                            Log.d("mMessage>>", "" + mMessage);
                            try {
                                DocumentBuilderFactory dbf = DocumentBuilderFactory
                                        .newInstance();
                                dbf.setExpandEntityReferences(false);
                                DocumentBuilder db = null;
                                try {
                                    db = dbf.newDocumentBuilder();
                                } catch (ParserConfigurationException e) {
                                    e.printStackTrace();
                                }
                                Document doc = null;
                                try {
                                    doc = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                                } catch (SAXException e) {
                                    e.printStackTrace();
                                }
                                // Logs how many ExamNameResult elements the reply has; parseResult
                                // walks the same elements.
                                Log.d("######", "" + doc.getElementsByTagName("ExamNameResult").getLength());
                                parseResult(doc);
                            } catch (Exception e) {
                                e.printStackTrace();
                                dismissProgress();
                            }
                        }
                    });
        }
    }

    /**
     * Runs on the UI thread because it fills the spinner. Each ExamNameResult text is a JSON
     * object. An "ExamName" array becomes ExamNamePojo entries, built from each item's ExamId and
     * ExamName strings. A missing key makes getString throw, and the catch below then stops the
     * whole loop.
     */
    private void parseResult(final Document doc) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    for (int i = 0; i < doc.getElementsByTagName("ExamNameResult").getLength(); i++) {

                        String jsonResult = doc.getElementsByTagName("ExamNameResult").item(i).getTextContent();
                        Log.d("jsonResult>>>", jsonResult);
                        JSONObject jsonObject = new JSONObject(jsonResult);

                        if (jsonObject.has("ExamName")) {
                            // A fresh list is made for every matching element, so if there are
                            // several, the spinner shows the last one.
                            mExamNameList = new ArrayList<>();
                            JSONArray jsonArray = jsonObject.getJSONArray("ExamName");
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject joPay = jsonArray.getJSONObject(j);
                                ExamNamePojo p = new ExamNamePojo(joPay.getString("ExamId"),
                                        joPay.getString("ExamName")
                                );
                                mExamNameList.add(p);
                            }
                            dismissProgress();
                            // The dialog is closed first, then the spinner gets the placeholder
                            // plus the parsed names.
                            setSpinnAdapter(mExamNameList);
                        } else if (jsonObject.has("result")) {
                            Log.d("result", "result");
                            dismissProgress();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismissProgress();
            }
        });

    }

    /**
     * Puts "Select Exam" at index 0 and the names after it in list order, so spinner position p
     * maps to mExamNameList.get(p - 1). For example, with exams [Half Yearly, Final], position 2
     * gives index 1, and the Final ExamId is sent.
     */
    private void setSpinnAdapter(ArrayList<ExamNamePojo> mExamNameList) {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("Select Exam");
        for (int i = 0; i < mExamNameList.size(); i++) {
            arrayList.add(mExamNameList.get(i).ExamName);
        }
        ArrayAdapter<String> ad;
        ad = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, arrayList);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinStudent.setAdapter(ad);

        spinStudent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String examName = parent.getItemAtPosition(position).toString();
                Log.d(TAG, "onItemSelected: " + examName);

                // The placeholder is recognised by its text; every other entry is looked up by its
                // position.
                if (!examName.equals("Select Exam")) {
                    ExamId = mExamNameList.get(position - 1).ExamId;
                    Log.d(TAG, "onItemSelected: " + ExamId);
                    getExamResult(ExamId);
                } else {
                    // Going back to the placeholder clears ExamId, hides the previous results and
                    // resets the total label. No request is sent.
                    ExamId = "";
                    recycleView_ExamResult.setVisibility(View.INVISIBLE);
                    tvTotalMarks.setText("TOTAL MARKS:");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Follows the same connectivity check, envelope, enqueue and XML parse as initView, but for
     * the ExamResult call, with the chosen exam's id added after MasterId and SessionId.
     */
    private void getExamResult(String examId) {
        if (!network.isInternetAvailable()) { //if no internet is connected
            CustomDialogBox.showDialog(mContext, "You have No Internet Connection. Please Connect to Internet and  Try Again.");
        } else {
            showProgress();
            String xmlRequest = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                    "  <soap:Body>\n" +
                    "    <ExamResult xmlns=\"http://tempuri.org/\">\n" +
                    "      <Id>" + sessionManager.getValueSesion("MasterId") + "</Id>\n" +
                    "      <SessionId>" + sessionManager.getValueSesion("SessionId") + "</SessionId>\n" +
                    "      <ExamId>" + examId + "</ExamId>\n" +
                    "      \n" +
                    "    </ExamResult>\n" +
                    "  </soap:Body>\n" +
                    "</soap:Envelope>";
            final OkHttpClient client = new OkHttpClient();
            final RequestBody body = RequestBody.create(SOAP_MEDIA_TYPE, xmlRequest);
            final Request request = new Request.Builder()
                    .url("https://app.school-portal.example/StudentApp.asmx")
                    .post(body)
                    .addHeader("Content-Type", "text/xml")
                    .build();

            client.newCall(request)
                    .enqueue(new okhttp3.Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {
                            dismissProgress();
                            Log.w("failure Response", "" + e.getMessage());
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            final String mMessage = response.body().string();
                            Log.d("mMessage>>", "" + mMessage);
                            try {
                                DocumentBuilderFactory dbf = DocumentBuilderFactory
                                        .newInstance();
                                dbf.setExpandEntityReferences(false);
                                DocumentBuilder db = null;
                                try {
                                    db = dbf.newDocumentBuilder();
                                } catch (ParserConfigurationException e) {
                                    e.printStackTrace();
                                }
                                Document doc = null;
                                try {
                                    doc = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                                } catch (SAXException e) {
                                    e.printStackTrace();
                                }
                                // Logs the ExamResultResult count before handing the document to
                                // parseExamResult.
                                Log.d("######", "" + doc.getElementsByTagName("ExamResultResult").getLength());
                                parseExamResult(doc);
                            } catch (Exception e) {
                                e.printStackTrace();
                                dismissProgress();
                            }
                        }

                    });
        }

    }

    /**
     * On the UI thread, each ExamResultResult text is parsed as JSON. Every item of its
     * "ExamResult" array becomes an ExamResultPojo of seven strings, taken in this order:
     * ExamName, SubjectName, Marks, Obtain, Practical, ObtPractical, SRank. A "result" key (no
     * results for that exam) logs, closes the dialog and hides the previous exam's rows.
     */
    private void parseExamResult(Document doc) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    for (int i = 0; i < doc.getElementsByTagName("ExamResultResult").getLength(); i++) {

                        String jsonResult = doc.getElementsByTagName("ExamResultResult").item(i).getTextContent();
                        Log.d("jsonResult>>>", jsonResult);
                        JSONObject jsonObject = new JSONObject(jsonResult);

                        if (jsonObject.has("ExamResult")) {
                            mExamResultList = new ArrayList<>();
                            JSONArray jsonArray = jsonObject.getJSONArray("ExamResult");
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject joPay = jsonArray.getJSONObject(j);
                                ExamResultPojo p = new ExamResultPojo(joPay.getString("ExamName"),
                                        joPay.getString("SubjectName"),
                                        joPay.getString("Marks"),
                                        joPay.getString("Obtain"),
                                        joPay.getString("Practical"),
                                        joPay.getString("ObtPractical"),
                                        joPay.getString("SRank")
                                );
                                mExamResultList.add(p);
                            }
                            dismissProgress();

                            // Made visible again because choosing the placeholder hides the list.
                            recycleView_ExamResult.setVisibility(View.VISIBLE);
                            // A new adapter is made for each reply instead of updating the old
                            // one, so rows from an earlier exam do not stay on screen.
                            ExamResultAdapter mExamResultAdapter = new ExamResultAdapter(mContext, mExamResultList);
                            recycleView_ExamResult.setAdapter(mExamResultAdapter);
                            mExamResultAdapter.notifyDataSetChanged();
                        } else if (jsonObject.has("result")) {
                            Log.d("result", "result");
                            dismissProgress();
                            recycleView_ExamResult.setVisibility(View.INVISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismissProgress();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only Home/Up is handled, and it behaves like Back; true is returned for every item.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    private void showProgress() {
        progress = new ProgressDialog(mContext);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        // Not cancelable, so only a dismissProgress call from a reply or failure path closes it.
        progress.setCancelable(false);
        progress.show();
    }

    private void dismissProgress() {
        // The null check covers a dismiss that comes before any dialog has been shown.
        if (progress != null)
            progress.dismiss();
    }

}
