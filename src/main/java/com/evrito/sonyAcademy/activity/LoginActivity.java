package com.evrito.sonyAcademy.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/*
 * The app's start: checks the user id and password with CheckLogin, stores the session keys of
 * the reply and opens the dashboard of the login type (the admin dashboard stores its figures
 * from its own CheckLogin on resume).
 */
public class LoginActivity extends AppCompatActivity {
    public static final MediaType SOAP_MEDIA_TYPE = MediaType.parse("text/xml");

    private EditText userId, password;
    private ProgressDialog progress;
    private SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        sessionManager = new SessionManager(this);
        userId = findViewById(R.id.login_user_id);
        password = findViewById(R.id.login_password);
        findViewById(R.id.login_button).setOnClickListener(v -> {
            if (userId.getText().toString().trim().equals("") || password.getText().toString().trim().equals("")) {
                CustomDialogBox.showDialog(this, "Please Input all Fields.");
            } else {
                checkLogin(userId.getText().toString().trim(), password.getText().toString());
            }
        });
    }

    private void checkLogin(final String id, final String pass) {
        progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setCancelable(false);
        progress.show();
        String soapRequet = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <CheckLogin xmlns=\"http://tempuri.org/\">\n" +
                "      <userId>" + TextUtils.htmlEncode(id) + "</userId>\n" +
                "      <password>" + TextUtils.htmlEncode(pass) + "</password>\n" +
                "    </CheckLogin>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        RequestBody body = RequestBody.create(SOAP_MEDIA_TYPE, soapRequet);
        Request request = new Request.Builder()
                .url("http://app.schoolportal.example/SchoolApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.w("failure Response", String.valueOf(e.getMessage()));
                runOnUiThread(() -> {
                    progress.dismiss();
                    CustomDialogBox.showDialog(LoginActivity.this, "You have No Internet Connection. Please Connect to Internet and  Try Again.");
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String mMessage = response.body().string();
                String result = null;
                try {
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    Document doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(mMessage.getBytes()));
                    result = doc.getElementsByTagName("CheckLoginResult").item(0).getTextContent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String json = result;
                runOnUiThread(() -> onLogin(json, id, pass));
            }
        });
    }

    private void onLogin(String json, String id, String pass) {
        progress.dismiss();
        try {
            JSONObject jObj = new JSONObject(json);
            if (!jObj.has("Login")) {
                CustomDialogBox.showDialog(this, "Invalid Id or Password.");
                return;
            }
            JSONObject login = jObj.getJSONArray("Login").getJSONObject(0);
            for (Iterator<String> keys = login.keys(); keys.hasNext(); ) {
                String key = keys.next();
                sessionManager.setValueSession(key, login.getString(key));
            }
            sessionManager.setValueSession("SID", id);
            sessionManager.setValueSession("Password", pass);
            sessionManager.setValueSession("via", "");
            String loginType = sessionManager.getValueSesion("loginType").toLowerCase();
            Class aClass = loginType.equals("student") ? Dash_Board_Activity.class
                    : loginType.equals("admin") ? AdminDashboardActivity.class : TeacherDashboardActivity.class;
            startActivity(new Intent(this, aClass));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            CustomDialogBox.showDialog(this, "Invalid Id or Password.");
        }
    }
}
