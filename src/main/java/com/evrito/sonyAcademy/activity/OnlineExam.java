/*
 * The student's online exams of the session: the exams still to take (OnlineExamAdapter, whose rows
 * start NativeExam) and the finished ones (OnlineExamResultAdapter, whose rows open the answer
 * paper), both from one OnlineExamList reply.
 */
package com.evrito.sonyAcademy.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.OnlineExamAdapter;
import com.evrito.sonyAcademy.adapter.OnlineExamResultAdapter;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.model.ExamDetail_;
import com.evrito.sonyAcademy.model.ResultDetail;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.evrito.sonyAcademy.services.SoapCall;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

public class OnlineExam extends AppCompatActivity {
    /**
     * recycle_exam shows the exams still to take and recycle_result the finished ones, both
     * vertical lists filled from the same reply.
     */
    RecyclerView recycle_exam, recycle_result;
    ProgressDialog progress;
    /**
     * Read for the MasterId and SessionId sent with OnlineExamList.
     */
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_exam);
        sessionManager = new SessionManager(this);
        PlainScreenActivity.setUpToolbar(this, "Online Exam");
        recycle_exam = findViewById(R.id.recycle_exam);
        recycle_exam.setLayoutManager(new LinearLayoutManager(this));
        recycle_result = findViewById(R.id.recycle_result);
        recycle_result.setLayoutManager(new LinearLayoutManager(this));
        getExams();
    }

    private void getExams() {
        progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        // Cancelable: Back closes the dialog, but the post still completes and fills the lists.
        progress.setCancelable(true);
        progress.show();
        SoapCall.post(this, "https://exam-service.example/ExamService.asmx", "OnlineExamList",
                "<Id>" + sessionManager.getValueSesion("MasterId") + "</Id>"
                + "<SessionId>" + sessionManager.getValueSesion("SessionId") + "</SessionId>",
                json -> {
                    // Dismissed before parsing, so the dialog goes away even when the reply is
                    // malformed.
                    progress.dismiss();
                    parseResult(json);
                });
    }

    private void parseResult(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Both arrays are parsed before either adapter is set, so a reply with ExamDetail but
            // no ResultDetail throws and leaves both lists empty.
            if (jsonObject.has("ExamDetail")) {
                Gson gson = new Gson();
                // The TypeToken carries the element type, so Gson builds ExamDetail_ objects
                // rather than generic maps.
                ArrayList<ExamDetail_> exams = gson.fromJson(jsonObject.getJSONArray("ExamDetail").toString(),
                        new TypeToken<ArrayList<ExamDetail_>>() {}.getType());
                ArrayList<ResultDetail> results = gson.fromJson(jsonObject.getJSONArray("ResultDetail").toString(),
                        new TypeToken<ArrayList<ResultDetail>>() {}.getType());
                recycle_exam.setAdapter(new OnlineExamAdapter(this, exams));
                recycle_result.setAdapter(new OnlineExamResultAdapter(this, results));
            } else if (jsonObject.has("result")) {
                CustomDialogBox.showDialog(this, jsonObject.getJSONArray("result").getJSONObject(0).getString("response"));
            }
        } catch (Exception e) {
            // Parse errors are only logged.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Recycles the exam rows, which stops their countdowns.
        recycle_exam.setAdapter(null);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, not only Up, goes back.
        onBackPressed();
        return true;
    }
}
