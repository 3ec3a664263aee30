/*
 * Touch layer over a GaugeLayoutEditor grid that turns gestures into taps and drag-to-swap moves.
 * A down records the start point and hit-tests gauge tiles, then empty cells; a release within the
 * slop opens the gauge menu or the empty-cell search. While dragging is set, moves slide the
 * grabbed tile and mark the tile under the finger, and the release calls finishDrag, which swaps
 * the two cells. Tile looks are driven through each GridTileView's hovered, pressed and focused
 * flags.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;

public final class DragReorderView extends View {

    public final GaugeLayoutEditor host;
    public final DispatchTask3 longPressRunnable;
    public final int touchSlop;
    public final long longPressDelayMs;
    public int pressedIndex;
    public int pendingIndex;
    public int highlightedIndex;
    public float dragStartX;
    public float dragStartY;
    public boolean dragging;
    public int draggedIndex;
    public int targetIndex;

    public DragReorderView(GaugeLayoutEditor gaugeLayoutEditor, Context context) {
        super(context);
        this.host = gaugeLayoutEditor;
        // Twice the platform touch slop, so a press survives more finger travel before it stops
        // counting as a tap; for a device slop of 8 px the limit is 16 px on each axis.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
        this.longPressDelayMs = 300L;
        // Posted 300 ms after a down on a gauge tile and removed on release, cancel or a move
        // beyond the slop.
        this.longPressRunnable = new DispatchTask3(5, this);
        // -1 marks each index as unset; the indexes point into host.gaugeViews, except
        // pendingIndex, which points into host.emptyCellViews.
        this.pressedIndex = -1;
        this.pendingIndex = -1;
        this.highlightedIndex = -1;
        this.draggedIndex = -1;
        this.targetIndex = -1;
        this.setClickable(true);
        // IMPORTANT_FOR_ACCESSIBILITY_NO
        this.setImportantForAccessibility(2);
    }

    /**
     * getOrNull turns the -1 sentinel or an out-of-range index into no tile change, and the index
     * is reset either way.
     */
    public final void clearHighlight() {
        GridTileView tile = (GridTileView) CollectionUtils2.getOrNull(this.highlightedIndex, this.host.gaugeViews);
        if (tile != null && tile.hovered) {
            tile.hovered = false;
            tile.invalidate();
        }
        this.highlightedIndex = -1;
    }

    /**
     * draggedIndex must be a valid gaugeViews index when this runs. The dragged tile returns to
     * its resting transform, the drop target loses its pressed mark and all drag state is cleared
     * before the swap; dropIndex -1 or the source index itself leaves the layout unchanged.
     */
    public final void finishDrag(int dropIndex) {
        int sourceIndex = this.draggedIndex;
        GaugeLayoutEditor gle = this.host;
        ArrayList views = gle.gaugeViews;
        GridTileView sourceTile = (GridTileView) views.get(sourceIndex);
        sourceTile.setTranslationX(0.0f);
        sourceTile.setTranslationY(0.0f);
        sourceTile.setScaleX(1.0f);
        sourceTile.setScaleY(1.0f);
        sourceTile.setAlpha(1.0f);
        sourceTile.setElevation(0.0f);
        if (sourceTile.focused) {
            sourceTile.focused = false;
            sourceTile.invalidate();
        }
        int target = this.targetIndex;
        if (target >= 0) {
            GridTileView targetTile = (GridTileView) views.get(target);
            if (targetTile.pressed) {
                targetTile.pressed = false;
                targetTile.invalidate();
            }
        }
        this.targetIndex = -1;
        this.draggedIndex = -1;
        this.dragging = false;
        if (dropIndex >= 0 && dropIndex != sourceIndex) {
            gle.swapCells(sourceIndex, dropIndex);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        GaugeLayoutEditor gle = this.host;
        ArrayList views = gle.gaugeViews;
        int action = event.getActionMasked();
        int index = 0;
        DispatchTask3 lp = this.longPressRunnable;
        int hitIndex = -1;
        if (action != 0) {
            int slop = this.touchSlop;
            // ACTION_UP
            if (action == 1) {
                this.removeCallbacks(lp);
                if (this.dragging) {
                    this.finishDrag(GaugeLayoutEditor.findCellAt(gle, event.getX(), event.getY()));
                } else {
                    this.clearHighlight();
                    float dx = Math.abs(event.getX() - this.dragStartX);
                    float slopF = slop;
                    // A release counts as a tap only if the finger stayed within the slop on both
                    // axes and the down landed on a gauge or an empty cell; performClick runs
                    // before the indexes are reset because it reads them.
                    if (dx <= slopF && Math.abs(event.getY() - this.dragStartY) <= slopF
                            && (this.pressedIndex >= 0 || this.pendingIndex >= 0)) {
                        this.performClick();
                    }
                }
                this.pressedIndex = -1;
                this.pendingIndex = -1;
                return true;
            }
            // not ACTION_MOVE
            if (action != 2) {
                // not ACTION_CANCEL
                if (action != 3) {
                    return super.onTouchEvent(event);
                }
                this.removeCallbacks(lp);
                this.clearHighlight();
                if (this.dragging) {
                    this.finishDrag(-1);
                }
                this.pressedIndex = -1;
                this.pendingIndex = -1;
                return true;
            }
            if (this.dragging) {
                View tile = (GridTileView) views.get(this.draggedIndex);
                tile.setTranslationX(event.getX() - this.dragStartX);
                tile.setTranslationY(event.getY() - this.dragStartY);
                int hit = GaugeLayoutEditor.findCellAt(gle, event.getX(), event.getY());
                // Hovering over the dragged tile itself counts as no target, so hitIndex stays -1.
                if (hit != this.draggedIndex) {
                    hitIndex = hit;
                }
                int oldTarget = this.targetIndex;
                // The pressed mark moves only when the target changes: the old target is cleared
                // first, then the new one is marked.
                if (hitIndex != oldTarget) {
                    if (oldTarget >= 0) {
                        GridTileView oldTile = (GridTileView) views.get(oldTarget);
                        if (oldTile.pressed) {
                            oldTile.pressed = false;
                            oldTile.invalidate();
                        }
                    }
                    this.targetIndex = hitIndex;
                    if (hitIndex >= 0) {
                        GridTileView newTile = (GridTileView) views.get(hitIndex);
                        if (!newTile.pressed) {
                            newTile.pressed = true;
                            newTile.invalidate();
                            return true;
                        }
                    }
                }
            } else if (this.pressedIndex >= 0) {
                // Moving beyond the slop before a drag starts cancels the long press and the gauge
                // press, so the later release is not a tap.
                float dx = Math.abs(event.getX() - this.dragStartX);
                float slopF = slop;
                if (dx > slopF || Math.abs(event.getY() - this.dragStartY) > slopF) {
                    this.removeCallbacks(lp);
                    this.clearHighlight();
                    this.pressedIndex = -1;
                    return true;
                }
            }
        } else {
            this.dragStartX = event.getX();
            this.dragStartY = event.getY();
            // findCellAt is tried first; empty cells are searched only when no gauge was hit,
            // using half-open bounds so a point on a shared edge belongs to one cell.
            if ((this.pressedIndex = GaugeLayoutEditor.findCellAt(gle, event.getX(), event.getY())) < 0) {
                // No gauge under the finger: look for an empty cell instead
                float cx = event.getX();
                float cy = event.getY();
                ArrayList emptyCells = gle.emptyCellViews;
                int emptySize = emptyCells.size();
                for (; index < emptySize; index++) {
                    View cellView = ((ChannelBinding) emptyCells.get(index)).source;
                    if (cx >= cellView.getLeft() && cx < cellView.getRight() && cy >= cellView.getTop() && cy < cellView.getBottom()) {
                        hitIndex = index;
                        break;
                    }
                }
            }
            // hitIndex is still -1 when a gauge was hit, so at most one of pressedIndex and
            // pendingIndex is set after a down, and only a gauge hit gets the highlight and the
            // long-press task.
            this.pendingIndex = hitIndex;
            int pressed = this.pressedIndex;
            if (pressed >= 0) {
                this.clearHighlight();
                GridTileView tile = (GridTileView) CollectionUtils2.getOrNull(pressed, views);
                if (tile != null && !tile.hovered) {
                    tile.hovered = true;
                    tile.invalidate();
                }
                this.highlightedIndex = pressed;
                this.postDelayed(lp, this.longPressDelayMs);
            }
        }
        return true;
    }

    @Override
    public final boolean performClick() {
        super.performClick();
        // A pressed gauge takes precedence and opens its menu; otherwise an empty cell opens the
        // search with two handlers built from its channel and pin, and an out-of-range empty-cell
        // index does nothing.
        int index = this.pressedIndex;
        GaugeLayoutEditor gle = this.host;
        if (index >= 0) {
            gle.showGaugeMenu(index);
        } else {
            int pending = this.pendingIndex;
            if (pending >= 0) {
                ChannelBinding cell = (ChannelBinding) CollectionUtils2.getOrNull(pending, gle.emptyCellViews);
                if (cell != null) {
                    int channel = cell.channel;
                    int pin = cell.pin;
                    gle.showCellSearch(new QueueAppender(gle, channel, pin), new SlotChoiceHandler(gle, channel, pin));
                }
            }
        }
        return true;
    }
}
