/*
 * Shows a list of employees fetched from a SOAP web service for the Id stored in the session.
 * onCreate reads the Id from SessionManager before initView runs, because initView sets up the
 * toolbar and then calls getEmployeeList, which puts that Id into the request envelope. The request
 * runs asynchronously through OkHttp. Its XML reply is parsed on the background thread, and the
 * JSON text found inside EmployeeListResult is then handed to the UI thread, where Gson maps it
 * into an Employee and fills the ListView through EmployeeListAdapter. A progress dialog covers
 * the time from sending the request until a recognised reply or a network failure.
 */
package com.evrito.sonyAcademy.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.EmployeeListAdapter;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.model.Employee;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class EmployeeList extends AppCompatActivity {


    /**
     * Log tag used for the outgoing request envelope; the response callbacks log under their own
     * literal tags instead.
     */
    private static final String TAG = "TeacherAttendance";



    /**
     * Receives the EmployeeListAdapter once the reply has been parsed; it stays without an adapter
     * until then.
     */
    ListView employeeListView;
    TextView toolbar_title, toolbar_school_name;

    Toolbar toolbar;
    /**
     * Stays null until showProgress runs, which is why dismissProgress checks for null before
     * dismissing.
     */
    ProgressDialog progress = null;
    SessionManager sessionManager;
    /**
     * Both values are read once in onCreate; Id must be filled before initView, since the request
     * body is built from it.
     */
    String Id, session_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_list);

        sessionManager = new SessionManager(this);
        Id = sessionManager.getValueSesion("Id");
        session_id = sessionManager.getValueSesion("empSessionID");
        // Comes after the session reads because initView ends by sending the network request that
        // uses Id.
        initView();
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_school_name = (TextView) toolbar.findViewById(R.id.toolbar_school_name);
        toolbar_title.setText("Employee List");
        toolbar_school_name.setVisibility(View.VISIBLE);

        toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setText(sessionManager.getValueSesion("SchoolName"));
        setSupportActionBar(toolbar);
        // The Up arrow shown here is handled in onOptionsItemSelected, which turns it into a back
        // press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        employeeListView = (ListView) findViewById(R.id.listView_holiday);
        // The list is requested once per onCreate; nothing else in this class reloads it.
        getEmployeeList();

    }

    private void getEmployeeList() {
        showProgress();

        // The envelope has a single Id element. Its text is the session Id concatenated in as it
        // is.
        String xmlRequest = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <EmployeeList xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>"+Id+"</Id>\n" +
                "      \n" +
                "    </EmployeeList>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";

        Log.d(TAG, "getEmployeeList: "+xmlRequest);
        final OkHttpClient client = new OkHttpClient();
        // Uses the text/xml media type declared in Exam_Result_Activity, so both screens send
        // their SOAP bodies the same way.
        final RequestBody body = RequestBody.create(Exam_Result_Activity.SOAP_MEDIA_TYPE, xmlRequest);
        final Request request = new Request.Builder()
                .url("https://app.school-portal.example/AdminApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();

        // enqueue returns at once, and the callbacks run on an OkHttp worker thread; view updates
        // therefore go through runOnUiThread in parseResult.
        client.newCall(request)
                .enqueue(new okhttp3.Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        dismissProgress();
                        Log.w("failure Response", "" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // string() reads the whole body into memory and can only be called once
                        // per response, so the text is kept in mMessage for parsing.
                        final String mMessage = response.body().string();
                        Log.d("mMessage>>", "" + mMessage);
                        try {
                            DocumentBuilderFactory dbf = DocumentBuilderFactory
                                    .newInstance();
                            // Entity references are left unexpanded while the SOAP reply is
                            // parsed.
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
                            // Logs how many EmployeeListResult elements arrived; parseResult loops
                            // over the same count.
                            Log.d("######", "" + doc.getElementsByTagName("EmployeeListResult").getLength());
                            parseResult(doc);
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissProgress();
                        }
                    }

                    // Switches to the UI thread before touching the ListView. Each
                    // EmployeeListResult element carries a JSON string as its text content, so the
                    // parse runs as XML first and JSON second.
                    private void parseResult(final Document doc) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    for (int i = 0; i < doc.getElementsByTagName("EmployeeListResult").getLength(); i++) {

                                        String jsonResult = doc.getElementsByTagName("EmployeeListResult").item(i).getTextContent();
                                        Log.d("jsonResult>>>", jsonResult);

                                        JSONObject jsonObject = new JSONObject(jsonResult);
                                        // The JSON's top-level key picks the branch.
                                        // {"Employee":[...]} is mapped whole by Gson, and its list
                                        // becomes the adapter's data. {"result":...} is only
                                        // logged and closes the dialog, which leaves the list as
                                        // it was.
                                        if (jsonObject.has("Employee")) {
                                            Employee employeeList = new Gson().fromJson(jsonResult, Employee.class);
                                            // The string "Admin" is passed to the adapter together
                                            // with the parsed list and this activity as context.
                                            EmployeeListAdapter employeeListAdapter = new EmployeeListAdapter(EmployeeList.this, employeeList.getEmployee(), "Admin");
                                            employeeListView.setAdapter(employeeListAdapter);
                                            dismissProgress();

                                        } else if (jsonObject.has("result")) {
                                            Log.d("result", "result");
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for every returned result, whatever the requestCode or resultCode. It copies stored
        // values back onto the working keys: loginType from TempType, Id and MasterId from via,
        // empSessionID from SESSION, SID from ssid, and Password from AdminPassword. The Id field and the
        // list on screen are not refreshed here.
        sessionManager.setValueSession("loginType", sessionManager.getValueSesion("TempType"));
        sessionManager.setValueSession("Id", sessionManager.getValueSesion("via"));
        sessionManager.setValueSession("MasterId", sessionManager.getValueSesion("via"));
        sessionManager.setValueSession("empSessionID", sessionManager.getValueSesion("SESSION"));
        sessionManager.setValueSession("SID", sessionManager.getValueSesion("ssid"));
        sessionManager.setValueSession("Password", sessionManager.getValueSesion(SessionManager.AdminPassword));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Home/Up item is acted on, but true is returned for every item, so no selection
        // passes on to the superclass.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    private void showProgress() {
        progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        // The user can cancel this dialog by hand, unlike the one in Exam_Result_Activity.
        progress.setCancelable(true);
        progress.show();
    }

    private void dismissProgress() {
        // Guards against a call made before any dialog has been created.
        if (progress != null)
            progress.dismiss();
    }

}
