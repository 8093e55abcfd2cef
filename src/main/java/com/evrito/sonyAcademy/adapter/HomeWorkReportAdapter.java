/*
 * Shows one card per submitted homework entry, with the student name, the date and one tappable
 * row for each file in the entry's comma-separated file path. A tap checks the storage permission
 * first. If a local copy with the guessed file name already exists in mydir, it opens that copy;
 * otherwise it enqueues a DownloadManager request that writes into the same folder. While a
 * download runs, a background thread polls its row and passes status text and a percentage to the
 * shared progress dialog on the UI thread. A completion receiver, registered while the adapter is
 * attached to a RecyclerView, closes the dialog and offers to open the finished file.
 */
package com.evrito.sonyAcademy.adapter;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.AndroidUtilities;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.HomeWorkDetail;
import com.evrito.sonyAcademy.activity.SubmitHomeworkListActivity;
import com.evrito.sonyAcademy.model.LectureList;

import java.io.File;
import java.util.List;

public class HomeWorkReportAdapter extends RecyclerView.Adapter<HomeWorkReportAdapter.Holder> {
    SubmitHomeworkListActivity context;
    List<LectureList> lectureList;
    /**
     * One dialog is shared by every download: it is created here, shown by downloadFiles, updated
     * by the polling thread and dismissed by the completion receiver.
     */
    private ProgressDialog progressDoalog;

    /**
     * These hold the values of the latest tap or download, and every new tap overwrites them.
     */
    String path, mimeType, fileName;
    /**
     * Ends with a separator, so mydir plus a guessed file name is the same path downloadFiles asks
     * DownloadManager to write to. Both hasFile and openFile build their paths from it.
     */
    String mydir = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            + File.separator + "sonyTower" + File.separator;

    public HomeWorkReportAdapter(SubmitHomeworkListActivity context, List<LectureList> lectureList) {
        this.context = context;
        this.lectureList = lectureList;
        progressDoalog = new ProgressDialog(context);

        // The bar runs from 0 to 100 to match the percentage computed by the polling thread.
        progressDoalog.setMax(100);
        progressDoalog.setMessage("downloading....");
        progressDoalog.setTitle("Please wait...");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);


