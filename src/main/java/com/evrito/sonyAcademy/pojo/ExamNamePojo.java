/*
 * Pairs an exam id with its name, both as public strings.
 */
package com.evrito.sonyAcademy.pojo;

public class ExamNamePojo {
    public String ExamId, ExamName;

    public ExamNamePojo(String ExamId, String ExamName) {
        this.ExamId = ExamId;
        this.ExamName = ExamName;
    }
}
