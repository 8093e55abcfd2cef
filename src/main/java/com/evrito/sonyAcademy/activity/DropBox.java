/*
 * The files put in the student's drop box, from DropBoxList; a row's file is downloaded with
 * DownloadManager into Download/.
 */
package com.evrito.sonyAcademy.activity;

import android.Manifest;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.DropBoxAdapter;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.evrito.sonyAcademy.pojo.DropBoxPojo;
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

public class DropBox extends PlainScreenActivity implements DropBoxAdapter.ClickListener {
    private RecyclerView recyclerView;
    private ProgressDialog progress;

    public DropBox() {
        super("Drop Box");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.content_recycler_list, (ViewGroup) findViewById(R.id.toolbar).getParent());
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getDropBox();
    }

    private void getDropBox() {
        progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setCancelable(false);
        progress.show();
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <DropBoxList xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + new SessionManager(this).getValueSesion("MasterId") + "</Id>\n" +
                "    </DropBoxList>\n" +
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
                    result = doc.getElementsByTagName("DropBoxListResult").item(0).getTextContent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String json = result;
                runOnUiThread(() -> onDropBox(json));
            }
        });
    }

    private void onDropBox(String json) {
        progress.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("DropBox")) {
                ArrayList<DropBoxPojo> list = new Gson().fromJson(jsonObject.getJSONArray("DropBox").toString(),
                        new TypeToken<ArrayList<DropBoxPojo>>() {}.getType());
                recyclerView.setAdapter(new DropBoxAdapter(this, list, this));
            } else {
                CustomDialogBox.showDialog(this, jsonObject.getJSONArray("result").getJSONObject(0).getString("response"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickDownload(String mStringPath) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            return;
        }
        String fileName = URLUtil.guessFileName(mStringPath, null, null);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mStringPath))
                .setTitle(fileName)
                .setDescription("Downloading " + fileName)
                .setMimeType(HomeWorkDetail.getMimeType(mStringPath))
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
