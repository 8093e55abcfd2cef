/*
 * Covers the homework list, submission, report, detail download, lecture video, drop-box and
 * YouTube-id screens. login writes loginType and an id key into the session without going through
 * the login screen. loaded builds a screen and waits for its RecyclerView adapter, and row lays
 * the list out at 1080x1920 so the layout manager has row views to return. clicked taps a view and
 * returns the intent it started. Downloads are read back from the shadow DownloadManager by
 * request id, and finished downloads are simulated by broadcasts or by setting a request's status.
 */
package com.evrito.sonyAcademy.activity;

import static com.evrito.sonyAcademy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.TestSupport;
import com.evrito.sonyAcademy.adapter.YouTubeHelper;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.youtube.BasicPlayerActivity;
import com.evrito.sonyAcademy.youtube.FullscreenActivity;
import com.google.android.youtube.player.StandInPlayer;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;

import schoolserver.StoreView;

@RunWith(RobolectricTestRunner.class)
public class HomeWorkTest {
    private static final String FILES = "http://app.school-portal.example/files/";
    /**
     * The application's context, used for the download service, permission grants and broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Students are identified by "MasterId" and teachers by "Id", so the caller names the key.
     */
    private static void login(String loginType, String key, String id) {
        SessionManager session = TestSupport.session();
        session.setValueSession("loginType", loginType);
        session.setValueSession(key, id);
    }

