/*
 * One homework (extras subject, topic, details, time, file). A tap on its file downloads it with
 * DownloadManager into Download/sonyTower/ and opens it through the FileProvider once it is there.
 */
package com.evrito.sonyAcademy.activity;

import android.Manifest;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.evrito.sonyAcademy.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class HomeWorkDetail extends PlainScreenActivity {
    /**
     * The attachment URL from the "file" extra; null, an empty string or the text "null" all mean
     * there is no attachment.
     */
    private String file;
    private ProgressDialog progress;

    public HomeWorkDetail() {
        super("Home Work Detail");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.content_home_work_detail, (ViewGroup) findViewById(R.id.toolbar).getParent());
        file = getIntent().getStringExtra("file");
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("subject"));
        ((TextView) findViewById(R.id.subtitle)).setText(getIntent().getStringExtra("topic"));
        ((TextView) findViewById(R.id.details)).setText(getIntent().getStringExtra("details"));
        // The "time" extra must match yyyy-MM-dd'T'HH:mm:ss and is shown as a two-digit day, short
        // month and year in upper case; a value that does not match leaves the field unchanged and
        // is only logged.
        try {
            ((TextView) findViewById(R.id.time)).setText(new SimpleDateFormat("dd MMM yyyy").format(
                    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(getIntent().getStringExtra("time"))).toUpperCase());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The literal text "null" is treated the same as a missing file, and the whole file row is
        // hidden.
        if (file == null || file.equals("") || file.equals("null")) {
            findViewById(R.id.file).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.file_name)).setText(URLUtil.guessFileName(file, null, null));
            findViewById(R.id.file).setOnClickListener(v -> {
                // A tap without permission only requests it; a later tap then opens the file or
                // downloads it.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                } else if (localFile().exists()) {
                    openFile();
                } else {
                    downloadFile();
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is registered only between onStart and onStop, so a download that completes
        // while the screen is stopped does not open the file.
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(onComplete);
    }

    /**
     * Reacts to every download-complete broadcast, not only this screen's download, and opens the
     * file only if the expected path now exists.
     */
    private final BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // progress is null until downloadFile has run.
            if (progress != null) progress.dismiss();
            if (localFile().exists()) {
                openFile();
            }
        }
    };

    private File localFile() {
        // Download/sonyTower/ plus the guessed name, the same path downloadFile writes to, so
        // existence here means an earlier download finished.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/sonyTower", URLUtil.guessFileName(file, null, null));
    }

    private void downloadFile() {
        progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        // This dialog stays up until the completion receiver dismisses it.
        progress.show();
        String fileName = URLUtil.guessFileName(file, null, null);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(file))
                .setTitle(fileName)
                .setDescription("Downloading " + fileName)
                .setMimeType(getMimeType(file))
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "sonyTower/" + fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    private void openFile() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match a FileProvider declared for the app whose paths cover this
        // folder; otherwise getUriForFile throws IllegalArgumentException.
        intent.setDataAndType(FileProvider.getUriForFile(this, "com.evrito.sonyAcademyTower.activity", localFile()), getMimeType(file));
        // Gives the viewer app read access to the content URI, which it could not open otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ignore) {
        }
    }

    /**
     * For example, a URL ending in .pdf gives application/pdf; a URL with no known extension gives
     * null, and DropBox passes that result to DownloadManager as well.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }
}
