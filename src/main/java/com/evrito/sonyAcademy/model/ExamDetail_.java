/*
 * Describes one exam as Gson parses it from JSON through the @SerializedName keys: ids, question
 * count, total marks, duration, date, an active flag, a link, names, instructions and minus marks.
 * It also implements Parcelable so an instance can be passed between Android components.
 * writeToParcel and the Parcel constructor must walk the parcelled fields in one fixed order. Each
 * nullable Integer or Double is preceded by a presence byte, 0 for null and 1 for a value, and the
 * Boolean active is packed into a single byte with three states.
 */
package com.evrito.sonyAcademy.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExamDetail_ implements Parcelable {
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("TeacherId")
    @Expose
    private Integer teacherId;
    @SerializedName("ExamId")
    @Expose
    private Integer examId;
    @SerializedName("ClassId")
    @Expose
    private Integer classId;
    @SerializedName("FacultyId")
    @Expose
    private Integer facultyId;
    /**
     * Declared as Object, so with Gson's default settings whatever JSON value arrives is kept: a
     * number becomes a Double, a string a String, and null stays null.
     */
    @SerializedName("SectionId")
    @Expose
    private Object sectionId;
    @SerializedName("TotalQuestion")
    @Expose
    private Integer totalQuestion;
    @SerializedName("TotalMarks")
    @Expose
    private Integer totalMarks;
    /**
     * A Double, so a fractional value such as 1.5 survives both JSON parsing and parcelling
     * through writeDouble.
     */
    @SerializedName("Duration")
    @Expose
    private Double duration;
    @SerializedName("ExamDate")
    @Expose
    private String examDate;
    @SerializedName("Active")
    @Expose
    private Boolean active;
    @SerializedName("SubjectId")
    @Expose
    private Integer subjectId;
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("SubjectName")
    @Expose
    private String SubjectName;
    @SerializedName("ExamName")
    @Expose
    private String ExamName;
    @SerializedName("Instructions")
    @Expose
    private String Instructions;
    /**
     * Kept as a String, so a value such as "0.25" must be parsed before it can be used in
     * arithmetic.
     */
    @SerializedName("MinusMarks")
    @Expose
    private String MinusMarks;

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. Each nullable number is read as
     * a flag byte, then its int or double only when the flag is nonzero. Reading the value
     * unconditionally would shift every later read.
     */
    protected ExamDetail_(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            teacherId = null;
        } else {
            teacherId = in.readInt();
        }
        if (in.readByte() == 0) {
            examId = null;
        } else {
            examId = in.readInt();
        }
        if (in.readByte() == 0) {
            classId = null;
        } else {
            classId = in.readInt();
        }
        if (in.readByte() == 0) {
            facultyId = null;
        } else {
            facultyId = in.readInt();
        }
        if (in.readByte() == 0) {
            totalQuestion = null;
        } else {
            totalQuestion = in.readInt();
        }
        if (in.readByte() == 0) {
            totalMarks = null;
        } else {
            totalMarks = in.readInt();
        }
        if (in.readByte() == 0) {
            duration = null;
        } else {
            duration = in.readDouble();
        }
        // Strings need no presence byte because writeString and readString round-trip null by
        // themselves.
        examDate = in.readString();
        byte tmpActive = in.readByte();
        // Decodes the three-state byte written by writeToParcel: 0 gives null, 1 gives true, and
        // any other value (2 as written) gives false.
        active = tmpActive == 0 ? null : tmpActive == 1;
        if (in.readByte() == 0) {
            subjectId = null;
        } else {
            subjectId = in.readInt();
        }
        link = in.readString();
        SubjectName = in.readString();
        ExamName = in.readString();
        Instructions = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances when unparcelling.
     * newArray only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<ExamDetail_> CREATOR = new Parcelable.Creator<ExamDetail_>() {
        @Override
        public ExamDetail_ createFromParcel(Parcel source) {
            return new ExamDetail_(source);
        }

        @Override
        public ExamDetail_[] newArray(int size) {
            return new ExamDetail_[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(Integer teacherId) {
        this.teacherId = teacherId;
    }

    public Integer getExamId() {
        return examId;
    }

    public void setExamId(Integer examId) {
        this.examId = examId;
    }

    public Integer getClassId() {
        return classId;
    }

    public void setClassId(Integer classId) {
        this.classId = classId;
    }

    public Integer getFacultyId() {
        return facultyId;
    }

    public void setFacultyId(Integer facultyId) {
        this.facultyId = facultyId;
    }

    public Object getSectionId() {
        return sectionId;
    }

    public void setSectionId(Object sectionId) {
        this.sectionId = sectionId;
    }

    public Integer getTotalQuestion() {
        return totalQuestion;
    }

    public void setTotalQuestion(Integer totalQuestion) {
        this.totalQuestion = totalQuestion;
    }

    public Integer getTotalMarks() {
        return totalMarks;
    }

    public void setTotalMarks(Integer totalMarks) {
        this.totalMarks = totalMarks;
    }

    public Double getDuration() {
        return duration;
    }

    public void setDuration(Double duration) {
        this.duration = duration;
    }

    public String getExamDate() {
        return examDate;
    }

    public void setExamDate(String examDate) {
        this.examDate = examDate;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Integer getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public String getExamName() {
        return ExamName;
    }

    public void setExamName(String examName) {
        ExamName = examName;
    }

    public String getInstructions() {
        return Instructions;
    }

    public void setInstructions(String instructions) {
        Instructions = instructions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in exactly the order the Parcel constructor reads. For example, id = 42 emits
        // byte 1 then int 42, while id = null emits only byte 0, so the reader knows there is no
        // int to read.
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.id);
        }
        if (this.teacherId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.teacherId);
        }
        if (this.examId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.examId);
        }
        if (this.classId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.classId);
        }
        if (this.facultyId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.facultyId);
        }
        if (this.totalQuestion == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.totalQuestion);
        }
        if (this.totalMarks == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.totalMarks);
        }
        if (this.duration == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.duration);
        }
        dest.writeString(this.examDate);
        // Packs the Boolean into one byte: null becomes 0, true becomes 1, false becomes 2. A
        // plain 0/1 encoding could not tell null from false.
        dest.writeByte((byte) (this.active == null ? 0 : this.active ? 1 : 2));
        if (this.subjectId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.subjectId);
        }
        dest.writeString(this.link);
        dest.writeString(this.SubjectName);
        dest.writeString(this.ExamName);
        dest.writeString(this.Instructions);
    }
}
