/*
 * A Drawable.ConstantState that passes theme and configuration queries to a wrapped base state.
 * Each newDrawable overload builds a new drawable from that base state and returns it wrapped in a
 * WrappedDrawable.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class DrawableConstantStateWrapper extends Drawable.ConstantState {
    /**
     * Every drawable this state creates comes from this one base state, and the field is never
     * reassigned.
     */
    public final Drawable.ConstantState baseState;

    public DrawableConstantStateWrapper(Drawable.ConstantState constantState) {
        this.baseState = constantState;
    }

    @Override
    public final boolean canApplyTheme() {
        return this.baseState.canApplyTheme();
    }

    @Override
    public final int getChangingConfigurations() {
        return this.baseState.getChangingConfigurations();
    }

    @Override
    public final Drawable newDrawable() {
        WrappedDrawable wrappedDrawable = new WrappedDrawable(null);
        Drawable newDrawable = this.baseState.newDrawable();
        wrappedDrawable.wrapped = newDrawable;
        // The inner drawable gets the wrapper's callback object, so its invalidate and schedule
        // requests go there. The inner drawable is assigned directly after the wrapper is built
        // with null.
        newDrawable.setCallback(wrappedDrawable.callback);
        return wrappedDrawable;
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        WrappedDrawable wrappedDrawable = new WrappedDrawable(null);
        Drawable newDrawable = this.baseState.newDrawable(resources);
        wrappedDrawable.wrapped = newDrawable;
        newDrawable.setCallback(wrappedDrawable.callback);
        return wrappedDrawable;
    }

    @Override
    public final Drawable newDrawable(Resources resources, Resources.Theme theme) {
        WrappedDrawable wrappedDrawable = new WrappedDrawable(null);
        // The three overloads differ only in which base newDrawable they call, passing resources
        // and theme through unchanged.
        Drawable newDrawable = this.baseState.newDrawable(resources, theme);
        wrappedDrawable.wrapped = newDrawable;
        newDrawable.setCallback(wrappedDrawable.callback);
        return wrappedDrawable;
    }
}
