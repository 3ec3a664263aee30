package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

/**
 * A custom view that follows the app palette: while attached it watches ThemeHolder's flow, and
 * on each new palette calls onThemeChanged() and redraws.
 */
public abstract class ThemedView extends View {
    private CoroutineScope themeScope;

    public ThemedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Reads the colors of the current palette. */
    public void onThemeChanged() {
    }

    /** Pixels per dp on this view's display. */
    public final float getDp() {
        return getResources().getDisplayMetrics().density;
    }

    /** value dp in pixels (not rounded). */
    public final float dp(float value) {
        return value * getDp();
    }

    public final float dpFloat(float value) {
        return dp(value);
    }

    public final float dpToPx(float value) {
        return dp(value);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        CoroutineScope scope = CoroutineScopeKt.MainScope();
        themeScope = scope;
        BuildersKt.launch(scope, Dispatchers.getMain().getImmediate(), CoroutineStart.UNDISPATCHED, (s, continuation) ->
            ((StateFlow) ThemeHolder.themeFlow).collect((FlowCollector) (palette, c) -> {
                onThemeChanged();
                invalidate();
                return kotlin.Unit.INSTANCE;
            }, continuation));
    }

    @Override
    public void onDetachedFromWindow() {
        CoroutineScope scope = themeScope;
        themeScope = null;
        if (scope != null) {
            CoroutineScopeKt.cancel(scope, null);
        }
        super.onDetachedFromWindow();
    }
}
