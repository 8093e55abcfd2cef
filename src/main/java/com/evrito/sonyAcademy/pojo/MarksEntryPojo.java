/*
 * One student's marks-entry row: roll and serial numbers, name, id, marks and photo, all public
 * strings and changeable after construction.
 */
package com.evrito.sonyAcademy.pojo;

public class MarksEntryPojo {
    public String RollNo, SrNo, Student, Sid, Marks, Photo;

    public MarksEntryPojo(String RollNo, String SrNo, String Student, String Sid, String Marks, String Photo) {
        this.RollNo = RollNo;
        this.SrNo = SrNo;
        this.Student = Student;
        this.Sid = Sid;
        this.Marks = Marks;
        this.Photo = Photo;
    }
}
