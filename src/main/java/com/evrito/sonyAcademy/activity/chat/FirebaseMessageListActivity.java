/*
 * Lists the signed-in user's recent chats from the Firebase Realtime Database node recent/<id>,
 * newest first, and builds a floating action menu whose buttons and targets depend on the
 * session's loginType. onCreate starts anonymous Firebase sign-in when no user exists, picks the
 * id, sets up the toolbar, menu, search box and list, then attaches a value listener that refills
 * arrayList, the list the adapter shares, on every change. onDestroy detaches that listener from
 * the same path. onResume registers a local broadcast receiver for ON_NEW_MESSAGE_INTENT and
 * onPause unregisters it. getInboxList posts a SOAP Inbox2 request and parses the JSON it returns
 * into list on the UI thread.
 */
package com.evrito.sonyAcademy.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evrito.sonyAcademy.Network;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.Change_password_dashboard_Activity;
import com.evrito.sonyAcademy.activity.ChatActivity;
import com.evrito.sonyAcademy.activity.StudentShow;
import com.evrito.sonyAcademy.activity.TeacherComplaint;
import com.evrito.sonyAcademy.adapter.FirebaseChatAdapterList;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.model.InboxDetails;
import com.evrito.sonyAcademy.model.MessageDatum;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class FirebaseMessageListActivity extends AppCompatActivity {
    RecyclerView myChatList;

    SwipeRefreshLayout swipeRefreshLayout;
    private SessionManager sessionManager;
    /**
     * Filled by parseResult from the SOAP response's JSON rows; the Firebase listener fills
     * arrayList instead.
     */
    ArrayList<InboxDetails> list;

    /**
     * True whenever the search text is non-blank after trimming; set by the search box watcher.
     */
    Boolean filtered = false;

    EditText searchEmployee;
    private String id;
    List<InboxDetails> chatting;
    /**
     * Action the receiver is registered for in onResume and checked again in onReceive.
     */
    public static final String ON_NEW_MESSAGE_INTENT = "new_message";
    OnNewMessage message;
    FirebaseDatabase database;
    /**
     * The adapter is built with this list once, so the Firebase listener must clear and refill it
     * in place rather than replace it, then call notifyDataSetChanged.
     */
    ArrayList<MessageDatum> arrayList;
    /**
     * Raw map handed to the adapter by reference; nothing in this class writes to it.
     */
    HashMap counterMap = new HashMap();
    FirebaseChatAdapterList mAdapter;
    /**
     * Kept so onDestroy can detach the same listener from recent/<id>.
     */
    ValueEventListener recentListener;

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume, so the receiver is active only while the
        // activity is in the foreground.
        super.onPause();
        if (message != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Anonymous sign-in only starts when no Firebase user is signed in, and it finishes
        // asynchronously, so the rest of onCreate, including attaching the database listener, runs
        // before the result is known.
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = mAuth.getCurrentUser();
        arrayList = new ArrayList<>();
        if (currentUser == null) {
            mAuth.signInAnonymously()
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                Log.d("TAG", "signInAnonymously:success");

                            } else {
                                // If sign in fails, display a message to the user.
                                Log.w("TAG", "signInAnonymously:failure", task.getException());
                                Toast.makeText(FirebaseMessageListActivity.this, "Authentication failed.",
                                        Toast.LENGTH_SHORT).show();
                                // A failed sign-in closes the screen after the toast.
                                FirebaseMessageListActivity.this.finish();
                            }
                        }
                    });
        }

        setContentView(R.layout.activity_message_list2);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);

        toolbar_title.setText("Messages");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        sessionManager = new SessionManager(FirebaseMessageListActivity.this);
        // Teachers key their recent chats by the "Id" session value; students and every other
        // login type use "MasterId". The loginType value must be non-null because equals is called
        // on it, and id must not be null, since it becomes a child path here and again in
        // onDestroy.
        if (sessionManager.getValueSesion("loginType").equals("Student")) {
            id = sessionManager.getValueSesion("MasterId");
        } else if (sessionManager.getValueSesion("loginType").equals("Teacher")) {
            id = sessionManager.getValueSesion("Id");
        }
        else {
            id = sessionManager.getValueSesion("MasterId");
        }
        database = FirebaseDatabase.getInstance();
        TextView toolbar_school_name= toolbar.findViewById(R.id.toolbar_school_name);
        toolbar_school_name.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setVisibility(View.VISIBLE);
        toolbar_school_name.setText(sessionManager.getValueSesion("SchoolName"));
        toolbar_school_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(35)});
        chatting = new ArrayList<>();

        // Menu per login type: Teacher gets Admin, Student and Broadcast; Student gets Admin and
        // Teacher only; Admin gets Teacher Broadcast, Student, Teacher and Student Broadcast; any
        // other type gets Admin, an unlabeled fab2 and Broadcast.
        FloatingActionMenu floatingActionMenu=findViewById(R.id.menu);
        FloatingActionButton fab1 = new com.github.clans.fab.FloatingActionButton(this);
        fab1.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab1.setLabelText("Admin");
        fab1.setImageResource(R.drawable.ic_person_white);
        FloatingActionButton fab2 = new com.github.clans.fab.FloatingActionButton(this);
        fab2.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab2.setImageResource(R.drawable.ic_person_white);
        FloatingActionButton fab3 = new com.github.clans.fab.FloatingActionButton(this);
        fab3.setButtonSize(FloatingActionButton.SIZE_MINI);
        fab3.setImageResource(R.drawable.zm_ic_avatar_group);
        fab3.setLabelText("Broadcast");
        fab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // matches needs the whole string to fit, so only exactly "Teacher" or "Admin" open
                // StudentShow, which is started with the action "ss".
                if (sessionManager.getValueSesion("loginType").matches("Teacher|Admin"))
                {   Intent in = new Intent(FirebaseMessageListActivity.this, StudentShow.class).setAction("ss");
                    startActivity(in);
                }
            }
        });
        if (sessionManager.getValueSesion("loginType").equals("Teacher")) {
            fab2.setLabelText("Student");
        }
        if (sessionManager.getValueSesion("loginType").equals("Student")) {
            fab2.setLabelText("Teacher");
        }
        // For admins the three shared buttons are relabeled and a fourth is created that opens
        // TeacherComplaint.
        if (sessionManager.getValueSesion("loginType").equals("Admin")) {
            fab1.setLabelText("Student");
            fab2.setLabelText("Teacher");
            fab3.setLabelText("Student Broadcast");
            FloatingActionButton fab4 = new com.github.clans.fab.FloatingActionButton(this);
            fab4.setButtonSize(FloatingActionButton.SIZE_MINI);
            fab4.setImageResource(R.drawable.zm_ic_avatar_group);
            fab4.setLabelText("Teacher Broadcast");
            fab4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent in = new Intent(FirebaseMessageListActivity.this,TeacherComplaint.class);
                    startActivity(in);
                }
            });
            // fab4 is added before fab1 and fab2, so for admins it comes first in the menu's
            // button order.
            floatingActionMenu.addMenuButton(fab4);
        }
        floatingActionMenu.addMenuButton(fab1);
        floatingActionMenu.addMenuButton(fab2);
        // Students never get the broadcast button.
        if (!sessionManager.getValueSesion("loginType").equals("Student")){
            floatingActionMenu.addMenuButton(fab3);
        }

        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Teachers and students open a chat with the admin, using the AdminId session
                // value as OtherId; admins instead open StudentShow without the "ss" action that
                // fab3 sets; other login types do nothing.
                if (sessionManager.getValueSesion("loginType").matches("Teacher|Student"))
                {   Intent in = new Intent(FirebaseMessageListActivity.this, ChatActivity.class)
                        .putExtra("OtherId", sessionManager.getValueSesion(SessionManager.AdminId))
                        .putExtra("type", "Admin")
                        .putExtra("image", "http://erp.school.example//SPhoto/1.jpg")
                        .putExtra("name", "Admin");
                    startActivity(in);
                }
                else if (sessionManager.getValueSesion("loginType").equals("Admin"))
                {
                    Intent in = new Intent(FirebaseMessageListActivity.this, StudentShow.class);
                    startActivity(in);
                }
            }
        });

        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Teachers pick a student in StudentShow; students open FriendList with class,
                // faculty and section extras all taken from the "classid" session value; any other
                // type opens FriendList with only OtherType.
                if (sessionManager.getValueSesion("loginType").equals("Teacher")) {
                    Intent in = new Intent(FirebaseMessageListActivity.this, StudentShow.class);
                    startActivity(in);
                } else if (sessionManager.getValueSesion("loginType").equals("Student")) {
                    Intent in = new Intent(FirebaseMessageListActivity.this,
                            FriendList.class)
                            .putExtra("classId", sessionManager.getValueSesion("classid"))
                            .putExtra("facultyId", sessionManager.getValueSesion("classid"))
                            .putExtra("OtherType", "Teacher")
                            .putExtra("sectionId", sessionManager.getValueSesion("classid"));
                    startActivity(in);
                } else {
                    Intent in = new Intent(FirebaseMessageListActivity.this, FriendList.class)
                            .putExtra("OtherType", "Teacher");
                    startActivity(in);
                }

            }
        });
        searchEmployee = findViewById(R.id.searchEmployee);
        swipeRefreshLayout = findViewById(R.id.chat_referesh);
        myChatList = findViewById(R.id.my_chat_list);
        myChatList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        myChatList.addItemDecoration(dividerItemDecoration);

        list = new ArrayList<>();
        // Receives arrayList and counterMap by reference, which is why both fields are created
        // before this line and never reassigned.
        mAdapter = new
                FirebaseChatAdapterList(FirebaseMessageListActivity.this, arrayList,counterMap);
        myChatList.setAdapter(mAdapter);
        // Pulling to refresh does nothing here; in this class the refreshing indicator is cleared
        // only at the end of parseResult.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });
        searchEmployee.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                try {


                    // The query is lowercased before it reaches the adapter's filter; any
                    // exception from filtering is caught below and only printed.
                    String text = s.toString().toLowerCase();
                    Log.e("", "" + text);
                    mAdapter.getFilter().filter(text);

                    // For example "  " gives false and " a" gives true.
                    filtered = !text.trim().equals("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Recent conversations of this user, newest first
        recentListener = database.getReference().child("recent/").child(id)
                .addValueEventListener(new ValueEventListener() {
                    // Runs once when attached and again on every change under recent/<id>,
                    // rebuilding the whole list each time; clearing first stops removed
                    // conversations from lingering.
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        arrayList.clear();
                        if (dataSnapshot.getValue() != null) {
                            // Each child key is the other party's id, stored as idSender, and each
                            // value must be a map; a non-map child throws ClassCastException, as
                            // does a non-string text, avatar, path, timestamp or senderName.
                            for (Map.Entry<String, HashMap> msgItem : ((HashMap<String, HashMap>) dataSnapshot.getValue()).entrySet()) {
                                HashMap<String, Object> msg = msgItem.getValue();
                                MessageDatum messageDatum = new MessageDatum();
                                messageDatum.idSender = msgItem.getKey();
                                messageDatum.senderName = (String) msg.get("senderName");
                                // Firebase returns whole numbers as Long, so the cast works for
                                // numeric counts; when count is absent the model's default is
                                // left.
                                if (msg.get("count") != null) {
                                    messageDatum.count = (Long) msg.get("count");
                                }
                                messageDatum.avatar = (String) msg.get("avatar");
                                messageDatum.timestamp = (String) msg.get("timestamp");
                                messageDatum.text = (String) msg.get("text");
                                messageDatum.path = (String) msg.get("path");
                                // Entries without a timestamp are dropped, so the sort below never
                                // calls compareTo on a null timestamp.
                                if (messageDatum.timestamp != null) {
                                    arrayList.add(messageDatum);
                                }
                            }
                            // Sorts descending by plain string comparison: "1700000200" goes
                            // before "1700000100", while for strings of different length "999"
                            // goes before "1000".
                            Collections.sort(arrayList, new Comparator<MessageDatum>() {
                                @Override
                                public int compare(MessageDatum o1, MessageDatum o2) {
                                    if (o1 != null && o2 != null) {
                                        return o2.timestamp.compareTo(o1.timestamp);
                                    }
                                    // Only new MessageDatum objects are added above, so this
                                    // branch is not reached from this listener.
                                    return 1;
                                }
                            });
                        }
                        // Runs even when the snapshot is empty, so an emptied node shows as an
                        // empty list.
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // The list keeps its last contents because clearing happens only in
                        // onDataChange.
                        Toast.makeText(FirebaseMessageListActivity.this, "Could not load messages.", Toast.LENGTH_SHORT).show();
                    }
                });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Rebuilds the same path from id; recentListener is set in onCreate, so onCreate must have
        // reached that point.
        database.getReference().child("recent/").child(id).removeEventListener(recentListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One receiver object is reused across resumes, so the instance unregistered in onPause is
        // the one registered here.
        if (message == null) {
            message = new OnNewMessage();
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(message, new IntentFilter(ON_NEW_MESSAGE_INTENT));

    }

    /**
     * Uses the "Id" session value for every login type, unlike the id field, which students key by
     * MasterId. OkHttp runs the callbacks on a background thread, so parseResult switches to the
     * UI thread before touching views or the list.
     */
    private void getInboxList() {
        showProgress();

        String data = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <Inbox2 xmlns=\"http://tempuri.org/\">\n" +
                "      <Id>" + "" + sessionManager.getValueSesion("Id") + "" + "</Id>\n" +
                "    </Inbox2>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        OkHttpClient client = new OkHttpClient();
        // The SOAP media type comes from Change_password_dashboard_Activity, and an explicit
        // text/xml Content-Type header is added too.
        RequestBody body = RequestBody.create(Change_password_dashboard_Activity.SOAP_MEDIA_TYPE, data);
        Request request = new Request.Builder().url(Network.BASE_URL_STUDENT).post(body)
                .addHeader("Content-Type", "text/xml").build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                // A network failure is only logged; there is no retry and the refresh indicator is
                // not reset on this path.
                dismissProgress();
                Log.w("failure Response", "" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept as a string for logging and
                // parsing.
                String mMessage = response.body().string();
                Log.d("mMessage>>", mMessage);
                try {
                    Document doc = null;
                    DocumentBuilder db = null;
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    // Reject DOCTYPE declarations so external entities are never resolved
                    try {
                        dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException e) {
                        // Runs only when the parser rejects the feature, falling back to not
                        // expanding entity references.
                        dbf.setExpandEntityReferences(false);
                    }
                    try {
                        // If building the parser or parsing fails, db or doc stays null and the
                        // next use throws, which the outer catch prints.
                        db = dbf.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    //parse using builder to get DOM representation of the XML file
                    try {
                        // getBytes uses the platform default charset to turn the response back
                        // into bytes.
                        doc = db.parse(new ByteArrayInputStream(mMessage.getBytes()));
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }

                    Log.d("######", doc.getElementsByTagName("Inbox2Result").getLength() + "");
                    parseResult(doc);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            // Each Inbox2Result element's text is a JSON array whose items Gson maps to
            // InboxDetails. list is cleared inside the outer loop, so with two result elements of
            // 3 and 2 rows only the last 2 remain.
            private void parseResult(Document doc) {
                FirebaseMessageListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            for (int i = 0; i < doc.getElementsByTagName("Inbox2Result").getLength(); i++) {
                                String jsonResult = doc.getElementsByTagName("Inbox2Result").item(i).getTextContent();
                                Log.d("jsonResult>>>", jsonResult);
                                JSONArray jsonArray = new JSONArray(jsonResult);
                                int len = jsonArray.length();
                                list.clear();
                                for (int j = 0; j < len; j++) {
                                    Gson gson = new Gson();
                                    InboxDetails inboxDetails = gson.fromJson(jsonArray.get(j).toString(), InboxDetails.class);
                                    list.add(inboxDetails);
                                }

                                mAdapter.notifyDataSetChanged();
                                dismissProgress();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Sits after the catch, so the pull-to-refresh spinner stops even when
                        // parsing throws.
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                });
            }

        });
    }

    private void showProgress() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves like the back button; returning true reports every
            // item as handled.
            onBackPressed();
        }
        return true;
    }

    private class OnNewMessage extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver only logs when the action matches and does not touch the chat list;
            // getAction must be non-null here.
            if (intent.getAction().equals(ON_NEW_MESSAGE_INTENT)) {
                Log.d("", "Request auth received - executing the intent");
            }
        }
    }

    private void dismissProgress() {

    }
}
