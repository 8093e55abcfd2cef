/*
 * Holds an exam name and a subject name with marks, obtained, practical, obtained practical and
 * rank values, all as public strings. The constructor takes them in that order, so swapped
 * arguments go unnoticed.
 */
package com.evrito.sonyAcademy.pojo;

public class ExamResultPojo {
    public String ExamName, SubjectName, Marks, Obtain, Practical, ObtPractical, SRank;

    public ExamResultPojo(String ExamName, String SubjectName, String Marks, String Obtain, String Practical,
                          String ObtPractical, String SRank) {
        this.ExamName = ExamName;
        this.SubjectName = SubjectName;
        this.Marks = Marks;
        this.Obtain = Obtain;
        this.Practical = Practical;
        this.ObtPractical = ObtPractical;
        this.SRank = SRank;
    }
}
