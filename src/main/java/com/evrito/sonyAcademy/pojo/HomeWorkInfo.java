/*
 * A homework item as Gson reads it: subject, topic, details, a date, an attached file, a YouTube
 * value and a status. Only getters exist, so values come only from parsing.
 */
package com.evrito.sonyAcademy.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeWorkInfo {

    /**
     * Id and SubjectId are boxed Integer and null when absent.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("SubjectId")
    @Expose
    private Integer subjectId;
    @SerializedName("SubjectName")
    @Expose
    private String subjectName;
    @SerializedName("Topic")
    @Expose
    private String topic;
    @SerializedName("Details")
    @Expose
    private String details;
    @SerializedName("CDate")
    @Expose
    private String cDate;
    @SerializedName("File")
    @Expose
    private String file;
    /**
     * Kept as given; for a full link, YouTubeHelper.extractVideoIdFromUrl yields the id, and it
     * returns null for anything else.
     */
    @SerializedName("Youtube")
    @Expose
    private String youtube;
    @SerializedName("Status")
    @Expose
    private String status;

    public Integer getId() {
        return id;
    }

    public Integer getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getTopic() {
        return topic;
    }

    public String getDetails() {
        return details;
    }

    public String getCDate() {
        return cDate;
    }

    public String getFile() {
        return file;
    }

    public String getYoutube() {
        return youtube;
    }

    public String getStatus() {
        return status;
    }

}
