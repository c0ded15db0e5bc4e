/*
 * Rebuilds a ShareObject from a parcel by reading its fields in the order writeToParcel wrote
 * them. The overridden creator methods only delegate to the two helpers.
 */
package com.pelmebex.share;

import android.os.Parcel;
import android.os.Parcelable;

final class ShareObjectCreator implements Parcelable.Creator {

	public ShareObject readFromParcel(Parcel parcel) {
		ShareObject shareObject = new ShareObject();
		// Changing this order without changing writeToParcel would shift every later field.
		shareObject.shareId = parcel.readString();
		shareObject.type = parcel.readInt();
		shareObject.title = parcel.readString();
		shareObject.summary = parcel.readString();
		shareObject.targetUrl = parcel.readString();
		shareObject.imageUrl = parcel.readString();
		return shareObject;
	}


	public ShareObject[] newShareObjectArray(int i) {
		return new ShareObject[i];
	}


	@Override
	public ShareObject createFromParcel(Parcel parcel) {
		return readFromParcel(parcel);
	}


	@Override
	public ShareObject[] newArray(int i) {
		return newShareObjectArray(i);
	}
}
