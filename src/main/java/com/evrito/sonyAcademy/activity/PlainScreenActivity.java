/*
 * Base of the plain screens: the shared toolbar with the screen's title and the school name, and
 * Up going back. Each subclass passes its title. The list screens show the rows they make from one
 * operation's reply.
 */
package com.evrito.sonyAcademy.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.TwoLineAdapter;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.evrito.sonyAcademy.services.SoapCall;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PlainScreenActivity extends AppCompatActivity {

    private final String title;

    public PlainScreenActivity(String title) {
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_screen);

        setUpToolbar(this, title);
    }

    /** Adds the list screens' content under the toolbar and gives its list. */
    protected RecyclerView addList() {
        getLayoutInflater().inflate(R.layout.content_recycler_list, (ViewGroup) findViewById(R.id.toolbar).getParent());
        return findViewById(R.id.recycler_view);
    }

    /** Makes the list's rows ({title, line} or {title, line, picture}) from the reply's array. */
    public interface Rows {
        List<String[]> of(JSONArray array) throws Exception;
    }

    /** Makes one row from an item of the reply's array. */
    public interface Row {
        String[] of(JSONObject item) throws JSONException;
    }

    /** One row for each item of the array. */
    static List<String[]> eachRow(JSONArray array, Row row) throws JSONException {
        List<String[]> rows = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            rows.add(row.of(array.getJSONObject(i)));
        }
        return rows;
    }

    /** Adds a list under the toolbar and shows in it the rows made from the operation's reply. */
    protected void showList(String operation, String fieldsXml, String key, Rows rows, TwoLineAdapter.ClickListener listener) {
        showRows(this, addList(), operation, fieldsXml, key, rows, listener);
    }

    /** Posts the operation and shows the rows made from the reply's key array; a reply without it shows its response. */
    public static void showRows(final Activity activity, final RecyclerView list, String operation, String fieldsXml,
                                final String key, final Rows rows, final TwoLineAdapter.ClickListener listener) {
        list.setLayoutManager(new LinearLayoutManager(activity));
        final ProgressDialog progress = showProgress(activity);
        SoapCall.post(activity, "https://app.school-portal.example/SchoolApp.asmx", operation, fieldsXml, json -> {
            progress.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has(key)) {
                    list.setAdapter(new TwoLineAdapter(rows.of(jsonObject.getJSONArray(key)), listener));
                } else {
                    CustomDialogBox.showDialog(activity, jsonObject.getJSONArray("result").getJSONObject(0).getString("response"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /** Shows the blocking "Please Wait..." progress of a call. */
    protected ProgressDialog showProgress() {
        return showProgress(this);
    }

    static ProgressDialog showProgress(Activity activity) {
        ProgressDialog progress = new ProgressDialog(activity);
        progress.setMessage("Please Wait...");
        progress.setCancelable(false);
        progress.show();
        return progress;
    }

    /** The shared toolbar with the title, the school name and Up. */
    public static void setUpToolbar(AppCompatActivity activity, String title) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        TextView toolbar_school_name = (TextView) toolbar.findViewById(R.id.toolbar_school_name);
        toolbar_title.setText(title);
        toolbar_school_name.setVisibility(View.VISIBLE);
        toolbar_title.setTypeface(Typeface.createFromAsset(activity.getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setTypeface(Typeface.createFromAsset(activity.getAssets(), "font/raleway_semibold.ttf"));
        toolbar_school_name.setText(new SessionManager(activity).getValueSesion("SchoolName"));
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setHomeButtonEnabled(true);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }
}
