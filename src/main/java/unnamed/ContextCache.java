/*
 * getCachedContext turns any context into an application context that carries the caller's device
 * id on API 34 and above and its attribution tag on API 30 and above. It reuses a context from the
 * weakly held map when one is still alive. A lookup whose weak reference has been cleared removes
 * that entry and builds a new context. All map access happens under lock.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;

/**
 * Caches application contexts keyed by application, device id and attribution tag.
 */
public abstract class ContextCache {
    public static final Object lock = new Object();
    public static final HashMap contextMap = new HashMap<>();

    public static Context getCachedContext(Context context) {
        Context applicationContext = context.getApplicationContext();
        int hashCode = context.getApplicationContext().hashCode();
        int sdk = Build.VERSION.SDK_INT;
        // On older releases the device id is 0 and the tag is null, which String.format writes as
        // "null". With an application hash of 12345 this gives the key "12345-0-null".
        int deviceId = sdk >= 34 ? DeviceContextSupport.getDeviceId(context) : 0;
        Context cached = null;
        String attributionTag = sdk >= 30 ? AttributionSupport.getAttributionTag(context) : null;
        String key = String.format("%d-%d-%s", Integer.valueOf(hashCode), Integer.valueOf(deviceId), attributionTag);
        synchronized (lock) {
            HashMap contextMap = ContextCache.contextMap;
            Reference reference = (WeakReference) contextMap.get(key);
            if (reference != null) {
                Context referent = (Context) reference.get();
                if (referent != null) {
                    cached = referent;
                } else {
                    // Entries are pruned only here, when the same key is looked up again after
                    // collection.
                    contextMap.remove(key);
                }
            }
            if (cached == null) {
                if (sdk >= 34) {
                    applicationContext = DeviceContextSupport.createDeviceContext(applicationContext,
                            DeviceContextSupport.getDeviceId(context));
                }
                if (sdk >= 30) {
                    String tag = AttributionSupport.getAttributionTag(context);
                    // Only wraps the context when the tag differs, so an application context that
                    // already has the caller's tag is kept as is.
                    if (!Objects.equals(tag, AttributionSupport.getAttributionTag(applicationContext))) {
                        applicationContext = AttributionSupport.createAttributionContext(applicationContext, tag);
                    }
                }
                // Held weakly so the cache does not keep the context alive.
                contextMap.put(key, new WeakReference<>(applicationContext));
                return applicationContext;
            }
        }
        return cached;
    }
}
