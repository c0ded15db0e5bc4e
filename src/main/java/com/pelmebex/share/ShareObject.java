/*
 * Holds the content of one share: an id for reporting results, a type number that ShareView
 * branches on, title and summary text, a target link, and remote and local image paths. Setters
 * return this so calls can be chained, as the public constructor does. For parceling,
 * writeToParcel writes the id, type, title, summary, target URL and image URL in a fixed order,
 * and ShareObjectCreator reads them back in that same order.
 */
package com.pelmebex.share;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareObject implements Parcelable {
	public static final Parcelable.Creator CREATOR = new ShareObjectCreator();

	public String shareId; // used to report share result

	private String localImageUrl;

	String summary;

	String targetUrl;

	String title;

	String imageUrl;

	int type;


	/**
	 * Package-private and empty; ShareObjectCreator uses it and then fills the fields directly.
	 */
	ShareObject() {
	}


	public ShareObject(String shareId, int type, String title, String summary, String targetUrl, String imageUrl) {
		super();
		this.shareId = shareId;
		this.type = type;
		setTitle(title).setSummary(summary).setTargetUrl(targetUrl).setImageUrl(imageUrl);
	}


	public int getType() {
		return type;
	}


	public ShareObject setTitle(String title) {
		this.title = title;
		return this;
	}


	public ShareObject setSummary(String summary) {
		this.summary = summary;
		return this;
	}


	public String getTitle() {
		return title;
	}


	public ShareObject setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
		return this;
	}


	public String getSummary() {
		return summary;
	}


	public ShareObject setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
		return this;
	}


	public String getTargetUrl() {
		return targetUrl;
	}


	@Override
	public int describeContents() {
		return 0;
	}


	public ShareObject setLocalImageUrl(String localImageUrl) {
		this.localImageUrl = localImageUrl;
		return this;
	}


	public String getImageUrl() {
		return imageUrl;
	}


	public String getLocalImageUrl() {
		return localImageUrl;
	}


	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(shareId);
		parcel.writeInt(getType());
		parcel.writeString(getTitle());
		parcel.writeString(getSummary());
		parcel.writeString(getTargetUrl());
		parcel.writeString(getImageUrl());
	}
}
