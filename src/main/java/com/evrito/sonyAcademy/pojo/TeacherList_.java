/*
 * One teacher row as Gson reads it, with a checked selection flag that starts false. SearchFilter
 * adds these same objects to its filtered lists, so a flag set while filtering is still set in the
 * full list.
 */
package com.evrito.sonyAcademy.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeacherList_ {

    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Ename")
    @Expose
    private String ename;
    @SerializedName("Father")
    @Expose
    private String father;
    @SerializedName("Mobile")
    @Expose
    private String mobile;
    @SerializedName("Photo")
    @Expose
    private String photo;
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getEname() {
        return ename;
    }

    public String getFather() {
        return father;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhoto() {
        return photo;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
