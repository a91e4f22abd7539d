/*
 * Carries one scan's type and duration, and can travel between processes as a Parcelable.
 * writeToParcel and the Parcel constructor write and read the two ints in the same order, and
 * CREATOR rebuilds an instance from that data.
 */
package com.dornenex.bluetooth.library.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One scan of a SearchRequest: its type (1 Bluetooth LE, 2 only where Bluetooth is supported, see
 * SearchRequest.Builder) and its condition, the scan's length in milliseconds.
 */
public class SearchTask implements Parcelable {
    private int type;
    private int condition;

    public SearchTask() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCondition() {
        return condition;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor, type first and then condition, or the two
        // values swap on reading.
        dest.writeInt(type);
        dest.writeInt(condition);
    }

    protected SearchTask(Parcel in) {
        type = in.readInt();
        condition = in.readInt();
    }

    /**
     * Parcel readers rebuild instances through this field.
     */
    public static final Creator<SearchTask> CREATOR = new Creator<SearchTask>() {
        @Override
        public SearchTask createFromParcel(Parcel source) {
            return new SearchTask(source);
        }

        @Override
        public SearchTask[] newArray(int size) {
            // Returns an array of nulls for the caller to fill.
            return new SearchTask[size];
        }
    };
}
