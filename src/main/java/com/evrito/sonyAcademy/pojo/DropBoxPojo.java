/*
 * One shared file entry from JSON: subject, details, date and file path, all strings Gson reads by
 * the names in @SerializedName, including the underscore in "File_path".
 */
package com.evrito.sonyAcademy.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DropBoxPojo {

    @SerializedName("Subject")
    @Expose
    private String subject;
    @SerializedName("Details")
    @Expose
    private String details;
    @SerializedName("Date")
    @Expose
    private String date;
    @SerializedName("File_path")
    @Expose
    private String file_path;

    public String getSubject() {
        return subject;
    }

    public String getDetails() {
        return details;
    }

    public String getDate() {
        return date;
    }

    public String getFile_path() {
        return file_path;
    }

}
