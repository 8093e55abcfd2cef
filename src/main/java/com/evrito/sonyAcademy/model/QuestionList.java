/*
 * Wraps a JSON response that Gson splits into two lists: the getQuestion array of GetQuestion
 * entries and the result array of Result entries. Either list stays null when its key is missing.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionList {

    @SerializedName("getQuestion")
    @Expose
    private List<GetQuestion> getQuestion = null;
    @SerializedName("result")
    @Expose
    private List<Result> result = null;

    public List<GetQuestion> getGetQuestion() {
        return getQuestion;
    }

    public void setGetQuestion(List<GetQuestion> getQuestion) {
        this.getQuestion = getQuestion;
    }

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

}
