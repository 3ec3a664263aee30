package unnamed;

import android.view.KeyEvent;

public interface KeyEventHandler {

    /**
     * Receives a key event; the result reports whether it was handled.
     */
    boolean handleKeyEvent(KeyEvent keyEvent);
}
