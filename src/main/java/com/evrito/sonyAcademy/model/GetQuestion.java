/*
 * Holds one multiple-choice question as Gson parses it from JSON: question text, four answer
 * options and a solution, plus numeric Id, Answer and CorrectAnswer values. Each piece of text
 * appears twice, once in a plain field and once in a field whose key ends in H. The class is a
 * plain data holder with matching getters and setters and no logic, so choosing between the two
 * text sets or comparing answers is left to the code that uses it.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetQuestion {

    /**
     * Field types must match the JSON; Gson fails with a JsonSyntaxException if, say, "Id" arrives
     * as non-numeric text.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("QuestionName")
    @Expose
    private String questionName;
    @SerializedName("Answer1")
    @Expose
    private String answer1;
    @SerializedName("Answer2")
    @Expose
    private String answer2;
    @SerializedName("Answer3")
    @Expose
    private String answer3;
    @SerializedName("Answer4")
    @Expose
    private String answer4;
    /**
     * The H-suffixed fields mirror questionName, answer1 to answer4 and solution one for one. A
     * JSON object lacking them leaves them null, not empty.
     */
    @SerializedName("QuestionNameH")
    @Expose
    private String questionNameH;
    @SerializedName("Answer1H")
    @Expose
    private String answer1H;
    @SerializedName("Answer2H")
    @Expose
    private String answer2H;
    @SerializedName("Answer3H")
    @Expose
    private String answer3H;
    @SerializedName("Answer4H")
    @Expose
    private String answer4H;
    /**
     * Answer and CorrectAnswer are separate Integer keys. Both stay null when the JSON omits them,
     * so unboxing either to an int would then throw a NullPointerException.
     */
    @SerializedName("Answer")
    @Expose
    private Integer answer;
    @SerializedName("Solution")
    @Expose
    private String solution;
    @SerializedName("SolutionH")
    @Expose
    private String solutionH;
    @SerializedName("CorrectAnswer")
    @Expose
    private Integer correctAnswer;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public String getAnswer1() {
        return answer1;
    }

    public void setAnswer1(String answer1) {
        this.answer1 = answer1;
    }

    public String getAnswer2() {
        return answer2;
    }

    public void setAnswer2(String answer2) {
        this.answer2 = answer2;
    }

    public String getAnswer3() {
        return answer3;
    }

    public void setAnswer3(String answer3) {
        this.answer3 = answer3;
    }

    public String getAnswer4() {
        return answer4;
    }

    public void setAnswer4(String answer4) {
        this.answer4 = answer4;
    }

    public String getQuestionNameH() {
        return questionNameH;
    }

    public void setQuestionNameH(String questionNameH) {
        this.questionNameH = questionNameH;
    }

    public String getAnswer1H() {
        return answer1H;
    }

    public void setAnswer1H(String answer1H) {
        this.answer1H = answer1H;
    }

    public String getAnswer2H() {
        return answer2H;
    }

    public void setAnswer2H(String answer2H) {
        this.answer2H = answer2H;
    }

    public String getAnswer3H() {
        return answer3H;
    }

    public void setAnswer3H(String answer3H) {
        this.answer3H = answer3H;
    }

    public String getAnswer4H() {
        return answer4H;
    }

    public void setAnswer4H(String answer4H) {
        this.answer4H = answer4H;
    }

    public Integer getAnswer() {
        return answer;
    }

    public void setAnswer(Integer answer) {
        this.answer = answer;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public String getSolutionH() {
        return solutionH;
    }

    public void setSolutionH(String solutionH) {
        this.solutionH = solutionH;
    }

    public Integer getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(Integer correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

}
