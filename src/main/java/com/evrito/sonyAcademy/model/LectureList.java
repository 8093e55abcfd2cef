/*
 * One lecture entry parsed by Gson: student, date and file path, all plain strings. Nothing here
 * checks the path or turns the date into a date type.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LectureList {

    @SerializedName("Student")
    @Expose
    private String student;
    @SerializedName("Date")
    @Expose
    private String date;
    @SerializedName("FilePath")
    @Expose
    private String filePath;

    public String getStudent() {
        return student;
    }

    public String getDate() {
        return date;
    }

    public String getFilePath() {
        return filePath;
    }

}
