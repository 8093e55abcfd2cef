/*
 * Lists chat partners from the FriendList SOAP call and filters them as the user types. onCreate
 * takes title and otherType from a subclass constructor or, for the no-argument form, from the
 * OtherType extra, then builds the list, search box and send button and starts the request.
 * Subclasses reshape the screen through three hooks: show turns the reply into an adapter,
 * getFilter gives the search filter for that adapter, and send handles the message bar's text. The
 * progress dialog shown before the request is dismissed in its reply callback.
 */
package com.evrito.sonyAcademy.activity.chat;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Filter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.Network;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.PlainScreenActivity;
import com.evrito.sonyAcademy.adapter.FriendAdapterList;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.model.InboxDetails;
import com.evrito.sonyAcademy.services.SoapCall;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/*
 * The teachers (extra OtherType "Teacher"; a student's classId, facultyId and sectionId narrow
 * them to the class) or students to chat with, from FriendList; a row opens ChatActivity. The
 * broadcast screens extend it with their own rows and the message bar.
 */
public class FriendList extends AppCompatActivity {
    /**
     * Stays without an adapter until the reply arrives; the search watcher checks for that.
     */
    protected RecyclerView list;
    /**
     * Chooses both the request's OtherType and, in show, which reply array is read.
     */
    protected String otherType;
    private String title;
    private ProgressDialog progress;

    public FriendList() {
        // Android creates activities through this constructor; null values tell onCreate to read
        // them from the intent.
        this(null, null);
    }

    protected FriendList(String title, String otherType) {
        this.title = title;
        this.otherType = otherType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass may finish before calling super, as StudentShow does when it redirects, so
        // the screen and request are skipped.
        if (isFinishing()) {
            return;
        }
        if (otherType == null) {
            otherType = getIntent().getStringExtra("OtherType");
            // The title is the type plus "s", e.g. "Teacher" gives "Teachers".
            title = otherType + "s";
        }
        setContentView(R.layout.activity_friend_list);
        PlainScreenActivity.setUpToolbar(this, title);

        list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        ((EditText) findViewById(R.id.search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (list.getAdapter() != null) {
                    // Each keystroke filters on the full text of the box, not just the change.
                    getFilter().filter(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        EditText message = findViewById(R.id.message);
        findViewById(R.id.send).setOnClickListener(v -> {
            // Blank or all-space text is never passed to send; the bar is cleared only when send
            // reports success, so with the base send the text always stays.
            if (!message.getText().toString().trim().equals("") && send(message.getText().toString().trim())) {
                message.setText("");
            }
        });
        getFriendList();
    }

    private String extra(String name) {
        String value = getIntent().getStringExtra(name);
        // Missing extras become empty strings, so a request without a class sends
        // <classId></classId> rather than the word null.
        return value == null ? "" : value;
    }

    private void getFriendList() {
        progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setCancelable(false);
        progress.show();
        SoapCall.post(this, Network.BASE_URL_STUDENT, "FriendList",
                "<OtherType>" + otherType + "</OtherType>"
                + "<classId>" + extra("classId") + "</classId>"
                + "<facultyId>" + extra("facultyId") + "</facultyId>"
                + "<sectionId>" + extra("sectionId") + "</sectionId>",
                json -> {
                    // Dismissed first so a failing show cannot leave the non-cancelable dialog up.
                    progress.dismiss();
                    try {
                        show(json);
                    } catch (Exception e) {
                        // Failures from show, including subclass overrides, are only printed and
                        // leave the list unchanged.
                        e.printStackTrace();
                    }
                });
    }

    /** Shows the reply's TeacherList or V_Student rows (none for an empty reply). */
    protected void show(String json) throws JSONException {
        // "Teacher" reads TeacherList, any other type V_Student; optJSONArray gives null when the
        // key is absent, which becomes an empty list.
        JSONArray array = new JSONObject(json).optJSONArray(otherType.equals("Teacher") ? "TeacherList" : "V_Student");
        List<InboxDetails> friends = array == null ? new ArrayList<>()
                : new Gson().fromJson(array.toString(), new TypeToken<List<InboxDetails>>() {}.getType());
        // The session's loginType and the other party's type go to the adapter along with the
        // rows.
        list.setAdapter(new FriendAdapterList(this, friends, new SessionManager(this).getValueSesion("loginType"), otherType));
    }

    protected Filter getFilter() {
        // The cast assumes show installed a FriendAdapterList; a subclass that installs another
        // adapter must override both.
        return ((FriendAdapterList) list.getAdapter()).getFilter();
    }

    /** Sends the message bar's text; true when it was sent (broadcast screens only). */
    protected boolean send(String text) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Every menu item counts as handled, not only home.
        return true;
    }
}
