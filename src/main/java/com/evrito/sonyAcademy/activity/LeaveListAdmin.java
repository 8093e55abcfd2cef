/*
 * The staff's leave requests: LeaveList gives them all; the "Pending" tab shows the undecided ones
 * through LeaveListAdminAdapter (accept / reject), the "History" tab the decided ones through
 * LeaveHistoryAdminAdapter. Each tab choice loads the list again.
 */
package com.evrito.sonyAcademy.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.LeaveHistoryAdminAdapter;
import com.evrito.sonyAcademy.adapter.LeaveListAdminAdapter;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.model.LeaveInfo;
import com.evrito.sonyAcademy.model.LeaveInfo_;
import com.evrito.sonyAcademy.services.SoapCall;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.Iterator;

public class LeaveListAdmin extends AppCompatActivity {
    RecyclerView recyclerView;
    TabLayout tabLayout;
    /**
     * Read for the Id sent with each LeaveList post.
     */
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_list_admin);
        sessionManager = new SessionManager(this);

        // Needs R.id.toolbar from activity_leave_list_admin, so it must follow setContentView.
        PlainScreenActivity.setUpToolbar(this, "Leave");

        recyclerView = (RecyclerView) findViewById(R.id.recycler_leave);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Tab order matters: showLeaves treats position 0 as Pending and any other position as
        // History.
        tabLayout.addTab(tabLayout.newTab().setText("Pending"));
        tabLayout.addTab(tabLayout.newTab().setText("History"));
        // The listener is added after both tabs exist, so the automatic selection of the first
        // added tab does not fire it; the call at the end of onCreate does the first load.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The list is fetched again rather than kept, because showLeaves removes the other
                // tab's entries from the object it receives.
                getLeaveList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Tapping the tab already shown does not reload the list.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        getLeaveList();
    }

    private void getLeaveList() {
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(true);
        // Unlike showProgress, this dialog can be cancelled with Back; the post still completes
        // and fills the list.
        progress.setCancelable(true);
        progress.show();
        SoapCall.post(this, "https://app.school-portal.example/adminapp.asmx", "LeaveList",
                "<Id>" + sessionManager.getValueSesion("Id") + "</Id>",
                json -> {
                    progress.dismiss();
                    try {
                        // Without "LeaveInfo" nothing changes, and the previous tab's adapter
                        // stays on screen.
                        if (new JSONObject(json).has("LeaveInfo")) {
                            showLeaves(new Gson().fromJson(json, LeaveInfo.class));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    private void showLeaves(LeaveInfo leaveInfo) {
        // The tab is read when the reply arrives, so the list follows the tab chosen last.
        boolean pending = tabLayout.getSelectedTabPosition() == 0;
        for (Iterator<LeaveInfo_> it = leaveInfo.getLeaveInfo().iterator(); it.hasNext(); ) {
            // Entries are removed through the iterator while the list is walked. Statuses Pending,
            // Approved and Rejected give one row on the Pending tab and two on History; only the
            // exact text "Pending" counts as pending.
            if (it.next().getLStatus().equals("Pending") != pending) it.remove();
        }
        recyclerView.setAdapter(pending ? new LeaveListAdminAdapter(this, leaveInfo) : new LeaveHistoryAdminAdapter(this, leaveInfo));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Consumes every menu item, though only Up does anything.
        return true;
    }
}
