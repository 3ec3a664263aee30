package unnamed;

import android.content.ContentResolver;

/** What a finished save is scanned with: config.resolver resolves the saved item's file path. */
public final class ScanHolder {
    public final Config config;

    public ScanHolder(ContentResolver resolver) {
        this.config = new Config(resolver);
    }

    /** The content resolver that a saved media item is read back through. */
    public static final class Config {
        public final ContentResolver resolver;

        public Config(ContentResolver resolver) {
            this.resolver = resolver;
        }
    }
}
