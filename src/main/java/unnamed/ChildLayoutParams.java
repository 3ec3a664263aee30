/*
 * RecyclerView layout parameters for a child view, with an extra anchor field. Each constructor
 * only passes its argument to the matching RecyclerView.LayoutParams constructor, so anchor starts
 * out null.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView.LayoutParams;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ChildLayoutParams extends LayoutParams {
  public Anchor anchor;

  public ChildLayoutParams(int i, int i2) {
    super(i, i2);
  }

  public ChildLayoutParams(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  public ChildLayoutParams(ViewGroup.LayoutParams layoutParams) {
    super(layoutParams);
  }

  public ChildLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
    super(marginLayoutParams);
  }
}
