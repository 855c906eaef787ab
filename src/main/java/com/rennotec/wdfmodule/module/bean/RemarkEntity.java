/*
 * One remark on a post, with its praise and report state, its author and the remark it answers,
 * made Parcelable for passing between Android components. writeToParcel and the Parcel constructor
 * walk the same sequence: praise byte, praiseTotal, report byte, seven identity and content
 * strings, userInfo, then parent.
 */
package com.rennotec.wdfmodule.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 帖子评论信息
 *
 */
public class RemarkEntity extends BaseEntity implements Parcelable {

    public boolean praise;// 点赞状态
    public String praiseTotal;// 点赞总数量
    public boolean report;// 举报状态
    public RemarkChildEntity parent;// 被回复评论
    /**
     * tags is not part of the parcel, so a copy rebuilt from a Parcel has tags null.
     */
    public TagsEntity[] tags;
    public String id;
    public String content;
    public String createDate;
    public String uuids;
    public String imgs;
    public String targetId;
    public String clubId;
    public User userInfo;

    protected RemarkEntity(Parcel in) {
        // Any nonzero byte reads as true, matching the 1 or 0 written by writeToParcel.
        praise = in.readByte() != 0;
        praiseTotal = in.readString();
        report = in.readByte() != 0;
        id = in.readString();
        content = in.readString();
        createDate = in.readString();
        uuids = in.readString();
        imgs = in.readString();
        targetId = in.readString();
        clubId = in.readString();
        userInfo = in.readParcelable(User.class.getClassLoader());
        // parent is read last because it is written last; a remark with no parent round-trips as
        // null.
        parent = in.readParcelable(RemarkChildEntity.class.getClassLoader());
    }

    public static final Creator<RemarkEntity> CREATOR = new Creator<RemarkEntity>() {
        @Override
        public RemarkEntity createFromParcel(Parcel in) {
            return new RemarkEntity(in);
        }

        @Override
        public RemarkEntity[] newArray(int size) {
            return new RemarkEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByte((byte) (praise ? 0x1 : 0x0));
        parcel.writeString(praiseTotal);
        parcel.writeByte((byte) (report ? 0x1 : 0x0));
        parcel.writeString(id);
        parcel.writeString(content);
        parcel.writeString(createDate);
        parcel.writeString(uuids);
        parcel.writeString(imgs);
        parcel.writeString(targetId);
        parcel.writeString(clubId);
        parcel.writeParcelable(userInfo, i);
        parcel.writeParcelable(parent, i);
    }
}
