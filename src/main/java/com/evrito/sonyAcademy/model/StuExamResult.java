/*
 * An exam summary using the same JSON names as ResultDetail, minus ExamId, ObtMarks and
 * ResultLink, filled by Gson and read through getters.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StuExamResult {

    @SerializedName("ExamName")
    @Expose
    private String examName;
    /**
     * The boxed counts are null when their key is missing, and unboxing such a null throws.
     */
    @SerializedName("TotalQuestion")
    @Expose
    private Integer totalQuestion;
    @SerializedName("TotalMarks")
    @Expose
    private Integer totalMarks;
    @SerializedName("GivenAnswer")
    @Expose
    private Integer givenAnswer;
    @SerializedName("TotalCorrectAnswer")
    @Expose
    private Integer totalCorrectAnswer;
    /**
     * Percentage is taken as sent; it is not derived here from marks or correct answers.
     */
    @SerializedName("Percentage")
    @Expose
    private Double percentage;
    @SerializedName("TimeSpent")
    @Expose
    private Integer timeSpent;

    public String getExamName() {
        return examName;
    }

    public Integer getTotalQuestion() {
        return totalQuestion;
    }

    public Integer getTotalMarks() {
        return totalMarks;
    }

    public Integer getGivenAnswer() {
        return givenAnswer;
    }

    public Integer getTotalCorrectAnswer() {
        return totalCorrectAnswer;
    }

    public Double getPercentage() {
        return percentage;
    }

    public Integer getTimeSpent() {
        return timeSpent;
    }

}
