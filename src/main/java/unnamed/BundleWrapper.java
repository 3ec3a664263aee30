/*
 * Parcelable holder for one Bundle: writeToParcel writes it with writeBundle, and the Parcel
 * constructor, reached through CREATOR, reads it back.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleWrapper implements Parcelable {
    public static final Parcelable.Creator<BundleWrapper> CREATOR = new SavedStateCreator(1);
    public final Bundle bundle;

    public BundleWrapper(Bundle bundle) {
        this.bundle = bundle;
    }

    public BundleWrapper(Parcel source, ClassLoader loader) {
        Bundle bundle;
        this.bundle = bundle = source.readBundle();
        // The class loader is applied only when one is given and a bundle was read, since
        // readBundle returns null when null was written.
        if (loader != null && bundle != null) {
            bundle.setClassLoader(loader);
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(this.bundle);
    }
}
