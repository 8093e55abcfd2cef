/*
 * Marks-entry screen that loads one exam's pupil list and its maximum marks from a SOAP web
 * service, and posts entered marks back to it. onCreate takes the class, faculty, section, subject
 * and exam ids from the launching Intent. It then starts two independent asynchronous POSTs:
 * GetMaxMarks fills the editable total field, and MarksEntryShow fills the RecyclerView. The
 * submit button sends modifyMarksList, the total and today's date in a SaveMarks envelope. Each
 * reply is an XML document whose *Result element holds a JSON string, parsed on the UI thread. The
 * static MaxMarks value and the single progress-dialog field are shared across these calls.
 */
package com.evrito.sonyAcademy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.MarksEntryAdapter;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.evrito.sonyAcademy.pojo.MarksEntryPojo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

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
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Acts as its own click listener; only btnSubmit is routed to onClick, from initView.
 */
public class TeacherMarksListActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "TeacherMarksList";
    Toolbar toolbar;
    TextView tvTotal,toolbar_title,toolbar_school_name;
    EditText tvMarks;
    Button btnSubmit;
    RecyclerView recycler_MarksList;
    Context mContext;
    SessionManager sessionManager;
    /**
     * Rows to submit. Within this class it is only read, never assigned; onClick treats null as
     * nothing to submit and uploadMarks iterates it, reading each row's Sid and Marks.
     */
    public ArrayList<MarksEntryPojo> modifyMarksList;
    /**
     * All id and name fields start as empty strings but are overwritten in onCreate by
     * getStringExtra, which yields null for any extra the Intent lacks; a null id is then
     * concatenated into the envelopes as the text "null".
     */
    String className = "";
    String classId = "";
    String facultyName = "";
    String facultyId = "";
    String sectionName = "";
    String sectionId = "";
    String subjectName = "";
    String subjectId = "";
    String examName = "";
    String examId = "";
    NestedScrollView scrollview;
    /**
     * Shared by all three requests; the same value is also repeated as an explicit Content-Type
     * header on each request.
     */
    final MediaType SOAP_MEDIA_TYPE = MediaType.parse("text/xml");
    /**
     * Static, so it outlives this activity instance and is visible process-wide. It is written in
     * two places: when tvMarks loses focus, and when the GetMaxMarks reply is parsed, which first
     * resets it to "0".
     */
    public static String MaxMarks = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_marks_list);
        // initView must run before the requests below, because their callbacks write to tvTotal,
        // tvMarks, recycler_MarksList and scrollview, and showMaxMarks needs mContext for the
        // progress dialog.
        initView();
        Intent intent = getIntent();
        className = intent.getStringExtra("className");
        classId = intent.getStringExtra("classId");
        facultyName = intent.getStringExtra("facultyName");
        facultyId = intent.getStringExtra("facultyId");
        sectionName = intent.getStringExtra("sectionName");
        sectionId = intent.getStringExtra("sectionId");
        subjectName = intent.getStringExtra("subjectName");
        subjectId = intent.getStringExtra("subjectId");
        examName = intent.getStringExtra("examName");
        examId = intent.getStringExtra("examId");
        // Both calls only enqueue work and return at once, so the two replies can arrive in either
        // order; only showMaxMarks opens the progress dialog.
        showMaxMarks();
        showMarksList();

    }

    /**
     * Binds views, sets up the toolbar as the action bar with an up arrow, and wires listeners; it
     * also creates the SessionManager that every request reads its Id and empSessionID values
     * from.
     */
    private void initView() {
        mContext = this;
        sessionManager=new SessionManager(mContext);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar_title=toolbar.findViewById(R.id.toolbar_title);
        toolbar_school_name=toolbar.findViewById(R.id.toolbar_school_name);
        toolbar_title.setText("Marks Entry");
        toolbar_school_name.setVisibility(View.VISIBLE);
        toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));//set font
        toolbar_school_name.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));//set font
        // The school name comes from the session store under the "SchoolName" key.
        toolbar_school_name.setText(sessionManager.getValueSesion("SchoolName"));
        setSupportActionBar(toolbar);
        // Enables the home/up button, which onOptionsItemSelected maps to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvTotal = (TextView) findViewById(R.id.tvTotal);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        tvMarks = (EditText) findViewById(R.id.tvMarks);
        // Copies whatever the user typed into the static MaxMarks as soon as the field loses
        // focus, so a manual edit replaces the server value.
        tvMarks.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){
                    MaxMarks = tvMarks.getText().toString();
                }
            }
        });
        recycler_MarksList = (RecyclerView) findViewById(R.id.recycler_MarksList);
        scrollview = (NestedScrollView) findViewById(R.id.scrollview);
        btnSubmit.setOnClickListener(this);
        // Nested scrolling is off so the list scrolls with the enclosing NestedScrollView rather
        // than on its own.
        recycler_MarksList.setNestedScrollingEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returns true for every menu item, so the event counts as handled even for ids other than
        // home.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // Submission needs both a non-null row list and a non-empty total; a null list
                // shows a dialog, and an empty total sets an inline "Required" error without
                // sending anything.
                if (modifyMarksList != null) {
                    if (!TextUtils.isEmpty(tvMarks.getText())) {
                        uploadMarks();
                    } else {
                        tvMarks.setError("Required");
                    }
                }else{
                    CustomDialogBox.showDialog(mContext,"No Modifications to submit Data");
                }

                break;

        }
    }

    /**
     * Pads to two digits by prefixing "0" to numbers of 9 or less, e.g. 7 becomes "07" and 12
     * stays "12"; here it is only fed day-of-month and 1-based month values.
     */
    public static String checkDigit(int number)
    {
        return number<=9?"0"+number:String.valueOf(number);
    }

    /**
     * Builds and posts the SaveMarks SOAP envelope from the total field, the screen's ids, the
     * session values and every row in modifyMarksList, then reports the outcome in a dialog.
     */
    private void uploadMarks() {
        Calendar myCalendar = Calendar.getInstance();
        myCalendar.setTimeZone(TimeZone.getDefault());
        int y = myCalendar.get(Calendar.YEAR);
        int m = myCalendar.get(Calendar.MONTH);
        int d = myCalendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, hence m+1; for d=5 and m=2 this gives "05-03-" followed by
        // the four-digit year.
        String selectedDates=checkDigit(d)+ "-" + checkDigit(m+1) + "-" + y;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat spf=new SimpleDateFormat("dd-mm-yyyy");
        Date newDate = null;
        String adate = "";
        try {
            // "mm" parses the month field as minutes, so the month is set explicitly afterwards
            newDate = spf.parse(selectedDates);
            newDate.setMonth(m);
            Log.d(TAG, "onDateSet: "+newDate.toString());
            // adate ends up in the pattern yyyy-MM-dd'T'HH:mm:ss; if parsing throws, the catch
            // only logs and adate stays the empty string, which is still sent.
            adate = format.format(newDate);
            Log.d(TAG, "onDateSet: "+adate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The dialog opened here replaces the field value; dismissProgress only ever closes the
        // most recently created dialog.
        showProgress();
        StringBuilder sID = new StringBuilder();
        StringBuilder obtMarks = new StringBuilder();
        String[] markStr = new String[modifyMarksList.size()];
        String[] sidStr = new String[modifyMarksList.size()];
        // For each row, one <int> element with its Sid is appended to sID, and one <decimal>
        // element with its Marks to obtMarks, each surrounded by newlines. For rows with Sid 11
        // and 12 and marks 40 and 35, sID becomes "\n<int>11</int>\n\n<int>12</int>\n". Both lists
        // therefore keep the row order, so the n-th Sid pairs with the n-th mark.
        for (int counter = 0; counter < modifyMarksList.size(); counter++){
            Log.d(TAG, "onClick: "+counter+" "+modifyMarksList.get(counter).Sid);
            sID.append("\n<int>"+modifyMarksList.get(counter).Sid+"</int>");
            obtMarks.append("\n<decimal>"+modifyMarksList.get(counter).Marks+"</decimal>");
            sID.append("\n");
            obtMarks.append("\n");
            sidStr[counter] = modifyMarksList.get(counter).Sid;
            markStr[counter] = modifyMarksList.get(counter).Marks;
        }
        Log.d(TAG, "sID: "+sID.toString());
        Log.d(TAG, "marks: "+obtMarks.toString());

        // Values are inserted as raw text between tags, and the Sid and obtMarks blocks built
        // above become arrays of <int> and <decimal> children.
        String soap_string = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <SaveMarks xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>"+sessionManager.getValueSesion("Id")+"</Id>\n" +
                "      <Tmarks>"+tvMarks.getText().toString()+"</Tmarks>\n" +
                "      <ClassId>"+classId+"</ClassId>\n" +
                "      <FacultyId>"+facultyId+"</FacultyId>\n" +
                "      <SectionId>"+sectionId+"</SectionId>\n" +
                "      <SubjectId>"+subjectId+"</SubjectId>\n" +
                "      <ExamId>"+examId+"</ExamId>\n" +
                "   <Sid>"+sID.toString()+"</Sid>" +
                "   <obtMarks>"+obtMarks.toString()+"</obtMarks>" +
                "      <SessionId>"+sessionManager.getValueSesion("empSessionID")+"</SessionId>\n" +
                "      <adate>"+adate+"</adate>\n" +
                "      \n" +
                "    </SaveMarks>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        Log.d(TAG, "soap_string: "+soap_string);
        // A fresh OkHttpClient is created per request rather than shared between the three calls.
        OkHttpClient client = new OkHttpClient();

        RequestBody requestBody = RequestBody.create(SOAP_MEDIA_TYPE, soap_string);

        Request request = new okhttp3.Request.Builder().url("https://app.school-service.example/SchoolApp.asmx")
                .post(requestBody).addHeader("Content-Type", "text/xml").build();
        Call call = client.newCall(request);
        // enqueue runs the call on OkHttp's background threads, so both callbacks below run off
        // the main thread and must hop to the UI thread via runOnUiThread for any view or dialog
        // work.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissProgress();
                Log.w("failure Response", "" + e.getMessage());
                runOnUiThread(() -> CustomDialogBox.showDialog(mContext, "Saving Failed"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read into a string here; this works only once per response.
                final String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try {
                    // The reply is parsed as a DOM. A configuration or SAX error is only logged,
                    // leaving builder or XMLdoc null, so the next dereference throws and lands in
                    // the outer catch, which closes the dialog and reports "Saving Failed".
                    DocumentBuilderFactory factory = DocumentBuilderFactory
                            .newInstance();
                    DocumentBuilder builder = null;
                    try {
                        builder = factory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    Document XMLdoc = null;
                    try {
                        XMLdoc = builder.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    Log.d("######", "" + XMLdoc.getElementsByTagName("SaveMarksResult").getLength());
                    parseResult(XMLdoc);

                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgress();
                    runOnUiThread(() -> CustomDialogBox.showDialog(mContext, "Saving Failed"));
                }
            }

            // Looks for every SaveMarksResult element, whose text is a JSON object; all UI work
            // happens inside the posted Runnable.
            private void parseResult(Document XMLdoc) {

                TeacherMarksListActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {

                            // getElementsByTagName is evaluated again on each pass and for each
                            // item; normally the reply has one result element.
                            for (int x = 0; x < XMLdoc.getElementsByTagName("SaveMarksResult").getLength(); x++) {
                                Node nNode = XMLdoc.getElementsByTagName(
                                        "SaveMarksResult").item(x);

                                String jsonResult = nNode
                                        .getTextContent();
                                Log.d("jsonResult>>>", jsonResult);
                                // Any JSON error inside this Runnable is caught and only logged;
                                // in that case the progress dialog stays open.
                                JSONObject jsonObject = new JSONObject(jsonResult);
                                // When a "result" array is present, the dialog is closed and each
                                // entry shows its own message: "Pass" in its response field means
                                // saved, any other value means failed. Several entries therefore
                                // stack several dialogs.
                                if (jsonObject.has("result")){
                                    dismissProgress();
                                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        if (jsonArray.getJSONObject(i).getString("response").equals("Pass")){
                                            CustomDialogBox.showDialog(mContext,"Marks entry successfully saved");
                                        }else {
                                            CustomDialogBox.showDialog(mContext,"Saving Failed");
                                        }
                                    }
                                } else {
                                    // Without a "result" key nothing is shown to the user; the
                                    // dialog is just closed.
                                    Log.d("result","result");
                                    dismissProgress();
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
     * Requests the pupil list with MarksEntryShow for the current ids and shows it in
     * recycler_MarksList, together with a bold total count.
     */
    private void showMarksList() {
        // Created outside the callbacks and captured by them, so if the reply contained several
        // result elements their students would all collect in this one list.
        ArrayList<MarksEntryPojo> marksEntryList = new ArrayList<>();
        String soap_string = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <MarksEntryShow xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("Id") + "</Id>\n" +
                "      <ClassId>" + classId + "</ClassId>\n" +
                "      <FacultyId>" + facultyId + "</FacultyId>\n" +
                "      <SubjectId>" + subjectId + "</SubjectId>\n" +
                "      <ExamId>" + examId + "</ExamId>\n" +
                "      <SectionId>" + sectionId + "</SectionId>\n" +
                "      <SessionId>" + sessionManager.getValueSesion("empSessionID") + "</SessionId>\n" +
                "    </MarksEntryShow>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        OkHttpClient client = new OkHttpClient();

        RequestBody requestBody = RequestBody.create(SOAP_MEDIA_TYPE, soap_string);

        Request request = new okhttp3.Request.Builder().url("https://app.school-service.example/SchoolApp.asmx")
                .post(requestBody).addHeader("Content-Type", "text/xml").build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure, only the dialog is closed and the error is logged; no message is
                // shown here.
                dismissProgress();
                Log.w("failure Response", "" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try {
                    DocumentBuilderFactory factory = DocumentBuilderFactory
                            .newInstance();
                    DocumentBuilder builder = null;
                    try {
                        builder = factory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    Document XMLdoc = null;
                    try {
                        XMLdoc = builder.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    // A null XMLdoc after a parse error throws here, and the outer catch only logs
                    // it and closes the dialog.
                    Log.d("######", "" + XMLdoc.getElementsByTagName("MarksEntryShowResult").getLength());
                    parseResult(XMLdoc);

                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgress();
                }
            }

            private void parseResult(Document XMLdoc) {

                TeacherMarksListActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {

                            for (int x = 0; x < XMLdoc.getElementsByTagName("MarksEntryShowResult").getLength(); x++) {
                                Node nNode = XMLdoc.getElementsByTagName(
                                        "MarksEntryShowResult").item(x);

                                String jsonResult = nNode
                                        .getTextContent();
                                Log.d("jsonResult>>>", jsonResult);
                                JSONObject jsonObject = new JSONObject(jsonResult);
                                // Each ExamStudent entry must carry RollNo, SrNo, Student, Sid,
                                // Marks and Photo; getString throws on any missing key, which
                                // aborts the whole list and is only logged.
                                if (jsonObject.has("ExamStudent")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("ExamStudent");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject marksListDetail = jsonArray.getJSONObject(i);
                                        MarksEntryPojo marksEntryPojo = new MarksEntryPojo(
                                                marksListDetail.getString("RollNo"), marksListDetail.getString("SrNo"),
                                                marksListDetail.getString("Student"), marksListDetail.getString("Sid"),
                                                marksListDetail.getString("Marks"), marksListDetail.getString("Photo")
                                        );
                                        marksEntryList.add(marksEntryPojo);

                                    }
                                    // Html.fromHtml renders the count in bold on the line after
                                    // the label, e.g. 32 entries show "Total student" with a bold
                                    // 32 below it.
                                    String countTotalStudent = "Total student\n<b>" + jsonArray.length() + "</b>";
                                    tvTotal.setText(Html.fromHtml(countTotalStudent));
                                    // A new adapter, layout manager, animator and divider
                                    // decoration are set each time a result element is handled.
                                    MarksEntryAdapter marksEntryAdapter = new MarksEntryAdapter(mContext, marksEntryList);
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                                    recycler_MarksList.setLayoutManager(linearLayoutManager);//set manager
                                    recycler_MarksList.setItemAnimator(new DefaultItemAnimator());//set animation
                                    recycler_MarksList.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));//set DividerItemDecoration
                                    recycler_MarksList.setAdapter(marksEntryAdapter);
                                    recycler_MarksList.setNestedScrollingEnabled(false);
                                    // Posted so the scroll runs after the new rows are laid out;
                                    // it scrolls to 420 pixels above the scroll view's bottom
                                    // coordinate.
                                    scrollview.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            scrollview.smoothScrollTo(0, scrollview.getBottom() - 420);
                                        }
                                    });
                                } else if (jsonObject.has("result")) {
                                    // A "result" key instead of "ExamStudent" leaves the list
                                    // empty and only closes the dialog.
                                    Log.d("result","result");
                                    dismissProgress();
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
     * Fetches the exam's maximum marks with GetMaxMarks and puts them into tvMarks, opening the
     * progress dialog that the replies later close.
     */
    private void showMaxMarks() {
        showProgress();
        String soap_string = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <GetMaxMarks xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("Id") + "</Id>\n" +
                "      <ClassId>" + classId + "</ClassId>\n" +
                "      <FacultyId>" + facultyId + "</FacultyId>\n" +
                "      <SubjectId>" + subjectId + "</SubjectId>\n" +
                "      <ExamId>" + examId + "</ExamId>\n" +
                "      <SectionId>" + sectionId + "</SectionId>\n" +
                "      <SessionId>" + sessionManager.getValueSesion("empSessionID") + "</SessionId>\n" +
                "    </GetMaxMarks>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        OkHttpClient client = new OkHttpClient();

        RequestBody requestBody = RequestBody.create(SOAP_MEDIA_TYPE, soap_string);

        Request request = new okhttp3.Request.Builder().url("https://app.school-service.example/SchoolApp.asmx")
                .post(requestBody).addHeader("Content-Type", "text/xml").build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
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
                    DocumentBuilderFactory factory = DocumentBuilderFactory
                            .newInstance();
                    DocumentBuilder builder = null;
                    try {
                        builder = factory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    Document XMLdoc = null;
                    try {
                        XMLdoc = builder.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    Log.d("######", "" + XMLdoc.getElementsByTagName("GetMaxMarksResult").getLength());
                    parseResult(XMLdoc);

                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgress();
                }
            }

            private void parseResult(Document XMLdoc) {

                TeacherMarksListActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // MaxMarks is reset to "0" before parsing, so it ends up "0" whenever
                            // no ExamName array is found, but tvMarks is only updated on the
                            // ExamName path.
                            MaxMarks = "0";
                            for (int x = 0; x < XMLdoc.getElementsByTagName("GetMaxMarksResult").getLength(); x++) {
                                Node nNode = XMLdoc.getElementsByTagName(
                                        "GetMaxMarksResult").item(x);

                                String jsonResult = nNode
                                        .getTextContent();
                                Log.d("jsonResult>>>", jsonResult);
                                JSONObject jsonObject = new JSONObject(jsonResult);
                                if (jsonObject.has("ExamName")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("ExamName");
                                    // Every entry overwrites MaxMarks, so the last entry's value
                                    // wins; an empty array leaves "0", which is still written to
                                    // tvMarks.
                                    for (int i = 0, l = jsonArray.length(); i < l; i++) {
                                        JSONObject maxMarksEntry = jsonArray.getJSONObject(i);
                                        MaxMarks = maxMarksEntry.getString("MaxMarks");
                                    }
                                    tvMarks.setText(MaxMarks);
                                    // Makes the total field editable by touch once the server
                                    // value is in place.
                                    tvMarks.setFocusableInTouchMode(true);
                                    dismissProgress();
                                } else if (jsonObject.has("result")) {
                                    Log.d("result","result");
                                    dismissProgress();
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
     * The one dialog slot shared by all three requests; each showProgress call replaces the
     * reference with a new dialog.
     */
    ProgressDialog progress = null;
    /**
     * Builds an indeterminate, non-cancelable "Please Wait..." dialog on mContext; it must be
     * called on the UI thread, as both callers here are.
     */
    private void showProgress() {
        // show progress
        progress = new ProgressDialog(mContext);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
    }

    /**
     * Null check covers the case where no dialog has been created yet, e.g. a list reply handled
     * before showProgress ever ran; it dismisses only the dialog currently held in progress.
     */
    private void dismissProgress() {
        // dismiss progress
        if (progress != null) {
            progress.dismiss();
        }
    }
}
