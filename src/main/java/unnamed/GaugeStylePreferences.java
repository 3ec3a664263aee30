/*
 * Keeps the "gauge_style" preferences, opened through PaintFactory.openPreferences with 0 and the
 * given context.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class GaugeStylePreferences {
  public final SharedPreferences prefs;

  public GaugeStylePreferences(Context context) {
    this.prefs =
        PaintFactory.openPreferences(0, context, "gauge_style");
  }
}
