/*
 * Fills a ListView with Employee_ rows showing enrollment, name with father's name, post, mobile
 * and a photo loaded through Glide. Tapping a row checks the CALL_PHONE permission and then dials
 * the mobile number. Tapping the photo shows a progress dialog and posts a SOAP EmployeeLogin
 * request built from the session's Id and the employee's id. The reply's XML is parsed, and the
 * JSON inside each EmployeeLoginResult element is read. When that JSON has EmpInfo, current
 * session values are copied under other keys, a teacher session is written through SessionManager,
 * school fields are overwritten, and TeacherDashboardActivity is opened. SessionManager is the
 * state shared across all of these steps.
 */
package com.evrito.sonyAcademy.adapter;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.LoginActivity;
import com.evrito.sonyAcademy.activity.TeacherDashboardActivity;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.model.Employee_;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class EmployeeListAdapter extends BaseAdapter {
    List<Employee_> list;
    SessionManager sessionManager;
    private static final String TAG = "";
    private ProgressDialog progress;
    private AppCompatActivity context;

    /**
     * The type passed in at construction; it is written to the session under "TempType" only after
     * a successful profile lookup.
     */
    private String TempTypes;

    public EmployeeListAdapter(AppCompatActivity activity, List<Employee_> list, String tempType) {
        this.context = activity;
        sessionManager = new SessionManager(context);
        this.list = list;
        this.TempTypes = tempType;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // A convertView that is not null was inflated earlier by this method and carries a Holder
        // tag, so findViewById runs only when a new row is inflated.
        View view = convertView;
        Holder holder;
        final Employee_ info = list.get(i);
        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(context).inflate(R.layout.employee_list_row, null, false);
            holder.text1 = view.findViewById(R.id.text1);
            holder.text2 = view.findViewById(R.id.text2);
            holder.text3 = view.findViewById(R.id.text3);
            holder.text4 = view.findViewById(R.id.text4);
            holder.imageView = view.findViewById(R.id.image);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // Both listeners are attached again on every call and capture the final info for this
        // position, so a recycled row acts on its current employee.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callingPermission(info.getMobile());
            }
        });
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTeacherProfile(String.valueOf(info.getId()));
            }
        });

        // Concatenating with an empty string makes setText use its String overload whatever type
        // getEnroll returns.
        holder.text1.setText(info.getEnroll() + "");
        holder.text2.setText(info.getEname() + " / " + info.getFather());
        holder.text3.setText(info.getPost());
        holder.text4.setText(info.getMobile());
        // An empty photo path loads the bundled default image instead of asking Glide for a URL.
        if (info.getEmpPhoto().equals("")) {
            Glide.with(context).load(R.drawable.defalut_user).into(holder.imageView);
        } else {
            Glide.with(context).load(info.getEmpPhoto()).into(holder.imageView);
        }

        return view;
    }

    /**
     * Looks up the employee with id eid and, if the server returns EmpInfo, switches the session
     * to that teacher and opens the teacher dashboard. The work runs asynchronously. The progress
     * dialog is shown here and dismissed in whichever callback runs.
     */
    public void getTeacherProfile(String eid) {
        showProgress();
        // The session's "Id" and eid are placed between the Id and Eid tags of the EmployeeLogin
        // body.
        String teacherData = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <EmployeeLogin xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + sessionManager.getValueSesion("Id") + "</Id>\n" +
                "      <Eid>" + eid + "</Eid>\n" +
                "    </EmployeeLogin>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";

        Log.d(TAG, "userLogin: " + teacherData);
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(LoginActivity.SOAP_MEDIA_TYPE, teacherData);
        Request request = new Request.Builder()
                .url("https://app.schoolapp.example/AdminApp.asmx")
                .post(body)
                .addHeader("Content-Type", "text/xml")
                .build();
        // enqueue returns at once, and OkHttp runs the callbacks on its own background thread.
        // This is why the error dialog below is posted through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the dialog is closed and the error is only logged. The user
                // sees no message.
                dismissProgress();
                Log.w("failure Response", "" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String mResponseString = null;
                try {
                    // The body can be read only once, so it is kept as a string for parsing.
                    mResponseString = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                dismissProgress();
                // the response carries passwords and account data, so only its arrival is logged
                Log.d("mMessage>>", "response received");
                try {
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    // keep DTDs and external entities out of the server response
                    try {
                        dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    dbf.setExpandEntityReferences(false);
                    // If creating the builder or parsing fails, db or doc stays null. The next
                    // call on it throws, and the outer catch only prints the stack trace, so
                    // nothing is shown to the user.
                    DocumentBuilder db = null;
                    try {
                        db = dbf.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    Document doc = null;
                    try {
                        doc = db.parse(new ByteArrayInputStream(mResponseString.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }
                    Log.d("######", "" + doc.getElementsByTagName("EmployeeLoginResult").getLength());
                    // Each EmployeeLoginResult element is handled on its own. Its text content
                    // must be a JSON object, or the JSONObject constructor throws into the outer
                    // catch.
                    for (int i = 0; i < doc.getElementsByTagName("EmployeeLoginResult").getLength(); i++) {
                        String chkValue = doc.getElementsByTagName("EmployeeLoginResult").item(i).getTextContent();
                        Log.d("jsonResult>>>", "EmployeeLoginResult " + i);
                        JSONObject jObj = new JSONObject(chkValue);
                        // The presence of EmpInfo is the only test of success. Any other JSON
                        // object shows "Invalid Id or Password."
                        if (jObj.has("EmpInfo")) {
                            // These copies read "MasterId", "empSessionID", "SID" and "Password"
                            // before the MasterId block further down overwrites "Id" and
                            // "empSessionID". Doing them later would lose the earlier
                            // empSessionID.
                            sessionManager.setValueSession("TempType", TempTypes);
                            sessionManager.setValueSession("via", sessionManager.getValueSesion("MasterId"));
                            sessionManager.setValueSession("SESSION", sessionManager.getValueSesion("empSessionID"));
                            sessionManager.setValueSession("ssid", sessionManager.getValueSesion("SID"));
                            sessionManager.setValueSession(SessionManager.AdminPassword, sessionManager.getValueSesion("Password"));
                            Log.d("result", "EmpInfo");
                            sessionManager.setValueSession("loginType", "Teacher");

                            JSONArray empArray = jObj.getJSONArray("EmpInfo");
                            // createTeacherLoginSession is called once for each entry in EmpInfo.
                            for (int j = 0; j < empArray.length(); j++) {
                                JSONObject jEmployee = empArray.getJSONObject(j);
                                // Only ifsc_code is optional and defaults to an empty string.
                                // getString throws a JSONException for any other missing key,
                                // which abandons the rest of the login and lands in the outer
                                // catch.
                                String ifsc_code = "";
                                if (jEmployee.has("ifsc_code")) {
                                    ifsc_code = jEmployee.getString("ifsc_code");
                                }
                                sessionManager.createTeacherLoginSession(jEmployee.getString("Id"), jEmployee.getString("Empid"), jEmployee.getString("Ename"), jEmployee.getString("Father"), jEmployee.getString("Department"), jEmployee.getString("Post"), jEmployee.getString("Gender"),
                                        jEmployee.getString("joindate"), jEmployee.getString("Address"), jEmployee.getString("Mobile"), jEmployee.getString("BasicSalary"), jEmployee.getString("GradePay"),
                                        jEmployee.getString("DA"), jEmployee.getString("HRA"), jEmployee.getString("Active"), jEmployee.getString("EImage"), jEmployee.getString("GrossSalary"), jEmployee.getString("TotalDeductions"),
                                        jEmployee.getString("NetSalary"), jEmployee.getString("Bank"), jEmployee.getString("AccountNo"), jEmployee.getString("Accountname"), ifsc_code, jEmployee.getString("Email"), jEmployee.getString("Password"),
                                        jEmployee.getString("Shift"), jEmployee.getString("Leaveday"), jEmployee.getString("Expeience"), jEmployee.getString("DOB"), jEmployee.getString("BhamashahNo"), jEmployee.getString("AadharNo"));
                            }

                            // Only the first element of the MasterId array is read. An empty array
                            // throws on getJSONObject(0).
                            if (jObj.has("MasterId")) {
                                JSONArray schoolArray = jObj.getJSONArray("MasterId");
                                JSONObject object = schoolArray.getJSONObject(0);
                                sessionManager.setValueSession("Id", object.getString("Id"));
                                sessionManager.setValueSession("empSessionID", object.getString("SessionId"));
                                sessionManager.setValueSession("PhotoPath", object.getString("PhotoPath"));
                                sessionManager.setValueSession("SchoolName", object.getString("SchoolName"));
                                sessionManager.setValueSession("Class", object.getString("Class"));
                                sessionManager.setValueSession("Faculty", object.getString("Faculty"));
                                sessionManager.setValueSession("Section", object.getString("Section"));
                                sessionManager.setValueSession("SchoolPath", object.getString("SchoolPath"));
                                sessionManager.setValueSession(SessionManager.Present, object.getString("Present"));
                            }
                            Intent intent = new Intent(context, TeacherDashboardActivity.class);
                            // CLEAR_TOP with SINGLE_TOP reuses an existing dashboard instance on
                            // the back stack and removes the activities above it, instead of
                            // stacking a new copy.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            context.startActivityForResult(intent, 1);
                        } else {
                            // This callback runs off the main thread, so the dialog is posted to
                            // the UI thread.
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CustomDialogBox.showDialog(context, "Invalid Id or Password.");
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Caches the four text views and the photo of one row, and is stored as that row's tag.
     */
    private class Holder {
        TextView text1, text2, text3, text4;
        ImageView imageView;
    }


    /**
     * If the permission is missing, the user gets a toast when a rationale should be shown, and
     * otherwise a request with code 2. On both of these paths this method does not dial.
     */
    private void callingPermission(String Mobile) {
        // first checking if permission is available or not. if not then this will ask for permission
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.CALL_PHONE)) {
                Toast.makeText(context, "Permission Access denied!", Toast.LENGTH_LONG).show();
            } else {
                int PERMISSION_REQUEST_CODE = 2;
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CALL_PHONE}, PERMISSION_REQUEST_CODE);
            }
        } else {
            calling(Mobile);
        }
    }

    /**
     * The permission is checked again right before the call, because starting ACTION_CALL without
     * CALL_PHONE throws a SecurityException.
     */
    private void calling(String Mobile) {
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Mobile));
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        } else {
            context.startActivity(callIntent);
        }
    }

    /**
     * Each call creates a new dialog and replaces the field, so dismissProgress closes only the
     * latest one. The dialog is cancelable, so the user can close it with back while the request
     * is still running.
     */
    private void showProgress() {
        progress = new ProgressDialog(context);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        progress.setCancelable(true);
        progress.show();
    }

    private void dismissProgress() {
        // The null check covers a dismiss that comes before any dialog has been created.
        if (progress != null) {
            progress.dismiss();
        }
    }

}
