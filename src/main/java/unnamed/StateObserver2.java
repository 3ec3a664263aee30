/*
 * Callback receiving added, changed, removed and reset notifications for each Source.
 */
package unnamed;

public interface StateObserver2 {
    void onAdded(Source key);

    void onChanged(Source key);

    void onRemoved(Source key);

    void onReset(Source key);
}
