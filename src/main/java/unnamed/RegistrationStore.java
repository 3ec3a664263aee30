package unnamed;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The cameras bound per lifecycle owner (CommandRegistry keeps one store per device id). A
 * registration is keyed by owner and camera; the bound cameras answer which use cases they hold.
 * Owners are active between start and stop; destroying an owner drops its registrations.
 */
public final class RegistrationStore {
    public final Object lock = new Object();
    public final LinkedHashMap<CameraKey, Registration> registrations = new LinkedHashMap<>();
    public final LinkedHashMap<CameraKey, BoundCamera> cameras = new LinkedHashMap<>();
    public final Set<LifecycleOwner> activeOwners = new LinkedHashSet<>();

    public final List<BoundCamera> getCameras() {
        synchronized (lock) {
            return new ArrayList<>(cameras.values());
        }
    }

    /** Unbinds every camera of the given keys, or of all keys when null. */
    public final void removeAll(Set<CameraKey> keys) {
        synchronized (lock) {
            if (keys == null) {
                cameras.clear();
            } else {
                cameras.keySet().removeAll(keys);
            }
        }
    }

    public final void unregisterInternal(Registration registration) {
        synchronized (lock) {
            registrations.remove(registration.key);
            cameras.remove(registration.key);
        }
    }

    public final void add(LifecycleOwner owner) {
        synchronized (lock) {
            activeOwners.add(owner);
        }
    }

    public final void pause(LifecycleOwner owner) {
        synchronized (lock) {
            activeOwners.remove(owner);
        }
    }

    public final void remove(LifecycleOwner owner) {
        synchronized (lock) {
            activeOwners.remove(owner);
            int hash = System.identityHashCode(owner);
            for (Iterator<Map.Entry<CameraKey, Registration>> it = registrations.entrySet().iterator(); it.hasNext();) {
                CameraKey key = it.next().getKey();
                if (key.lifecycleOwnerHash == hash) {
                    it.remove();
                    cameras.remove(key);
                }
            }
        }
    }
}
