/*
 * Today's attendance of each employee from EmployeeAttendance: name, post and status (P, A, or not
 * marked).
 */
package com.evrito.sonyAcademy.activity;

import android.os.Bundle;

import com.evrito.sonyAcademy.app.SessionManager;

public class TeacherAttendance extends PlainScreenActivity {
    public TeacherAttendance() {
        super("Teacher Attendance");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList("EmployeeAttendance", "<Id>" + new SessionManager(this).getValueSesion("Id") + "</Id>", "Attendance", employees -> eachRow(employees, employee -> {
            String status = employee.getString("Status");
            return new String[]{employee.getString("Ename"), employee.getString("Post") + "   " + (status.isEmpty() ? "Not marked" : status)};
        }), null);
    }
}
