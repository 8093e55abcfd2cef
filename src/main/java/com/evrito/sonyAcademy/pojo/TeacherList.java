/*
 * Gson wrapper for the "TeacherList" array; SearchFilter uses the setter to wrap its filtered rows
 * in a new TeacherList.
 */
package com.evrito.sonyAcademy.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeacherList {

    @SerializedName("TeacherList")
    @Expose
    private List<TeacherList_> teacherList = null;

    public List<TeacherList_> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<TeacherList_> teacherList) {
        this.teacherList = teacherList;
    }

}
