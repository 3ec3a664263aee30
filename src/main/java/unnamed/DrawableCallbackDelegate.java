/*
 * Forwards a child drawable's invalidate and schedule requests to the container drawable given at
 * construction. The container then redraws and runs scheduled work as if the requests were its
 * own. The drawable argument of each callback is ignored.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableCallbackDelegate implements Drawable.Callback {
    public final Drawable drawable;

    public DrawableCallbackDelegate(Drawable containerDrawable) {
        this.drawable = containerDrawable;
    }

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        this.drawable.invalidateSelf();
    }

    @Override
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long when) {
        this.drawable.scheduleSelf(runnable, when);
    }

    @Override
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        this.drawable.unscheduleSelf(runnable);
    }
}
