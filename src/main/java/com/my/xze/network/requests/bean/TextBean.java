/*
 * Holds an id, title, picture id and content, and is Parcelable so lists of it can travel inside a
 * ToolsBean.
 */
package com.my.xze.network.requests.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A titled entry with an icon: a tool shortcut (id, title, pic) or an example question (content).
 */
public class TextBean implements Parcelable {
    public int id;
    public String title;
    public int pic;
    public String content;

    public TextBean() {
    }

    /**
     * Builds a tool shortcut; content stays null.
     */
    public TextBean(int id, String title, int pic) {
        this.id = id;
        this.title = title;
        this.pic = pic;
    }

    /**
     * Reads id, title, pic and content in exactly the order writeToParcel writes them, with ints
     * and strings alternating; the two methods must change together.
     */
    protected TextBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        pic = in.readInt();
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(pic);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * ToolsBean rebuilds its questionList through this creator in createTypedArrayList.
     */
    public static final Creator<TextBean> CREATOR = new Creator<TextBean>() {
        @Override
        public TextBean createFromParcel(Parcel in) {
            return new TextBean(in);
        }

        @Override
        public TextBean[] newArray(int size) {
            return new TextBean[size];
        }
    };
}
