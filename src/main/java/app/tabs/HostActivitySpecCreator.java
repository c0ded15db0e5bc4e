/*
 * Rebuilds a HostActivitySpec from a Parcel, reading each field in the same order that
 * HostActivitySpec.writeToParcel writes it.
 */
package app.tabs;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

final class HostActivitySpecCreator implements Parcelable.Creator {
    public HostActivitySpec readSpec(Parcel parcel) {
        // The tag is read first because writeToParcel writes it first; it is also the
        // constructor's argument.
        HostActivitySpec spec = new HostActivitySpec(parcel.readString());
        spec.title = parcel.readString();
        // A missing or unrecognised string parses as false, which matches the field defaults.
        spec.headerVisible = Boolean.parseBoolean(parcel.readString());
        spec.backButtonHidden = Boolean.parseBoolean(parcel.readString());
        spec.pagingEnabled = Boolean.parseBoolean(parcel.readString());
        spec.tabPosition = parcel.readInt();
        spec.settingText = parcel.readString();
        spec.settingIntent = parcel.readParcelable(Intent.class.getClassLoader());
        // The pages arrive as a Parcelable array read with FragmentSpec's class loader. They are
        // copied one by one into a new list, which replaces the empty list the constructor
        // created.
        Parcelable[] parcels = parcel.readParcelableArray(FragmentSpec.class.getClassLoader());
        ArrayList arr = new ArrayList(parcels.length);
        for (int i = 0; i < parcels.length; i++) {
            arr.add((FragmentSpec) parcels[i]);
        }
        spec.fragments = arr;
        return spec;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return readSpec(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newSpecArray(size);
    }

    public HostActivitySpec[] newSpecArray(int size) {
        return new HostActivitySpec[size];
    }
}
