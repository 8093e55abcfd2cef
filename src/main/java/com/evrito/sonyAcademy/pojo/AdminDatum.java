/*
 * A dashboard summary as Gson reads it: fee totals, student and employee figures, attendance for
 * both, and income and expense. Every field is a String, so any arithmetic or comparison first
 * needs parsing, and a missing key gives null.
 */
package com.evrito.sonyAcademy.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdminDatum {

    /**
     * Fee figures are strings: a JSON number such as 2500 arrives as "2500", and 2500.5 arrives as
     * "2500.5".
     */
    @SerializedName("TotalFees")
    @Expose
    private String totalFees;
    @SerializedName("Deposit")
    @Expose
    private String deposit;
    @SerializedName("Discount")
    @Expose
    private String discount;
    @SerializedName("Pending")
    @Expose
    private String pending;
    @SerializedName("Student")
    @Expose
    private String student;
    /**
     * Present and absent come as separate strings; no total is checked against Employee or Student
     * here.
     */
    @SerializedName("EmpPresent")
    @Expose
    private String empPresent;
    @SerializedName("EmpAbsent")
    @Expose
    private String empAbsent;
    @SerializedName("Employee")
    @Expose
    private String employee;
    @SerializedName("StudentPresent")
    @Expose
    private String studentPresent;
    @SerializedName("StudentAbsent")
    @Expose
    private String studentAbsent;
    @SerializedName("Income")
    @Expose
    private String income;
    @SerializedName("Expense")
    @Expose
    private String expense;

    public String getTotalFees() {
        return totalFees;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getDiscount() {
        return discount;
    }

    public String getPending() {
        return pending;
    }

    public String getStudent() {
        return student;
    }

    public String getEmpPresent() {
        return empPresent;
    }

    public String getEmpAbsent() {
        return empAbsent;
    }

    public String getEmployee() {
        return employee;
    }

    public String getStudentPresent() {
        return studentPresent;
    }

    public String getStudentAbsent() {
        return studentAbsent;
    }

    public String getIncome() {
        return income;
    }

    public String getExpense() {
        return expense;
    }

}
