/*
 * Bundles a generation request's prompt id, content and condition list, and is Parcelable so the
 * whole set can be passed through a Parcel.
 */
package com.my.xze.network.requests.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parameters of a generation request: the prompt, the text and the conditions.
 */
public class ParamsInfos implements Parcelable {
    public String promptId;
    public String content;
    public List<String> conditions;

    public ParamsInfos() {
    }

    /**
     * Reads fields in writeToParcel's order; a null conditions list, written by writeStringList,
     * comes back as null from createStringArrayList.
     */
    protected ParamsInfos(Parcel in) {
        promptId = in.readString();
        content = in.readString();
        conditions = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(promptId);
        dest.writeString(content);
        dest.writeStringList(conditions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR field.
     */
    public static final Creator<ParamsInfos> CREATOR = new Creator<ParamsInfos>() {
        @Override
        public ParamsInfos createFromParcel(Parcel in) {
            return new ParamsInfos(in);
        }

        @Override
        public ParamsInfos[] newArray(int size) {
            return new ParamsInfos[size];
        }
    };
}
