/*
 * Rebuilds SSQ_History objects from a Parcel for Android's Parcelable mechanism, reading eight
 * string fields in a fixed order.
 */
package com.pelmebex.core.domain;

import android.os.Parcel;
import android.os.Parcelable;

final class HistoryCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return createHistory(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newHistoryArray(size);
	}

	/**
	 * The reads must match the order and count in which the fields were written to the parcel, or
	 * values land in the wrong fields.
	 */
	public SSQ_History createHistory(Parcel p) {
		SSQ_History history = new SSQ_History();
		history.issue = p.readString();
		history.drawDate = p.readString();
		history.redNumbers = p.readString();
		history.blueNumber = p.readString();
		history.salesAmount = p.readString();
		history.poolAmount = p.readString();
		history.firstPrizeCount = p.readString();
		history.firstPrizeAmount = p.readString();
		return history;
	}

	public SSQ_History[] newHistoryArray(int size) {
		return new SSQ_History[size];
	}				
}
