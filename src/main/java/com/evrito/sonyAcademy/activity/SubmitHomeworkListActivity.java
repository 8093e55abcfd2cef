/*
 * The submissions of one homework (extra "lid") from HomeWorkReport: each student's name, date and
 * files, which HomeWorkReportAdapter downloads into Download/sonyTower/ and offers to open.
 */
package com.evrito.sonyAcademy.activity;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.HomeWorkReportAdapter;
import com.evrito.sonyAcademy.model.LectureList;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.evrito.sonyAcademy.services.SoapCall;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;

public class SubmitHomeworkListActivity extends PlainScreenActivity {
    /**
     * Set once in onCreate and filled with an adapter only when the report arrives.
     */
    private RecyclerView recyclerView;
    /**
     * Shown by getReport and dismissed in onReport, so each report request owns one dialog.
     */
    private ProgressDialog progress;

    public SubmitHomeworkListActivity() {
        super("Home Work Report");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = addList();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A missing "lid" extra reads as 0, and the request is still sent with <Lid>0</Lid>.
        getReport(getIntent().getIntExtra("lid", 0));
    }

    private void getReport(int lid) {
        progress = showProgress();
        // The reply arrives in the callback, which hands it to onReport.
        SoapCall.post(this, "https://app.school-portal.example/SchoolApp.asmx", "HomeWorkReport",
                "<Lid>" + lid + "</Lid>",
                json -> onReport(json));
    }

    private void onReport(String json) {
        // Dismissing before parsing means a malformed reply still closes the dialog.
        progress.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("HomeWorkReport")) {
                // The anonymous TypeToken subclass keeps the List<LectureList> element type for
                // Gson, which a plain List.class would lose.
                List<LectureList> list = new Gson().fromJson(jsonObject.getJSONArray("HomeWorkReport").toString(),
                        new TypeToken<List<LectureList>>() {}.getType());
                recyclerView.setAdapter(new HomeWorkReportAdapter(this, list));
            } else {
                // Without a report array the reply is expected to carry result[0].response, which
                // is shown as the message.
                CustomDialogBox.showDialog(this, jsonObject.getJSONArray("result").getJSONObject(0).getString("response"));
            }
        } catch (Exception e) {
            // Any parse failure is only printed; the list stays without an adapter.
            e.printStackTrace();
        }
    }
}
