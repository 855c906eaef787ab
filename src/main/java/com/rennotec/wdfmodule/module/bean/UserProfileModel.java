/*
 * Holds a user's profile as strings, parsed by Gson and passed between Android components as a
 * Parcelable. clone gives a shallow copy. getNicknameWithStatus builds the display name, with a
 * pending-review suffix taken from app resources through GlobalCache. The Parcel constructor and
 * writeToParcel handle all eighteen fields in one shared order that differs from the declaration
 * order.
 */
package com.rennotec.wdfmodule.module.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.wdfmodule.module.cache.GlobalCache;

/**
 * 用户详细信息modle
 * 
 * 
 */
public class UserProfileModel implements Cloneable,Parcelable {

	/**
	 * 该model用作更改信息时post的参数model
	 */
	public static class ModifyParamConstants {
		/**
		 * 昵称
		 */
		public static final String NICKNAME = "nickname";

		/**
		 * 性别
		 */
		public static final String GENDER = "gender";

		/**
		 * 生日
		 */
		public static final String BIRTHDAY = "birthday";

		/**
		 * 省
		 */
		public static final String PROVINCE = "province";

		/**
		 * 市
		 */
		public static final String CITY = "city";

	}
	public String nickname;//昵称
	public String loginname;//登录账号
	public String phoneNumber;//手机
	public String gender;//性别
	public String province;//省
	public String city;//市
	public String birthday;//日期
	/**
	 * Gson reads the photo from either "facePic" or "facepic" in the JSON and writes it back as
	 * "facePic".
	 */
	@SerializedName(value = "facePic", alternate = "facepic")
	public String facePic;//头像
	public String username;//账号
	public String createtime;//注册时间
	public String experience;//经验值
	public String credit;//可用积分
	public String gradename;//等级名称
	public String status;//状态0禁用
	public String level;//等级
	public String nicknameStatus;//昵称状态'0:未认证；1:已认证；9：审核失败;
	public String facePicStatus;//头像状态'0:未认证；1:已认证；9：审核失败;
	public String signStatus;//签名状态'0:未认证；1:已认证；9：审核失败;

	/**
	 * super.clone copies field references, so the copy and the original share the same String
	 * objects; because Strings are immutable, reassigning a field on one leaves the other
	 * unchanged.
	 */
	@Override
	public UserProfileModel clone() throws CloneNotSupportedException {
		UserProfileModel cloneModel = null;
		cloneModel = (UserProfileModel)super.clone();
		return cloneModel;
	}

	/**
	 *  get nickName with status
	 * @return "user(审核中)"
	 */
	public String getNicknameWithStatus() {
		// A null or empty nickname gives "". Otherwise status "0" adds the suffix: nickname "Tom"
		// gives "Tom(" + the profile_verifying text + ")", while "1", "9" or null give "Tom"
		// unchanged.
		if (!TextUtils.isEmpty(nickname)) {
			StringBuilder displayName = new StringBuilder(nickname);
			if (nicknameStatus != null && "0".equalsIgnoreCase(nicknameStatus)) {
				// Needs GlobalCache to already hold a Context, since the suffix text is loaded
				// from string resources.
				displayName.append("(").append(GlobalCache.getInstance().getContext().getString(R.string.profile_verifying)).append(")");
			}
			return displayName.toString();
		}
		return "";
	}
	
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("UserProfileModel} user=").append(username).append(",phone=").append(phoneNumber).append(",nick=").append(nickname);
		return builder.toString();
	}

	/**
	 * Explicit no-argument constructor, needed because declaring the Parcel constructor removes
	 * the implicit default one.
	 */
	public UserProfileModel() {
		
	}

	/**
	 * Reads in writeToParcel's order, starting with birthday; changing one list without the other
	 * shifts every later value into the wrong field.
	 */
	protected UserProfileModel(Parcel in) {
		birthday = in.readString();
		nickname = in.readString();
		loginname = in.readString();
		status = in.readString();
		city = in.readString();
		facePic = in.readString();
		createtime = in.readString();
		username = in.readString();
		level = in.readString();
		province = in.readString();
		gender = in.readString();
		experience = in.readString();
		gradename = in.readString();
		credit = in.readString();
		phoneNumber = in.readString();
		nicknameStatus = in.readString();
		facePicStatus = in.readString();
		signStatus = in.readString();
	}

	public static final Parcelable.Creator<UserProfileModel> CREATOR = new Parcelable.Creator<UserProfileModel>() {
		@Override
		public UserProfileModel createFromParcel(Parcel source) {
			return new UserProfileModel(source);
		}

		@Override
		public UserProfileModel[] newArray(int size) {
			return new UserProfileModel[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(birthday);
		dest.writeString(nickname);
		dest.writeString(loginname);
		dest.writeString(status);
		dest.writeString(city);
		dest.writeString(facePic);
		dest.writeString(createtime);
		dest.writeString(username);
		dest.writeString(level);
		dest.writeString(province);
		dest.writeString(gender);
		dest.writeString(experience);
		dest.writeString(gradename);
		dest.writeString(credit);
		dest.writeString(phoneNumber);
		dest.writeString(nicknameStatus);
		dest.writeString(facePicStatus);
		dest.writeString(signStatus);
	}
}
