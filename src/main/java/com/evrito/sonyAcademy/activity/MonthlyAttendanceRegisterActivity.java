/*
 * Shows nothing itself: it forwards with type 0 and a month-year text, then finishes at once so
 * Back skips this screen.
 */
package com.evrito.sonyAcademy.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

/*
 * The student's attendance tile: opens the attendance calendar on the current month.
 */
public class MonthlyAttendanceRegisterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Calendar today = Calendar.getInstance();
        Intent intent = new Intent(this, CustomCalenderMainActivity.class);
        intent.putExtra("type", 0);
        // Calendar.MONTH counts from 0, so March of year Y is sent as "2-Y".
        intent.putExtra("date", today.get(Calendar.MONTH) + "-" + today.get(Calendar.YEAR));
        startActivity(intent);
        finish();
    }
}
