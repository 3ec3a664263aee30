/*
 * Fills the KNOCK drive cell from each live frame, for frames that allow a text redraw. It shows
 * the FBKC value, colours the cell by the worse of the FBKC and FLKC severities, and picks the
 * state line by which readings exist.
 */
package unnamed;

import android.view.View;

/**
 * The KNOCK cell: feedback knock correction in degrees, with the learned correction under it and
 * the worse of the two channels' severities.
 */
public final class ReadoutWidget implements ViewProvider {
    public final DriveCell cell;
    public final StatusNumeralView view;

    public ReadoutWidget(DriveFragment fragment, DriveCell cell) {
        this.cell = cell;
        this.view = fragment.createGaugeView(58.0f, false, cell);
    }

    @Override
    public final View getView() {
        return view;
    }

    @Override
    public final void setListener(Reading frame) {
        // A frame without refreshText leaves the previous text and colour in place.
        if (!frame.refreshText) {
            return;
        }
        Double fbkc = frame.severityInput.fbkc;
        Double flkc = frame.severityInput.flkc;
        Severity3 fbkcLevel = EcuPulseUtils.toColorLevel((Severity2) frame.severities.get(DataChannel.FBKC));
        Severity3 flkcLevel = EcuPulseUtils.toColorLevel((Severity2) frame.severities.get(DataChannel.FLKC));
        // A tie goes to FBKC. The higher Severity3 ordinal is taken as the worse level.
        Severity3 level = fbkcLevel.ordinal() >= flkcLevel.ordinal() ? fbkcLevel : flkcLevel;
        String valueText = fbkc == null ? "\u2014" : String.format("%.1f", fbkc);
        // An FLKC value takes precedence, so a null fbkc with flkc 2.0 still shows LEARNED 2.0.
        // With neither value, NEEDS SSM marks a link that gives only standard OBD-II values.
        String stateText = flkc != null ? String.format("LEARNED %.1f", flkc)
                : fbkc != null ? (level != Severity3.OK ? "KNOCK" : "NO KNOCK")
                : (frame.ssmRequired ? "NEEDS SSM" : "NO DATA");
        view.update(cell.labelOverride != null ? cell.labelOverride : "KNOCK \u00b0", valueText, stateText, level);
    }
}
