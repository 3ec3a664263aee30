/*
 * Returns one of several values for an alarm list fragment, chosen by the index fixed at
 * construction. Indices 0, 1 and 2 load the titillium_web font at weights 700, 900 and 400, and 3
 * reports whether the stored unit setting is metric. Any other index opens the rule editor dialog
 * as a side effect. Each call recomputes its value.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;

import com.ecupulse.app.R;

public final class ResourceSupplier implements ValueSupplier {
    public final int index;
    public final AlarmListFragment fragment;

    public ResourceSupplier(AlarmListFragment alarmListFragment, int i) {
        this.index = i;
        this.fragment = alarmListFragment;
    }

    @Override
    public final Object get() {
        int i = this.index;
        boolean z = true;
        AlarmListFragment alarmListFragment = this.fragment;
        switch (i) {
            case 0:
                Context contextRequireContext = alarmListFragment.requireContext();
                int i2 = R.font.titillium_web;
                Typeface typefaceLoadFont2 = FontLoader.loadFont(contextRequireContext, i2);
                // A font that fails to load falls back to the platform default, so weighting still
                // has a typeface.
                if (typefaceLoadFont2 == null) {
                    typefaceLoadFont2 = Typeface.DEFAULT;
                }
                // From API 28 the weighted typeface comes straight from FontHelper.createWeighted;
                // older releases take the compat path below.
                if (Build.VERSION.SDK_INT >= 28) {
                    Typeface typefaceCreateWeighted = FontHelper.createWeighted(typefaceLoadFont2, 700);
                    return typefaceCreateWeighted;
                }
                // The compat loader needs the application context; if AppGlobals has not set it,
                // UninitializedPropertyAccessException is thrown.
                Context context = AppGlobals.appContext;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appContext");
                    throw null;
                }
                FontCompatLoader typefaceLoader = FontHelper.loader;
                // The weight is checked against the range 1 to 1000 before the compat call.
                CollectionUtils.checkInRange2(700, 1, 1000, "weight");
                if (typefaceLoadFont2 == null) {
                    typefaceLoadFont2 = Typeface.DEFAULT;
                }
                Typeface typefaceCreateWeighted2 = FontHelper.loader.createWeighted(context, typefaceLoadFont2, 700);
                return typefaceCreateWeighted2;
            case 1:
                Context contextRequireContext2 = alarmListFragment.requireContext();
                int i4 = R.font.titillium_web;
                Typeface typefaceLoadFont3 = FontLoader.loadFont(contextRequireContext2, i4);
                if (typefaceLoadFont3 == null) {
                    typefaceLoadFont3 = Typeface.DEFAULT;
                }
                // Same steps as index 0, with weight 900.
                if (Build.VERSION.SDK_INT >= 28) {
                    Typeface typefaceCreateWeighted3 = FontHelper.createWeighted(typefaceLoadFont3, 900);
                    return typefaceCreateWeighted3;
                }
                Context context2 = AppGlobals.appContext;
                if (context2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appContext");
                    throw null;
                }
                FontCompatLoader typefaceLoader2 = FontHelper.loader;
                CollectionUtils.checkInRange2(900, 1, 1000, "weight");
                if (typefaceLoadFont3 == null) {
                    typefaceLoadFont3 = Typeface.DEFAULT;
                }
                Typeface typefaceCreateWeighted4 = FontHelper.loader.createWeighted(context2, typefaceLoadFont3, 900);
                return typefaceCreateWeighted4;
            case 2:
                Context contextRequireContext3 = alarmListFragment.requireContext();
                int i6 = R.font.titillium_web;
                Typeface typefaceLoadFont4 = FontLoader.loadFont(contextRequireContext3, i6);
                if (typefaceLoadFont4 == null) {
                    typefaceLoadFont4 = Typeface.DEFAULT;
                }
                if (Build.VERSION.SDK_INT >= 28) {
                    Typeface typefaceCreateWeighted5 = FontHelper.createWeighted(typefaceLoadFont4, 400);
                    return typefaceCreateWeighted5;
                }
                Context context3 = AppGlobals.appContext;
                if (context3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appContext");
                    throw null;
                }
                FontCompatLoader typefaceLoader3 = FontHelper.loader;
                CollectionUtils.checkInRange2(400, 1, 1000, "weight");
                if (typefaceLoadFont4 == null) {
                    typefaceLoadFont4 = Typeface.DEFAULT;
                }
                Typeface typefaceCreateWeighted6 = FontHelper.loader.createWeighted(context3, typefaceLoadFont4, 400);
                return typefaceCreateWeighted6;
            case 3:
                // The unit setting lives in the "obd_units" preferences file under a key of the
                // same name; when the key is absent, index 1 is read.
                SharedPreferences sharedPreferences = alarmListFragment.requireContext().getApplicationContext().getSharedPreferences("obd_units", 0);
                UnitSystem unitSystem2 = (UnitSystem) CollectionUtils2.enumFromIndex(sharedPreferences.getInt("obd_units", 1), UnitSystem.ENTRIES);
                // A null lookup result is treated as IMPERIAL, so only METRIC returns true.
                if (unitSystem2 == null) {
                    unitSystem2 = UnitSystem.IMPERIAL;
                }
                if (unitSystem2 != UnitSystem.METRIC) {
                    z = false;
                }
                return Boolean.valueOf(z);
            default:
                // The dialog is attached to the fragment's child fragment manager, so it is tied
                // to this fragment rather than to the activity.
                RuleEditorFragment ruleEditorFragment = new RuleEditorFragment();
                Bundle bundle = new Bundle();
                bundle.putString("rule_id", null);
                ruleEditorFragment.setArguments(bundle);
                ruleEditorFragment.show(alarmListFragment.getChildFragmentManager(), "alarm_editor");
                // Callers get Unit.INSTANCE here, not a computed value.
                return Unit.INSTANCE;
        }
    }
}
