/*
 * Holds one group. It is filled either from JSON by parse or from an Android Parcel, so it can be
 * passed between components. Both paths carry the same six string fields. writeToParcel and the
 * private Parcel constructor must keep the same field order, or values land in the wrong fields.
 */
package com.mirara.gmmz.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小组
 */
public class Nine_Time_Group_item implements Parcelable {

	private String dc;
	private String fd;
	private String id;
	private String il;
	private String opn;
	private String tt;

	public String getDc() {
		return dc;
	}

	public String getFd() {
		return fd;
	}

	/**
	 * fd and tt are the only fields that can change after parse or unparcelling has set them.
	 */
	public void setFd(String fd) {
		this.fd = fd;
	}

	public String getId() {
		return id;
	}

	public String getIl() {
		return il;
	}

	public String getOpn() {
		return opn;
	}

	public String getTt() {
		return tt;
	}

	public void setTt(String tt) {
		this.tt = tt;
	}

	public Nine_Time_Group_item() {
	}

	private Nine_Time_Group_item(Parcel in) {
		dc = in.readString();
		fd = in.readString();
		id = in.readString();
		il = in.readString();
		opn = in.readString();
		tt = in.readString();
	}

	public static final Parcelable.Creator<Nine_Time_Group_item> CREATOR = new Parcelable.Creator<Nine_Time_Group_item>() {
		@Override
		public Nine_Time_Group_item createFromParcel(Parcel in) {
			return new Nine_Time_Group_item(in);
		}

		@Override
		public Nine_Time_Group_item[] newArray(int size) {
			return new Nine_Time_Group_item[size];
		}
	};

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields that are still null because parse never ran are written as null and read back as
		// null.
		dest.writeString(dc);
		dest.writeString(fd);
		dest.writeString(id);
		dest.writeString(il);
		dest.writeString(opn);
		dest.writeString(tt);
	}

	public void parse(JSONObject json) throws JSONException {
		dc = json.isNull("dc") ? "" : json.getString("dc");
		fd = json.isNull("fd") ? "" : json.getString("fd");
		id = json.isNull("id") ? "" : json.getString("id");
		il = json.isNull("il") ? "" : json.getString("il");
		opn = json.isNull("opn") ? "" : json.getString("opn");
		tt = json.isNull("tt") ? "" : json.getString("tt");
	}
}
