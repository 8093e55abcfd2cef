/*
 * Gson wrapper for the "AdminData" array of AdminDatum summaries; null when the response lacks it.
 */
package com.evrito.sonyAcademy.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdminData {

    @SerializedName("AdminData")
    @Expose
    private List<AdminDatum> adminData = null;

    public List<AdminDatum> getAdminData() {
        return adminData;
    }

}
