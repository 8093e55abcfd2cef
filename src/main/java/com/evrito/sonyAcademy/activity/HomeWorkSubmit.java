/*
 * Hands in a homework (extras Lid, subject, topic, details): the student's answer and the file
 * addresses, each with its extension, are stored with HomeWorkSubmit; on "Pass" the screen closes
 * and the list shows Submitted.
 */
package com.evrito.sonyAcademy.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.evrito.sonyAcademy.services.SoapCall;

import org.json.JSONObject;

public class HomeWorkSubmit extends PlainScreenActivity {
    private ProgressDialog progress;

    public HomeWorkSubmit() {
        super("Submit Home Work");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The form goes into the toolbar's parent, the same container addList uses, so the base
        // layout from super.onCreate must exist first.
        getLayoutInflater().inflate(R.layout.content_home_work_submit, (ViewGroup) findViewById(R.id.toolbar).getParent());
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("subject") + " : " + getIntent().getStringExtra("topic"));
        ((TextView) findViewById(R.id.details)).setText(getIntent().getStringExtra("details"));
        final EditText answer = findViewById(R.id.answer);
        final EditText filePath = findViewById(R.id.file_path);
        // The file addresses are trimmed before submit, while the answer is sent exactly as typed.
        findViewById(R.id.submit).setOnClickListener(v -> submit(answer.getText().toString(), filePath.getText().toString().trim()));
    }

    private void submit(String answer, String filePath) {
        // the teacher's report reads each address's extension
        for (String address : filePath.split(",")) {
            if (!filePath.isEmpty() && !address.substring(address.lastIndexOf('/') + 1).contains(".")) {
                CustomDialogBox.showDialog(this, "Please give each file address with its extension.");
                return;
            }
        }
        // The progress appears only after every address has passed the check.
        progress = showProgress();
        // htmlEncode escapes <, >, & and quotes in the typed text so it stays character data
        // inside the SOAP body; Lid defaults to 0 when the extra is missing.
        SoapCall.post(this, "https://app.school-portal.example/SchoolApp.asmx", "HomeWorkSubmit",
                "<Id>" + new SessionManager(this).getValueSesion("MasterId") + "</Id>"
                + "<Lid>" + getIntent().getIntExtra("Lid", 0) + "</Lid>"
                + "<Answer>" + TextUtils.htmlEncode(answer) + "</Answer>"
                + "<FilePath>" + TextUtils.htmlEncode(filePath) + "</FilePath>",
                json -> onSubmit(json));
    }

    private void onSubmit(String json) {
        progress.dismiss();
        try {
            String response = new JSONObject(json).getJSONArray("result").getJSONObject(0).getString("response");
            // Only an exact, case-sensitive "Pass" counts as success; any other text is shown in
            // the dialog and the form stays open for another try.
            if (response.equals("Pass")) {
                Toast.makeText(this, "Home Work Submitted Successfully", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                CustomDialogBox.showDialog(this, response);
            }
        } catch (Exception e) {
            // A malformed reply is only logged, leaving the form open with the progress already
            // dismissed.
            e.printStackTrace();
        }
    }
}
