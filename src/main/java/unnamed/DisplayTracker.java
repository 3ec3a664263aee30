package unnamed;

import android.view.Display;

/**
 * Watches the default display and refreshes what it derives from it when that display changes.
 */
public interface DisplayTracker {
    Display getDefaultDisplay();

    void refresh();
}
