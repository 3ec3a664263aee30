/*
 * Focus target tied to a ViewportTransform owner, with a bounds Rect that stays null until
 * assigned.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.Rect;

public final class FocusArea extends FocusTarget {

  static {
    new PointF(2.0F, 2.0F);
  }

  public Rect bounds = null;

  public final ViewportTransform owner;

  public FocusArea(ViewportTransform owner) {
    this.owner = owner;
  }

}
