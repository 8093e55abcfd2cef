/*
 * Wraps a JSON object whose StuExamResult array Gson maps to a list of StuExamResult entries. The
 * list stays null when that key is absent.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExamResult {

    @SerializedName("StuExamResult")
    @Expose
    private List<StuExamResult> stuExamResult = null;

    public List<StuExamResult> getStuExamResult() {
        return stuExamResult;
    }

    public void setStuExamResult(List<StuExamResult> stuExamResult) {
        this.stuExamResult = stuExamResult;
    }

}
