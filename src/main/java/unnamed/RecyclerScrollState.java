/*
 * Plain mutable holder for a recycler view, anchor and pending positions, and a layout flag.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerScrollState {
    public boolean needsLayout;
    public int anchorOffset;
    public int anchorPosition;
    public RecyclerView recyclerView;
    public int pendingPosition;
}
