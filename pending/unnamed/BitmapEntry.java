package unnamed;

import android.graphics.Bitmap;

/** Pooled entry holding a bitmap; releasing hands it back to its pool. */
public final class BitmapEntry extends PoolItem {
    public final BitmapPool pool;
    public Bitmap bitmap;

    public BitmapEntry(BitmapPool pool) {
        this.pool = pool;
    }

    @Override
    public final void reset() {
        // Drops the bitmap reference and zeroes the counters, so a reused entry carries nothing
        // over from its previous use.
        bitmap = null;
        useCount = 0;
        lastAccessNs = 0L;
        pooled = false;
    }

    @Override
    public final void release() {
        // Hands the entry back to its pool rather than discarding it.
        pool.recycle(this);
    }
}
