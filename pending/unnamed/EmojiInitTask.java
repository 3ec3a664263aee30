/*
 * Runnable whose mode picks its work: modes 0 and 1 return at once, and any other mode loads the
 * shared EmojiHolder instance, if one is set, inside a trace section that the finally block always
 * closes.
 */
package unnamed;

import android.os.Trace;

/** Modes 0 and 1 do nothing; any other mode loads EmojiCompat once it is configured. */
public final class EmojiInitTask implements Runnable {

    public static final EmojiInitTask NOOP = new EmojiInitTask(0);

    public final int mode;

    public EmojiInitTask(int mode) { this.mode = mode; }

    /**
     * Ignores the target and forces mode 1, so run returns at once.
     */
    public EmojiInitTask(FileTarget target, int mode) { this.mode = 1; }

    @Override
    public final void run() {
        switch (mode) {
            case 1:
                return;
            case 0:
                return;
            default:
                try {
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    if (EmojiHolder.instance != null) {
                        EmojiHolder.get().load();
                    }
                } finally {
                    Trace.endSection();
                }
        }
    }

    private void noOp() {}

    private void idle() {}
}
