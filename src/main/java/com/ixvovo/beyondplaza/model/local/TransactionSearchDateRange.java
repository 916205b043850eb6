/*
 * Holds a start and end date pair as strings that can be passed between Android components as a
 * Parcelable. Parceling writes startDate and then endDate. The Parcel constructor and
 * readFromParcel both read them back in that same order.
 */
package com.ixvovo.beyondplaza.model.local;

import android.os.Parcel;
import android.os.Parcelable;

public class TransactionSearchDateRange implements Parcelable {

    /**
     * Required by Parcelable so the platform can rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<TransactionSearchDateRange> CREATOR = new Parcelable.Creator<TransactionSearchDateRange>() {
        @Override
        public TransactionSearchDateRange createFromParcel(Parcel in) {
            return new TransactionSearchDateRange(in);
        }

        @Override
        public TransactionSearchDateRange[] newArray(int size) {
            return new TransactionSearchDateRange[size];
        }
    };
    private String startDate;
    private String endDate;

    protected TransactionSearchDateRange(Parcel in) {
        startDate = in.readString();
        endDate = in.readString();
    }

    public TransactionSearchDateRange(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    public String getEndDate() {
        return endDate == null ? "" : endDate;
    }

    public String getStartDate() {
        return startDate == null ? "" : startDate;
    }

    public void readFromParcel(Parcel dest) {
        startDate = dest.readString();
        endDate = dest.readString();
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor and readFromParcel. Swapping
        // it would exchange the two dates.
        dest.writeString(startDate);
        dest.writeString(endDate);
    }
}
