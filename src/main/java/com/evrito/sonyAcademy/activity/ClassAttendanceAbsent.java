/*
 * Reuses the present-students screen with its own title, asking ClassAttendance for status A.
 */
package com.evrito.sonyAcademy.activity;

public class ClassAttendanceAbsent extends ClassAttendancePresent {
    public ClassAttendanceAbsent() {
        super("Absent Students", "A");
    }
}
