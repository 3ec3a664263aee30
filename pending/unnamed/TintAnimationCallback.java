/*
 * Keeps an animated drawable tinted from the holder's target tint list, which is read afresh on
 * each callback. Nothing changes while that list is null.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public final class TintAnimationCallback extends Animatable2.AnimationCallback {

    public final AnimationTintBinding holder;

    public TintAnimationCallback(AnimationTintBinding holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        ColorStateList backgroundTintList = holder.target.tintList;
        if (backgroundTintList != null) {
            drawable.setTintList(backgroundTintList);
        }
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        // At start only the color for the target's current drawable state is applied, falling back
        // to the list's default color; at the end the whole state list is set.
        TintTarget impl = holder.target;
        ColorStateList backgroundTintList = impl.tintList;
        if (backgroundTintList != null) {
            drawable.setTint(backgroundTintList.getColorForState(impl.drawableState, backgroundTintList.getDefaultColor()));
        }
    }
}
