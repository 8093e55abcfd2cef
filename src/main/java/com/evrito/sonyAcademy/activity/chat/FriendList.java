package com.evrito.sonyAcademy.activity.chat;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.Network;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.LoginActivity;
import com.evrito.sonyAcademy.adapter.FriendAdapterList;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.model.InboxDetails;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/*
 * The teachers (extra OtherType "Teacher"; a student's classId, facultyId and sectionId narrow
 * them to the class) or students to chat with, from FriendList; a row opens ChatActivity. The
 * broadcast screens extend it with their own rows and the message bar.
 */
public class FriendList extends AppCompatActivity {
    protected RecyclerView list;
    protected String otherType;
    private String title;
    private ProgressDialog progress;

    public FriendList() {
        this(null, null);
    }

    protected FriendList(String title, String otherType) {
        this.title = title;
        this.otherType = otherType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        if (otherType == null) {
            otherType = getIntent().getStringExtra("OtherType");
            title = otherType + "s";
        }
        setContentView(R.layout.activity_friend_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        TextView toolbar_school_name = toolbar.findViewById(R.id.toolbar_school_name);
        toolbar_title.setText(title);
        toolbar_school_name.setVisibility(View.VISIBLE);
        toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setText(new SessionManager(this).getValueSesion("SchoolName"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        ((EditText) findViewById(R.id.search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (list.getAdapter() != null) {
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
            if (!message.getText().toString().trim().equals("") && send(message.getText().toString().trim())) {
                message.setText("");
            }
        });
        getFriendList();
    }

    private String extra(String name) {
        String value = getIntent().getStringExtra(name);
        return value == null ? "" : value;
    }

    private void getFriendList() {
        progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setCancelable(false);
        progress.show();
        String data = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <FriendList xmlns=\"http://tempuri.org/\">\n" +
                "      <OtherType>" + otherType + "</OtherType>\n" +
                "      <classId>" + extra("classId") + "</classId>\n" +
                "      <facultyId>" + extra("facultyId") + "</facultyId>\n" +
                "      <sectionId>" + extra("sectionId") + "</sectionId>\n" +
                "    </FriendList>\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        RequestBody body = RequestBody.create(LoginActivity.SOAP_MEDIA_TYPE, data);
        Request request = new Request.Builder().url(Network.BASE_URL_STUDENT).post(body)
                .addHeader("Content-Type", "text/xml").build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.w("failure Response", String.valueOf(e.getMessage()));
                runOnUiThread(() -> progress.dismiss());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String mMessage = response.body().string();
                runOnUiThread(() -> {
                    progress.dismiss();
                    try {
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                        Document doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(mMessage.getBytes()));
                        show(doc.getElementsByTagName("FriendListResult").item(0).getTextContent());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        });
    }

    /** Shows the reply's TeacherList or V_Student rows (none for an empty reply). */
    protected void show(String json) throws JSONException {
        JSONArray array = new JSONObject(json).optJSONArray(otherType.equals("Teacher") ? "TeacherList" : "V_Student");
        List<InboxDetails> friends = array == null ? new ArrayList<>()
                : new Gson().fromJson(array.toString(), new TypeToken<List<InboxDetails>>() {}.getType());
        list.setAdapter(new FriendAdapterList(this, friends, new SessionManager(this).getValueSesion("loginType"), otherType));
    }

    protected Filter getFilter() {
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
        return true;
    }
}
