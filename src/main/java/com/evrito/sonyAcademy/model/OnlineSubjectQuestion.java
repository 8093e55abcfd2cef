/*
 * Summarises one subject's part of an online exam as parsed from JSON: question count, subject
 * name, marks for a correct answer and marks for an incorrect one. It implements Parcelable so it
 * can be passed between Android components. writeToParcel and the Parcel constructor must use the
 * same order: totalQ, subjectName, correctMarks, incorrectMarks. Each nullable number is led by a
 * presence byte.
 */
package com.evrito.sonyAcademy.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OnlineSubjectQuestion implements Parcelable {
    @SerializedName("TotalQ")
    @Expose
    private Integer totalQ;
    @SerializedName("SubjectName")
    @Expose
    private String subjectName;
    @SerializedName("CorrectMarks")
    @Expose
    private Integer correctMarks;
    /**
     * A Double, so a fractional value such as 0.25 is kept as parsed, whereas correctMarks holds
     * whole numbers only.
     */
    @SerializedName("IncorrectMarks")
    @Expose
    private Double incorrectMarks;

    public static final Creator<OnlineSubjectQuestion> CREATOR = new Creator<OnlineSubjectQuestion>() {
        @Override
        public OnlineSubjectQuestion createFromParcel(Parcel in) {
            return new OnlineSubjectQuestion(in);
        }

        @Override
        public OnlineSubjectQuestion[] newArray(int size) {
            return new OnlineSubjectQuestion[size];
        }
    };

    /**
     * Reads a presence byte before each number and a plain string for subjectName. For example,
     * byte 1 followed by int 20 gives totalQ = 20, while a lone byte 0 leaves totalQ null and
     * moves straight on to the string.
     */
    protected OnlineSubjectQuestion(Parcel in) {
        if (in.readByte() == 0) {
            totalQ = null;
        } else {
            totalQ = in.readInt();
        }
        subjectName = in.readString();
        if (in.readByte() == 0) {
            correctMarks = null;
        } else {
            correctMarks = in.readInt();
        }
        if (in.readByte() == 0) {
            incorrectMarks = null;
        } else {
            incorrectMarks = in.readDouble();
        }
    }


    public Integer getTotalQ() {
        return totalQ;
    }

    public void setTotalQ(Integer totalQ) {
        this.totalQ = totalQ;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public Integer getCorrectMarks() {
        return correctMarks;
    }

    public void setCorrectMarks(Integer correctMarks) {
        this.correctMarks = correctMarks;
    }

    public Double getIncorrectMarks() {
        return incorrectMarks;
    }

    public void setIncorrectMarks(Double incorrectMarks) {
        this.incorrectMarks = incorrectMarks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirrors the constructor: a null writes only byte 0, and a value writes byte 1 then the
        // number, so a null field costs one byte and no placeholder.
        if (totalQ == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalQ);
        }
        dest.writeString(subjectName);
        if (correctMarks == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(correctMarks);
        }
        if (incorrectMarks == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(incorrectMarks);
        }
    }
}
