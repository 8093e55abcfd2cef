/*
 * Robolectric tests for the chat screens: the recent-chat list, a one-to-one chat, the
 * role-dependent contact lists and the two broadcast screens, all run against the seeded session
 * and database. Each test logs a role in with as(), opens a screen, waits for an exact row count
 * with loaded(), then checks row text and the intent each tap starts. fab() finds a floating menu
 * button by its label and returns the started intent, or null if nothing started. stored() reads a
 * database node after the main looper has run its queued tasks. A test can switch roles partway by
 * calling as() again and opening a fresh screen.
 */
package com.evrito.sonyAcademy.activity.chat;

import static com.evrito.sonyAcademy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.TestSupport;
import com.evrito.sonyAcademy.activity.ChatActivity;
import com.evrito.sonyAcademy.activity.CreateComplaint;
import com.evrito.sonyAcademy.activity.FirebaseChatActivity;
import com.evrito.sonyAcademy.activity.StudentShow;
import com.evrito.sonyAcademy.activity.TeacherComplaint;
import com.evrito.sonyAcademy.app.SessionManager;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * Gives the device a 1000dp tall screen so every seeded row is laid out; the helpers count rows
 * with getChildCount, which sees only the child views the RecyclerView has attached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MessagesTest {

    /** Logs the seeded user in by its session keys (key, value, ...). */
    private static void as(String loginType, String... keyValues) {
        SessionManager session = TestSupport.session();
        session.setValueSession("loginType", loginType);
        // Reads keyValues in pairs, so as("Student", "MasterId", "1001") sets loginType=Student
        // and MasterId=1001; an odd count throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            session.setValueSession(keyValues[i], keyValues[i + 1]);
        }
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views and
        // listeners exist before the test touches them.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static FirebaseMessageListActivity messages() {
        return Robolectric.buildActivity(FirebaseMessageListActivity.class).setup().get();
    }

    /** Clicks the floating menu button with that label and gives the screen it starts. */
    private static Intent fab(Activity activity, String label) {
        FloatingActionMenu menu = activity.findViewById(R.id.menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View child = menu.getChildAt(i);
            // A button is clicked only if its label matches exactly; if no button has that label,
            // nothing is clicked.
            if (child instanceof FloatingActionButton && label.equals(((FloatingActionButton) child).getLabelText())) {
                child.performClick();
            }
        }
        // Reading the started intent removes it from the shadow's queue, so a later call returns
        // only screens started after this one, and null when none was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(View row, int id) {
        // Casts to TextView, so the id must name a TextView or a subclass of it.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The shown row whose view textId reads text, or null. */
    private static View row(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows currently attached to the list are searched, and the first row whose text
            // matches is returned.
            if (text(list.getChildAt(i), textId).equals(text)) return list.getChildAt(i);
        }
        return null;
    }

    private static RecyclerView loaded(Activity activity, int listId, int rows) {
        RecyclerView list = activity.findViewById(listId);
        // Waits for this exact count, so the list has finished loading or filtering before the
        // assertions run.
        waitFor(() -> list.getChildCount() == rows);
        return list;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String dialogMessage() {
        // android.R.id.message is the message view of a platform-styled alert dialog; this reads
        // the most recent dialog only.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The stored entry once the pending writes are done. */
    private static Map<String, Object> stored(String path) {
        // Runs the tasks queued on the main looper first, so writes the screens posted there are
        // done before the read.
        shadowOf(Looper.getMainLooper()).idle();
        // Two slots because the anonymous listener can only write to an effectively final array:
        // slot 0 holds the value and slot 1 says it arrived, which tells a real null apart from no
        // answer yet.
        Object[] value = {null, false};
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
                value[1] = true;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        waitFor(() -> (Boolean) value[1]);
        // An object node comes back from getValue as a Map, hence the unchecked cast; a missing
        // node gives null.
        return (Map<String, Object>) value[0];
    }

    @Test
    public void recentChatsAreListedNewestFirstWithUnreadCountsAndSearchable() {
        // Student 1001, whose session also holds AdminId 1, the id the Admin button opens a chat
        // with.
        as("Student", "MasterId", "1001", SessionManager.AdminId, "1");
        FirebaseMessageListActivity activity = messages();
        // the seeded entry without a timestamp is left out
        RecyclerView list = loaded(activity, R.id.my_chat_list, 3);
        // Newest first: Sunita Verma's chat is on top with two unread messages, then Admin, then
        // Anil Kumar.
        assertEquals("Sunita Verma", text(list.getChildAt(0), R.id.title));
        assertEquals("2", text(list.getChildAt(0), R.id.counter));
        assertEquals("Admin", text(list.getChildAt(1), R.id.title));
        View anil = list.getChildAt(2);
        assertEquals("Thank you, Sir.", text(anil, R.id.msg));
        assertEquals("2024 JUL 08 09:30 AM", text(anil, R.id.date));
        // A chat with nothing unread hides its counter instead of showing zero.
        assertEquals(View.GONE, anil.findViewById(R.id.counter).getVisibility());

        // The search ignores case: "ANIL" narrows the list to "Anil Kumar".
        type(activity, R.id.searchEmployee, "ANIL");
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(FirebaseChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("102", chat.getStringExtra("OtherId"));
        assertEquals("Anil Kumar", chat.getStringExtra("name"));

        Intent admin = fab(activity, "Admin");
        assertEquals(ChatActivity.class.getName(), admin.getComponent().getClassName());
        // The Admin chat takes its OtherId from the session's AdminId set above.
        assertEquals("1", admin.getStringExtra("OtherId"));
        // A student's menu has no Broadcast button that starts a screen, so fab returns null.
        assertNull(fab(activity, "Broadcast"));
    }

    @Test
    public void aSentMessageShowsInTheContactsListWithTheUnreadCountOneHigher() {
        // Student 1003, whose only recent chat is with Anil Kumar; StuName becomes the sender name
        // the teacher sees.
        as("Student", "MasterId", "1003", "StuName", "Neha Jain");
        FirebaseMessageListActivity own = messages();
        RecyclerView ownList = loaded(own, R.id.my_chat_list, 1);
        ownList.getChildAt(0).performClick();
        // Builds the chat screen from the intent the row tap started, as the system would.
        FirebaseChatActivity chat = open(FirebaseChatActivity.class, shadowOf(own).getNextStartedActivity());
        assertEquals("Anil Kumar", ((TextView) chat.findViewById(R.id.name)).getText().toString());
        type(chat, R.id.message, "Project report attached.");
        chat.findViewById(R.id.send).performClick();
        // The input box is cleared as soon as the message is sent.
        assertEquals("", ((EditText) chat.findViewById(R.id.message)).getText().toString());
        // the sender's own entry: the new text, nothing unread
        waitFor(() -> text(ownList.getChildAt(0), R.id.msg).equals("Project report attached."));
        assertEquals(View.GONE, ownList.getChildAt(0).findViewById(R.id.counter).getVisibility());

        // Switches to teacher 102, the receiver, and opens a new list for that role.
        as("Teacher", "Id", "102");
        RecyclerView anilList = messages().findViewById(R.id.my_chat_list);
        // Looks the row up by title because the order of the teacher's other chats is not under
        // test.
        waitFor(() -> row(anilList, R.id.title, "Neha Jain") != null);
        View neha = row(anilList, R.id.title, "Neha Jain");
        assertEquals("Project report attached.", text(neha, R.id.msg));
        // The receiver's unread count is one more than before the send: 2 unread becomes "3".
        assertEquals("3", text(neha, R.id.counter));
    }

    @Test
    public void friendListsDependOnTheRoleAndFilterByName() {
        // a student sees the teachers of the own class
        as("Student", "MasterId", "1001", "classid", "10");
        // The Teacher menu button starts FriendList; for a student in class 10 it holds only that
        // class's teacher.
        FriendList teachers = open(FriendList.class, fab(messages(), "Teacher"));
        RecyclerView list = loaded(teachers, R.id.list, 1);
        assertEquals("Sunita Verma", text(list.getChildAt(0), R.id.title));

        // the admin sees all teachers, searched by Ename
        as("Admin", "MasterId", "1");
        // The admin sees both seeded teachers, and the lowercase search "anil" still matches "Anil
        // Kumar".
        teachers = open(FriendList.class, fab(messages(), "Teacher"));
        RecyclerView all = loaded(teachers, R.id.list, 2);
        type(teachers, R.id.search, "anil");
        waitFor(() -> all.getChildCount() == 1);
        all.getChildAt(0).performClick();
        Intent chat = shadowOf(teachers).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("102", chat.getStringExtra("OtherId"));
        // The FriendList tap opens ChatActivity, not the Firebase chat, with type "Teacher".
        assertEquals("Teacher", chat.getStringExtra("type"));
        // the staff photo (empty in the seed), not the students' image field
        assertEquals("", chat.getStringExtra("image"));

        // a teacher sees all students, searched by StuName
        as("Teacher", "Id", "101");
        // For a teacher the Student button starts StudentShow with all three students; search
        // ignores case here too.
        StudentShow students = open(StudentShow.class, fab(messages(), "Student"));
        RecyclerView studentList = loaded(students, R.id.list, 3);
        type(students, R.id.search, "NEHA");
        waitFor(() -> studentList.getChildCount() == 1);
        studentList.getChildAt(0).performClick();
        chat = shadowOf(students).getNextStartedActivity();
        assertEquals("1003", chat.getStringExtra("OtherId"));
        assertEquals("Neha Jain", chat.getStringExtra("name"));

        // the teachers' list, still open, keeps its own rows after the students' list came
        type(teachers, R.id.search, "sunita");
        waitFor(() -> all.getChildCount() == 1 && text(all.getChildAt(0), R.id.title).equals("Sunita Verma"));
    }

    @Test
    public void broadcastsGoToEachCheckedContact() {
        // Ename becomes the senderName stored with each broadcast entry.
        as("Teacher", "Id", "101", "Ename", "Sunita Verma");
        StudentShow show = open(StudentShow.class, fab(messages(), "Broadcast"));
        // The Broadcast button opens StudentShow, which itself starts CreateComplaint at once; the
        // test builds that second screen from its intent.
        CreateComplaint broadcast = open(CreateComplaint.class, shadowOf(show).getNextStartedActivity());
        RecyclerView list = loaded(broadcast, R.id.list, 3);
        type(broadcast, R.id.message, "School closes at noon tomorrow.");
        broadcast.findViewById(R.id.send).performClick();
        // A send with no box checked is refused with this dialog.
        assertEquals("Please select a student.", dialogMessage());
        // Each row shows the student's mobile number next to the name.
        assertEquals("9829011223", text(row(list, R.id.tvName, "Aman Singh"), R.id.tvMobile));
        row(list, R.id.tvName, "Aman Singh").findViewById(R.id.checkbox).performClick();
        row(list, R.id.tvName, "Neha Jain").findViewById(R.id.checkbox).performClick();
        broadcast.findViewById(R.id.send).performClick();
        // The dialog counts the checked students: two boxes give "2 students".
        assertEquals("Message sent to 2 students.", dialogMessage());
        for (String sid : new String[]{"1002", "1003"}) {
            Map<String, Object> entry = stored("recent/" + sid + "/101");
            assertEquals("Sunita Verma", entry.get("senderName"));
            assertEquals("School closes at noon tomorrow.", entry.get("text"));
            // Database numbers come back as Long, so the unread count of a new entry is 1L.
            assertEquals(1L, entry.get("count"));
        }
        // Student 1001 was not checked, so its entry from teacher 101 keeps its seeded text.
        assertEquals("Bring your geometry box tomorrow.", stored("recent/1001/101").get("text"));

        // the admin's teacher broadcast to the one teacher checked after a search
        as("Admin", "MasterId", "1");
        // For the admin, the Teacher Broadcast button starts TeacherComplaint with both teachers
        // listed.
        TeacherComplaint teachers = open(TeacherComplaint.class, fab(messages(), "Teacher Broadcast"));
        RecyclerView teacherList = loaded(teachers, R.id.list, 2);
        type(teachers, R.id.search, "anil");
        waitFor(() -> teacherList.getChildCount() == 1);
        // The box checked is on the one row left after the search, so only teacher 102 receives
        // the message.
        teacherList.getChildAt(0).findViewById(R.id.checkbox).performClick();
        type(teachers, R.id.message, "Staff meeting at 3 pm.");
        teachers.findViewById(R.id.send).performClick();
        assertEquals("Staff meeting at 3 pm.", stored("recent/102/1").get("text"));
        // The admin's own list also gets an entry for the teacher, labelled with the teacher's
        // name.
        assertEquals("Anil Kumar", stored("recent/1/102").get("senderName"));
    }

    @Test
    public void removingTheLastRecentChatEmptiesTheListAndAClosedScreenStopsListening() {
        as("Student", "MasterId", "1003");
        // Keeps the seeded entry so the finally block can write it back for later tests.
        Map<String, Object> entry = stored("recent/1003/102");
        ActivityController<FirebaseMessageListActivity> screen = Robolectric.buildActivity(FirebaseMessageListActivity.class).setup();
        RecyclerView list = loaded(screen.get(), R.id.my_chat_list, 1);
        DatabaseReference chat = FirebaseDatabase.getInstance().getReference("recent/1003/102");
        try {
            // Deleting the only recent chat must empty the list to zero rows.
            chat.setValue(null);
            waitFor(() -> list.getChildCount() == 0);
            // The screen is destroyed before the entry is restored, so the restore arrives only
            // after it stops.
            screen.pause().stop().destroy();
        } finally {
            // Restores the entry even when the wait above fails.
            chat.setValue(entry);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The destroyed screen's list stays empty after the restore runs, so its database listener
        // was removed.
        assertEquals(0, screen.get().arrayList.size());
    }
}
