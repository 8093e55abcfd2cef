/*
 * One of the dashboard's fee totals student by student: FeesReport lists every student's fee
 * figures and TotalFeeDetailAdapter shows the amount the "label" extra picks; "title" names it.
 */
package com.evrito.sonyAcademy.activity;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.TotalFeeDetailAdapter;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.model.FeesReport;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FeeDetails extends AppCompatActivity {
    ListView feeListView;
    ProgressDialog progress;
    SessionManager sessionManager;
    String label;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_details);
        sessionManager = new SessionManager(this);
        label = getIntent().getStringExtra("label");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        TextView toolbar_school_name = (TextView) toolbar.findViewById(R.id.toolbar_school_name);
        toolbar_title.setText(getIntent().getStringExtra("title"));
        toolbar_school_name.setVisibility(View.VISIBLE);
        toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setText(sessionManager.getValueSesion("SchoolName"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        feeListView = (ListView) findViewById(R.id.listView_fee);
        getFeesReport();
    }

    private void getFeesReport() {
        progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(true);
        progress.show();
        String soapRequet = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <FeesReport xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("Id") + "</Id>\n" +
                "    </FeesReport>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        RequestBody body = RequestBody.create(LoginActivity.SOAP_MEDIA_TYPE, soapRequet);
        Request request = new Request.Builder()
                .url("https://app.school-portal.example/AdminApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.w("failure Response", String.valueOf(e.getMessage()));
                runOnUiThread(() -> progress.dismiss());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String mMessage = response.body().string();
                String result = null;
                try {
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    Document doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(mMessage.getBytes()));
                    result = doc.getElementsByTagName("FeesReportResult").item(0).getTextContent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String json = result;
                runOnUiThread(() -> {
                    progress.dismiss();
                    try {
                        if (new JSONObject(json).has("FeesReport")) {
                            FeesReport feesReport = new Gson().fromJson(json, FeesReport.class);
                            feeListView.setAdapter(new TotalFeeDetailAdapter(FeeDetails.this, feesReport, label));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
