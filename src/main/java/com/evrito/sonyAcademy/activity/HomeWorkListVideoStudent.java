/*
 * The subjects of the student's class from VideoSubjectList, as tiles; a tile opens that subject's
 * lectures in HomeWorkListVideo.
 */
package com.evrito.sonyAcademy.activity;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.SubjectVideoAdapter;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.evrito.sonyAcademy.pojo.HomeWorkInfo;
import com.evrito.sonyAcademy.services.SoapCall;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;

public class HomeWorkListVideoStudent extends PlainScreenActivity {
    private RecyclerView recyclerView;
    private ProgressDialog progress;

    public HomeWorkListVideoStudent() {
        super("Video Lecture");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = addList();
        // Two columns, so the subjects appear as a grid of tiles.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        getSubjects();
    }

    private void getSubjects() {
        // Dismissed in onSubjects; until then the non-cancelable dialog blocks the screen.
        progress = showProgress();
        SoapCall.post(this, "https://app.school-portal.example/SchoolApp.asmx", "VideoSubjectList",
                "<Id>" + new SessionManager(this).getValueSesion("MasterId") + "</Id>",
                json -> onSubjects(json));
    }

    private void onSubjects(String json) {
        progress.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("Subject")) {
                // Each Subject object maps to a HomeWorkInfo; the array is re-serialized because
                // Gson reads text, not org.json objects.
                ArrayList<HomeWorkInfo> list = new Gson().fromJson(jsonObject.getJSONArray("Subject").toString(),
                        new TypeToken<ArrayList<HomeWorkInfo>>() {}.getType());
                recyclerView.setAdapter(new SubjectVideoAdapter(this, list));
            } else {
                // A reply without "Subject" shows the first result entry's response; if that is
                // absent too, the exception is only logged.
                CustomDialogBox.showDialog(this, jsonObject.getJSONArray("result").getJSONObject(0).getString("response"));
            }
        } catch (Exception e) {
            // Parse errors leave the grid empty, with no message.
            e.printStackTrace();
        }
    }
}
