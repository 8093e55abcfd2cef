/*
 * The student's feedback: an empty text is refused as the dashboards refuse empty fields; otherwise
 * SaveFeedback stores it with the student's MasterId and, on "Pass", a thank-you dialog's OK closes
 * the screen.
 */
package com.evrito.sonyAcademy.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.evrito.sonyAcademy.services.SoapCall;

import org.json.JSONObject;

public class FeedbackActivity extends PlainScreenActivity {
    private ProgressDialog progress;

    public FeedbackActivity() {
        super("Feedback");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is inflated into the toolbar's parent, so it sits beside the toolbar that
        // PlainScreenActivity set up.
        getLayoutInflater().inflate(R.layout.content_feedback, (ViewGroup) findViewById(R.id.toolbar).getParent());
        final EditText feedback = findViewById(R.id.feedback);
        findViewById(R.id.send).setOnClickListener(v -> {
            // The text is trimmed before the check, so input made only of whitespace counts as
            // empty.
            if (feedback.getText().toString().trim().equals("")) {
                CustomDialogBox.showDialog(this, "Please Input all Fields.");
            } else {
                send(feedback.getText().toString().trim());
            }
        });
    }

    private void send(String feedback) {
        // Kept in a field so that onSend can dismiss it.
        progress = showProgress();
        // The text is HTML-encoded so characters such as < and & cannot break the XML body; for
        // example, A&B is sent as A&amp;B.
        SoapCall.post(this, "https://app.school-portal.example/SchoolApp.asmx", "SaveFeedback",
                "<Id>" + new SessionManager(this).getValueSesion("MasterId") + "</Id>"
                + "<Feedback>" + TextUtils.htmlEncode(feedback) + "</Feedback>",
                json -> onSend(json));
    }

    private void onSend(String json) {
        progress.dismiss();
        try {
            // Expects result[0].response; a missing key throws, and the error is only logged after
            // the dialog has already been dismissed.
            String response = new JSONObject(json).getJSONArray("result").getJSONObject(0).getString("response");
            // Any reply other than exactly "Pass" is shown in a dialog, and the screen stays open
            // for another try.
            if (response.equals("Pass")) {
                // The dialog cannot be cancelled, so its OK button, which finishes the activity,
                // is the only way out.
                new AlertDialog.Builder(this)
                        .setMessage("Thank you for your feedback.")
                        .setCancelable(false)
                        .setPositiveButton("OK", (dialog, which) -> finish())
                        .show();
            } else {
                CustomDialogBox.showDialog(this, response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
