/*
 * The files put in the student's drop box, from DropBoxList; a row's file is downloaded with
 * DownloadManager into Download/.
 */
package com.evrito.sonyAcademy.activity;

import android.Manifest;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.URLUtil;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.DropBoxAdapter;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.evrito.sonyAcademy.pojo.DropBoxPojo;
import com.evrito.sonyAcademy.services.SoapCall;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Implements the adapter's download callback, so a row's file path comes back to onClickDownload.
 */
public class DropBox extends PlainScreenActivity implements DropBoxAdapter.ClickListener {
    private RecyclerView recyclerView;
    private ProgressDialog progress;

    public DropBox() {
        super("Drop Box");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // addList supplies the RecyclerView, which needs a layout manager before the adapter set
        // in onDropBox can lay out rows.
        recyclerView = addList();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getDropBox();
    }

    private void getDropBox() {
        // Kept in a field so that onDropBox can dismiss it when the reply arrives.
        progress = showProgress();
        // Asks DropBoxList for the files tied to the session's MasterId; onDropBox handles the
        // reply.
        SoapCall.post(this, "https://app.school-portal.example/SchoolApp.asmx", "DropBoxList",
                "<Id>" + new SessionManager(this).getValueSesion("MasterId") + "</Id>",
                json -> onDropBox(json));
    }

    private void onDropBox(String json) {
        // Dismissed before parsing, so a reply that fails to parse cannot leave the dialog
        // showing.
        progress.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A DropBox key means there are files to list; any other reply is expected to carry
            // result[0].response, and that text is shown in a dialog.
            if (jsonObject.has("DropBox")) {
                ArrayList<DropBoxPojo> list = new Gson().fromJson(jsonObject.getJSONArray("DropBox").toString(),
                        new TypeToken<ArrayList<DropBoxPojo>>() {}.getType());
                recyclerView.setAdapter(new DropBoxAdapter(this, list, this));
            } else {
                CustomDialogBox.showDialog(this, jsonObject.getJSONArray("result").getJSONObject(0).getString("response"));
            }
        } catch (Exception e) {
            // Parse failures are only logged, which leaves the list without an adapter.
            e.printStackTrace();
        }
    }

    @Override
    public void onClickDownload(String mStringPath) {
        // Without storage permission the tap only requests it and ends; the download starts on a
        // later tap once permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            return;
        }
        // The saved name is guessed from the URL, so a path ending in notes.pdf is saved as
        // Download/notes.pdf.
        String fileName = URLUtil.guessFileName(mStringPath, null, null);
        // The MIME type comes from the URL's extension through HomeWorkDetail.getMimeType and is
        // null when the extension is not known.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mStringPath))
                .setTitle(fileName)
                .setDescription("Downloading " + fileName)
                .setMimeType(HomeWorkDetail.getMimeType(mStringPath))
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
