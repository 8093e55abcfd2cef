/*
 * Lets a logged-in student, admin or teacher change their password. onCreate fills the header from
 * session values and picks masterId and the dashboard class from the login type. It also checks
 * the three fields before calling changePassword. That method posts a SOAP ChangePassword request
 * with OkHttp and parses the XML reply on OkHttp's background thread. parseResult then moves to
 * the UI thread to read the JSON carried inside the reply. The progress dialog is opened by
 * changePassword and closed from the callbacks, and masterId and aClass must be set in onCreate
 * before the button can send anything.
 */
package com.evrito.sonyAcademy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.evrito.sonyAcademy.services.Network;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class Change_password_dashboard_Activity extends AppCompatActivity {
    Toolbar toolbar;
    /**
     * Read from session key "MasterId" for students and "Id" for everyone else, then sent as the
     * MasterId element of the request.
     */
    private String masterId;
    /**
     * Dashboard activity opened after a successful change: student, admin or teacher dashboard,
     * chosen in onCreate.
     */
    Class aClass;
    TextView toolbar_title, institute_name;
    CircleImageView img_Default_student;
    EditText change_new_password, change_confirm_new_password, change_old_password;


    Context mContext;
    Network network;
    SessionManager sessionManager;

    /**
     * Content type of the request body. The same value is also sent as an explicit header.
     */
    public static final MediaType SOAP_MEDIA_TYPE = MediaType.parse("text/xml");
    /**
     * Null until showProgress first runs, which is why dismissProgress checks it.
     */
    private ProgressDialog progress = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password_dashboard_);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Password");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Typeface toolbar_title_font = Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf");
        toolbar_title.setTypeface(toolbar_title_font);

        mContext = Change_password_dashboard_Activity.this;
        network = Network.getInstance(mContext);
        sessionManager = new SessionManager(mContext);

        TextView session = (TextView) findViewById(R.id.session);
        session.setText(sessionManager.getValueSesion(SessionManager.SessionYear));

        TextView title = (TextView) findViewById(R.id.title);

        // loginType is lower-cased before the comparison, but Gender must match "FEMALE" exactly.
        // Example: a student with gender "FEMALE" gets "<name>\nD/O <father>\nReg. No. <SrNo>",
        // and any other gender gets S/O.
        if (sessionManager.getValueSesion("loginType").toLowerCase().equals("student")) {
            if (sessionManager.getValueSesion("Gender").equals("FEMALE")) {
                title.setText(sessionManager.getValueSesion("StuName") + "\nD/O " + sessionManager.getValueSesion("FatherName") + "\nReg. No. " + sessionManager.getValueSesion("SrNo"));
            } else {
                title.setText(sessionManager.getValueSesion("StuName") + "\nS/O " + sessionManager.getValueSesion("FatherName") + "\nReg. No. " + sessionManager.getValueSesion("SrNo"));
            }
        } else if (sessionManager.getValueSesion("loginType").toLowerCase().equals("admin")) {
            title.setText("Admin");
        } else {
            // Any login type other than student or admin is shown by the "Ename" value.
            title.setText(sessionManager.getValueSesion("Ename"));
        }

        CircleImageView img_Default = (CircleImageView) findViewById(R.id.img_Default);
        String photoPath = "";
        // Same test as above. Teachers fall into the else branch along with admins, so both use
        // "Id" as masterId.
        if (sessionManager.getValueSesion("loginType").toLowerCase().equals("student")) {
            aClass = Dash_Board_Activity.class;
            masterId = sessionManager.getValueSesion("MasterId");
            photoPath = sessionManager.getValueSesion("PhotoPath");
        } else {
            if (sessionManager.getValueSesion("loginType").toLowerCase().equals("admin")) {
                aClass = AdminDashboardActivity.class;
            } else {
                aClass = TeacherDashboardActivity.class;
            }
            masterId = sessionManager.getValueSesion("Id");
            photoPath = sessionManager.getValueSesion("PhotoPath");
        }

        // An empty path loads the bundled default picture. A null path skips Glide, so the view
        // keeps whatever the layout gives it.
        if (photoPath != null) {
            if (photoPath.equals("")) {
                Glide.with(this).load(R.drawable.defalut_user).into(img_Default);
            } else {
                Glide.with(this).load(sessionManager.getValueSesion("PhotoPath")).into(img_Default);
            }
        }


        final TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_school_name);
        textView.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        textView.setVisibility(View.VISIBLE);
        textView.setText(sessionManager.getValueSesion("SchoolName"));
        textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(35)});

        Button change_password_button = (Button) findViewById(R.id.change_password_button);
        change_password_button.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        change_new_password = (EditText) findViewById(R.id.change_new_password);
        change_confirm_new_password = (EditText) findViewById(R.id.change_confirm_new_password);
        change_old_password = (EditText) findViewById(R.id.change_old_password);
        change_old_password.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        change_new_password.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        change_confirm_new_password.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));

        change_password_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptiness is tested on trimmed text, so a field holding only spaces counts as
                // empty.
                if (!change_old_password.getText().toString().trim().equals("") && !change_new_password.getText().toString().trim().equals("") && !change_confirm_new_password.getText().toString().trim().equals("")) {
                    // This comparison is not trimmed: "abc " and "abc" are reported as not
                    // matching.
                    if (change_confirm_new_password.getText().toString().equals(change_new_password.getText().toString())) {
                        // Connectivity is checked before the request, so no progress dialog is
                        // opened when offline.
                        if (!network.isInternetAvailable()) {
                            CustomDialogBox.showDialog(mContext, "You have No Internet Connection. Please Connect to Internet and  Try Again.");
                        } else {
                            changePassword();
                        }
                    } else {
                        CustomDialogBox.showDialog(mContext, "Password Can't match.");
                    }
                } else {
                    CustomDialogBox.showDialog(mContext, "Please Input all Fields.");

                }
            }
        });
    }

    /**
     * Opens the blocking dialog first, then sends the request asynchronously. Every later step
     * happens in the callback.
     */
    private void changePassword() {
        showProgress();
        // passwords are escaped so characters like '<' or '&' cannot break the SOAP envelope
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <ChangePassword xmlns=\"http://tempuri.org/\">\n" +
                "      <MasterId>" + masterId + "</MasterId>\n" +
                "      <OldPassword>" + TextUtils.htmlEncode(change_old_password.getText().toString()) + "</OldPassword>\n" +
                "      <NewPassword>" + TextUtils.htmlEncode(change_new_password.getText().toString()) + "</NewPassword>\n" +
                "      \n" +
                "    </ChangePassword>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";

        // A new client is built for each attempt, and nothing is shared between requests.
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(SOAP_MEDIA_TYPE, xml);
        Request request = new Request.Builder()
                .url("https://api.school.example/SchoolApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();
        // enqueue returns at once. Both callbacks run on an OkHttp worker thread, not the UI
        // thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only closes the dialog and logs. The user gets no message.
                dismissProgress();
                Log.w("failure Response", "" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept as a string for both the log and
                // the parser.
                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);

                try {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = null;

                    try {
                        // refuse DOCTYPE declarations so external entities are never resolved
                        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }

                    try {
                        builder = factory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }

                    Document document = null;

                    try {
                        document = builder.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }

                    // Logs how many ChangePasswordResponse elements the reply holds. parseResult
                    // repeats the same lookup.
                    Log.d("######", "" + document.getElementsByTagName("ChangePasswordResponse").getLength());
                    // Hands the parsed document to parseResult, which does its work on the UI
                    // thread.
                    parseResult(document);
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgress();
                }
            }
        });
    }

    /**
     * Each ChangePasswordResponse element's text is itself a JSON string, for example
     * {"result":[{"response":"Invalid Password"}]}. Only the first entry of "result" is read. Its
     * "response" value must equal "Invalid Password" exactly to be shown as an error. Any other
     * value, such as "Updated", is treated as success and shows a dialog that opens aClass. A
     * reply without a "result" key shows nothing.
     */
    private void parseResult(final Document doc) {
        // Dialogs must be created on the UI thread, and this method is called from the OkHttp
        // worker thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < doc.getElementsByTagName("ChangePasswordResponse").getLength(); i++) {
                        String jsonResult = doc.getElementsByTagName("ChangePasswordResponse").item(i).getTextContent();
                        Log.d("jsonResult>>>", jsonResult);
                        JSONObject object = new JSONObject(jsonResult);
                        if (object.has("result")) {
                            Log.d("result", "result");
                            dismissProgress();
                            JSONObject jsonObject = object.getJSONArray("result").getJSONObject(0);
                            if (jsonObject.getString("response").equals("Invalid Password")) {
                                CustomDialogBox.showDialog(mContext, jsonObject.getString("response"));

                            } else {
                                dismissProgress();
                                CustomDialogBox.showDialogWithIntent(mContext, "Password Updated Success.", aClass);
                            }
                        }

                    }
                } catch (Exception e) {
                    // JSON errors, or a missing "response" key, end up here with only a stack
                    // trace.
                    e.printStackTrace();
                }
                dismissProgress();

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        getIntent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the toolbar home button is acted on, as a back press. The method returns true for
        // every item.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    private void showProgress() {
        // Each call builds a new dialog and replaces the field, so dismissProgress only closes the
        // most recent one.
        progress = new ProgressDialog(mContext);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        // Not cancelable, so the screen stays blocked until a callback dismisses it.
        progress.setCancelable(false);
        progress.show();
    }

    private void dismissProgress() {
        if (progress != null) {
            progress.dismiss();
        }
    }


}
