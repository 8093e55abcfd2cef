/*
 * Builds the teacher's dashboard from session values: a toolbar with the school name, the
 * teacher's name, post and photo, and seven tiles. A tile click opens messaging, live classes,
 * homework, the attendance calendar, marks entry or password change, or asks to log out. Logging
 * out ends the session unless the session's "via" value is set, in which case it acts as back.
 * Back always sets RESULT_OK and finishes, so a caller that started this screen for a result gets
 * OK both from back and from an admin's logout.
 */
package com.evrito.sonyAcademy.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.chat.FirebaseMessageListActivity;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.zoom.ui.ZoomClasses;

import java.util.Calendar;

/*
 * The teacher's dashboard, after a teacher's login or when the admin views the app as a teacher
 * from EmployeeList (which started it for result and restores the admin's session on its return).
 */
public class TeacherDashboardActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Kept for onClick, which reads the Id and the "via" value from it after onCreate.
     */
    private SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_dashboard);
        sessionManager = new SessionManager(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        TextView toolbar_school_name = toolbar.findViewById(R.id.toolbar_school_name);
        toolbar_title.setText("Dashboard");
        toolbar_school_name.setVisibility(View.VISIBLE);
        toolbar_school_name.setText(sessionManager.getValueSesion("SchoolName"));
        Typeface raleway_semibold = Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf");
        toolbar_title.setTypeface(raleway_semibold);
        toolbar_school_name.setTypeface(raleway_semibold);
        setSupportActionBar(toolbar);
        // The default title is hidden so only the custom toolbar_title and school name show.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView title = findViewById(R.id.title);
        title.setText(sessionManager.getValueSesion("Ename") + "\n" + sessionManager.getValueSesion("Post"));
        title.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        ImageView img_Default = findViewById(R.id.img_Default);
        // An empty PhotoPath falls back to the placeholder; otherwise the stored path is loaded as
        // it is, with no SchoolPath prefix as StudentFeeDetails adds.
        if (sessionManager.getValueSesion("PhotoPath").equals("")) {
            Glide.with(this).load(R.drawable.defalut_user).into(img_Default);
        } else {
            Glide.with(this).load(sessionManager.getValueSesion("PhotoPath")).into(img_Default);
        }
        // All seven tiles share this activity as their listener, and onClick tells them apart by
        // view id, so a new tile needs an entry both here and in the switch.
        for (int id : new int[]{R.id.layout_message, R.id.layout_live, R.id.layout_homework_list, R.id.layout_Attendence,
                R.id.layout_marks, R.id.layout_ChangePassword, R.id.layout_Logout}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_message:
                // The inbox opens for the logged-in teacher's own Id.
                startActivity(new Intent(this, FirebaseMessageListActivity.class)
                        .putExtra("type", "Inbox").putExtra("Id", sessionManager.getValueSesion("Id")));
                break;
            case R.id.layout_live:
                startActivity(new Intent(this, ZoomClasses.class));
                break;
            case R.id.layout_homework_list:
                startActivity(new Intent(this, HomeWorkList.class));
                break;
            case R.id.layout_Attendence:
                Calendar today = Calendar.getInstance();
                // Calendar.MONTH counts from 0, so in March the "date" extra starts with "2-"
                // followed by the four-digit year.
                startActivity(new Intent(this, CustomCalenderMainActivity.class).putExtra("type", 1)
                        .putExtra("date", today.get(Calendar.MONTH) + "-" + today.get(Calendar.YEAR)));
                break;
            case R.id.layout_marks:
                startActivity(new Intent(this, MarksEntryChooserActivity.class));
                break;
            case R.id.layout_ChangePassword:
                startActivity(new Intent(this, Change_password_dashboard_Activity.class));
                break;
            case R.id.layout_Logout:
                new AlertDialog.Builder(this).setTitle("Warning!").setMessage("Are you sure want to logout?")
                        .setPositiveButton("YES", (dialog, which) -> {
                            // the admin viewing as a teacher goes back to the employee list instead
                            if (sessionManager.getValueSesion("via").equals("")) {
                                // The plain teacher login is ended here.
                                sessionManager.logoutUser(this);
                            } else {
                                // Goes through onBackPressed, so the caller receives RESULT_OK.
                                onBackPressed();
                            }
                        })
                        .setNegativeButton("cancel", (dialog, which) -> dialog.dismiss()).show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Set before finish so it reaches a caller that used startActivityForResult.
        setResult(RESULT_OK);
        finish();
    }
}
