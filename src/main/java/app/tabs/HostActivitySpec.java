/*
 * Describes a whole TabHostActivity screen: its header text and visibility, the optional setting
 * button, where the tab strip goes, whether swipe paging is on, and the ordered list of
 * FragmentSpec pages. It travels as an intent extra, and HostActivitySpecCreator rebuilds it in
 * the same field order.
 */
package app.tabs;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HostActivitySpec implements Parcelable {
    public String title;
    public String settingText;
    public Intent settingIntent;
    public boolean headerVisible = false;
    public boolean backButtonHidden = false;
    public boolean pagingEnabled = false;
    /**
     * Raw list that must hold only FragmentSpec objects; writeToParcel copies it into a
     * FragmentSpec array, which throws ArrayStoreException for any other element type.
     */
    public ArrayList fragments = new ArrayList();
    /**
     * TabHostActivity uses this tag as the prefix of the preference key that remembers the
     * selected tab.
     */
    public String tag;
    /**
     * TabHostActivity puts the tab strip above the pager for 2 and below it for 3, and shows no
     * strip for any other value, including the default 0.
     */
    public int tabPosition;

    public HostActivitySpec(String tag) {
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(tag);
        parcel.writeString(title);
        parcel.writeString(Boolean.toString(headerVisible));
        parcel.writeString(Boolean.toString(backButtonHidden));
        parcel.writeString(Boolean.toString(pagingEnabled));
        parcel.writeInt(tabPosition);
        parcel.writeString(settingText);
        parcel.writeParcelable(settingIntent, 0);
        parcel.writeParcelableArray((Parcelable[]) fragments.toArray(new FragmentSpec[fragments.size()]), 0);
    }

    public static final Creator CREATOR = new HostActivitySpecCreator();
}
