/*
 * Describes one page of the tab host: the fragment class name to instantiate, its argument Bundle,
 * its display text and its flags. It is built through chained setters, each of which returns the
 * same object. HostActivitySpec parcels it into intents, and FragmentSpecCreator rebuilds it by
 * reading fields in the order writeToParcel writes them. HostTabSource later turns it into a live
 * BaseFragment.
 */
package app.tabs;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.pelmebex.common.ApplicationBase;
import com.pelmebex.common.selection.WebViewFragment;
import com.pelmebex.common.selection.ShareWebViewFragment;
import com.pelmebex.core.util.AppInfo;
import com.pelmebex.share.ShareObject;

public class FragmentSpec implements Parcelable, Cloneable {
    public String subtitle;
    public int flags;
    public Bundle arguments;
    public ShareObject shareObject;
    public String title;
    public String className;
    public boolean enabled = true;
    public boolean visible = true;

    /**
     * FragmentSpecCreator uses this constructor; unlike the others it leaves className null and
     * skips the share-to-web substitution.
     */
    public FragmentSpec() {
    }

    public FragmentSpec(String className) {
        this(className, null);
    }

    public FragmentSpec(Class klass) {
        this(klass.getName(), null);
    }

    public FragmentSpec(String className, Bundle arguments) {
        this.className = className;
        this.arguments = arguments;
        // While AppInfo.shareEnabled is false, a ShareWebViewFragment request becomes
        // WebViewFragment. className must not be null here, since equals is called on it.
        if (!AppInfo.shareEnabled && className.equals(ShareWebViewFragment.class.getName())) {
            this.className = WebViewFragment.class.getName();
        }
    }

    /**
     * Creates the argument Bundle on first use, with the application class loader set so
     * Parcelable values put into it can be unmarshalled later. Every put method calls this first.
     */
    private final Bundle ensureArguments() {
        if (arguments == null) {
            arguments = new Bundle();
            arguments.setClassLoader(ApplicationBase.class.getClassLoader());
        }
        return arguments;
    }

    /**
     * Object.clone makes a shallow copy, so the copy shares the same arguments Bundle and
     * shareObject with this spec; changing the arguments of one changes the other.
     */
    public FragmentSpec copy() {
        FragmentSpec spec = null;
        try {
            spec = (FragmentSpec) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return spec;
    }

    public FragmentSpec putArguments(Bundle args) {
        ensureArguments();
        arguments.putAll(args);
        return this;
    }

    public FragmentSpec setShareObject(ShareObject shareObject) {
        this.shareObject = shareObject;
        return this;
    }

    public FragmentSpec setClass(Class klass) {
        this.className = klass.getName();
        return this;
    }

    /**
     * Like setClass, this assigns the name directly and does not apply the constructor's
     * share-to-web substitution.
     */
    public FragmentSpec setClassName(String className) {
        this.className = className;
        return this;
    }

    public FragmentSpec putString(String param, String value) {
        ensureArguments();
        arguments.putString(param, value);
        return this;
    }

    public FragmentSpec putBoolean(String param, boolean value) {
        ensureArguments();
        arguments.putBoolean(param, value);
        return this;
    }

    public FragmentSpec setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public FragmentSpec setTitle(String title) {
        this.title = title;
        return this;
    }

    public FragmentSpec setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public FragmentSpec setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(className);
        // Booleans travel as the strings true and false, and FragmentSpecCreator parses them back
        // with Boolean.parseBoolean.
        dest.writeString(String.valueOf(enabled));
        dest.writeString(String.valueOf(visible));
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeInt(flags);
        dest.writeBundle(arguments);
        dest.writeParcelable(shareObject, 0);
    }

    /**
     * Android looks up this static CREATOR field to rebuild FragmentSpec instances from a Parcel.
     */
    public static final Creator CREATOR = new FragmentSpecCreator();

    @Override
    public Object clone() {
        return this.copy();
    }
}
