/*
 * Fetches a list of live-class or meeting entries from a SOAP web service and shows it in a
 * vertical list. onCreate sets the toolbar, attaches an empty LiveClassAdapter, then picks the
 * student or teacher request from the session's loginType. Each request builds a SOAP envelope
 * from session values and posts it asynchronously with OkHttp. The callback parses the XML reply,
 * then posts a Runnable that decodes the JSON text of each result element with Gson and passes its
 * Joining list to the adapter. A modal progress dialog covers the screen from the request until
 * failure, a parse error or the end of the decode.
 */
package com.evrito.sonyAcademy.zoom.ui;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.AndroidUtilities;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.Change_password_dashboard_Activity;
import com.evrito.sonyAcademy.adapter.LiveClassAdapter;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.model.LiveClass;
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

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class ZoomClasses extends AppCompatActivity {

    /**
     * Set up once in onCreate; the request callbacks reach the list only through adapter.
     */
    RecyclerView recycle_view;
    LiveClassAdapter adapter;
    /**
     * Replaced on every showProgress call, so dismissProgress acts on whichever dialog was stored
     * last.
     */
    ProgressDialog progress;
    /**
     * Created in onCreate before either request runs; both request builders read their ids and
     * session ids from it.
     */
    private SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_classes);
        sessionManager = new SessionManager(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        TextView toolbar_school_name = toolbar.findViewById(R.id.toolbar_school_name);
        // An intent with no action gets the "Live classes" title, and any action at all switches
        // it to "Meetings". Which list is loaded afterwards does not depend on this choice.
        if (getIntent().getAction() == null) {
            toolbar_title.setText("Live classes");
        } else {
            toolbar_title.setText("Meetings");
        }
        // The toolbar becomes the action bar with an up arrow; its built-in title is hidden so
        // only the custom title TextView shows.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Typeface raleway_semibold = Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf");
        toolbar_title.setTypeface(raleway_semibold);
        toolbar_school_name.setTypeface(raleway_semibold);
        toolbar_school_name.setText(sessionManager.getValueSesion("SchoolName"));

        // The adapter is attached while still empty; rows appear later, when parseResult calls
        // setData.
        adapter = new LiveClassAdapter(this);
        recycle_view = findViewById(R.id.recycle_view);
        recycle_view.setLayoutManager(new LinearLayoutManager(this));
        recycle_view.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recycle_view.setAdapter(adapter);

        // Only the exact string "Student" selects the student request; any other loginType value,
        // including another casing, takes the teacher path.
        if (sessionManager.getValueSesion("loginType").equals("Student")) {
            getListStudent();
        } else {
            getListTeacher();
        }
    }

    /**
     * Not cancelable, so back presses and outside touches leave it up until dismissProgress runs.
     */
    private void showProgress() {
        progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
    }

    /**
     * The null check covers a call made before any dialog was created.
     */
    private void dismissProgress() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    /**
     * Returns as soon as the call is enqueued; the list is filled later from the OkHttp callback.
     */
    private void getListStudent() {
        showProgress();
        // The operation element here has to match the reply's JoinMeetingZoomResult element, which
        // parseResult looks up by that exact tag name.
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <JoinMeetingZoom xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("MasterId") + "</Id>\n" +
                "      <SessionId>" + sessionManager.getValueSesion("SessionId") + "</SessionId>\n" +
                "    </JoinMeetingZoom>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";

        Log.d("TAG", "getList: " + xml);

        OkHttpClient client = new OkHttpClient();
        // The body uses the SOAP_MEDIA_TYPE constant from Change_password_dashboard_Activity, and
        // the header marks it as text/xml.
        RequestBody body = RequestBody.create(Change_password_dashboard_Activity.SOAP_MEDIA_TYPE, xml);
        Request request = new Request.Builder()
                .url("https://app.school-portal.example/SchoolApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();

        // OkHttp runs these callbacks on a background thread, so view and dialog work is posted
        // through AndroidUtilities.runOnUIThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors and cancelled calls only log and close the dialog, leaving the
                // list as it was.
                Log.w("failure Response", "" + e.getMessage());
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory and can be called once. Non-2xx
                // replies also arrive here, so an error page goes to the XML parser too.
                final String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try {
                    DocumentBuilderFactory factory = null;
                    DocumentBuilder builder = null;
                    Document doc = null;
                    try {
                        // The default factory is not namespace-aware, so later tag lookups match
                        // the element name exactly as written in the reply.
                        factory = DocumentBuilderFactory.newInstance();
                        builder = factory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }

                    try {
                        // If parsing throws SAXException, doc stays null and the next line throws;
                        // the outer catch then closes the dialog. An IOException from parse also
                        // lands in the outer catch.
                        doc = builder.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    Log.d("######", "" + doc.getElementsByTagName("JoinMeetingZoomResult").getLength());
                    parseResult(doc);

                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgress();
                }
            }

            // Nested in the callback so the posted Runnable can use doc. All DOM reading, Gson
            // decoding and adapter updates happen inside that Runnable.
            private void parseResult(Document doc) {
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The node list is looked up again on every pass. With no result
                            // element the loop is skipped, the adapter is left as is, and the
                            // dialog still closes.
                            for (int i = 0; i < doc.getElementsByTagName("JoinMeetingZoomResult").getLength(); i++) {
                                // The element's text content holds a JSON document rather than
                                // nested XML.
                                String json = doc.getElementsByTagName("JoinMeetingZoomResult").item(i).getTextContent();
                                Log.d("jsonResult>>>", json);

                                Gson gson = new Gson();
                                // Malformed JSON makes Gson throw; the catch below logs it, and
                                // any setData calls made earlier in the loop stay in effect.
                                LiveClass lclass = gson.fromJson(json, LiveClass.class);

                                adapter.setData(lclass.Joining);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached whether decoding worked or not, because the catch above does not
                        // return.
                        dismissProgress();
                    }
                });
            }
        });
    }

    /**
     * Same flow as getListStudent, but it sends the "Id" and "empSessionID" session values and
     * reads TeacherJoinMeetingZoomResult elements.
     */
    private void getListTeacher() {
        showProgress();

        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <TeacherJoinMeetingZoom xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("Id") + "</Id>\n" +
                "      <SessionId>" + sessionManager.getValueSesion("empSessionID") + "</SessionId>\n" +
                "    </TeacherJoinMeetingZoom>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        Log.d("TAG", "getList: " + xml);

        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(Change_password_dashboard_Activity.SOAP_MEDIA_TYPE, xml);
        Request request = new Request.Builder()
                .url("https://app.school-portal.example/SchoolApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("failure Response", "" + e.getMessage());
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try {
                    DocumentBuilderFactory factory = null;
                    DocumentBuilder builder = null;
                    Document doc = null;
                    try {
                        factory = DocumentBuilderFactory.newInstance();
                        builder = factory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }

                    try {
                        doc = builder.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    // The tag name must match the teacher operation element in the envelope above;
                    // a mismatch gives a count of 0 and an empty list.
                    Log.d("######", "" + doc.getElementsByTagName("TeacherJoinMeetingZoomResult").getLength());
                    parseResult(doc);

                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgress();
                }
            }

            private void parseResult(Document doc) {
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (int i = 0; i < doc.getElementsByTagName("TeacherJoinMeetingZoomResult").getLength(); i++) {
                                String json = doc.getElementsByTagName("TeacherJoinMeetingZoomResult").item(i).getTextContent();
                                Log.d("jsonResult>>>", json);

                                Gson gson = new Gson();
                                LiveClass lclass = gson.fromJson(json, LiveClass.class);

                                adapter.setData(lclass.Joining);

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
     * No item id is checked, so every menu item, including the up arrow enabled in onCreate, acts
     * as back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }
}
