/*
 * Gson wrapper for the "Employee" array; getEmployee returns null if the response had no such key.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Employee {

    @SerializedName("Employee")
    @Expose
    private List<Employee_> employee = null;

    public List<Employee_> getEmployee() {
        return employee;
    }

}
