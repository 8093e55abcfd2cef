/*
 * A list of OnlineSubjectQuestion items that Gson fills from JSON and that, as a Parcelable, can
 * be put into an Intent or Bundle.
 */
package com.evrito.sonyAcademy.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StuGiveExam implements Parcelable {

    @SerializedName("OnlineSubjectQuestion")
    @Expose
    private List<OnlineSubjectQuestion> onlineSubjectQuestion = null;

    /**
     * Reads the list in the order writeToParcel wrote it, using the element CREATOR; a list
     * written as null comes back as null.
     */
    protected StuGiveExam(Parcel in) {
        onlineSubjectQuestion = in.createTypedArrayList(OnlineSubjectQuestion.CREATOR);
    }

    public static final Creator<StuGiveExam> CREATOR = new Creator<StuGiveExam>() {
        @Override
        public StuGiveExam createFromParcel(Parcel in) {
            return new StuGiveExam(in);
        }

        @Override
        public StuGiveExam[] newArray(int size) {
            return new StuGiveExam[size];
        }
    };

    public List<OnlineSubjectQuestion> getOnlineSubjectQuestion() {
        return onlineSubjectQuestion;
    }

    @Override
    public int describeContents() {
        // Zero, as no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(onlineSubjectQuestion);
    }
}
