/*
 * One display listener class serves two kinds of owner, chosen by kind. With kind 0 the owner is a
 * ScreenSizeResolver, and any added, changed or removed display clears its cached displays and
 * size. With any other kind the owner is a DisplayTracker, which is refreshed only when the
 * changed display is its current default display; added and removed displays are ignored for it.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Display;

public final class DisplayChangeListener implements DisplayManager.DisplayListener {
    /**
     * Kind decides how owner is cast. Pairing kind 0 with anything other than a
     * ScreenSizeResolver, or another kind with anything other than a DisplayTracker, throws
     * ClassCastException on the first matching event.
     */
    public final int kind;
    public final Object owner;

    public DisplayChangeListener(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    private final void ignoreDisplayEvent(int i) {
    }

    private final void ignoreDisplayEventOther(int i) {
    }

    @Override
    public final void onDisplayAdded(int i) {
        switch (this.kind) {
            case 0:
                ScreenSizeResolver screenSizeResolver = (ScreenSizeResolver) this.owner;
                // Both caches are cleared under the resolver's lock, so a reader holding the same
                // lock never sees one value cleared while the other is stale.
                synchronized (screenSizeResolver.lock) {
                    screenSizeResolver.cachedDisplays = null;
                    screenSizeResolver.cachedSize = null;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onDisplayChanged(int i) {
        switch (this.kind) {
            case 0:
                ScreenSizeResolver screenSizeResolver = (ScreenSizeResolver) this.owner;
                synchronized (screenSizeResolver.lock) {
                    screenSizeResolver.cachedDisplays = null;
                    screenSizeResolver.cachedSize = null;
                }
                return;
            default:
                DisplayTracker displayTracker = (DisplayTracker) this.owner;
                Display defaultDisplay = displayTracker.getDefaultDisplay();
                // The tracker may have no default display; it refreshes only when that display's
                // id matches the event's id.
                if (defaultDisplay != null && defaultDisplay.getDisplayId() == i) {
                    displayTracker.refresh();
                }
                return;
        }
    }

    @Override
    public final void onDisplayRemoved(int i) {
        switch (this.kind) {
            case 0:
                ScreenSizeResolver screenSizeResolver = (ScreenSizeResolver) this.owner;
                synchronized (screenSizeResolver.lock) {
                    screenSizeResolver.cachedDisplays = null;
                    screenSizeResolver.cachedSize = null;
                }
                return;
            default:
                return;
        }
    }
}
