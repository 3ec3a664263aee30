/*
 * Builds an Android panel in code: a headline value with an optional badge, a hidden subtitle, a
 * stack of per-channel rows and a one-line footer, all styled from the current palette and screen
 * density. setParams tears down and rebuilds the rows, and stores each row's live, min/max and
 * delta text views in rowsByKey under the channel's key, so a row can be reached by key. The
 * footer shows footerOverride when it is non-null and otherwise defaultFooter, which setGhostName
 * rebuilds; both setters reapply that rule. Row layout is picked by the orientation read once in
 * the constructor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ecupulse.app.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public final class ChannelStatsView extends LinearLayout {

    public final Typeface labelTypeface;
    public final Typeface monoTypeface;
    /**
     * Maps each ChannelStat key to the CellViews of its row, in insertion order. If a key repeats
     * in one setParams call, only the last row's views are kept here, while both rows stay on
     * screen.
     */
    public final LinkedHashMap rowsByKey;
    public final TextView primaryValue;
    public final TextView badge;
    public final TextView subtitle;
    public final LinearLayout rowContainer;
    public final TextView footerView;
    /** The cursor position (headline), the event chip and the saved notes, as the review screen names them. */
    public final TextView positionView;
    public final TextView markerChipView;
    public final TextView savedNotesView;
    /**
     * Pixels per dp, read once; every dp size below is multiplied by it and truncated to int.
     */
    public final float density;
    /**
     * Configuration orientation 1 is ORIENTATION_PORTRAIT. The field is final, so a later rotation
     * does not change which row layout setParams builds.
     */
    public final boolean portrait;
    /**
     * Footer text used whenever footerOverride is null; setGhostName rewrites it.
     */
    public String defaultFooter;
    /**
     * When non-null, this wins over defaultFooter in both setters.
     */
    public String footerOverride;

    public ChannelStatsView(Context context) {
        super(context);
        // A null font from the loader falls back to the platform default face, and the mono one to
        // MONOSPACE, so neither typeface field is ever null.
        Typeface tf1 = FontLoader.load(context, R.font.titillium_web);
        this.labelTypeface = tf1 != null ? tf1 : Typeface.DEFAULT;
        Typeface tf2 = FontLoader.load(context, R.font.chivo_mono);
        this.monoTypeface = tf2 != null ? tf2 : Typeface.MONOSPACE;
        this.density = this.getResources().getDisplayMetrics().density;
        this.portrait = this.getResources().getConfiguration().orientation == 1;
        this.rowsByKey = new LinkedHashMap();

        // 1 is VERTICAL: header row, subtitle, rows and footer stack top to bottom in the order
        // they are added.
        this.setOrientation(1);
        EmberPalette palette = ThemeHolder.getPalette();
        this.setBackgroundColor(palette.surface);
        // Padding of 9 dp horizontally and 7 dp vertically; at density 2.0 that gives 18 px and 14
        // px.
        int hPad = (int)(9.0F * this.density);
        int vPad = (int)(7.0F * this.density);
        this.setPadding(hPad, vPad, hPad, vPad);

        // The arguments 0 and 16 match LinearLayout.HORIZONTAL and Gravity.CENTER_VERTICAL, which
        // is the header row holding the headline and the badge.
        LinearLayout gravityRow = CompatUtil.createGravityLayout(context, 0, 16);
        TextView mainVal = new TextView(context);
        CompatUtil.applyTypefaceAndSize(this.monoTypeface, 700, mainVal, 14.0F);
        mainVal.setTextColor(palette.textPrimary);
        mainVal.setMaxLines(1);
        mainVal.setSingleLine(true);
        mainVal.setEllipsize(TextUtils.TruncateAt.END);
        // Placeholder headline shown until something sets the text.
        mainVal.setText("@ —");
        this.primaryValue = mainVal;

        TextView badgeTv = new TextView(context);
        Typeface badgeTf = AppGlobals.withWeight(this.labelTypeface, 700);
        badgeTv.setTypeface(badgeTf);
        badgeTv.setTextSize(11.0F);
        badgeTv.setLetterSpacing(0.15F);
        // badgeH (6 dp) is also reused as the gap below the header row and the subtitle, and above
        // the footer.
        int badgeH = (int)(6.0F * this.density);
        int badgeV = (int)(2.0F * this.density);
        badgeTv.setPadding(badgeH, badgeV, badgeH, badgeV);
        badgeTv.setMaxLines(1);
        badgeTv.setSingleLine(true);
        badgeTv.setEllipsize(TextUtils.TruncateAt.END);
        // GONE rather than INVISIBLE, so the hidden badge takes no width and the headline gets the
        // full row.
        badgeTv.setVisibility(View.GONE);
        this.badge = badgeTv;

        // The headline gets weight 1, so it takes whatever width the badge leaves, and its end
        // ellipsis truncates long text instead of pushing the badge off.
        PaintFactory.addWeightedChild(0, -2, 1.0F, gravityRow, this.primaryValue);
        gravityRow.addView(this.badge);
        LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rowLp.bottomMargin = badgeH;
        this.addView(gravityRow, rowLp);

        TextView subtitleTv = new TextView(context);
        CompatUtil.applyTypefaceAndSize(this.labelTypeface, 600, subtitleTv, 11.0F);
        subtitleTv.setTextColor(palette.textSecondary);
        // The subtitle starts hidden; its bottom margin only takes effect once it is made visible.
        subtitleTv.setVisibility(View.GONE);
        this.subtitle = subtitleTv;
        LinearLayout.LayoutParams subLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        subLp.bottomMargin = badgeH;
        this.addView(this.subtitle, subLp);

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(1);
        // setParams only ever touches this container, so the header, subtitle and footer survive a
        // rebuild.
        this.rowContainer = container;
        this.addView(this.rowContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView footerTv = new TextView(context);
        CompatUtil.applyTypefaceAndSize(this.monoTypeface, 400, footerTv, 10.0F);
        footerTv.setTextColor(palette.textFaint);
        footerTv.setMaxLines(1);
        footerTv.setSingleLine(true);
        footerTv.setEllipsize(TextUtils.TruncateAt.END);
        // Must match the literal later assigned to defaultFooter; otherwise the first footer text
        // would differ from what the setters restore.
        footerTv.setText("MIN / MAX / AVG OVER WOT");
        this.footerView = footerTv;
        // These alias the same view objects rather than copies, so text set through either field
        // changes the same widget.
        this.positionView = this.primaryValue;
        this.markerChipView = this.badge;
        this.savedNotesView = footerTv;
        LinearLayout.LayoutParams footerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        footerLp.topMargin = badgeH;
        this.addView(this.footerView, footerLp);

        this.defaultFooter = "MIN / MAX / AVG OVER WOT";
    }

    /**
     * Removes all existing rows and map entries first, so each call fully replaces the previous
     * set; an empty list leaves no rows and an empty map.
     */
    public final void setParams(List<ChannelStat> params) {
        this.rowContainer.removeAllViews();
        this.rowsByKey.clear();
        for (ChannelStat param : params) {
            LinearLayout outerLayout = new LinearLayout(this.getContext());
            EmberPalette palette = ThemeHolder.getPalette();
            outerLayout.setOrientation(0);
            outerLayout.setGravity(Gravity.CENTER_VERTICAL);

            TextView nameTv = new TextView(this.getContext());
            Typeface nameTf = AppGlobals.withWeight(this.labelTypeface, 700);
            nameTv.setTypeface(nameTf);
            nameTv.setTextSize(11.0F);
            nameTv.setLetterSpacing(0.12F);
            // The channel name takes the channel's own color, while the unit, values and deltas
            // use palette colors.
            nameTv.setTextColor(param.color);
            nameTv.setMaxLines(1);
            nameTv.setSingleLine(true);
            nameTv.setEllipsize(TextUtils.TruncateAt.END);
            nameTv.setText(param.name);

            LinearLayout nameCol = new LinearLayout(this.getContext());
            nameCol.setOrientation(1);
            nameCol.addView(nameTv);
            TextView unitTv = new TextView(nameCol.getContext());
            String unitText = param.unit;
            // A blank unit is replaced by a visible label, so the name column never shows an empty
            // second line.
            if (StringUtils.isBlank(unitText)) {
                unitText = "Unit unspecified";
            }
            unitTv.setText(unitText);
            unitTv.setTextSize(10.0F);
            unitTv.setTextColor(palette.textSecondary);
            // The unit may wrap to two lines, unlike the value views, which are single-line and
            // end-ellipsized.
            unitTv.setMaxLines(2);
            nameCol.addView(unitTv);

            TextView liveTv = new TextView(this.getContext());
            CompatUtil.applyTypefaceAndSize(this.monoTypeface, 700, liveTv, 14.0F);
            liveTv.setTextColor(palette.textPrimary);
            liveTv.setMaxLines(1);
            liveTv.setSingleLine(true);
            liveTv.setEllipsize(TextUtils.TruncateAt.END);
            // Dash placeholder until a live value is written through the row's CellViews.
            liveTv.setText("—");

            // The min/max and delta views start with no text.
            TextView minmaxTv = new TextView(this.getContext());
            CompatUtil.applyTypefaceAndSize(this.monoTypeface, 400, minmaxTv, 10.0F);
            minmaxTv.setTextColor(palette.textFaint);
            minmaxTv.setMaxLines(1);
            minmaxTv.setSingleLine(true);
            minmaxTv.setEllipsize(TextUtils.TruncateAt.END);

            TextView deltaTv = new TextView(this.getContext());
            CompatUtil.applyTypefaceAndSize(this.monoTypeface, 500, deltaTv, 10.0F);
            deltaTv.setTextColor(palette.accent);
            deltaTv.setMaxLines(1);
            deltaTv.setSingleLine(true);
            deltaTv.setEllipsize(TextUtils.TruncateAt.END);

            // Portrait stacks two lines: name and unit beside the live value, then min/max beside
            // the delta. Landscape puts all four in one row, with a fixed-width name column.
            if (this.portrait) {
                outerLayout.setOrientation(1);
                LinearLayout topRow = new LinearLayout(this.getContext());
                topRow.setOrientation(0);
                topRow.setGravity(Gravity.CENTER_VERTICAL);
                // Width 0 with weight 1 lets the name column fill the space the wrapped live value
                // leaves.
                topRow.addView(nameCol, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
                topRow.addView(liveTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                LinearLayout bottomRow = new LinearLayout(this.getContext());
                bottomRow.setOrientation(0);
                bottomRow.setGravity(Gravity.CENTER_VERTICAL);
                bottomRow.addView(minmaxTv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMarginStart((int)(4.0F * this.density));
                bottomRow.addView(deltaTv, lp);

                outerLayout.addView(topRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                LinearLayout.LayoutParams bottomLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                bottomLp.topMargin = (int)(1.0F * this.density);
                outerLayout.addView(bottomRow, bottomLp);
            } else {
                // Fixed 64 dp name column, for example 192 px at density 3, so live values line up
                // across rows in landscape.
                outerLayout.addView(nameCol, new LinearLayout.LayoutParams((int)(64.0F * this.density), LinearLayout.LayoutParams.WRAP_CONTENT));
                outerLayout.addView(liveTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // The min/max view absorbs the leftover width, which pushes the delta to the row
                // end.
                LinearLayout.LayoutParams bottomLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
                bottomLp.setMarginStart((int)(4.0F * this.density));
                outerLayout.addView(minmaxTv, bottomLp);
                outerLayout.addView(deltaTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }

            LinearLayout.LayoutParams outerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 3 dp gap separates consecutive rows.
            outerLp.topMargin = (int)(3.0F * this.density);
            this.rowContainer.addView(outerLayout, outerLp);

            // The key maps to views only; a row's values change by setting text on these views,
            // not by calling setParams again.
            this.rowsByKey.put(param.key, new CellViews(liveTv, minmaxTv, deltaTv));
        }
    }

    /**
     * Passing null clears the override and brings back defaultFooter.
     */
    public final void setFooterOverride(String footer) {
        this.footerOverride = footer;
        String textToSet;
        if (footer == null) {
            textToSet = this.defaultFooter;
        } else {
            textToSet = footer;
        }
        this.footerView.setText(textToSet);
    }

    /**
     * A non-null name appends a delta suffix, for example "street" gives "MIN / MAX / AVG OVER WOT
     * · Δ VS STREET". Null restores the plain default.
     */
    public final void setGhostName(String ghostName) {
        if (ghostName != null) {
            // Locale.ROOT keeps the uppercasing independent of the device language.
            String upper = ghostName.toUpperCase(Locale.ROOT);
            defaultFooter = "MIN / MAX / AVG OVER WOT · Δ VS " + upper;
        } else {
            defaultFooter = "MIN / MAX / AVG OVER WOT";
        }
        // An active override still takes precedence, so changing the ghost only shows once the
        // override is cleared.
        String textToSet = this.footerOverride;
        if (textToSet == null) {
            textToSet = this.defaultFooter;
        }
        this.footerView.setText(textToSet);
    }
}