    private static <T extends Activity> T loaded(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // The adapter is set only after the list's data arrives asynchronously.
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter() != null);
        return activity;
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Robolectric does not lay views out by itself; without measure and layout,
        // findViewByPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Intent clicked(Activity activity, View view) {
        view.performClick();
        // Returns null when the tap started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    private DownloadManager.Request download(int id) {
        // Gives null when no request with that id was queued, which the permission check relies
        // on.
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id);
    }

    @Test
    public void homeWorkListShowsStatusToStudentsAndReportToTeachers() {
        login("Student", "MasterId", "1001");
        HomeWorkList list = loaded(HomeWorkList.class, new Intent());
        // Student 1001 has two homework entries.
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("Mathematics 11", text(row(list, 0), R.id.title));
        assertEquals("02 SEP 2024", text(row(list, 0), R.id.time));
        // The action text depends on whether this student submitted: row 0 is submitted, row 1 is
        // not.
        assertEquals("Submitted", text(row(list, 0), R.id.action));
        assertEquals("Submit", text(row(list, 1), R.id.action));
        Intent detail = clicked(list, row(list, 0));
        assertEquals(HomeWorkDetail.class.getName(), detail.getComponent().getClassName());
        // The detail gets the full file address, built from the files base and the stored name.
        assertEquals(FILES + "hw_11_quadratics.txt", detail.getStringExtra("file"));

        // a teacher sees only the homework given by that teacher, with Report
        login("Teacher", "Id", "101");
        list = loaded(HomeWorkList.class, new Intent());
        // Teacher 101 gave one homework, so only that row is listed.
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        Intent report = clicked(list, row(list, 0).findViewById(R.id.action));
        assertEquals(SubmitHomeworkListActivity.class.getName(), report.getComponent().getClassName());
        // The Report tap passes the homework id 11 as "lid".
        assertEquals(11, report.getIntExtra("lid", 0));
    }

    @Test
    public void submittedHomeWorkReadsSubmittedAndReachesTheReport() {
        login("Student", "MasterId", "1002");
        HomeWorkList list = loaded(HomeWorkList.class, new Intent());
        assertEquals("Submit", text(row(list, 1), R.id.action));
        HomeWorkSubmit submit = Robolectric.buildActivity(HomeWorkSubmit.class,
                clicked(list, row(list, 1).findViewById(R.id.action))).setup().get();
        ((EditText) submit.findViewById(R.id.answer)).setText("2H2 + O2 -> 2H2O");
        // the report reads each address's extension: an address without one is refused and nothing is sent
        ((EditText) submit.findViewById(R.id.file_path)).setText(FILES + "sub_12_1002.txt," + FILES + "sub_12_1002");
        submit.findViewById(R.id.submit).performClick();
        assertEquals("Please give each file address with its extension.", message(ShadowDialog.getLatestDialog()));
        assertFalse(submit.isFinishing());
        ((EditText) submit.findViewById(R.id.file_path)).setText("");
        // An empty file path is accepted: the answer is sent with no file and the screen closes.
        submit.findViewById(R.id.submit).performClick();
        waitFor(submit::isFinishing);

        list = loaded(HomeWorkList.class, new Intent());
        // After the submission, the same row reads "Submitted".
        assertEquals("Submitted", text(row(list, 1), R.id.action));
        // The report for homework 12 must list the submission just made.
        SubmitHomeworkListActivity report = loaded(SubmitHomeworkListActivity.class, new Intent().putExtra("lid", 12));
        assertEquals("Aman Singh", text(row(report, 0), R.id.header));
        // a submission without a file shows no file entries
        assertEquals(0, ((LinearLayout) row(report, 0).findViewById(R.id.links)).getChildCount());
    }

    @Test
    public void detailDownloadsItsFileAndOpensItThroughTheFileProvider() throws Exception {
        Intent intent = new Intent().putExtra("subject", "Mathematics").putExtra("topic", "Quadratic Equations")
                .putExtra("details", "Exercise 4.2").putExtra("time", "2024-09-02T10:30:00")
                .putExtra("file", FILES + "hw_11_quadratics.txt");
        // Robolectric keeps the public directories apart from the storage root the FileProvider serves
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The public directory was just moved, so the FileProvider roots are rebuilt from the new
        // storage.
        Dash_Board_ActivityTest.forgetFileProviderRoots();
        HomeWorkDetail detail = Robolectric.buildActivity(HomeWorkDetail.class, intent).setup().get();
        // The ISO time "2024-09-02T10:30:00" is shown as "02 SEP 2024".
        assertEquals("02 SEP 2024", text(detail.getWindow().getDecorView(), R.id.time));
        assertEquals("hw_11_quadratics.txt", text(detail.getWindow().getDecorView(), R.id.file_name));

        // without the storage permission the tap only asks for it
        detail.findViewById(R.id.file).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        // No request is queued while the permission is missing.
        assertNull(download(0));

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.file).performClick();
        assertEquals(Uri.parse(FILES + "hw_11_quadratics.txt"), shadowOf(download(0)).getUri());
        // Files go into a sonyTower folder under the public Downloads directory.
        assertTrue(shadowOf(download(0)).getDestination().getPath().endsWith("/Download/sonyTower/hw_11_quadratics.txt"));

        // Writes the file the download would produce, so the completion handler finds it and opens
        // it.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/sonyTower", "hw_11_quadratics.txt");
        file.getParentFile().mkdirs();
        new FileWriter(file).append("Exercise 4.2").close();
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://com.evrito.sonyAcademyTower.activity/download/sonyTower/hw_11_quadratics.txt", view.getDataString());
        // The type comes from the ".txt" extension.
        assertEquals("text/plain", view.getType());
        assertEquals("application/pdf", HomeWorkDetail.getMimeType("http://x/a/Notes.pdf"));
        // An address without an extension has no MIME type.
        assertNull(HomeWorkDetail.getMimeType("http://x/a/notes"));
    }

    private static String message(Dialog dialog) {
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    @Test
    public void reportListsSubmissionsAndOffersToOpenADownloadedFile() {
        login("Teacher", "Id", "101");
        // a path without a dot has no extension
        JsonObject aman = StoreView.table("homeworkSubmissions").get(1).getAsJsonObject();
        // Changes Aman's submission to a path with no dot, restored in finally.
        aman.addProperty("FilePath", "sub_11_1002");
        SubmitHomeworkListActivity report;
        try {
            report = loaded(SubmitHomeworkListActivity.class, new Intent().putExtra("lid", 11));
            // Without an extension the file entry shows the path as it stands.
            assertEquals("sub_11_1002", text(((LinearLayout) row(report, 1).findViewById(R.id.links)).getChildAt(0), R.id.file_name));
        } finally {
            aman.addProperty("FilePath", FILES + "sub_11_1002.txt");
        }
        assertEquals("Riya Gupta", text(row(report, 0), R.id.header));
        assertEquals("Aman Singh", text(row(report, 1), R.id.header));
        LinearLayout links = row(report, 0).findViewById(R.id.links);
        // Riya's submission has two files, each with its own entry.
        assertEquals(2, links.getChildCount());
        assertEquals("sub_11_1001_p2.txt", text(links.getChildAt(1), R.id.file_name));

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        links.getChildAt(1).performClick();
        assertEquals(Uri.parse(FILES + "sub_11_1001_p2.txt"), shadowOf(download(0)).getUri());
        assertTrue(shadowOf(download(0)).getDestination().getPath().endsWith("/Download/sonyTower/sub_11_1001_p2.txt"));
        // Marking the request successful lets the screen's own check report "Download complete!".
        shadowOf(download(0)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        waitFor(() -> message(ShadowDialog.getLatestDialog()).equals("Download complete!"));
        int shown = ShadowDialog.getShownDialogs().size();
        // The completion broadcast carries request id 0, the one just finished.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        shadowOf(Looper.getMainLooper()).idle();
        // one dialog, though the list has a holder per row
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Download complete!", message(dialog));
        assertEquals("Open", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void lecturesOfASubjectOpenTheirPlayerWithTheVideoId() {
        login("Student", "MasterId", "1001");
        HomeWorkListVideoStudent subjects = loaded(HomeWorkListVideoStudent.class, new Intent());
        assertEquals("Mathematics", text(row(subjects, 1), R.id.name));
        assertEquals("Science", text(row(subjects, 2), R.id.name));
        // Tapping a subject row starts HomeWorkListVideo with that subject.
        HomeWorkListVideo lectures = loaded(HomeWorkListVideo.class, clicked(subjects, row(subjects, 1)));
        assertEquals(2, ((RecyclerView) lectures.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("The quadratic formula", text(row(lectures, 0), R.id.subtitle));
        Intent youtube = clicked(lectures, row(lectures, 0));
        Intent vimeo = clicked(lectures, row(lectures, 1));
        assertEquals(BasicPlayerActivity.class.getName(), youtube.getComponent().getClassName());
        // A YouTube lecture opens BasicPlayerActivity; the Vimeo lecture opens FullscreenActivity.
        assertEquals(FullscreenActivity.class.getName(), vimeo.getComponent().getClassName());

        WebView webView = Robolectric.buildActivity(FullscreenActivity.class, vimeo).setup().get().findViewById(R.id.webView);
        // The Vimeo lecture is played by loading the vimeo player address with its video id into
        // the web view.
        assertEquals("https://player.vimeo.com/video/412345678", shadowOf(webView).getLastLoadedUrl());

        // the activation check stays in force: the lecture gets the MINIMAL player, cued with its video id
        BasicPlayerActivity player = Robolectric.buildActivity(BasicPlayerActivity.class, youtube).setup().get();
        // The player_view's player records the style it was given and the video id it was cued
        // with.
        StandInPlayer cued = ((YouTubePlayerView) player.findViewById(R.id.player_view)).player;
        assertEquals(YouTubePlayer.PlayerStyle.MINIMAL, cued.style);
        assertEquals("Qf3xK9m2LpA", cued.videoId);
    }

    @Test
    public void dropBoxListsTheStudentsFilesAndDownloadsOne() {
        login("Student", "MasterId", "1001");
        DropBox dropBox = loaded(DropBox.class, new Intent());
        assertEquals(2, ((RecyclerView) dropBox.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("Fee receipt", text(row(dropBox, 0), R.id.title));
        assertEquals("Holiday list", text(row(dropBox, 1), R.id.title));

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(dropBox, 1).performClick();
        assertEquals(Uri.parse(FILES + "dropbox_1001_holidays.txt"), shadowOf(download(0)).getUri());
        assertTrue(shadowOf(download(0)).getDestination().getPath().endsWith("/Download/dropbox_1001_holidays.txt"));
    }

    @Test
    public void youTubeIdComesFromTheWatchShortAndEmbedAddresses() {
        YouTubeHelper helper = new YouTubeHelper();
        // A watch address yields the v parameter's value.
        assertEquals("Qf3xK9m2LpA", helper.extractVideoIdFromUrl("https://www.youtube.com/watch?v=Qf3xK9m2LpA"));
        // v is also found after another query parameter on the mobile host.
        assertEquals("Qf3xK9m2LpA", helper.extractVideoIdFromUrl("https://m.youtube.com/watch?feature=share&v=Qf3xK9m2LpA"));
        assertEquals("Rt7yH2wQ0sZ", helper.extractVideoIdFromUrl("https://youtu.be/Rt7yH2wQ0sZ"));
        // The embed form works without a scheme and ignores the query after the id.
        assertEquals("Rt7yH2wQ0sZ", helper.extractVideoIdFromUrl("youtube.com/embed/Rt7yH2wQ0sZ?rel=0"));
        // A non-YouTube address gives null.
        assertNull(helper.extractVideoIdFromUrl("https://vimeo.com/412345678"));
        // An id one character longer than the usual eleven is rejected, and empty input gives
        // null.
        assertNull(helper.extractVideoIdFromUrl("https://youtu.be/Rt7yH2wQ0sZx"));
        assertNull(helper.extractVideoIdFromUrl(""));
    }
}
