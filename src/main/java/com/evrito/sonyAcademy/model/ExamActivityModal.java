/*
 * Tracks one exam question's state: a question number plus review, skip, attempted, not-viewed and
 * correct flags. It implements Parcelable so its five boolean flags can be passed between Android
 * components. The Parcel constructor reads those flags back one byte each, in the same order
 * writeToParcel writes them.
 */
package com.evrito.sonyAcademy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ExamActivityModal implements Parcelable {

    public ExamActivityModal() {
    }

    public static final Creator<ExamActivityModal> CREATOR = new Creator<ExamActivityModal>() {
        @Override
        public ExamActivityModal createFromParcel(Parcel in) {
            return new ExamActivityModal(in);
        }

        @Override
        public ExamActivityModal[] newArray(int size) {
            return new ExamActivityModal[size];
        }
    };
    public int QNO;
    public boolean review = false;
    public boolean skip = false;
    public boolean attemped = false;
    /**
     * Starts true, so a newly built entry counts as unseen until this is cleared.
     */
    public boolean notViewed = true;
    public boolean isCorrect = false;

    protected ExamActivityModal(Parcel in) {
        // Reads must follow the write order in writeToParcel exactly, because swapping two lines
        // here would swap those flags after a round trip.
        review = in.readByte() != 0;
        skip = in.readByte() != 0;
        attemped = in.readByte() != 0;
        notViewed = in.readByte() != 0;
        isCorrect = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (review ? 1 : 0));
        dest.writeByte((byte) (skip ? 1 : 0));
        dest.writeByte((byte) (attemped ? 1 : 0));
        dest.writeByte((byte) (notViewed ? 1 : 0));
        dest.writeByte((byte) (isCorrect ? 1 : 0));
    }
}
