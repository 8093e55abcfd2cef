/*
 * The lectures of one subject (extra "id") from VideoLectureList; a YouTube lecture plays in
 * youtube.BasicPlayerActivity, a Vimeo lecture in youtube.FullscreenActivity.
 */
package com.evrito.sonyAcademy.activity;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.HomeWorkListVideoAdapter;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.evrito.sonyAcademy.pojo.HomeWorkInfo;
import com.evrito.sonyAcademy.services.SoapCall;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;

public class HomeWorkListVideo extends PlainScreenActivity {
    private RecyclerView recyclerView;
    private ProgressDialog progress;

    public HomeWorkListVideo() {
        super("Video Lecture");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // addList inflates into the toolbar's parent, which exists only after super.onCreate has
        // set the plain screen layout, so this order is required.
        recyclerView = addList();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A missing "id" extra defaults to 0, and subject 0 is still posted to VideoLectureList.
        getLectures(getIntent().getIntExtra("id", 0));
    }

    private void getLectures(int subjectId) {
        // Kept in a field so onLectures can dismiss it; showProgress makes it non-cancelable, so
        // the screen stays blocked until the reply arrives.
        progress = showProgress();
        SoapCall.post(this, "https://app.school-portal.example/SchoolApp.asmx", "VideoLectureList",
                "<SubjectId>" + subjectId + "</SubjectId>",
                json -> onLectures(json));
    }

    private void onLectures(String json) {
        progress.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("Lecture")) {
                // The org.json array is turned back into text because Gson parses strings, and the
                // TypeToken keeps HomeWorkInfo as the element type of the generic list.
                ArrayList<HomeWorkInfo> list = new Gson().fromJson(jsonObject.getJSONArray("Lecture").toString(),
                        new TypeToken<ArrayList<HomeWorkInfo>>() {}.getType());
                // The adapter also gets the session's loginType value, read when the reply
                // arrives.
                recyclerView.setAdapter(new HomeWorkListVideoAdapter(this, list, new SessionManager(this).getValueSesion("loginType")));
            } else {
                // Without a "Lecture" array, the first result entry's response is shown as the
                // message.
                CustomDialogBox.showDialog(this, jsonObject.getJSONArray("result").getJSONObject(0).getString("response"));
            }
        } catch (Exception e) {
            // Any parse error is only logged; no adapter is set, so the list stays empty.
            e.printStackTrace();
        }
    }
}
