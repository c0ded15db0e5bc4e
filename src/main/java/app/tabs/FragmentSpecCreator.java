/*
 * Rebuilds FragmentSpec objects from a Parcel, reading fields in exactly the order
 * FragmentSpec.writeToParcel writes them. A change on either side must be mirrored on the other,
 * or later fields read the wrong data.
 */
package app.tabs;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelmebex.share.ShareObject;


final class FragmentSpecCreator implements Parcelable.Creator {

    public FragmentSpec readSpec(Parcel in) {
        FragmentSpec spec = new FragmentSpec();
        spec.className = in.readString();
        spec.enabled = Boolean.parseBoolean(in.readString());
        spec.visible = Boolean.parseBoolean(in.readString());
        spec.title = in.readString();
        spec.subtitle = in.readString();
        spec.flags = in.readInt();
        spec.arguments = in.readBundle();
        // ShareObject's class loader is passed so the nested Parcelable's class can be found while
        // it is unmarshalled.
        spec.shareObject = in.readParcelable(ShareObject.class.getClassLoader());
        return spec;
    }

    public FragmentSpec[] newSpecArray(int size) {
        return new FragmentSpec[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return readSpec(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newSpecArray(size);
    }
}
