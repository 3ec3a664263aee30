package unnamed;

import android.view.View;

import java.util.List;

/** A built DRIVE page: its grid view and the widgets on it, which each new frame updates. */
public final class PageHolder {
    public final View layout;
    /** The page's ViewProviders. */
    public final List widgets;

    public PageHolder(View layout, List widgets) {
        this.layout = layout;
        this.widgets = widgets;
    }

    /** Hands a frame to every widget of the page. */
    public final void update(Reading frame) {
        for (Object widget : widgets) {
            ((ViewProvider) widget).setListener(frame);
        }
    }
}
