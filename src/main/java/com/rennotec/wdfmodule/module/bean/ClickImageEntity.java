/*
 * Holds one post image's large-image path, image address, size strings and a clicked flag, and
 * carries them between Android components as a Parcelable. The parcel constructor and
 * writeToParcel must keep the same field order, so any new field goes into both at the same
 * position.
 */
package com.rennotec.wdfmodule.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ClickImageEntity implements Parcelable {

    public String url;// 大图路径
    public String imgUrl;// 贴子图片地址
    public boolean clicked = false; //是否已经点击
    public String imgHeight;//图片的高
    public String imgWidth;//图片的宽

    protected ClickImageEntity(Parcel in) {
        url = in.readString();
        imgUrl = in.readString();
        imgHeight = in.readString();
        imgWidth = in.readString();
        clicked = in.readByte() != 0;
    }

    /**
     * Uses the one path for both url and imgUrl; the size fields stay null and clicked stays
     * false.
     */
    public ClickImageEntity(String url) {
        this.url = url;
        this.imgUrl = url;
    }

    public static final Creator<ClickImageEntity> CREATOR = new Creator<ClickImageEntity>() {
        @Override
        public ClickImageEntity createFromParcel(Parcel in) {
            return new ClickImageEntity(in);
        }

        @Override
        public ClickImageEntity[] newArray(int size) {
            return new ClickImageEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(imgUrl);
        dest.writeString(imgHeight);
        dest.writeString(imgWidth);
        dest.writeByte((byte) (clicked ? 1 : 0));
    }
}
