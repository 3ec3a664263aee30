package unnamed;

/**
 * The owner of a popup that wants to hear when the popup closes.
 */
public interface ScreenshotLoader {
    void onPopupDismissed();
}
