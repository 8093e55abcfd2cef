/*
 * Shows a chat header built from intent extras and writes each sent message as a pair of "recent"
 * entries in the Firebase Realtime Database, one under each party. send is static so other
 * screens, such as the student broadcast, can send without opening a chat. It takes the sender's
 * identity from the session, reads the contact's entry once to raise its unread count, and then
 * writes both sides.
 */
package com.evrito.sonyAcademy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.app.SessionManager;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/*
 * The chat with one contact (extras OtherId, image, name): the contact's photo and name, and a
 * message box whose send writes the recent entries FirebaseMessageListActivity lists.
 */
public class FirebaseChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        PlainScreenActivity.setUpToolbar(this, "Chat");

        Intent intent = getIntent();
        ((TextView) findViewById(R.id.name)).setText(intent.getStringExtra("name"));
        // ic_person is shown until the contact's image loads.
        Glide.with(this).load(intent.getStringExtra("image"))
                .apply(new RequestOptions().placeholder(R.drawable.ic_person))
                .into((ImageView) findViewById(R.id.avtar));
        EditText message = findViewById(R.id.message);
        findViewById(R.id.send).setOnClickListener(v -> {
            // Blank or whitespace-only messages are ignored; the box is cleared only after a send
            // has been issued.
            if (!message.getText().toString().trim().equals("")) {
                send(this, intent.getStringExtra("OtherId"), intent.getStringExtra("name"),
                        intent.getStringExtra("image"), message.getText().toString().trim());
                message.setText("");
            }
        });
    }

    /**
     * Writes the message into /recent/<otherId>/<own id> with the contact's unread count one higher
     * and into /recent/<own id>/<otherId> with count 0.
     */
    public static void send(Context context, String otherId, String name, String image, String text) {
        SessionManager session = new SessionManager(context);
        String type = session.getValueSesion("loginType");
        // Teachers are keyed by Id and every other login type by MasterId; loginType must be set
        // in the session, or equals throws NullPointerException.
        String id = session.getValueSesion(type.equals("Teacher") ? "Id" : "MasterId");
        // The sender's display name is StuName for a student, Ename for a teacher, and the fixed
        // text "Admin" for any other type.
        String myName = type.equals("Student") ? session.getValueSesion("StuName")
                : type.equals("Teacher") ? session.getValueSesion("Ename") : "Admin";
        // A local-time timestamp with no zone suffix, formatted with the default locale.
        String timestamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
        DatabaseReference recent = FirebaseDatabase.getInstance().getReference("recent");
        // A single read rather than a listener, so the count used is the value at this moment.
        recent.child(otherId).child(id).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                HashMap<String, Object> old = (HashMap<String, Object>) dataSnapshot.getValue();
                // A missing entry or count starts from 0, so the first message gives the contact a
                // count of 1, and a stored 3 becomes 4.
                long count = old == null || old.get("count") == null ? 0 : (Long) old.get("count");
                // The contact's entry carries the sender's name and PhotoPath, so it reads as
                // coming from this user.
                recent.child(otherId).child(id).setValue(entry(myName, session.getValueSesion("PhotoPath"), timestamp, text, count + 1));
                // The sender's own entry shows the contact's name and image and resets its unread
                // count to 0.
                recent.child(id).child(otherId).setValue(entry(name, image, timestamp, text, 0));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    /**
     * These keys are the fields of every recent entry; count is a long, which is why send reads it
     * back as Long.
     */
    private static Map<String, Object> entry(String senderName, String avatar, String timestamp, String text, long count) {
        Map<String, Object> entry = new HashMap<>();
        entry.put("senderName", senderName);
        entry.put("avatar", avatar);
        entry.put("timestamp", timestamp);
        entry.put("text", text);
        entry.put("count", count);
        return entry;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so nothing falls through to the default menu handling.
        return true;
    }
}
