/*
 * Keeps acknowledgement records keyed by nonce, loads them from a JSON string supplier and writes
 * them back through a sink. load reads a versioned document at most once and rejects oversized or
 * malformed input. On failure it marks the store invalid but keeps entries read before the
 * failure. save serialises every entry with its until value and returns whether the sink accepted
 * the result; any error yields false. Entries keep insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NonceStore {
    public final CommandDispatcher primaryStore;
    public final CommandDispatcher secondaryStore;
    public final DefaultPolicy policy;
    public final ValueSupplier source;
    public final ItemSelectionListener sink;
    public final LinkedHashMap entries;
    /**
     * Set before parsing, so a failed load is never retried.
     */
    public boolean loaded;
    /**
     * Starts true and becomes false on any load failure.
     */
    public boolean valid;

    public NonceStore(CommandDispatcher primaryStore, CommandDispatcher secondaryStore, ConfirmListener source, SwitchedCallback sink) {
        DefaultPolicy policy = DefaultPolicy.INSTANCE;
        this.primaryStore = primaryStore;
        this.secondaryStore = secondaryStore;
        this.policy = policy;
        this.source = source;
        this.sink = sink;
        this.entries = new LinkedHashMap();
        this.valid = true;
    }

    public final void load() {
        if (this.loaded) {
            return;
        }
        this.loaded = true;
        try {
            String json = (String) this.source.get();
            if (json != null) {
                // Inputs over 262,144 characters are refused before parsing, which bounds the work
                // spent on one document.
                if (json.length() > 262_144) {
                    throw new IllegalArgumentException("Failed requirement.");
                }

                JSONObject root = new JSONObject(json);
                // Only version 1 is accepted; a missing or non-integer version also throws and
                // invalidates the store.
                if (root.getInt("version") != 1) {
                    throw new IllegalArgumentException("Failed requirement.");
                }

                JSONArray arr = root.getJSONArray("entries");
                if (arr.length() > 512) {
                    throw new IllegalArgumentException("Failed requirement.");
                }

                // Entries are stored as they are read, so an error at entry i leaves entries 0 to
                // i-1 in the map. A duplicate nonce replaces the earlier entry.
                for (int i = 0, n = arr.length(); i < n; i++) {
                    JSONObject o = arr.getJSONObject(i);
                    String nonce = o.getString("nonce");
                    // valueOf throws on an unknown name, which fails the whole load.
                    ActionType action = ActionType.valueOf(o.getString("action"));
                    CommandResult result = CommandResult.valueOf(o.getString("result"));
                    String label = o.getString("label");
                    Ack ack = new Ack(nonce, action, result, label);

                    int nonceLen = nonce.length();
                    // Nonces must be 1 to 128 characters long and labels at most 64. For example,
                    // an empty nonce throws, and its entry is not stored.
                    if (1 <= nonceLen && nonceLen < 129 && label.length() <= 64) {
                        Map map = this.entries;
                        map.put(nonce, new AckEntry(ack, o.getLong("until")));
                    } else {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                }
            }
        } catch (Exception ex) {
            this.valid = false;
        }
    }

    public final boolean save() {
        try {
            JSONArray arr = new JSONArray();
            // Each element is the ack's JSON with its until value added.
            for (AckEntry entry : (Iterable<AckEntry>) this.entries.values()) {
                arr.put(new JSONObject(entry.ack.toJson())
                        .put("until", entry.until));
            }

            JSONObject root = new JSONObject()
                    .put("version", 1)
                    .put("entries", arr);

            String json = root.toString();
            // The sink's Boolean answer becomes the result; a sink that throws, returns null or
            // returns a non-Boolean yields false.
            return ((Boolean) this.sink.invoke(json)).booleanValue();
        } catch (Exception ex) {
            return false;
        }
    }
}
