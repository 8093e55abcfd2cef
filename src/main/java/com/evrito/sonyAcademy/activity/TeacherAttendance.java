/*
 * Today's attendance of each employee from EmployeeAttendance: name, post and status (P, A, or not
 * marked).
 */
package com.evrito.sonyAcademy.activity;

import android.os.Bundle;

import com.evrito.sonyAcademy.app.SessionManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TeacherAttendance extends PlainScreenActivity {
    public TeacherAttendance() {
        super("Teacher Attendance");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList("EmployeeAttendance", "<Id>" + new SessionManager(this).getValueSesion("Id") + "</Id>", "Attendance", employees -> {
            List<String[]> rows = new ArrayList<>();
            for (int i = 0; i < employees.length(); i++) {
                JSONObject employee = employees.getJSONObject(i);
                String status = employee.getString("Status");
                rows.add(new String[]{employee.getString("Ename"), employee.getString("Post") + "   " + (status.isEmpty() ? "Not marked" : status)});
            }
            return rows;
        }, null);
    }
}
