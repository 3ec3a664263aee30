package unnamed;

import androidx.lifecycle.ViewModel;
import java.util.HashMap;
import java.util.Map;

/** A ViewModel that keeps tagged objects (such as its saved-state controller) by key. */
public abstract class ViewModelBase extends ViewModel {
    private final Map<String, Object> tags = new HashMap<>();

    public Object getTag(String key) {
        synchronized (tags) {
            return tags.get(key);
        }
    }

    /** Stores the value unless one is already there, and returns the one that stays. */
    public Object setTagIfAbsent(String key, Object value) {
        synchronized (tags) {
            Object existing = tags.get(key);
            if (existing != null) {
                return existing;
            }
            tags.put(key, value);
            return value;
        }
    }
}
