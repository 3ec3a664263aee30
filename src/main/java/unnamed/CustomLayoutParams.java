/*
 * RecyclerView layout parameters that carry an extra position and span flags for each child view.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView.LayoutParams;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class CustomLayoutParams extends LayoutParams {
    public int position;
    public int spanFlags;

    public CustomLayoutParams(int i, int i2) {
        super(i, i2);
        this.position = -1;
        this.spanFlags = 0;
    }

    /**
     * Only the width and height constructor sets position to -1; this one and the copying ones
     * leave both fields at Java's default of 0.
     */
    public CustomLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CustomLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public CustomLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }
}
