/*
 * Collects a capture configuration's template type, surfaces, callbacks and options; build turns
 * them into a StreamConfig, copying the surfaces and callbacks so later additions leave a built
 * config unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;

/**
 * Builds a capture configuration: options are merged in as they are added, later values
 * replacing earlier ones.
 */
public final class ProcedureRunner {
    public ReadableOptions options = MutableOptions.create();
    public int templateType = -1;
    /**
     * A LinkedHashSet keeps surfaces in the order added and holds each only once.
     */
    public final HashSet surfaces = new LinkedHashSet();
    public final ArrayList captureCallbacks = new ArrayList();

    public void addOptions(ReadableOptions source) {
        // Options not yet mutable are first copied into a MutableOptions; for a key in both, the
        // source's value replaces the earlier one.
        MutableOptions merged = options instanceof MutableOptions ? (MutableOptions) options : MutableOptions.from(options);
        for (OptionKey key : source.listOptions()) {
            merged.insert(key, source.retrieveOption(key));
        }
        options = merged;
    }

    public void addCaptureCallback(Object callback) {
        // A callback equal to one already listed is not added again.
        if (!captureCallbacks.contains(callback)) captureCallbacks.add(callback);
    }

    public void addCaptureCallbacks(Collection callbacks) {
        for (Object callback : callbacks) addCaptureCallback(callback);
    }

    public StreamConfig build() {
        return new StreamConfig(templateType, new LinkedHashSet(surfaces), ImmutableOptions.from(options), new ArrayList(captureCallbacks));
    }
}
