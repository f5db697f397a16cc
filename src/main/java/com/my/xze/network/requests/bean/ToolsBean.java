/*
 * Carries a chat tool's title, description, example questions and two canned texts, and is
 * Parcelable so a whole tool can be written to a Parcel and read back.
 */
package com.my.xze.network.requests.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A chat tool: its title and description, example questions and a canned first exchange.
 */
public class ToolsBean implements Parcelable {
    public String title;
    private String desc;
    private List<TextBean> questionList;
    public String firstContent;
    public String secondContent;

    public ToolsBean() {
    }

    public String getDesc() {
        return desc;
    }

    public List<TextBean> getQuestionList() {
        return questionList;
    }

    /**
     * Restores the five fields in the order writeToParcel writes them; questionList is rebuilt
     * element by element through TextBean.CREATOR, so TextBean's own parcel order matters here
     * too.
     */
    protected ToolsBean(Parcel in) {
        title = in.readString();
        desc = in.readString();
        questionList = in.createTypedArrayList(TextBean.CREATOR);
        firstContent = in.readString();
        secondContent = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(desc);
        // writeTypedList writes each TextBean through its own writeToParcel, which matches
        // createTypedArrayList on the reading side.
        dest.writeTypedList(questionList);
        dest.writeString(firstContent);
        dest.writeString(secondContent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ToolsBean> CREATOR = new Creator<ToolsBean>() {
        @Override
        public ToolsBean createFromParcel(Parcel in) {
            return new ToolsBean(in);
        }

        @Override
        public ToolsBean[] newArray(int size) {
            return new ToolsBean[size];
        }
    };
}
