/*
 * Fragment that builds a scrolling knock and timing guide in code: headers and paragraphs in the
 * current palette, one card per glossary entry, and a closing reference paragraph with clickable
 * web links. Two lazily held typefaces, regular and bold, feed every text view. createHeaderText
 * and createBodyText derive weight 900 and weight 400 faces through FontHelper, using a direct
 * call on API 28 and up and a helper path with the application context below that. dp converts dp
 * to whole pixels by truncation.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

public final class KnockGuideFragment extends BaseFragment {

    /**
     * Static and shared by all instances. Each entry supplies an abbreviation, a full name, a
     * short caption shown as the card's middle line (the safe field) and a body paragraph, and
     * onCreateView renders them in list order.
     */
    public static final List glossaryEntries = ListUtils.listOf(new AbbreviationEntry[]{
            new AbbreviationEntry(
                    "FBKC",
                    "Feedback Knock Correction",
                    "CURRENT RESPONSE",
                    "Immediate timing correction after perceived knock. Noise can also trigger it. Repeated corrections under boost deserve investigation; a fixed degree threshold cannot distinguish harmless noise from damaging combustion."
            ),
            new AbbreviationEntry(
                    "FLKC",
                    "Fine Learning Knock Correction",
                    "LEARNED RESPONSE",
                    "Learned correction applied in an RPM/load region. It can be reevaluated or reset; it is not permanent. The live value describes the active region, not every learned cell."
            ),
            new AbbreviationEntry(
                    "IAM",
                    "Ignition Advance Multiplier",
                    "CHECK THE ROM'S SCALE",
                    "A multiplier affecting ignition advance. Some early WRX definitions use a maximum of 16; others use 1. Initial values after a reset or reflash depend on calibration."
            ),
            new AbbreviationEntry(
                    "DAM",
                    "Dynamic Advance Multiplier",
                    "PLATFORM AND RESET HISTORY MATTER",
                    "Often another label for IAM, commonly scaled to 1. DIT engines use a different response strategy from earlier turbo engines. Recovery time alone does not establish ongoing knock or severity."
            )
    });

    /**
     * Both faces are read through getValue and cast to Typeface by each caller. The second
     * constructor argument, 0 or 1, is the only difference between them.
     */
    public final SynchronizedLazy regularTypeface = new SynchronizedLazy(new TypefaceSupplier(this, 0));
    public final SynchronizedLazy boldTypeface = new SynchronizedLazy(new TypefaceSupplier(this, 1));

    public final TextView createHeaderText(String text) {
        Context context = this.requireContext();
        EmberPalette p = ThemeHolder.getPalette();
        TextView tv = new TextView(context);
        Typeface base = (Typeface) regularTypeface.getValue();
        Typeface wtf;
        // On API 28 and up, the weighted face comes straight from FontHelper.create; below that,
        // the helper path needs the application context.
        if (Build.VERSION.SDK_INT >= 28) {
            wtf = FontHelper.create(base, 900);
        } else {
            // Older platforms cannot create a weighted typeface directly
            Context appContext = AppGlobals.appContext;
            // An unset application context raises UninitializedPropertyAccessException. The throw
            // null after it is never reached and only ends the branch.
            if (appContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
            // Rejects a weight outside 1 to 1000; 900 passes.
            CollectionUtils.checkInRange(900, 1, 1000, "weight");
            // Only this path substitutes Typeface.DEFAULT for a null base; the API 28 path passes
            // the base unchanged.
            Typeface fallback = base == null ? Typeface.DEFAULT : base;
            wtf = FontHelper.impl.createWeighted(appContext, fallback, 900);
        }
        PaintFactory.styleText(tv, wtf, 12.0f, 0.16f);
        tv.setTextColor(p.textPrimary);
        tv.setText(text);
        // Headers get 14 dp at the sides, 16 dp above and 8 dp below; at density 2 that is 28, 32
        // and 16 px.
        int sidePadding = this.dp(14.0f);
        int topPadding = this.dp(16.0f);
        tv.setPadding(sidePadding, topPadding, sidePadding, this.dp(8.0f));
        return tv;
    }

    public final TextView createBodyText(String text) {
        Context context = this.requireContext();
        EmberPalette p = ThemeHolder.getPalette();
        TextView tv = new TextView(context);
        Typeface base = (Typeface) regularTypeface.getValue();
        Typeface wtf;
        if (Build.VERSION.SDK_INT >= 28) {
            wtf = FontHelper.create(base, 400);
        } else {
            // Older platforms cannot create a weighted typeface directly
            Context appContext = AppGlobals.appContext;
            if (appContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
            CollectionUtils.checkInRange(400, 1, 1000, "weight");
            Typeface fallback = base == null ? Typeface.DEFAULT : base;
            wtf = FontHelper.impl.createWeighted(appContext, fallback, 400);
        }
        tv.setTypeface(wtf);
        tv.setTextSize(15.0f);
        tv.setTextColor(p.textSecondary);
        tv.setText(text);
        // Adds 2 dp of extra space per line with a multiplier of 1, so spacing grows by a fixed
        // amount and does not scale with text size.
        tv.setLineSpacing(this.dp(2.0f), 1.0f);
        // No top padding, because the preceding header's 8 dp bottom padding or the previous
        // paragraph's 10 dp already provides the gap.
        tv.setPadding(this.dp(14.0f), 0, this.dp(14.0f), this.dp(10.0f));
        return tv;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = this.requireContext();
        EmberPalette p = ThemeHolder.getPalette();

        // 1 is VERTICAL, so every section and card stacks in the order added.
        LinearLayout layout = Hashing.createLinearLayout(context, 1);
        layout.setBackgroundColor(p.background);

        layout.addView(this.createHeaderText("KNOCK & TIMING GUIDE"));
        layout.addView(this.createBodyText("These channels describe ECU timing responses. No isolated value establishes a safe tune. Interpret trends with RPM, load, fuel, temperature and reset history."));

        for (AbbreviationEntry entry : (List<AbbreviationEntry>) glossaryEntries) {
            // Each card re-reads the context and palette, styling it against the palette current
            // at that moment.
            Context ctx = this.requireContext();
            EmberPalette cp = ThemeHolder.getPalette();
            LinearLayout ll = Hashing.createLinearLayout(ctx, 1);
            ll.setBackgroundColor(cp.surface);
            int dp14 = this.dp(14.0f);
            ll.setPadding(dp14, this.dp(12.0f), dp14, this.dp(12.0f));

            // Arguments 0 and 16 match a horizontal row centered vertically, holding the
            // abbreviation and its full name side by side.
            ViewGroup titleRow = Hashing.createGravityLayout(ctx, 0, 16);
            TextView abbr = new TextView(ctx);
            Hashing.applyTypefaceAndSize((Typeface) boldTypeface.getValue(), 700, abbr, 15.0f);
            abbr.setTextColor(cp.textPrimary);
            abbr.setText(entry.abbr);
            titleRow.addView(abbr);

            TextView name = new TextView(ctx);
            Hashing.applyTypefaceAndSize((Typeface) regularTypeface.getValue(), 400, name, 11.5f);
            name.setTextColor(cp.textSecondary);
            name.setText(entry.name);
            // The 8 dp start padding separates the full name from the abbreviation.
            name.setPadding(this.dp(8.0f), 0, 0, 0);
            titleRow.addView(name);
            ll.addView(titleRow);

            TextView safeTv = new TextView(ctx);
            // The caption uses weight 500 derived from the bold face, between the 700 title and
            // the 400 body.
            Typeface safeWtf = AppGlobals.withWeight((Typeface) boldTypeface.getValue(), 500);
            safeTv.setTypeface(safeWtf);
            safeTv.setTextSize(11.5f);
            safeTv.setTextColor(cp.textSecondary);
            safeTv.setText(entry.safe);
            safeTv.setPadding(0, this.dp(6.0f), 0, this.dp(4.0f));
            ll.addView(safeTv);

            TextView bodyTv = new TextView(ctx);
            Typeface bodyWtf = AppGlobals.withWeight((Typeface) regularTypeface.getValue(), 400);
            bodyTv.setTypeface(bodyWtf);
            bodyTv.setTextSize(15.0f);
            bodyTv.setTextColor(cp.textPrimary);
            bodyTv.setText(entry.body);
            bodyTv.setLineSpacing(this.dp(2.0f), 1.0f);
            ll.addView(bodyTv);

            // Cards get 14 dp side margins and 8 dp below. The params are set on the card before
            // addView, so the parent uses these margins.
            LinearLayout.LayoutParams childLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            childLp.setMargins(this.dp(14.0f), 0, this.dp(14.0f), this.dp(8.0f));
            ll.setLayoutParams(childLp);
            layout.addView(ll);
        }

        layout.addView(this.createHeaderText("PLATFORM & FUEL CONTEXT"));
        layout.addView(this.createBodyText("EJ turbo, FA-DIT and naturally aspirated profiles need different checks. Confirm the platform in Vehicle & Protocol. A turbo profile on an NA car can create irrelevant boost alarms; an NA profile on a turbo car can omit them. Custom calibrations may change the strategy and reset values. Profile defaults are review prompts, not universal tuning limits."));
        layout.addView(this.createBodyText("Boost: relative pressure is referenced to atmosphere; absolute pressure includes it. Do not subtract or compare channels with different references. EcuPulse's supported log conversions require barometric evidence when changing pressure reference. Missing evidence leaves the comparison unavailable."));
        layout.addView(this.createBodyText("Fueling: commanded AFR is a target; measured AFR comes from a sensor/controller. A stock sensor is not a substitute for a verified external wideband under every operating condition. Confirm controller model, wiring, output curve and warm-up/error behavior. Lambda avoids a fuel-ratio label, but only when the source conversion is known. EcuPulse's built-in wideband curves use gasoline-equivalent AFR (lambda × 14.7); selecting E85 does not recalibrate the controller signal."));
        layout.addView(this.createHeaderText("READING A PULL"));
        layout.addView(this.createBodyText("Review a recording while parked. Compare the same RPM/load region and operating conditions. EcuPulse flags are prompts for review, not engine diagnoses. Missing channels leave the corresponding checks unassessed. Share the CSV, ROM identity, fuel, modifications, gearbox and wideband setup with your tuner."));

        TextView refTv = this.createBodyText("Reference: COBB Subaru Knock Monitoring and DIT DAM Strategy Changes (30 April 2015; reviewed September 2026). Custom ROM strategies may differ.\nhttps://www.cobbtuning.com/subaru-knock-monitoring-and-dit-knock-logic-changes/");
        // Flag 1 is Linkify.WEB_URLS, which turns only the web address in the paragraph into a
        // link.
        Linkify.addLinks(refTv, 1);
        layout.addView(refTv);

        View bottomSpacer = new View(context);
        // A minimum-height spacer keeps 20 dp of empty space after the last paragraph when
        // scrolled to the end.
        bottomSpacer.setMinimumHeight(this.dp(20.0f));
        layout.addView(bottomSpacer);

        ScrollView scroll = new ScrollView(context);
        scroll.setBackgroundColor(p.background);
        // fillViewport stretches a short content column to the screen height, so the background
        // has no gap below it.
        scroll.setFillViewport(true);
        scroll.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scroll;
    }

    /**
     * Truncates toward zero; for example, 14 dp at density 2.625 is 36.75 and returns 36.
     */
    public final int dp(float v) {
        return (int) (v * this.getResources().getDisplayMetrics().density);
    }
}
