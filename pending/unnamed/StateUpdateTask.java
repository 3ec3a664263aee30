/*
 * Copies two int values onto a Disposable and calls its refresh only if at least one of them
 * differs, so an update with both values unchanged triggers no refresh.
 */
package unnamed;

public final class StateUpdateTask implements Runnable {
    public final Disposable owner;
    public final int primary;
    public final int secondary;

    public StateUpdateTask(Disposable owner, int primary, int secondary) {
        this.owner = owner;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void run() {
        boolean changed = false;
        Disposable disposable = this.owner;
        int i = this.primary;
        if (disposable.primary != i) {
            disposable.primary = i;
            changed = true;
        }
        int i2 = this.secondary;
        if (disposable.secondary != i2) {
            disposable.secondary = i2;
            changed = true;
        }
        // One refresh covers both fields, even when both changed.
        if (changed) {
            disposable.refresh();
        }
    }
}