        // Creates the Download/sonyTower folder up front so the download destination exists.
        File file = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "sonyTower");
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.homework_link_adapter, parent, false));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registered once per list, as it is unregistered once. Any completed download dismisses
        // the dialog and shows the result popup.
        context.registerReceiver(onDownloadComplete,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        context.unregisterReceiver(onDownloadComplete);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        LectureList list = lectureList.get(position);
        holder.header.setText(list.getStudent());
        holder.date.setText(list.getDate());
        // Holders are recycled, so the file rows from an earlier binding are cleared first;
        // without this, rows from other entries would pile up.
        holder.links.removeAllViews();
        // A null path shows no file rows, while an empty string still yields one row because split
        // returns a single empty element.
        if (list.getFilePath() != null) {
            // For example, "a/x.pdf,b/y.jpg" gives two rows.
            String[] arr = list.getFilePath().split(",");
            for (String filePath : arr) {
                View v = LayoutInflater.from(context).inflate(R.layout.layout_files, holder.links, false);
                // The extension keeps the dot, so "a/b.jpg" gives ".jpg"; a path without a dot has
                // none.
                String extension = filePath.contains(".") ? filePath.substring(filePath.lastIndexOf(".")) : "";
                // Keeps the text after the last '/', so "a/b.jpg" shows "b.jpg"; a path without a
                // slash is shown whole, because lastIndexOf returns -1 and the substring starts at
                // 0.
                String displayName = filePath.substring(filePath.lastIndexOf('/') + 1);

                ImageView i_v = v.findViewById(R.id.circle_avtar);
                ImageView close = v.findViewById(R.id.close);
                close.setImageResource(R.drawable.ic_cloud_download);
                // matches tests the whole string and is case-sensitive, so ".jpg" and ".jpeg" get
                // the image icon while ".JPG", ".png" or no extension get the PDF icon.
                if (extension.matches(".jpeg|.jpg")) {
                    i_v.setImageResource(R.drawable.ic_image_black_24dp);
                } else {
                    i_v.setImageResource(R.drawable.ic_pdf);
                }
                TextView f_name = (TextView) v.findViewById(R.id.file_name);
                f_name.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                f_name.setText(displayName);
                // The tag carries the full path to the click listener, which reads it back into
                // the field path.
                v.setTag(filePath);
                v.setOnClickListener(new click());
                holder.links.addView(v);
            }
        }
    }

    /**
     * Stores the tapped path in the field path. Without permission this tap does nothing, and the
     * user has to tap again after granting it.
     */
    class click implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            path = (String) view.getTag();
            if (checkPermission()) {
                if (hasFile(path)) {
                    openFile(path);
                } else {
                    downloadFiles(path);
                }
            }
        }
    }

    /**
     * Looks up whichever download id the broadcast carries, then shows a popup whose button label
     * and message come from that download's status.
     */
    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            progressDoalog.dismiss();
            String btn = "Close";
            // The status and the file are read back from the finished download, by the intent's
            // id; a download that was removed has no row and counts as failed.
            Cursor cursor = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE))
                    .query(new DownloadManager.Query().setFilterById(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)));
            boolean found = cursor.moveToFirst();
            // COLUMN_URI is the download's source URI, the same string handed to downloadFiles, so
            // openFile can map it back to mydir by guessing the file name again.
            final String path = found ? cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)) : null;
            final int status = found ? cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) : DownloadManager.STATUS_FAILED;
            cursor.close();
            // Only a successful download gets "Open"; otherwise the button reads "Close" and its
            // click does nothing.
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                btn = "Open";
            }


            AlertDialog.Builder builder = new AlertDialog.Builder(HomeWorkReportAdapter.this.context);
            builder.setTitle("Message");
            builder.setMessage(statusMessage(status));
            builder.setPositiveButton(btn, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens the file of the finished download.
                    if (status == android.app.DownloadManager.STATUS_SUCCESSFUL) {
                        if (checkPermission()) {
                            openFile(path);
                        }
                    }
                }
            });
            builder.setNegativeButton("DISMISS", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();
        }
    };
    /**
     * Holds the last status passed to statusMessage, which both the polling thread and the
     * receiver call.
     */
    int status;


    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is already granted. Otherwise it shows a toast
     * if a rationale is due, or asks for the permission, and returns false either way so the
     * caller stops.
     */
    private boolean checkPermission() {
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(context, "Permission Access denied!", Toast.LENGTH_LONG).show();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(context,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Both null and the literal text "null" count as no file. For a present path, only the guessed
     * last name is checked, so ".../hw1.pdf" maps to mydir plus "hw1.pdf"; two paths ending in the
     * same name share one local file.
     */
    private boolean hasFile(final String path) {
        if (path != null && !path.equals("null")) {
            final String fileName = URLUtil.guessFileName(path, null, null);
            String localPath = mydir + fileName;
            final File file = new File(localPath);
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the local path the same way hasFile does, wraps it in a FileProvider content URI
     * and takes the MIME type from the local name.
     */
    private void openFile(String path) {
        String lastString = URLUtil.guessFileName(path, null, null);
        String localPath = mydir + lastString;

        File file = new File(localPath);
        Uri uri = FileProvider.getUriForFile(context, "com.evrito.sonyAcademyTower.activity", file);
        Intent intentUrl = new Intent(Intent.ACTION_VIEW);
        intentUrl.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentUrl.setDataAndType(uri, HomeWorkDetail.getMimeType(localPath));
        // Granting temporary permission for the external app to use the FileProvider
        intentUrl.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // When no installed app can view this type, the tap silently does nothing.
        try {
            context.startActivity(intentUrl);
        } catch (ActivityNotFoundException ignore) {
        }
    }

    private void downloadFiles(final String path) {
        {
            // The dialog is shown before enqueuing, so the first progress update from the thread
            // lands on a visible dialog.
            progressDoalog.show();
            fileName = URLUtil.guessFileName(path, null, null);
            mimeType = HomeWorkDetail.getMimeType(path);
            Uri uri = Uri.parse(path);
            final DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // Allows Wi-Fi or mobile data, but not roaming, and keeps a notification after
            // completion.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setAllowedOverRoaming(false);
            request.setTitle(fileName);
            request.setDescription("Downloading " + fileName);
            // Saves into Download/sonyTower (from Android 10 the public directory must be a
            // standard one), which is the mydir path checked by hasFile.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "sonyTower" + File.separator + fileName);
            request.setMimeType(mimeType);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // enqueue returns the id that the polling thread filters on.
            final long downloadId = downloadManager.enqueue(request);
            // Query the download manager about downloads that have been requested.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean isDownloading = Boolean.TRUE;
                    while (isDownloading) {
                        DownloadManager.Query q = new DownloadManager.Query();
                        q.setFilterById(downloadId);
                        Cursor cursor = downloadManager.query(q);
                        // A download removed from its notification has no row any more, so
                        // polling stops.
                        if (!cursor.moveToFirst()) {
                            cursor.close();
                            break;
                        }
                        int bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                        int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL
                                || downloadStatus == DownloadManager.STATUS_FAILED) {
                            isDownloading = Boolean.FALSE;
                        }

                        // statusMessage also stores the raw status in the field status.
                        final String statusText = statusMessage(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)));
                        cursor.close();
                        int progress = 0;
                        if (bytes_total > 0) {
                            // The long literal makes the multiplication 64-bit, so
                            // bytes_downloaded * 100 cannot overflow int for large files. For
                            // example, 512 of 2048 bytes gives 51200 / 2048 = 25. An unknown total
                            // (not above zero) leaves the progress at 0.
                            progress = (int) ((bytes_downloaded * 100l) / bytes_total);
                        }
                        final int dl_progress = progress;
                        // The dialog is only changed through AndroidUtilities.runOnUIThread, never
                        // from this worker thread directly.
                        AndroidUtilities.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDoalog.setMessage(statusText);
                                progressDoalog.setProgress(dl_progress);
                            }
                        });
                    }
                }
            }).start();

        }
    }

    /**
     * Maps a DownloadManager status code to a user message, and any unknown code gets the default
     * text. It also records the code in the field status as a side effect.
     */
    private String statusMessage(int status) {
        this.status = status;
        String msg = "";
        switch (status) {
            case DownloadManager.STATUS_FAILED:
                msg = "Download failed!";
                break;
            case DownloadManager.STATUS_PAUSED:
                msg = "Download paused!";
                break;
            case DownloadManager.STATUS_PENDING:
                msg = "Download pending!";
                break;
            case DownloadManager.STATUS_RUNNING:
                msg = "Download in progress!";
                break;
            case DownloadManager.STATUS_SUCCESSFUL:
                msg = "Download complete!";
                break;
            default:
                msg = "Download is nowhere in sight";
                break;

        }
        return msg;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty RecyclerView rather than an exception.
        if (lectureList != null) {
            return lectureList.size();
        }
        return 0;
    }

    /**
     * Caches the name and date views and the links container that onBindViewHolder fills with one
     * inflated row per file.
     */
    public class Holder extends RecyclerView.ViewHolder {
        TextView header, date;
        LinearLayout links;

        public Holder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.header);
            date = itemView.findViewById(R.id.date);
            links = itemView.findViewById(R.id.links);
        }


    }

}
