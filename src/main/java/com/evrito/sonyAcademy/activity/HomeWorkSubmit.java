/*
 * Hands in a homework (extras Lid, subject, topic, details): the student's answer and a file
 * address are stored with HomeWorkSubmit; on "Pass" the screen closes and the list shows Submitted.
 */
package com.evrito.sonyAcademy.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;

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

public class HomeWorkSubmit extends PlainScreenActivity {
    private ProgressDialog progress;

    public HomeWorkSubmit() {
        super("Submit Home Work");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.content_home_work_submit, (ViewGroup) findViewById(R.id.toolbar).getParent());
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("subject") + " : " + getIntent().getStringExtra("topic"));
        ((TextView) findViewById(R.id.details)).setText(getIntent().getStringExtra("details"));
        final EditText answer = findViewById(R.id.answer);
        final EditText filePath = findViewById(R.id.file_path);
        findViewById(R.id.submit).setOnClickListener(v -> submit(answer.getText().toString(), filePath.getText().toString().trim()));
    }

    private void submit(String answer, String filePath) {
        progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setCancelable(false);
        progress.show();
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <HomeWorkSubmit xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + new SessionManager(this).getValueSesion("MasterId") + "</Id>\n" +
                "      <Lid>" + getIntent().getIntExtra("Lid", 0) + "</Lid>\n" +
                "      <Answer>" + TextUtils.htmlEncode(answer) + "</Answer>\n" +
                "      <FilePath>" + TextUtils.htmlEncode(filePath) + "</FilePath>\n" +
                "    </HomeWorkSubmit>\n" +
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
                    result = doc.getElementsByTagName("HomeWorkSubmitResult").item(0).getTextContent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String json = result;
                runOnUiThread(() -> onSubmit(json));
            }
        });
    }

    private void onSubmit(String json) {
        progress.dismiss();
        try {
            String response = new JSONObject(json).getJSONArray("result").getJSONObject(0).getString("response");
            if (response.equals("Pass")) {
                Toast.makeText(this, "Home Work Submitted Successfully", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                CustomDialogBox.showDialog(this, response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
