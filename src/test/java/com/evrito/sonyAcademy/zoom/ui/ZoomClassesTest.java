/*
 * Tests the live-class list and its Zoom join button for each role. open() builds the screen and
 * waits for an exact row count, and row() joins the subject, host and date texts with "|" for
 * one-line comparisons. A student sees their class's meetings, while a teacher or the admin sees
 * the meetings they host. Joining takes two taps after ZoomSDK.reset(): the first initialises the
 * SDK and the second joins, which the SDK's meeting service records and which also writes a Live
 * Class attendance row.
 */
package com.evrito.sonyAcademy.zoom.ui;

import static com.evrito.sonyAcademy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.TestSupport;
import com.evrito.sonyAcademy.app.SessionManager;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import schoolserver.StoreView;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.ZoomSDK;

@RunWith(RobolectricTestRunner.class)
public class ZoomClassesTest {

    private static RecyclerView open(int rows) {
        ZoomClasses activity = Robolectric.buildActivity(ZoomClasses.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        waitFor(() -> list.getChildCount() == rows);
        return list;
    }

    private static String row(RecyclerView list, int row) {
        View v = list.getChildAt(row);
        // The host column shows the host's name in a student's list and the meeting number in a
        // teacher's.
        return ((TextView) v.findViewById(R.id.subject)).getText() + "|" + ((TextView) v.findViewById(R.id.host)).getText()
                + "|" + ((TextView) v.findViewById(R.id.date)).getText();
    }

    /**
     * Logs in student 1001 of session 5; StuName becomes the display name sent to Zoom.
     */
    private static SessionManager student() {
        SessionManager session = TestSupport.session();
        session.setValueSession("loginType", "Student");
        session.setValueSession("MasterId", "1001");
        session.setValueSession("SessionId", "5");
        session.setValueSession("StuName", "Riya Gupta");
        return session;
    }

    @Test
    public void studentSeesTheClassesMeetingsAndTeacherAndAdminTheMeetingsTheyHost() {
        student();
        RecyclerView list = open(3);
        assertEquals("Mathematics|Sunita Verma|15-07-2024 10:00 AM", row(list, 0));
        assertEquals("Science|Anil Kumar|16-07-2024 11:30 AM", row(list, 1));
        assertEquals("English|Principal|18-07-2024 12:00 PM", row(list, 2));

        SessionManager session = TestSupport.session();
        session.setValueSession("loginType", "Teacher");
        // Teacher 101 of staff session 5 sees only the two meetings they host.
        session.setValueSession("Id", "101");
        session.setValueSession("empSessionID", "5");
        list = open(2);
        assertEquals("Mathematics|83412345678|15-07-2024 10:00 AM", row(list, 0));
        assertEquals("Mathematics|83455501234|17-07-2024 09:00 AM", row(list, 1));

        // the admin's Live Class tile: the admin's meeting, joined through Zoom like the others
        ZoomSDK.reset();
        // The keys from the teacher session stay set; the admin's MasterId and Id are overwritten
        // with 1.
        session.setValueSession("loginType", "Admin");
        session.setValueSession("MasterId", "1");
        session.setValueSession("Id", "1");
        list = open(1);
        assertEquals("English|Principal|18-07-2024 12:00 PM", row(list, 0));
        list.getChildAt(0).findViewById(R.id.btnJoin).performClick();
        // After the reset the first tap only initialises, so the second tap is the one that joins.
        list.getChildAt(0).findViewById(R.id.btnJoin).performClick();
        assertEquals("83400011122", ZoomSDK.getInstance().getMeetingService().joined.get(0).meetingNo);
    }

    @Test
    public void joinInitialisesZoomFirstThenJoinsAndTheJoinRecordsAttendance() {
        ZoomSDK.reset();
        student();
        RecyclerView list = open(3);
        View join = list.getChildAt(0).findViewById(R.id.btnJoin);
        join.performClick();
        // The first tap initialises the SDK and shows this toast without joining.
        assertEquals("Init SDK First", ShadowToast.getTextOfLatestToast());
        assertTrue(ZoomSDK.getInstance().isInitialized());
        assertEquals(0, ZoomSDK.getInstance().getMeetingService().joined.size());

        join.performClick();
        List<JoinMeetingParams> joined = ZoomSDK.getInstance().getMeetingService().joined;
        assertEquals(1, joined.size());
        // Meeting number, password and display name sent to Zoom; the name comes from StuName.
        assertEquals("83412345678|m4Th5|Riya Gupta", joined.get(0).meetingNo + "|" + joined.get(0).password + "|" + joined.get(0).displayName);
        List<String> read = new ArrayList<>();
        // The attendance write finishes after the join, so the test polls the stored table until
        // one row appears.
        waitFor(() -> {
            read.clear();
            for (JsonElement e : StoreView.table("readAttendance")) {
                read.add(e.getAsJsonObject().get("Id").getAsString() + "|" + e.getAsJsonObject().get("SubjectId").getAsString()
                        + "|" + e.getAsJsonObject().get("ReadType").getAsString());
            }
            return read.size() == 1;
        });
        // Student id, subject id 2 and the read type "Live Class".
        assertEquals("1001|2|Live Class", read.get(0));
    }

    @Test
    public void errorPagesCloseTheProgressOfTheStudentsAndTheTeachersList() {
        // The student's and the teacher's meeting lists each come from their own page, and both
        // fail until the finally block.
        StoreView.errorPage("JoinMeetingZoom", StoreView.SERVER_ERROR);
        StoreView.errorPage("TeacherJoinMeetingZoom", StoreView.SERVER_ERROR);
        try {
            student();
            Robolectric.buildActivity(ZoomClasses.class).setup();
            // The check passes once the newest dialog, the screen's progress dialog, is no longer
            // showing.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            // Only loginType changes; the student keys stay set, and the teacher list uses its own
            // page.
            TestSupport.session().setValueSession("loginType", "Teacher");
            Robolectric.buildActivity(ZoomClasses.class).setup();
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            StoreView.errorPage("JoinMeetingZoom", null);
            StoreView.errorPage("TeacherJoinMeetingZoom", null);
        }
    }
}
