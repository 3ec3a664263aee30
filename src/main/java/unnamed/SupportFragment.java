/*
 * Builds the support screen's views in code on each onCreateView call, taking colours from
 * ThemeHolder's palette and sizes from dpToPx. The header, the button and the switch label all
 * derive from one lazily loaded typeface, drawn at weight 900 for the header and 700 for the other
 * two. The button's click goes through an IndexedValueSupplier with index 3, and the switch writes
 * straight to the lazily loaded SharedPreferences.
 */
package unnamed;

import android.view.Gravity;
import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ecupulse.app.EcuPulseApp;

/**
 * Builds the support screen in code: a "SUPPORT" header, a "REPORT A BUG" button and the
 * DIAGNOSTIC MODE switch inside a scroll view.
 */
public final class SupportFragment extends BaseFragment {
    /**
     * Lazily supplies the base typeface that the weighted header, button and label faces are
     * derived from; onCreateView reads it twice.
     */
    public final SynchronizedLazy boldTypeface;
    /** The diagnostic-mode preferences ("diagnostic_mode"), switched by the DIAGNOSTIC MODE row. */
    public final SynchronizedLazy diagnosticMode;
    /** The DIAGNOSTIC MODE switch. */
    public EmberSwitch diagnosticSwitch;

    public SupportFragment() {
        // Each lazy wraps an IndexedValueSupplier built from this fragment and an index that
        // chooses the value; the first value is not computed until getValue is called.
        this.diagnosticMode = new SynchronizedLazy(new IndexedValueSupplier(this, 0));
        this.boldTypeface = new SynchronizedLazy(new IndexedValueSupplier(this, 1));
        new SynchronizedLazy(new IndexedValueSupplier(this, 2));
    }

    /**
     * Converts dp to pixels using the display density and truncates toward zero; for example, 14
     * dp at density 2.75 gives 38.5, which becomes 38 px.
     */
    public final int dpToPx(float f) {
        return (int) (getResources().getDisplayMetrics().density * f);
    }

