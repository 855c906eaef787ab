/*
 * The comment being replied to, made Parcelable so a remark can carry it across Android
 * components. Seven strings are written first and the nested User parcelable last. The Parcel
 * constructor reads them back in that exact order, so both lists must change together.
 */
package com.rennotec.wdfmodule.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 被回复的评论
 *
 */
public class RemarkChildEntity extends BaseEntity implements Parcelable{

    public User userInfo;
    public String id;
    public String content;
    public String createDate;
    public String uuids;
    public String imgs;
    public String targetId;
    public String clubId;

    protected RemarkChildEntity(Parcel in) {
        id = in.readString();
        content = in.readString();
        createDate = in.readString();
        uuids = in.readString();
        imgs = in.readString();
        targetId = in.readString();
        clubId = in.readString();
        // Uses User's class loader so the nested object can be recreated; a null userInfo written
        // by writeParcelable comes back as null.
        userInfo = in.readParcelable(User.class.getClassLoader());
    }

    public static final Creator<RemarkChildEntity> CREATOR = new Creator<RemarkChildEntity>() {
        @Override
        public RemarkChildEntity createFromParcel(Parcel in) {
            return new RemarkChildEntity(in);
        }

        @Override
        public RemarkChildEntity[] newArray(int size) {
            return new RemarkChildEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(content);
        parcel.writeString(createDate);
        parcel.writeString(uuids);
        parcel.writeString(imgs);
        parcel.writeString(targetId);
        parcel.writeString(clubId);
        parcel.writeParcelable(userInfo,i);
    }
}
