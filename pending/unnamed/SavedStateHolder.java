/*
 * Collects and restores saved state for a set of lazily created handles. restoreState runs its
 * body only while restored is false. It merges any pendingState with the Bundle consumed from the
 * registry, stores the result back in pendingState and forces the handles to be created. saveState
 * writes pendingState plus each handle's non-empty Bundle under its key, then clears restored so
 * the next restoreState merges again.
 */
package unnamed;

import kotlin.Pair;
import android.os.Bundle;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public final class SavedStateHolder implements BundleProvider {
    public final CombineFlowBuilder registry;

    public final SynchronizedLazy handles;

    public boolean restored;

    public Bundle pendingState;

    public SavedStateHolder(CombineFlowBuilder savedStateRegistry, StoreOwner viewModelStoreOwner) {
        // Throws NullPointerException if the registry is null; the handles are built from the
        // store owner only on the first getValue.
        savedStateRegistry.getClass();
        this.registry = savedStateRegistry;
        IndexedSupplier factory = new IndexedSupplier(17, viewModelStoreOwner);
        this.handles = new SynchronizedLazy(factory);
    }

    @Override
    public final Bundle saveState() {
        Bundle state = ChannelSets.bundleOf(Arrays.copyOf(new Pair[0], 0));
        Bundle bundle = this.pendingState;
        if (bundle != null) {
            state.putAll(bundle);
        }
        for (Map.Entry entry : (Set<Map.Entry>) ((EntryCache) this.handles.getValue()).entries.entrySet()) {
            String key = (String) entry.getKey();
            Bundle saved = ((BundleSource) ((SessionHolder) entry.getValue()).session.stateSource).save();
            // Empty Bundles are skipped, so a handle with nothing to save leaves any same-key
            // entry copied from pendingState in place.
            if (!saved.isEmpty()) {
                key.getClass();
                state.putBundle(key, saved);
            }
        }
        this.restored = false;
        return state;
    }

    public final void restoreState() {
        if (!this.restored) {
            Bundle provider = this.registry.consumeRestoredState("androidx.lifecycle.internal.SavedStateHandlesProvider");
            Bundle merged = ChannelSets.bundleOf(Arrays.copyOf(new Pair[0], 0));
            Bundle bundle = this.pendingState;
            if (bundle != null) {
                merged.putAll(bundle);
            }
            // Putting provider last means its entries win over pendingState entries with the same
            // key.
            if (provider != null) {
                merged.putAll(provider);
            }
            this.pendingState = merged;
            this.restored = true;
            // Reading the lazy value creates the handles right away.
            EntryCache holder = (EntryCache) this.handles.getValue();
        }
    }
}
