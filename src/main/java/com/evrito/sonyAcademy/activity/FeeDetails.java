/*
 * One of the dashboard's fee totals student by student: FeesReport lists every student's fee
 * figures and TotalFeeDetailAdapter shows the amount the "label" extra picks; "title" names it.
 */
package com.evrito.sonyAcademy.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.TotalFeeDetailAdapter;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.model.FeesReport;
import com.evrito.sonyAcademy.services.SoapCall;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Extends AppCompatActivity directly and reuses only the static toolbar setup of
 * PlainScreenActivity.
 */
public class FeeDetails extends AppCompatActivity {
    ListView feeListView;
    ProgressDialog progress;
    SessionManager sessionManager;
    /**
     * The column to show, read from the "label" extra and passed unchanged to
     * TotalFeeDetailAdapter; it is null if the extra is absent.
     */
    String label;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_details);
        sessionManager = new SessionManager(this);
        label = getIntent().getStringExtra("label");

        PlainScreenActivity.setUpToolbar(this, getIntent().getStringExtra("title"));

        feeListView = (ListView) findViewById(R.id.listView_fee);
        getFeesReport();
    }

    private void getFeesReport() {
        progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        // Cancelable, so the user can close it before the reply; the callback calls dismiss
        // anyway.
        progress.setCancelable(true);
        progress.show();
        SoapCall.post(this, "https://app.school-portal.example/AdminApp.asmx", "FeesReport",
                "<Id>" + sessionManager.getValueSesion("Id") + "</Id>",
                json -> {
                    progress.dismiss();
                    try {
                        // Only a reply with a FeesReport key fills the list; any other reply
                        // leaves the list empty and shows no message.
                        if (new JSONObject(json).has("FeesReport")) {
                            // Gson maps the whole reply object onto FeesReport, not just the
                            // array.
                            FeesReport feesReport = new Gson().fromJson(json, FeesReport.class);
                            feeListView.setAdapter(new TotalFeeDetailAdapter(FeeDetails.this, feesReport, label));
                        }
                    } catch (Exception e) {
                        // Parse failures are only logged.
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, not only Home, so no item reaches the default menu
        // handling.
        return true;
    }
}
