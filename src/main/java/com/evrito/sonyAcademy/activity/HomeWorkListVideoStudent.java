/*
 * The subjects of the student's class from VideoSubjectList, as tiles; a tile opens that subject's
 * lectures in HomeWorkListVideo.
 */
package com.evrito.sonyAcademy.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.SubjectVideoAdapter;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.evrito.sonyAcademy.pojo.HomeWorkInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;
import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HomeWorkListVideoStudent extends PlainScreenActivity {
    private RecyclerView recyclerView;
    private ProgressDialog progress;

    public HomeWorkListVideoStudent() {
        super("Video Lecture");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.content_recycler_list, (ViewGroup) findViewById(R.id.toolbar).getParent());
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        getSubjects();
    }

    private void getSubjects() {
        progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setCancelable(false);
        progress.show();
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <VideoSubjectList xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + new SessionManager(this).getValueSesion("MasterId") + "</Id>\n" +
                "    </VideoSubjectList>\n" +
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
                    result = doc.getElementsByTagName("VideoSubjectListResult").item(0).getTextContent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String json = result;
                runOnUiThread(() -> onSubjects(json));
            }
        });
    }

    private void onSubjects(String json) {
        progress.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("Subject")) {
                ArrayList<HomeWorkInfo> list = new Gson().fromJson(jsonObject.getJSONArray("Subject").toString(),
                        new TypeToken<ArrayList<HomeWorkInfo>>() {}.getType());
                recyclerView.setAdapter(new SubjectVideoAdapter(this, list));
            } else {
                CustomDialogBox.showDialog(this, jsonObject.getJSONArray("result").getJSONObject(0).getString("response"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
