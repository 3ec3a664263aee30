/*
 * Handles one button click, with behaviour chosen by mode. Mode 0 expands or collapses a
 * trouble-code detail row and fills it once with a freeze-frame grid or a message, followed by a
 * repair hint for the code. Mode 1 opens a dialog to edit or clear the tire size. Any other mode
 * opens a single-choice gearbox dialog. The four Object fields carry different types in each mode
 * and are cast only inside onClick, so a wrong combination fails with ClassCastException on the
 * click.
 */
package unnamed;

import android.view.Gravity;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ecupulse.app.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;

public final class ButtonActionListener
implements View.OnClickListener {
    /**
     * 0 is the code-detail toggle, 1 the tire-size dialog, and any other value the gearbox picker.
     */
    public final int mode;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object target;
    public final TextView label;

    /**
     * For mode 0 the arguments must be a LinearLayout, an ActionFlag, a CodesFragment and a String
     * code. For the default branch they must be a Context, an ArrayList of Strings,
     * GaugeStylePreferences and a VehicleSetupFragment.
     */
    public ButtonActionListener(Object object, Serializable serializable, Object object2, Object object3, TextView textView, int mode) {
        this.mode = mode;
        this.primary = object;
        this.secondary = serializable;
        this.tertiary = object2;
        this.target = object3;
        this.label = textView;
    }

    /**
     * Fixes mode 1. Note the order: textView becomes label and textView2 becomes target, the
     * reverse of the positions in the other constructor.
     */
    public ButtonActionListener(Context context, PerformanceConfigStore performanceConfigStore, VehicleSetupFragment vehicleSetupFragment, TextView textView, TextView textView2) {
        this.mode = 1;
        this.primary = context;
        this.secondary = performanceConfigStore;
        this.tertiary = vehicleSetupFragment;
        this.label = textView;
        this.target = textView2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                LinearLayout detailLayout = (LinearLayout)this.primary;
                ActionFlag populated = (ActionFlag)this.secondary;
                CodesFragment fragment = (CodesFragment)this.tertiary;
                String code = (String)this.target;
                // 0 is View.VISIBLE, so a click expands only when the layout is hidden and
                // collapses it otherwise.
                boolean expand = detailLayout.getVisibility() != 0;
                // The details are built once, the first time the row is expanded
                if (expand && !populated.value) {
                    Context context = fragment.requireContext();
                    EmberPalette colors = ThemeHolder.current();
                    Map map = fragment.readinessMap;
                    // The grid appears only on tab 0 when a readiness map exists. Otherwise a
                    // one-line message is added, with wording chosen by the tab.
                    if (fragment.selectedTab == 0 && map != null) {
                        TextView header = new TextView(context);
                        PaintFactory.setTextResource(header, R.string.lint_ui_ecu_freeze_frame_0_associated_code_not_35c664);
                        header.setTypeface(fragment.bodyFont);
                        header.setTextSize(12.0f);
                        header.setTextColor(colors.textSecondary);
                        header.setPadding(0, 0, 0, fragment.dp(8));
                        detailLayout.addView(header);
                        GridOverlayLayout gridOverlayLayout = new GridOverlayLayout(context);
                        gridOverlayLayout.setColumnCount(3);
                        gridOverlayLayout.setRowCount(2);
                        // Each cell holds a label, the map value and a format pattern. Map values
                        // must be Double or null, or the cast at the later step throws.
                        Triple[] cells = new Triple[6];
                        Triple rpm = new Triple("RPM", map.get("OBD_0C"), "%.0f");
                        Triple manifold = new Triple("MAP", map.get("OBD_0B"), "%.0f kPa");
                        Triple coolant = new Triple("COOLANT", map.get("OBD_05"), "%.0f\u00b0C");
                        Triple speed = new Triple("SPEED", map.get("OBD_0D"), "%.0f km/h");
                        Triple throttle = new Triple("THROTTLE", map.get("OBD_11"), "%.0f%%");
                        Triple load = new Triple("LOAD", map.get("OBD_04"), "%.0f%%");
                        cells[0] = rpm;
                        cells[1] = manifold;
                        cells[2] = coolant;
                        cells[3] = speed;
                        cells[4] = throttle;
                        cells[5] = load;
                        Iterator iterator = CollectionUtils.listOf(cells).iterator();
                        int index = 0;
                        while (iterator.hasNext()) {
                            Object next = iterator.next();
                            int nextIndex = index + 1;
                            // The index can go negative only after an int overflow, which cannot
                            // happen with six cells.
                            if (index < 0) {
                                CollectionUtils.throwIndexOverflow();
                                throw null;
                            }
                            Triple cell = (Triple)next;
                            String name = (String)cell.getFirst();
                            Double number = (Double)cell.getSecond();
                            String format = (String)cell.getThird();
                            // A missing value shows an em dash. Otherwise the value is formatted
                            // in the default locale; for example, 87.6 with "%.0f kPa" gives "88
                            // kPa".
                            String text = number != null ? String.format(format, Double.valueOf(number.doubleValue())) : "\u2014";
                            Context cellContext = fragment.requireContext();
                            EmberPalette cellColors = ThemeHolder.current();
                            LinearLayout cellLayout = Hashing.createLinearLayout(cellContext, 1);
                            cellLayout.setBackgroundColor(cellColors.surface);
                            cellLayout.setPadding(fragment.dp(10), fragment.dp(8), fragment.dp(10), fragment.dp(8));
                            TextView nameView = new TextView(cellContext);
                            nameView.setText(name);
                            PaintFactory.styleText(nameView, fragment.boldFont, 8.5f, 0.15f);
                            nameView.setTextColor(cellColors.textSecondary);
                            cellLayout.addView(nameView);
                            TextView valueView = new TextView(cellContext);
                            valueView.setText(text);
                            valueView.setTypeface(fragment.monoFont);
                            valueView.setTextSize(14.0f);
                            valueView.setTextColor(cellColors.textPrimary);
                            valueView.setGravity(Gravity.END);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.topMargin = fragment.dp(4);
                            valueView.setLayoutParams(layoutParams);
                            cellLayout.addView(valueView);
                            // Fills three columns and two rows: index 4 goes to column 1, row 1.
                            gridOverlayLayout.addView(cellLayout, new CellLayoutParams(index % 3, index / 3, 12));
                            index = nextIndex;
                        }
                        // The grid is fixed at 112 dp tall for its two rows and has a 10 dp gap
                        // below it.
                        int gridHeight = fragment.dp(112);
                        LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gridHeight);
                        gridParams.bottomMargin = fragment.dp(10);
                        detailLayout.addView(gridOverlayLayout, gridParams);
                    } else {
                        TextView message = new TextView(context);
                        message.setText(fragment.selectedTab == 0 ? "No OBD freeze frame available from this connection." : "Pending codes have no stored freeze frame.");
                        message.setTypeface(fragment.bodyFont);
                        message.setTextSize(12.0f);
                        message.setTextColor(colors.textSecondary);
                        message.setPadding(0, 0, 0, fragment.dp(10));
                        detailLayout.addView(message);
                    }
                    TextView hintView = new TextView(context);
                    String upperCode = code.toUpperCase(Locale.ROOT);
                    // P0301..P0309: misfire on a single cylinder
                    boolean cylinderMisfire;
                    // Uppercasing first lets lowercase input match too. For example, "p0304"
                    // becomes "P0304", its fifth character is '4', and so it counts as a misfire;
                    // "P0300" fails the digit test.
                    if (upperCode.length() >= 5 && StringUtils2.startsWith(upperCode, "P030", false)) {
                        char digit = upperCode.charAt(4);
                        cylinderMisfire = '1' <= digit && digit <= '9';
                    } else {
                        cylinderMisfire = false;
                    }
                    String hint;
                    // The checks match prefixes and run top to bottom, so the first matching
                    // branch sets the hint.
                    if (StringUtils2.startsWith(upperCode, "P0171", false) || StringUtils2.startsWith(upperCode, "P0174", false)) {
                        hint = "System lean \u2014 check for intake/boost leaks, MAF calibration, or weak fuel delivery.";
                    } else if (StringUtils2.startsWith(upperCode, "P0172", false) || StringUtils2.startsWith(upperCode, "P0175", false)) {
                        hint = "System rich \u2014 inspect injectors, fuel pressure, and MAF/O2 signals.";
                    } else if (StringUtils2.startsWith(upperCode, "P0300", false)) {
                        hint = "Random misfire \u2014 inspect plugs, coils, and fuel trims; watch knock under load.";
                    } else if (cylinderMisfire) {
                        // This cannot throw here, because cylinderMisfire already requires at
                        // least five characters.
                        if (upperCode.length() == 0) {
                            throw new NoSuchElementException("Char sequence is empty.");
                        }
                        // The last character names the cylinder; for "P0304" the text reads
                        // "Cylinder 4 misfire …".
                        hint = "Cylinder " + upperCode.charAt(upperCode.length() - 1) + " misfire \u2014 swap the coil/plug and recheck; review knock on that cylinder.";
                    } else if (StringUtils2.startsWith(upperCode, "P0101", false) || StringUtils2.startsWith(upperCode, "P0102", false) || StringUtils2.startsWith(upperCode, "P0103", false)) {
                        hint = "MAF range/performance \u2014 clean or verify the MAF sensor and the full intake tract.";
                    } else if (StringUtils2.startsWith(upperCode, "P0244", false) || StringUtils2.startsWith(upperCode, "P0245", false) || StringUtils2.startsWith(upperCode, "P0243", false)) {
                        hint = "Wastegate solenoid \u2014 check the boost control solenoid, hoses, and duty targets.";
                    } else if (StringUtils2.startsWith(upperCode, "P0420", false) || StringUtils2.startsWith(upperCode, "P0430", false)) {
                        hint = "Catalyst efficiency \u2014 verify rear O2 behavior; often follows unresolved fueling/misfire faults.";
                    } else {
                        hint = "Inspect related sensors and wiring; clear and re-test after the repair to confirm the fix.";
                    }
                    hintView.setText(hint);
                    PaintFactory.styleText(hintView, fragment.boldFont, 12.5f, 0.02f);
                    hintView.setTextColor(colors.textPrimary);
                    detailLayout.addView(hintView);
                    // Marks the row as built, so later clicks only toggle visibility and do not
                    // add the views a second time.
                    populated.value = true;
                }
                // 8 is View.GONE, so a collapsed row takes no space. The arrow points down when
                // expanded and right when collapsed.
                detailLayout.setVisibility(expand ? 0 : 8);
                this.label.setText(expand ? "\u25be" : "\u25b8");
                return;
            }
            case 1: {
                Context context = (Context)this.primary;
                PerformanceConfigStore performanceConfigStore = (PerformanceConfigStore)this.secondary;
                VehicleSetupFragment vehicleSetupFragment = (VehicleSetupFragment)this.tertiary;
                TextView textView = (TextView)this.target;
                EditText editText = new EditText(context);
                Coefficient tireSize = performanceConfigStore.getTireSize();
                String currentSize = tireSize != null ? tireSize.text : null;
                // Pre-fills the stored tire size text, or leaves the field empty when no size is
                // stored or its text is null.
                editText.setText(currentSize == null ? "" : currentSize);
                editText.setHint("245/40R18");
                editText.setSingleLine(true);
                editText.setInputType(4097);
                AlertDialog.Builder builder = new AlertDialog.Builder(context, 0).setTitle("Tire size");
                builder.setMessage("The size on the sidewall, or a measured rolling circumference in mm.");
                LinearLayout layout = new LinearLayout(context);
                layout.setPadding(vehicleSetupFragment.dp(20.0f), vehicleSetupFragment.dp(4.0f), vehicleSetupFragment.dp(20.0f), 0);
                layout.addView(editText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                AlertDialog.Builder dialogBuilder = builder.setView(layout);
                TextView label = this.label;
                // Save and Clear receive the store, the fragment and both text views, so each can
                // update the displayed values; Cancel has no listener and only dismisses.
                dialogBuilder.setPositiveButton("Save", new TireSizeSaveListener(editText, vehicleSetupFragment, performanceConfigStore, label, textView));
                DialogClickHandler3 clearHandler = new DialogClickHandler3(2, performanceConfigStore, vehicleSetupFragment, label, textView);
                dialogBuilder.setNeutralButton("Clear", clearHandler);
                dialogBuilder.setNegativeButton("Cancel", null);
                dialogBuilder.show();
                return;
            }
            default: {
                Context context = (Context)this.primary;
                ArrayList list = (ArrayList)this.secondary;
                GaugeStylePreferences preferenceStore = (GaugeStylePreferences)this.tertiary;
                VehicleSetupFragment vehicleSetupFragment = (VehicleSetupFragment)this.target;
                AlertDialog.Builder builder = new AlertDialog.Builder(context, 0).setTitle("Gearbox for estimated gear");
                // toArray into String[] throws ArrayStoreException if any list element is not a
                // String.
                CharSequence[] items = (CharSequence[])list.toArray(new String[0]);
                // The stored profile is -1 for "none", shifted by one to match the item list
                int checked = preferenceStore.prefs.getInt("transmission_profile", -1) + 1;
                // Keeps the checked item within the list. For example, a stored 5 with four items
                // gives 6, which is clamped to 3. An empty list throws IllegalArgumentException
                // before any dialog appears.
                IntRange range = CollectionsKt.getIndices(list);
                int last = range.getLast();
                if (range.isEmpty()) {
                    throw new IllegalArgumentException("Cannot coerce value to an empty range: " + range + ".");
                }
                if (checked < 0) {
                    checked = 0;
                } else if (checked > last) {
                    checked = last;
                }
                // The choice handler gets the store, the fragment, the list and the label, so it
                // can save the selection and show its name.
                builder.setSingleChoiceItems(items, checked, new DialogClickHandler3(preferenceStore, vehicleSetupFragment, list, this.label));
                builder.setNegativeButton("Cancel", null);
                builder.show();
                return;
            }
        }
    }
}
