/*
 * Pairs a day label with its value, both public strings given to the constructor.
 */
package com.evrito.sonyAcademy.pojo;

public class AttendanceRegisterPojo {
    public String Day, Value;

    public AttendanceRegisterPojo(String Day, String Value) {
        this.Day = Day;
        this.Value = Value;
    }
}
