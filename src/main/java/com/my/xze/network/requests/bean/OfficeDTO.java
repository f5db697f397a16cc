/*
 * Carries a material's or category's title, image, category id and category name, and implements
 * Parcelable so it can be written to a Parcel and rebuilt from one.
 */
package com.my.xze.network.requests.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An office material or a category of them (/office, /officeType).
 */
public class OfficeDTO implements Parcelable {
    private String title;
    private String img;
    private String cateid;
    private String catename;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getCateid() {
        return cateid;
    }

    public String getCatename() {
        return catename;
    }

    /**
     * Reads the four strings in the same order writeToParcel writes them; changing either order
     * alone would put values into the wrong fields.
     */
    protected OfficeDTO(Parcel in) {
        title = in.readString();
        img = in.readString();
        cateid = in.readString();
        catename = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(img);
        dest.writeString(cateid);
        dest.writeString(catename);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR field to rebuild single instances and arrays.
     */
    public static final Creator<OfficeDTO> CREATOR = new Creator<OfficeDTO>() {
        @Override
        public OfficeDTO createFromParcel(Parcel in) {
            return new OfficeDTO(in);
        }

        @Override
        public OfficeDTO[] newArray(int size) {
            return new OfficeDTO[size];
        }
    };
}
