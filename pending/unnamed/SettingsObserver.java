/*
 * Forwards content changes to its owner: each onChange, whatever selfChange says, calls
 * owner.refresh() on the handler given to the constructor. The resolver and uri are kept alongside
 * it.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public final class SettingsObserver extends ContentObserver {
    public final ConnectionManager owner;

    public SettingsObserver(ConnectionManager owner, Handler handler, ContentResolver resolver, Uri uri) {
        super(handler);
        this.owner = owner;
        this.resolver = resolver;
        this.uri = uri;
    }
    public final ContentResolver resolver;
    public final Uri uri;

    @Override
    public final void onChange(boolean selfChange) {
        owner.refresh();
    }
}
