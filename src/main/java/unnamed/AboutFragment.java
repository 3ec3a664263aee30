/*
 * Builds the About screen entirely in code as a scrolling column, with a section header followed
 * by a card for the intro, the build details, the help buttons and the open-source list. Colours
 * come from ThemeHolder.currentPalette() read while the views are built, every size passes through
 * dpToPx, and two SynchronizedLazy fields supply the heading and body typefaces. Each button and
 * both lazies get a HelpMenuAction bound to this fragment with its own selector number, so one
 * action class serves every callback.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Pair;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ecupulse.app.R;

import java.util.List;

public final class AboutFragment
    extends BaseFragment {
    /**
     * Name and description pairs shown in the open-source card, one entry per pair in list order;
     * adding a pair adds an entry with no other change.
     */
    public static final List thirdPartyLibraries = CollectionsKt.listOf(new Pair[]{new Pair("MPAndroidChart", "Log graphs and virtual-dyno charts (Apache 2.0)"), new Pair("usb-serial-for-android", "FTDI / Prolific USB-serial transport (MIT)"), new Pair("Titillium Web", "UI typeface — words (SIL OFL 1.1)"), new Pair("Chivo Mono", "Numeral typeface — every live digit (SIL OFL 1.1)")});
    public final SynchronizedLazy headingTypeface;
    public final SynchronizedLazy bodyTypeface;

    /**
     * Only the initializers, HelpMenuAction selectors 4 and 5, are created here; no typeface is
     * made until the first getValue call.
     */
    public AboutFragment() {
        HelpMenuAction anon = new HelpMenuAction(this, 4);
        this.headingTypeface = new SynchronizedLazy(anon);
        anon = new HelpMenuAction(this, 5);
        this.bodyTypeface = new SynchronizedLazy(anon);
    }

    /**
     * Scales by display density and truncates toward zero: 14dp at density 2.625 gives 36.75,
     * returned as 36. Needs the fragment attached, since it reads resources.
     */
    public final int dpToPx(float f) {
        return (int) (f * getResources().getDisplayMetrics().density);
    }

    public final Typeface getHeadingTypeface() {
        return (Typeface) this.headingTypeface.getValue();
    }

    /**
     * Builds one label and value row for the build card; the label gets a fixed 120dp width, so
     * values in successive rows start at the same x.
     */
    public final LinearLayout createInfoRow(String str, String str2) {
        Context context = requireContext();
        MutableStateFlow anon = ThemeHolder.paletteState;
        // The palette is sampled once here; these views keep the colours of that moment even if
        // the palette changes later.
        EmberPalette themePalette = ThemeHolder.currentPalette();
        LinearLayout linearLayout = Hashing.createGravityLayout(context, 0, 16);
        linearLayout.setPadding(0, dpToPx(5f), 0, 0);

        TextView textView = new TextView(context);
        textView.setTypeface(AppGlobals.withWeight(getHeadingTypeface(), 700));
        textView.setTextSize(10f);
        textView.setLetterSpacing(0.14f);
        textView.setTextColor(themePalette.textSecondary);
        textView.setText(str);
        linearLayout.addView(textView, new LinearLayout.LayoutParams(dpToPx(120f), LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView textView2 = new TextView(context);
        Hashing.applyTypefaceAndSize((Typeface) this.bodyTypeface.getValue(), 500, textView2, 12.0f);
        textView2.setTextColor(themePalette.textPrimary);
        textView2.setText(str2);
        StringFormatter.addWeighted(0, -2, 1f, linearLayout, textView2);
        return linearLayout;
    }

    /**
     * Headers use the heading face at weight 900 and 12sp with wide letter spacing; the 14dp side
     * padding equals the card margin, so header text lines up with each card's edge.
     */
    public final TextView createSectionHeader(String str) {
        Context context = requireContext();
        MutableStateFlow anon = ThemeHolder.paletteState;
        EmberPalette themePalette = ThemeHolder.currentPalette();
        TextView textView = new TextView(context);
        Typeface headingTypeface = getHeadingTypeface();
        Typeface w;
        // Weighted typefaces are native from API 28; older versions go through the compat factory.
        if (Build.VERSION.SDK_INT >= 28) {
            w = FontHelper.createWithWeight(headingTypeface, 900);
        } else {
            Context appContext = AppGlobals.appContext;
            // Checks the weight lies in 1 to 1000 before the compat call; 900 passes.
            CollectionUtils.checkInRange(900, 1, 1000, "weight");
            // A missing heading typeface falls back to Typeface.DEFAULT rather than passing null
            // on.
            Typeface family = headingTypeface == null ? Typeface.DEFAULT : headingTypeface;
            w = FontHelper.impl.createWeighted(appContext, family, 900);
        }
        StringFormatter.styleText(textView, w, 12.0f, 0.16f);
        textView.setTextColor(themePalette.textPrimary);
        textView.setText(str);
        textView.setPadding(dpToPx(14f), dpToPx(16f), dpToPx(14f), dpToPx(8f));
        return textView;
    }

    /**
     * Gives a card full width with 14dp side margins and a 2dp gap below; the params are
     * LinearLayout ones, so the card must sit in a LinearLayout such as the root column.
     */
    public final void applyCardLayout(LinearLayout linearLayout) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = dpToPx(14f);
        layoutParams.rightMargin = dpToPx(14f);
        layoutParams.bottomMargin = dpToPx(2f);
        linearLayout.setLayoutParams(layoutParams);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Throws at once if the inflater is null; the inflater is not otherwise used, since the
        // tree is built by hand.
        layoutInflater.getClass();
        Context context = requireContext();
        MutableStateFlow anon = ThemeHolder.paletteState;
        EmberPalette themePalette = ThemeHolder.currentPalette();
        // Root vertical column; every header and card is appended to it in the order they appear
        // on screen.
        LinearLayout linearLayout = Hashing.createLinearLayout(context, 1);
        linearLayout.setBackgroundColor(themePalette.background);
        linearLayout.addView(createSectionHeader("ABOUT"));

        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setOrientation(1);
        linearLayout2.setBackgroundColor(themePalette.surface);
        linearLayout2.setPadding(dpToPx(14f), dpToPx(18f), dpToPx(14f), dpToPx(18f));
        // Title at 34dp with its glyph shown, above a description taken from string resources.
        TitleView titleView = new TitleView(context);
        titleView.setTextSizeDp(34.0f);
        titleView.setShowGlyph(true);
        linearLayout2.addView(titleView);
        TextView textView = new TextView(context);
        textView.setTypeface(AppGlobals.withWeight(getHeadingTypeface(), 400));
        textView.setTextSize(11.5f);
        textView.setTextColor(themePalette.textSecondary);
        textView.setPadding(0, dpToPx(8f), 0, 0);
        textView.setText(textView.getResources().getString(R.string.lint_ui_high_speed_subaru_ssm_telemetry_datalogging_and_8a31bb));
        linearLayout2.addView(textView);
        applyCardLayout(linearLayout2);
        linearLayout.addView(linearLayout2);

        linearLayout.addView(createSectionHeader("BUILD"));
        LinearLayout linearLayout3 = new LinearLayout(context);
        linearLayout3.setOrientation(1);
        linearLayout3.setBackgroundColor(themePalette.surface);
        linearLayout3.setPadding(dpToPx(14f), dpToPx(12f), dpToPx(14f), dpToPx(12f));
        // Build values are literal strings in this method; none is read from the installed package
        // at runtime.
        linearLayout3.addView(createInfoRow("VERSION", "2.0.19 (24)"));
        linearLayout3.addView(createInfoRow("FLAVOR", "play"));
        linearLayout3.addView(createInfoRow("BUILD TYPE", "release"));
        linearLayout3.addView(createInfoRow("PACKAGE", "com.ecupulse.app"));
        // take keeps at most the first 12 characters: the long id is cut to 12, while "developer"
        // below, at 9 characters, passes through whole.
        linearLayout3.addView(createInfoRow("SOURCE", StringsKt.take("a3e9d89fd6430853597ed2cb0b772686e8e54a14", 12)));
        linearLayout3.addView(createInfoRow("CANDIDATE", StringsKt.take("developer", 12)));
        applyCardLayout(linearLayout3);
        linearLayout.addView(linearLayout3);

        linearLayout.addView(createSectionHeader("HELP"));
        LinearLayout linearLayout4 = new LinearLayout(context);
        linearLayout4.setOrientation(1);
        linearLayout4.setBackgroundColor(themePalette.surface);
        linearLayout4.setPadding(dpToPx(14f), dpToPx(12f), dpToPx(14f), dpToPx(12f));
        TextView textView2 = new TextView(context);
        textView2.setTypeface(AppGlobals.withWeight(getHeadingTypeface(), 400));
        textView2.setTextSize(11f);
        textView2.setTextColor(themePalette.textSecondary);
        // The 10dp bottom padding on the help text separates it from the first button, which
        // therefore gets no top margin of its own.
        textView2.setPadding(0, 0, 0, dpToPx(10f));
        textView2.setText(textView2.getResources().getString(R.string.lint_ui_the_full_manual_covers_every_screen_the_acbb09));
        linearLayout4.addView(textView2);
        // Each help button gets its own HelpMenuAction selector (0, 1, 2, and 3 for the notices
        // button), and that selector decides what the click does.
        View button = SharedHelpers.createOutlinedButton(context, "USER MANUAL", new HelpMenuAction(this, 0));
        button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout4.addView(button);
        View button2 = SharedHelpers.createOutlinedButton(context, "REPLAY WELCOME TOUR", new HelpMenuAction(this, 1));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The second and third buttons sit 8dp below the one above.
        layoutParams.topMargin = dpToPx(8f);
        button2.setLayoutParams(layoutParams);
        linearLayout4.addView(button2);
        View button3 = SharedHelpers.createOutlinedButton(context, "RESET FIRST-VISIT HINTS", new HelpMenuAction(this, 2));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = dpToPx(8f);
        button3.setLayoutParams(layoutParams2);
        linearLayout4.addView(button3);
        applyCardLayout(linearLayout4);
        linearLayout.addView(linearLayout4);

        linearLayout.addView(createSectionHeader("OPEN SOURCE"));
        Context context2 = requireContext();
        EmberPalette themePalette2 = ThemeHolder.currentPalette();
        TextView textView3 = new TextView(context2);
        Typeface headingTypeface = getHeadingTypeface();
        Typeface regularTypeface;
        // Same version split as in createSectionHeader, here at regular weight 400.
        if (Build.VERSION.SDK_INT >= 28) {
            regularTypeface = FontHelper.createWithWeight(headingTypeface, 400);
        } else {
            Context appContext = AppGlobals.appContext;
            CollectionUtils.checkInRange(400, 1, 1000, "weight");
            Typeface family = headingTypeface == null ? Typeface.DEFAULT : headingTypeface;
            regularTypeface = FontHelper.impl.createWeighted(appContext, family, 400);
        }
        textView3.setTypeface(regularTypeface);
        textView3.setTextSize(11f);
        textView3.setTextColor(themePalette2.textSecondary);
        textView3.setText("Licensed third-party software and fonts. Built with:");
        // The intro line sits outside the card, so it takes 14dp side padding itself to line up
        // with the header text.
        textView3.setPadding(dpToPx(14f), 0, dpToPx(14f), dpToPx(8f));
        linearLayout.addView(textView3);

        LinearLayout linearLayout5 = new LinearLayout(context);
        linearLayout5.setOrientation(1);
        linearLayout5.setBackgroundColor(themePalette.surface);
        linearLayout5.setPadding(dpToPx(14f), dpToPx(12f), dpToPx(14f), dpToPx(12f));
        // One vertical entry per pair: the name at weight 700 and 12.5sp, the description below it
        // at 400 and 11sp; 5dp padding above and below leaves 10dp between neighbouring entries.
        for (Pair pair : (List<Pair>) thirdPartyLibraries) {
            String str = (String) pair.getFirst();
            String str2 = (String) pair.getSecond();
            Context context3 = requireContext();
            MutableStateFlow anon2 = ThemeHolder.paletteState;
            EmberPalette rowPalette = ThemeHolder.currentPalette();
            LinearLayout entry = Hashing.createLinearLayout(context3, 1);
            entry.setPadding(0, dpToPx(5f), 0, dpToPx(5f));
            TextView textView4 = new TextView(context3);
            textView4.setTypeface(AppGlobals.withWeight(getHeadingTypeface(), 700));
            textView4.setTextSize(12.5f);
            textView4.setTextColor(rowPalette.textPrimary);
            textView4.setText(str);
            entry.addView(textView4);
            TextView textView5 = new TextView(context3);
            textView5.setTypeface(AppGlobals.withWeight(getHeadingTypeface(), 400));
            textView5.setTextSize(11f);
            textView5.setTextColor(rowPalette.textSecondary);
            textView5.setText(str2);
            entry.addView(textView5);
            linearLayout5.addView(entry);
        }
        // The notices button closes the card, 10dp below the last entry.
        View view = SharedHelpers.createOutlinedButton(context, "VIEW FULL THIRD-PARTY NOTICES", new HelpMenuAction(this, 3));
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.topMargin = dpToPx(10f);
        view.setLayoutParams(layoutParams3);
        linearLayout5.addView(view);
        applyCardLayout(linearLayout5);
        linearLayout.addView(linearLayout5);

        // Empty 16dp spacer so the last card does not end flush with the bottom when scrolled
        // fully.
        View view2 = new View(context);
        int i2 = dpToPx(16f);
        view2.setMinimumHeight(i2);
        linearLayout.addView(view2);

        ScrollView scrollView = new ScrollView(context);
        scrollView.setBackgroundColor(themePalette.background);
        // fillViewport stretches the column to at least the visible height when the content is
        // shorter.
        scrollView.setFillViewport(true);
        ViewGroup.LayoutParams layoutParams4 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The ScrollView, not the column, is the fragment's root view.
        scrollView.addView(linearLayout, layoutParams4);
        return scrollView;
    }
}
