/*
 * Builds a corner size from a wrapped CornerSize plus a fixed offset, clamped so it never goes
 * below zero.
 */
package unnamed;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class AddedCornerSize implements CornerSize
{
    public final float addition;
    public final CornerSize wrapped;
    
    public AddedCornerSize(float n, CornerSize cornerSize) {
        // Nested wrappers are collapsed and their offsets summed. Added(2, Added(3, base)) stores
        // base with addition 5, so equals and hashCode match however deeply the wrappers were
        // nested.
        while (cornerSize instanceof AddedCornerSize) {
            final AddedCornerSize addedCornerSize = (AddedCornerSize)cornerSize;
            cornerSize = addedCornerSize.wrapped;
            n += addedCornerSize.addition;
        }
        this.wrapped = cornerSize;
        this.addition = n;
    }
    
    @Override
    public final float getCornerSize(final RectF rectF) {
        // A negative offset larger than the base size gives 0 rather than a negative radius.
        return Math.max(0.0f, this.wrapped.getCornerSize(rectF) + this.addition);
    }
    
    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof AddedCornerSize && this.wrapped.equals(((AddedCornerSize)o).wrapped) && this.addition == ((AddedCornerSize)o).addition);
    }
    
    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] { this.wrapped, this.addition });
    }
}
