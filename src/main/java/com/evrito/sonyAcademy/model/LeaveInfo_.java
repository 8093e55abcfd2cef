/*
 * One leave request with the applicant's details, read from JSON by Gson and exposed only through
 * getters. Dates stay as the server's strings, and nothing here parses them or checks that
 * DateFrom comes before DateTo.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaveInfo_ {

    /**
     * Id and EmpId are boxed Integer and stay null when the JSON lacks them.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("EmpId")
    @Expose
    private Integer empId;
    @SerializedName("Ename")
    @Expose
    private String ename;
    @SerializedName("Mobile")
    @Expose
    private String mobile;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("Photo")
    @Expose
    private String photo;
    @SerializedName("DateFrom")
    @Expose
    private String dateFrom;
    @SerializedName("DateTo")
    @Expose
    private String dateTo;
    @SerializedName("Reason")
    @Expose
    private String reason;
    /**
     * The status is a free string; no set of allowed values is checked here.
     */
    @SerializedName("LStatus")
    @Expose
    private String lStatus;

    public Integer getId() {
        return id;
    }

    public Integer getEmpId() {
        return empId;
    }

    public String getEname() {
        return ename;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getPhoto() {
        return photo;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public String getReason() {
        return reason;
    }

    public String getLStatus() {
        return lStatus;
    }

}
