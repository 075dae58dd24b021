/*
 * Carries an id, name, type and extra string between Android components as a Parcelable.
 * writeToParcel writes the four fields in a fixed order. The Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.quanorel.waypyay.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableModel implements Parcelable {
    public int id;
    public String name;
    public String type;
    public String extra;


    public ParcelableModel(int id, String name, String type, String extra) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.extra = extra;
    }

    /**
     * The reads must match writeToParcel exactly: an int, then three strings in name, type, extra
     * order; swapping two reads would put values in the wrong fields.
     */
    protected ParcelableModel(Parcel in) {

        this.id = in.readInt();
        this.name = in.readString();
        this.type = in.readString();
        this.extra = in.readString();
    }

    public static final Creator<ParcelableModel> CREATOR = new Creator<ParcelableModel>() {

        @Override
        public ParcelableModel createFromParcel(Parcel in) {
            return new ParcelableModel(in);
        }

        @Override
        public ParcelableModel[] newArray(int size) {
            return new ParcelableModel[size];
        }
    };


    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.type);
        parcel.writeString(this.extra);
    }

    public String getExtra() {
        return extra;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getId() {
        return id;
    }

}
