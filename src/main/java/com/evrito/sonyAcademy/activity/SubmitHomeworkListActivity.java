/*
 * The submissions of one homework (extra "lid") from HomeWorkReport: each student's name, date and
 * files, which HomeWorkReportAdapter downloads into Download/sonyTower/ and offers to open.
 */
package com.evrito.sonyAcademy.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.HomeWorkReportAdapter;
import com.evrito.sonyAcademy.model.LectureList;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;
import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SubmitHomeworkListActivity extends PlainScreenActivity {
    private RecyclerView recyclerView;
    private ProgressDialog progress;

    public SubmitHomeworkListActivity() {
        super("Home Work Report");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.content_recycler_list, (ViewGroup) findViewById(R.id.toolbar).getParent());
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getReport(getIntent().getIntExtra("lid", 0));
    }

    private void getReport(int lid) {
        progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setCancelable(false);
        progress.show();
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <HomeWorkReport xmlns=\"http://tempuri.org/\">\n" +
                "      <Lid>" + lid + "</Lid>\n" +
                "    </HomeWorkReport>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        Request request = new Request.Builder()
                .url("http://app.school-portal.example/SchoolApp.asmx")
                .post(RequestBody.create(LoginActivity.SOAP_MEDIA_TYPE, xml))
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
                    result = doc.getElementsByTagName("HomeWorkReportResult").item(0).getTextContent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String json = result;
                runOnUiThread(() -> onReport(json));
            }
        });
    }

    private void onReport(String json) {
        progress.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("HomeWorkReport")) {
                List<LectureList> list = new Gson().fromJson(jsonObject.getJSONArray("HomeWorkReport").toString(),
                        new TypeToken<List<LectureList>>() {}.getType());
                recyclerView.setAdapter(new HomeWorkReportAdapter(this, list));
            } else {
                CustomDialogBox.showDialog(this, jsonObject.getJSONArray("result").getJSONObject(0).getString("response"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
