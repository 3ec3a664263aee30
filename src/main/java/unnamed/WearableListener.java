package unnamed;

import android.os.IInterface;

/** The watch listener binder interface (descriptor com.google.android.gms.wearable.internal.IWearableListener). */
public interface WearableListener extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.wearable.internal.IWearableListener";
}
