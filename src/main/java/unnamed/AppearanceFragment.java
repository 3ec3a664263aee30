/*
 * Builds an appearance settings screen entirely in code: a row of gauge theme tiles, a
 * lighting-mode segmented control and two display toggles with captions, inside a ScrollView.
 * onCreateView first creates the SettingsStore held in repo and pushes the stored accent color and
 * lighting override into ThemeHolder, then builds the views from ThemeHolder.palette(). themeRows
 * links each GaugeTheme to its tile so refreshThemeSelection can recolor the tiles against the
 * stored theme. repo is null until onCreateView runs, and every read of it checks and throws if it
 * is still unset.
 */
package unnamed;

import android.view.Gravity;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AppearanceFragment extends BaseFragment {
   /**
    * Typeface for all text built here, produced by a TypefaceSupplier and read through getValue
    * for each view.
    */
   public final SynchronizedLazy typefaceLazy = new SynchronizedLazy(new TypefaceSupplier(this, 0));
   /**
    * Pairs of theme and tile, cleared and refilled by onCreateView and read by
    * refreshThemeSelection.
    */
   public final ArrayList themeRows = new ArrayList();
   public SettingsStore repo;

   public final TextView createCaption(String text) {
      TextView view = new TextView(this.requireContext());
      view.setText(text);
      view.setTypeface((Typeface) this.typefaceLazy.getValue());
      view.setTextSize(11.0F);
      view.setTextColor(ThemeHolder.palette().textFaint);
      view.setPadding(0, this.dp(4), 0, 0);
      return view;
   }

   /**
    * Truncates toward zero: at density 2.75, 16 gives 44 and 6 gives 16 (16.5 cut down).
    */
   public final int dp(int value) {
      float density = this.getResources().getDisplayMetrics().density;
      return (int) ((float) value * density);
   }

   /**
    * Marks the tile of the stored theme with the accent color and the others with hairline and
    * secondary colors. Relies on the tile layout from onCreateView: child 0 is the padded swatch
    * frame, whose background shows as a 2 dp ring around the swatch, and child 1 is the label.
    */
   public final void refreshThemeSelection() {
      EmberPalette palette = ThemeHolder.palette();
      SettingsStore store = this.repo;
      if (store == null) {
         Intrinsics.throwUninitializedPropertyAccessException("repo");
         throw null;
      }

      GaugeTheme current = store.getGaugeTheme();
      ArrayList rows = this.themeRows;
      for (int i = 0; i < rows.size(); i++) {
         Pair row = (Pair) rows.get(i);
         GaugeTheme theme = (GaugeTheme) row.getFirst();
         LinearLayout tile = (LinearLayout) row.getSecond();
         // Enum identity comparison, so at most one tile is marked.
         boolean selected = theme == current;

         tile.getChildAt(0).setBackgroundColor(selected ? palette.accent : palette.hairline);
         TextView label = (TextView) tile.getChildAt(1);
         label.setTextColor(selected ? palette.accent : palette.textSecondary);
      }
   }

   public final TextView createSectionHeader(String text) {
      TextView view = new TextView(this.requireContext());
      view.setText(text);
      // Style 1 is bold.
      view.setTypeface(Typeface.create((Typeface) this.typefaceLazy.getValue(), 1));
      view.setTextSize(11.0F);
      view.setLetterSpacing(0.18F);
      view.setTextColor(ThemeHolder.palette().textSecondary);
      view.setPadding(0, this.dp(18), 0, this.dp(6));
      return view;
   }

   /**
    * Builds a horizontal row with the label added first through StringFormatter.addWeighted and
    * the switch last; listener receives the switch's checked changes.
    */
   public final LinearLayout createToggleRow(String text, boolean checked, ItemSelectionListener listener) {
      EmberPalette palette = ThemeHolder.palette();
      TextView label = new TextView(this.requireContext());
      label.setText(text);
      label.setTypeface(Typeface.create((Typeface) this.typefaceLazy.getValue(), 1));
      label.setTextSize(12.0F);
      label.setLetterSpacing(0.1F);
      label.setTextColor(palette.textPrimary);
      EmberSwitch toggle = new EmberSwitch(this.requireContext());
      toggle.setChecked(checked);
      toggle.setOnCheckedChanged(listener);
      LinearLayout row = new LinearLayout(this.requireContext());
      row.setOrientation(0);
      row.setGravity(Gravity.CENTER_VERTICAL);
      row.setPadding(0, this.dp(6), 0, this.dp(6));
      StringFormatter.addWeighted(0, -2, 1.0F, row, label);
      row.addView(toggle);
      return row;
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // repo is created before anything else because every later step reads it.
      this.repo = new SettingsStore(this.requireContext(), 0);
      EmberPalette palette = ThemeHolder.palette();
      SettingsStore store = this.repo;
      if (store == null) {
         Intrinsics.throwUninitializedPropertyAccessException("repo");
         throw null;
      }

      // accentColor may be null, as the tile loop below also allows.
      Integer accentColor = store.getGaugeTheme().accentColor;
      ThemeHolder.accentColor.set(accentColor);
      store = this.repo;
      if (store == null) {
         Intrinsics.throwUninitializedPropertyAccessException("repo");
         throw null;
      }

      // Only a non-null mode is applied; otherwise ThemeHolder keeps its current mode.
      ThemeMode mode = store.getLightingOverride().toThemeMode();
      if (mode != null) {
         ThemeHolder.applyMode(mode);
      }

      LinearLayout content = new LinearLayout(this.requireContext());
      content.setOrientation(1);
      content.setPadding(this.dp(16), this.dp(16), this.dp(16), this.dp(24));
      TextView title = new TextView(this.requireContext());
      title.setText("APPEARANCE");
      title.setTypeface(Typeface.create((Typeface) this.typefaceLazy.getValue(), 1));
      title.setTextSize(15.0F);
      title.setLetterSpacing(0.12F);
      title.setTextColor(ThemeHolder.palette().textPrimary);
      title.setPadding(0, 0, 0, this.dp(8));
      content.addView(title);
      content.addView(this.createSectionHeader("GAUGE THEME"));
      LinearLayout themeRow = new LinearLayout(this.requireContext());
      themeRow.setOrientation(0);
      ArrayList rows = this.themeRows;
      // Clearing first keeps tiles from an earlier view out of refreshThemeSelection.
      rows.clear();
      Iterator themeIterator = GaugeTheme.entries.iterator();

      while (themeIterator.hasNext()) {
         GaugeTheme theme = (GaugeTheme) themeIterator.next();
         EmberPalette currentPalette = ThemeHolder.palette();
         Integer themeColor = theme.accentColor;
         // A theme without its own accent shows the current palette accent.
         int color = themeColor != null ? themeColor.intValue() : currentPalette.accent;

         FrameLayout swatchFrame = new FrameLayout(this.requireContext());
         swatchFrame.setPadding(this.dp(2), this.dp(2), this.dp(2), this.dp(2));
         View swatch = new View(this.requireContext());
         swatch.setBackgroundColor(color);
         // The swatch is 44 dp tall inside the 2 dp padding that forms the selection ring.
         swatchFrame.addView(swatch, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, this.dp(44)));
         TextView themeLabel = new TextView(this.requireContext());
         themeLabel.setText(theme.label);
         themeLabel.setTypeface(Typeface.create((Typeface) this.typefaceLazy.getValue(), 1));
         themeLabel.setTextSize(9.0F);
         themeLabel.setLetterSpacing(0.15F);
         themeLabel.setGravity(Gravity.CENTER);
         themeLabel.setPadding(0, this.dp(4), 0, 0);
         LinearLayout tile = new LinearLayout(this.requireContext());
         tile.setOrientation(1);
         tile.setClickable(true);
         tile.addView(swatchFrame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
         tile.addView(themeLabel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
         // Each tile's listener gets this fragment and its own theme.
         tile.setOnClickListener(new ActionClickListener3(this, 3, theme));
         rows.add(new Pair(theme, tile));
         // Zero width with weight 1 splits the row evenly among the tiles, each with an 8 dp right
         // margin.
         LinearLayout.LayoutParams tileParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
         tileParams.rightMargin = this.dp(8);
         themeRow.addView(tile, tileParams);
      }

      // Runs after the loop so every tile gets its first colors.
      this.refreshThemeSelection();
      content.addView(themeRow);
      content.addView(this.createCaption("Recolors gauge accent + numerals only. Alarm colors stay locked."));
      content.addView(this.createSectionHeader("LIGHTING MODE"));
      SegmentedControl segments = new SegmentedControl(this.requireContext());
      List modes = LightingMode.entries;
      // Labels come from LightingMode.entries in order, so segment i stands for entry i.
      ArrayList<String> labels = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(modes, 10));
      Iterator modeIterator = modes.iterator();

      while (modeIterator.hasNext()) {
         labels.add(((LightingMode) modeIterator.next()).label);
      }

      segments.setSegments(labels);
      store = this.repo;
      if (store == null) {
         Intrinsics.throwUninitializedPropertyAccessException("repo");
         throw null;
      }

      // Selection uses the stored override's ordinal, which matches the label order built above.
      segments.setSelectedIndex(store.getLightingOverride().ordinal());
      segments.setOnSegmentSelected(new AppearanceAction(this, 0));
      LinearLayout.LayoutParams segmentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.dp(40));
      segmentParams.topMargin = this.dp(6);
      content.addView(segments, segmentParams);
      content.addView(this.createCaption("AUTO follows ambient light; DAY / NIGHT / SUN pin the palette."));
      content.addView(this.createSectionHeader("DISPLAY"));
      store = this.repo;
      if (store == null) {
         Intrinsics.throwUninitializedPropertyAccessException("repo");
         throw null;
      }

      // Keep-screen-on defaults to true; the same key and default also set the scroll view below.
      content.addView(this.createToggleRow("KEEP SCREEN ON", store.prefs.getBoolean("keep_screen_on", true), new AppearanceAction(this, 1)));
      // The flash setting lives in a separate AlarmConfigStore and defaults to false.
      AlarmConfigStore alarmStore = new AlarmConfigStore(this.requireContext());
      content.addView(
            this.createToggleRow(
                  "FLASH SCREEN ON ALARM",
                  alarmStore.prefs.getBoolean("alarm_screen_flash", false),
                  new SwitchedCallback(2, alarmStore))
      );
      content.addView(this.createCaption("Full-screen flash when an alarm fires. Tone and voice are per-rule."));
      ScrollView scrollView = new ScrollView(this.requireContext());
      scrollView.setBackgroundColor(palette.background);
      store = this.repo;
      if (store == null) {
         Intrinsics.throwUninitializedPropertyAccessException("repo");
         throw null;
      }

      // Applies the stored keep-screen-on value at the time the view is created.
      scrollView.setKeepScreenOn(store.prefs.getBoolean("keep_screen_on", true));
      scrollView.addView(content);
      return scrollView;
   }
}
