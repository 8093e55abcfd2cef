/*
 * One student row as Gson reads it, plus a checked flag for selection in the list.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class V_Student_Info {

    @SerializedName("Sid")
    @Expose
    private String sid;
    @SerializedName("StuName")
    @Expose
    private String stuName;
    @SerializedName("FatherName")
    @Expose
    private String fatherName;
    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("Image")
    @Expose
    private String image;
    private boolean checked;

    public String getSid() {
        return sid;
    }

    public String getStuName() {
        return stuName;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getImage() {
        return image;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
