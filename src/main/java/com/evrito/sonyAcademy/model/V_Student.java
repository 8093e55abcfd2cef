/*
 * Gson wrapper for the "V_Student" array; the setter lets StudentSearchFilter wrap a filtered list
 * in a new V_Student.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class V_Student {

    @SerializedName("V_Student")
    @Expose
    private List<V_Student_Info> v_Student = null;

    public List<V_Student_Info> getV_Student() {
        return v_Student;
    }

    public void setV_Student(List<V_Student_Info> v_Student) {
        this.v_Student = v_Student;
    }

}
