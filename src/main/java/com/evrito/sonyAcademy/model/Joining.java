/*
 * Plain holder of six public string fields describing one meeting entry.
 */
package com.evrito.sonyAcademy.model;

public class Joining {
    public String SubjectId, MeetingId, MeetingPassword, EName, SubjectName, MDate;
}
