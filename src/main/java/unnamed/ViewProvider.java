/*
 * Something that supplies a View and accepts a Reading callback for it.
 */
package unnamed;

import android.view.View;

public interface ViewProvider {
    void setListener(Reading frame);

    View getView();
}
