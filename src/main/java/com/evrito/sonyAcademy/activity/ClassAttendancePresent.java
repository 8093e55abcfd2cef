/*
 * Today's present students (the admin dashboard's TODAY PRESENT) from ClassAttendance, with class
 * and section, ordered by class; ClassAttendanceAbsent lists the absent ones the same way.
 */
package com.evrito.sonyAcademy.activity;

import android.os.Bundle;

import com.evrito.sonyAcademy.app.SessionManager;

public class ClassAttendancePresent extends PlainScreenActivity {
    private final String status;

    public ClassAttendancePresent() {
        this("Present Students", "P");
    }

    protected ClassAttendancePresent(String title, String status) {
        super(title);
        this.status = status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList("ClassAttendance", "<Id>" + new SessionManager(this).getValueSesion("Id") + "</Id><Status>" + status + "</Status>",
                "Attendance", students -> eachRow(students,
                        student -> new String[]{student.getString("StuName"), "Class " + student.getString("Class") + " " + student.getString("Section")}), null);
    }
}
