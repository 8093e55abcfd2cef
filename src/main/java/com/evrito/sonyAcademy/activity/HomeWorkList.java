/*
 * The session's homework from HomeWorkList: a student's class homework (Submit / Submitted) or a
 * teacher's own homework (Report). It loads again on every resume, so a submission shows at once.
 */
package com.evrito.sonyAcademy.activity;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.HomeWorkListAdapter;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.evrito.sonyAcademy.pojo.HomeWorkInfo;
import com.evrito.sonyAcademy.services.SoapCall;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;

public class HomeWorkList extends PlainScreenActivity {
    private RecyclerView recyclerView;
    private ProgressDialog progress;
    private SessionManager sessionManager;

    public HomeWorkList() {
        super("Home Work");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used by getHomeWork on every resume.
        sessionManager = new SessionManager(this);
        // addList supplies the RecyclerView; it gets its layout manager here so that each adapter
        // set later can lay out rows.
        recyclerView = addList();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so the first load happens here as well.
        getHomeWork();
    }

    private void getHomeWork() {
        progress = showProgress();
        // Captured once, so the request and the adapter use the same login type even if the
        // session changes before the reply arrives.
        final String loginType = sessionManager.getValueSesion("loginType");
        // A student sends its MasterId and any other type sends its Id; the comparison ignores
        // case, unlike the exact match in FirebaseChatActivity.send.
        SoapCall.post(this, "https://app.school-portal.example/SchoolApp.asmx", "HomeWorkList",
                "<Id>" + sessionManager.getValueSesion(loginType.equalsIgnoreCase("Student") ? "MasterId" : "Id") + "</Id>"
                + "<loginType>" + loginType + "</loginType>",
                json -> onHomeWork(json, loginType));
    }

    private void onHomeWork(String json, String loginType) {
        // Dismissed before parsing, so a reply that fails to parse cannot leave the dialog open.
        progress.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("HomeWorkList")) {
                ArrayList<HomeWorkInfo> list = new Gson().fromJson(jsonObject.getJSONArray("HomeWorkList").toString(),
                        new TypeToken<ArrayList<HomeWorkInfo>>() {}.getType());
                // A new adapter replaces the previous list on each load, and it receives the
                // captured loginType.
                recyclerView.setAdapter(new HomeWorkListAdapter(this, list, loginType));
            } else {
                // Without a HomeWorkList key, result[0].response is shown in a dialog and any
                // earlier adapter stays in place.
                CustomDialogBox.showDialog(this, jsonObject.getJSONArray("result").getJSONObject(0).getString("response"));
            }
        } catch (Exception e) {
            // Parse failures are only logged.
            e.printStackTrace();
        }
    }
}
