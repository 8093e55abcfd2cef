/*
 * Runs the login in three steps: the button checks that both fields have text, checkLogin shows a
 * blocking progress and posts the id and password, and onLogin or onFailure dismisses that
 * progress. On success the whole session is replaced by the fields of the reply's first Login
 * object plus the typed id, the password and an empty "via", and the dashboard is picked from the
 * stored loginType. The login screen finishes after starting the dashboard, so Back does not
 * return to it.
 */
package com.evrito.sonyAcademy.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.evrito.sonyAcademy.services.SoapCall;

import org.json.JSONObject;

import java.util.Iterator;

import okhttp3.MediaType;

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
            // Both fields are trimmed for this check, so spaces alone count as empty, but the
            // password is passed on untrimmed, keeping any outer spaces.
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
        // Not cancelable, so the dialog stays up until onLogin or onFailure dismisses it.
        progress.setCancelable(false);
        progress.show();
        SoapCall.post(this, "https://app.schoolportal.example/SchoolApp.asmx", "CheckLogin",
                "<userId>" + TextUtils.htmlEncode(id) + "</userId>"
                + "<password>" + TextUtils.htmlEncode(pass) + "</password>",
                new SoapCall.Callback() {
                    @Override
                    public void onResult(String json) {
                        // onLogin dismisses the progress itself before reading the reply.
                        onLogin(json, id, pass);
                    }

                    @Override
                    public void onFailure() {
                        progress.dismiss();
                        CustomDialogBox.showDialog(LoginActivity.this, "You have No Internet Connection. Please Connect to Internet and  Try Again.");
                    }
                });
    }

    private void onLogin(String json, String id, String pass) {
        progress.dismiss();
        try {
            JSONObject jObj = new JSONObject(json);
            // A reply without "Login" is treated as a rejected id and password pair.
            if (!jObj.has("Login")) {
                CustomDialogBox.showDialog(this, "Invalid Id or Password.");
                return;
            }
            JSONObject login = jObj.getJSONArray("Login").getJSONObject(0);
            // Cleared first so no value from an earlier login survives beside the new ones.
            sessionManager.clearSession();
            for (Iterator<String> keys = login.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // getString also returns numbers as text, so every field of Login[0] becomes a
                // string session value under its own key.
                sessionManager.setValueSession(key, login.getString(key));
            }
            sessionManager.setValueSession("SID", id);
            sessionManager.setValueSession("Password", pass);
            sessionManager.setValueSession("via", "");
            // Compared in lower case, so "Student" or "ADMIN" still match; any other type opens
            // the teacher dashboard.
            String loginType = sessionManager.getValueSesion("loginType").toLowerCase();
            Class aClass = loginType.equals("student") ? Dash_Board_Activity.class
                    : loginType.equals("admin") ? AdminDashboardActivity.class : TeacherDashboardActivity.class;
            startActivity(new Intent(this, aClass));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse error gets the same message as a rejected login.
            CustomDialogBox.showDialog(this, "Invalid Id or Password.");
        }
    }
}
