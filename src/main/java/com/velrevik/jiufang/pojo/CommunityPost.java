/*
 * Holds one community post as parsed from JSON by Gson and passes it between Android components as
 * a Parcelable. Gson fills the public fields through their serialized names. writeToParcel, the
 * Parcel constructor and readFromParcel must all handle the seven fields in the same order.
 */
package com.velrevik.jiufang.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 社区帖子
 */
public class CommunityPost implements Parcelable {

    public String id;
    @SerializedName("img")
    public String avatar;
    @SerializedName("author")
    public String name;
    @SerializedName("update_time")
    public String date;
    /**
     * The JSON key desc fills content, while the JSON key content fills detail, so here the Java
     * name and the wire name differ.
     */
    @SerializedName("desc")
    public String content;
    @SerializedName("content")
    public String detail;
    public List<String> images;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.avatar);
        dest.writeString(this.name);
        dest.writeString(this.date);
        dest.writeString(this.content);
        dest.writeString(this.detail);
        dest.writeStringList(this.images);
    }

    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.avatar = source.readString();
        this.name = source.readString();
        this.date = source.readString();
        this.content = source.readString();
        this.detail = source.readString();
        this.images = source.createStringArrayList();
    }

    public CommunityPost() {
    }

    protected CommunityPost(Parcel in) {
        this.id = in.readString();
        this.avatar = in.readString();
        this.name = in.readString();
        this.date = in.readString();
        this.content = in.readString();
        this.detail = in.readString();
        this.images = in.createStringArrayList();
    }

    public static final Parcelable.Creator<CommunityPost> CREATOR = new Parcelable.Creator<CommunityPost>() {
        @Override
        public CommunityPost createFromParcel(Parcel source) {
            return new CommunityPost(source);
        }

        @Override
        public CommunityPost[] newArray(int size) {
            return new CommunityPost[size];
        }
    };
}
