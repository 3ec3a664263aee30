/*
 * Forwards drawing, bounds, alpha and colour filter to one replaceable inner drawable, and gives
 * transparent, size-less answers while there is none. Every override checks wrapped for null
 * first, so wrapped can stay unset or be swapped from outside.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Drawable that draws the drawable it wraps; the wrapped drawable's invalidate and schedule
 * requests come back through callback, so they act on this wrapper.
 */
public final class WrappedDrawable extends Drawable {
    public final Context context;
    /**
     * Null until set; public and not final, so callers can replace it after construction.
     */
    public Drawable wrapped;
    public final DrawableCallbackDelegate callback = new DrawableCallbackDelegate(this);

    public WrappedDrawable(Context context) {
        this.context = context;
    }

    @Override
    public void draw(Canvas canvas) {
        if (wrapped != null) {
            wrapped.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Keeps the inner drawable's bounds equal to the wrapper's; a drawable assigned later gets
        // them only on the next bounds change.
        if (wrapped != null) {
            wrapped.setBounds(bounds);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (wrapped != null) {
            wrapped.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (wrapped != null) {
            wrapped.setColorFilter(colorFilter);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public int getOpacity() {
        return wrapped != null ? wrapped.getOpacity() : android.graphics.PixelFormat.TRANSPARENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 is Drawable's value for no intrinsic size, so with nothing wrapped a layout gets no
        // size from this drawable.
        return wrapped != null ? wrapped.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return wrapped != null ? wrapped.getIntrinsicHeight() : -1;
    }
}