    public final ConnectionManager getController() {
        // The application must be an EcuPulseApp, or the cast throws; the value returned is
        // whatever its getSettingsStore gives.
        Application application = getActivity().getApplication();
        application.getClass();
        return ((EcuPulseApp) application).getSettingsStore();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        Typeface createFromAsset;
        Typeface createWeighted;
        Context context = getContext();
        MutableStateFlow themeState = ThemeHolder.themeState;
        EmberPalette palette = ThemeHolder.palette();
        LinearLayout linearLayout = Hashing.createLinearLayout(context, 1);
        linearLayout.setBackgroundColor(palette.background);
        Context context3 = getContext();
        EmberPalette palette2 = ThemeHolder.palette();
        TextView textView = new TextView(context3);
        SynchronizedLazy lazyValue = this.boldTypeface;
        Typeface typeface = (Typeface) lazyValue.getValue();
        // On API 28 and later the platform builds the weight-900 face directly; on earlier
        // versions FontHelper creates it from AppGlobals.appContext, using Typeface.DEFAULT when
        // the lazy value is null, and throws if appContext was never set.
        if (Build.VERSION.SDK_INT >= 28) {
            createFromAsset = Typeface.create(typeface, 900, false);
        } else {
            Context context4 = AppGlobals.appContext;
            if (context4 != null) {
                FontCompatLoader fontCompatLoader = FontHelper.instance;
                // The weight must lie between 1 and 1000; 900 is within that range.
                CollectionUtils.checkRange(900, 1, 1000, "weight");
                if (typeface == null) {
                    typeface = Typeface.DEFAULT;
                }
                Typeface createWeightedTypeface = FontHelper.instance.createWeightedTypeface(context4, typeface, 900);
                createFromAsset = createWeightedTypeface;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
        }
        PaintFactory.applyStyle(textView, createFromAsset, 12.0f, 0.16f);
        textView.setTextColor(palette2.textPrimary);
        textView.setText("SUPPORT");
        textView.setPadding(dpToPx(14.0f), dpToPx(16.0f), dpToPx(14.0f), dpToPx(8.0f));
        linearLayout.addView(textView);
        // Index 3 gives the supplier that the button's click listener is built from.
        IndexedValueSupplier indexedValueSupplier = new IndexedValueSupplier(this, 3);
        Context context5 = getContext();
        EmberPalette palette3 = ThemeHolder.palette();
        TextView textView2 = new TextView(context5);
        Typeface typeface2 = (Typeface) lazyValue.getValue();
        // Same version branch as the header, but at weight 700; this face is also used for the
        // diagnostic label below.
        if (Build.VERSION.SDK_INT >= 28) {
            createWeighted = Typeface.create(typeface2, 700, false);
        } else {
            Context context6 = AppGlobals.appContext;
            if (context6 != null) {
                FontCompatLoader fontCompatLoader2 = FontHelper.instance;
                CollectionUtils.checkRange(700, 1, 1000, "weight");
                if (typeface2 == null) {
                    typeface2 = Typeface.DEFAULT;
                }
                Typeface createWeightedTypeface2 = FontHelper.instance.createWeightedTypeface(context6, typeface2, 700);
                createWeighted = createWeightedTypeface2;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
        }
        PaintFactory.applyStyle(textView2, createWeighted, 12.0f, 0.1f);
        textView2.setTextColor(palette3.textPrimary);
        textView2.setText("REPORT A BUG");
        textView2.setGravity(Gravity.CENTER);
        textView2.setMinHeight(dpToPx(48.0f));
        textView2.setPadding(dpToPx(10.0f), dpToPx(14.0f), dpToPx(10.0f), dpToPx(14.0f));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(palette3.surface);
        // The border is never thinner than 1 px: for example, 1 dp at density 0.75 truncates to 0
        // and is raised to 1.
        gradientDrawable.setStroke(Math.max(1, dpToPx(1.0f)), palette3.hairline);
        textView2.setBackground(gradientDrawable);
        textView2.setOnClickListener(new ActionClickListener4(17, indexedValueSupplier));
        // The button fills the width, with 14 dp side margins and 2 dp below it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = dpToPx(14.0f);
        layoutParams.rightMargin = dpToPx(14.0f);
        layoutParams.bottomMargin = dpToPx(2.0f);
        textView2.setLayoutParams(layoutParams);
        linearLayout.addView(textView2);
        // While diagnostic mode is on, the app's log lines also go to the log files in filesDir/logs
        // (FileLogger); the connection polls every supported parameter for 60 s and switches it off.
        SharedPreferences diagnostic = (SharedPreferences) this.diagnosticMode.getValue();
        TextView diagnosticLabel = new TextView(context);
        PaintFactory.applyStyle(diagnosticLabel, createWeighted, 12.0f, 0.1f);
        diagnosticLabel.setTextColor(palette3.textPrimary);
        diagnosticLabel.setText("DIAGNOSTIC MODE");
        diagnosticSwitch = new EmberSwitch(context);
        // The switch starts from the stored diagnostic_mode_enabled value, or false when none is
        // stored; each toggle writes the value back with apply, which saves asynchronously.
        diagnosticSwitch.setChecked(diagnostic.getBoolean("diagnostic_mode_enabled", false));
        diagnosticSwitch.setOnCheckedChanged(on -> {
            diagnostic.edit().putBoolean("diagnostic_mode_enabled", (Boolean) on).apply();
            return Unit.INSTANCE;
        });
        LinearLayout diagnosticRow = new LinearLayout(context);
        diagnosticRow.setGravity(Gravity.CENTER_VERTICAL);
        diagnosticRow.setPadding(dpToPx(14.0f), dpToPx(12.0f), dpToPx(14.0f), 0);
        // Zero width with weight 1 gives the label all of the row's free space, which pushes the
        // switch to the right edge.
        diagnosticRow.addView(diagnosticLabel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        diagnosticRow.addView(diagnosticSwitch);
        linearLayout.addView(diagnosticRow);
        // An empty view adds at least 16 dp of space below the last row.
        View view = new View(context);
        view.setMinimumHeight(dpToPx(16.0f));
        linearLayout.addView(view);
        ScrollView scrollView = new ScrollView(context);
        scrollView.setBackgroundColor(palette.background);
        // fillViewport stretches content that is shorter than the screen to the scroll view's
        // height, so the column's background fills the whole screen.
        scrollView.setFillViewport(true);
        scrollView.addView(linearLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scrollView;
    }
}
