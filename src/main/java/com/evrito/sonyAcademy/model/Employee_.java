/*
 * One employee row filled by Gson from the keys named in @SerializedName. There are no setters, so
 * values come only from parsing.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Employee_ {

    /**
     * Boxed Integer, so a missing or null "Id" stays null, and unboxing it to int then throws
     * NullPointerException.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Enroll")
    @Expose
    private String enroll;
    @SerializedName("Ename")
    @Expose
    private String ename;
    @SerializedName("Father")
    @Expose
    private String father;
    @SerializedName("Post")
    @Expose
    private String post;
    @SerializedName("Mobile")
    @Expose
    private String mobile;
    @SerializedName("EmpPhoto")
    @Expose
    private String empPhoto;

    public Integer getId() {
        return id;
    }

    public String getEnroll() {
        return enroll;
    }

    public String getEname() {
        return ename;
    }

    public String getFather() {
        return father;
    }

    public String getPost() {
        return post;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmpPhoto() {
        return empPhoto;
    }

}
