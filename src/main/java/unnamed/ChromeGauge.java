/*
 * Draws one logged parameter into a gauge view made by the drive fragment; frames without
 * refreshText set leave it unchanged. Severity is the constant OK, so the cell never colours by
 * value.
 */
package unnamed;

import android.view.View;

/** A PARAM cell: any one logged parameter, by its id, with its name and unit. */
public final class ChromeGauge implements ViewProvider {
    public final DriveCell cell;
    public final StatusNumeralView view;

    public ChromeGauge(DriveFragment fragment, DriveCell cell) {
        this.cell = cell;
        this.view = fragment.createGaugeView(44.0f, false, cell);
    }

    @Override
    public final View getView() {
        return view;
    }

    @Override
    public final void setListener(Reading frame) {
        if (!frame.refreshText) {
            return;
        }
        String id = cell.parameterId;
        Double value = id == null ? null : frame.value(id);
        String name = cell.labelOverride != null ? cell.labelOverride : cell.displayName != null ? cell.displayName : String.valueOf(id);
        String rawUnit = id == null ? null : (String) frame.snapshot.units.get(id);
        String unit = rawUnit != null ? frame.units.formatUnit(rawUnit) : cell.unit;
        // A missing value shows a dash with NO DATA in the unit slot; others round to one decimal
        // in the default locale, so 12.34 shows as 12.3.
        view.update(name.toUpperCase(java.util.Locale.ROOT), value == null ? "\u2014" : String.format("%.1f", value),
                value == null ? "NO DATA" : (unit == null ? "" : unit), Severity3.OK);
    }
}
