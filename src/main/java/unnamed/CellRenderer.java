/*
 * Renders one dashboard numeral cell. The constructor gets a gauge view from the fragment, and
 * setListener takes each shared Reading frame, picks this cell's value, and builds a label, value
 * text, state text and severity for that view. Many cases try one channel key and fall back to
 * another, show a dash when nothing is available, and read the severity from the frame's caution
 * map. label lets the cell's labelOverride replace every built-in label.
 */
package unnamed;

import android.view.View;

import java.util.Map;

/** A numeral cell bound to one [ParameterKind], fed by the shared [Reading]. */
public final class CellRenderer implements ViewProvider {

    public final DriveCell host;
    /**
     * Copied from host.kind at construction; the switch matches on its ordinal, so reordering
     * ParameterKind constants changes which case renders.
     */
    public final ParameterKind parameter;
    public final StatusNumeralView view;
    public final StatusNumeralView rootView;

    public CellRenderer(DriveFragment fragment, DriveCell parameter) {
        this.host = parameter;
        this.parameter = parameter.kind;
        this.view = fragment.createGaugeView(44f, false, parameter);
        this.rootView = view;
    }

    @Override
    public final View getView() {
        return rootView;
    }

    /** Render this parameter's current value from the shared [frame]. */
    @Override
    public final void setListener(Reading frame) {
        boolean ssmRequired = frame.ssmRequired;
        DisplayUnits units = frame.units;
        Map caution = frame.cautions;
        // Nothing to render until the frame is ready.
        if (!frame.ready) return;
        StatusNumeralView me = view;
        // Ordinals 0 to 3, 11 and anything above 13 reach the default branch.
        switch (parameter.ordinal()) {
            case 4: {
                Double iatV = frame.reading("P11");
                if (iatV == null) {
                    iatV = frame.reading("OBD_0F");
                }
                // Severity comes from this channel's entry in the caution map, converted to a
                // display level.
                Severity3 level = EcuPulseUtils.toColorLevel((Severity2) caution.get(DataChannel.IAT));
                // The caution threshold is held in °F and converted to the display unit only when
                // one is set.
                Number threshold = frame.thresholds.iatCautionF.value;
                Double v = null;
                if (threshold != null) {
                    v = UnitConverter.convert(threshold.doubleValue(), "F",
                            units.tempMetric ? "C" : "F");
                }
                // Any non-OK level is reported as high temperature, and no reading at all
                // overrides both states.
                String stateText = (iatV == null) ? "NO DATA"
                        : ((level != Severity3.OK) ? "HIGH TEMP" : "STEADY");
                String unit = units.tempMetric ? "°C" : "°F";
                String label = label("IAT " + unit);
                String valueText = (iatV == null) ? "—" : String.valueOf(MathUtils.roundToInt(iatV));
                // The threshold suffix is added only when both a reading and a threshold exist;
                // e.g. a reading of 38.0 at OK level with a converted threshold of 50.0 gives
                // value "38" and state "STEADY · CAUTION ≥ 50".
                if ((iatV != null) && (v != null))
                    stateText = stateText + " \u00b7 CAUTION \u2265 " + MathUtils.roundToInt(v);
                me.update(label, valueText, stateText, level);
                return;
            }
            case 5: {
                Double v = frame.firstReading("P201");
                Severity3 level = EcuPulseUtils.toColorLevel((Severity2) caution.get(DataChannel.DUTY));
                String label = label("INJ DUTY %");
                String valueText = (v == null) ? "—" : String.valueOf(MathUtils.roundToInt(v));
                // With no value, the state tells apart a frame flagged ssmRequired from one that
                // simply has no data.
                String stateText = v == null
                        ? (ssmRequired ? "NEEDS SSM" : "NO DATA")
                        : (level != Severity3.OK ? "NEARING LIMIT" : "HEADROOM OK");
                me.update(label, valueText, stateText, level);
                return;
            }
            case 6: {
                Double v = frame.reading("P2");
                if (v == null) {
                    v = frame.reading("OBD_05");
                }
                Severity3 level = EcuPulseUtils.toColorLevel((Severity2) caution.get(DataChannel.COOLANT));
                String label = label("COOLANT " + (units.tempMetric ? "°C" : "°F"));
                String valueText = (v == null) ? "—" : String.valueOf(MathUtils.roundToInt(v));
                String stateText = (v == null) ? "NO DATA" : (level != Severity3.OK ? "HOT" : "NORMAL");
                me.update(label, valueText, stateText, level);
                return;
            }
            case 7: {
                Double v = frame.firstReading("P12", "OBD_10");
                String label = label("MAF g/s");
                String valueText = (v == null) ? "—" : String.valueOf(MathUtils.roundToInt(v));
                // Airflow has no caution lookup, so its severity is always OK.
                me.update(label, valueText, "AIRFLOW", Severity3.OK);
                return;
            }
            case 8: {
                Number st = frame.firstReading("P3", "OBD_06");
                Number lt = frame.firstReading("P4", "OBD_07");
                String label = label("A/F TRIM %");
                // %+ always prints a sign: 2.34 gives "+2.3" and -0.5 gives "-0.5".
                String valueText = (st == null) ? "—" : String.format("%+.1f", st.doubleValue());
                // The second trim appears only when the first one is present; without it the state
                // falls back to "CLOSED LOOP".
                String stateText = (st == null) ? "NO DATA" :
                        (lt != null ? String.format("LEARNED %+.1f", lt.doubleValue()) : "CLOSED LOOP");
                me.update(label, valueText, stateText, Severity3.OK);
                return;
            }
            case 9: {
                Number v = frame.firstReading("E31", "P90");
                Severity3 lvl = EcuPulseUtils.toColorLevel((Severity2) caution.get(DataChannel.DAM));
                String label = label("DAM");
                // Two decimals: a value of 1 shows as "1.00".
                String valueText = (v == null) ? "—" : String.format("%.2f", v.doubleValue());
                String stateText = v == null
                        ? (ssmRequired ? "NEEDS SSM" : "NO DATA")
                        : (lvl != Severity3.OK) ? "REDUCED" : "AT BASELINE";
                me.update(label, valueText, stateText, lvl);
                return;
            }
            case 10: {
                Number v = frame.firstReading("P17", "OBD_42");
                String valueText = (v == null) ? "—" : String.format("%.1f", v.doubleValue());
                // Battery and timing cells pass an empty state text and a fixed OK severity.
                me.update(label("BATTERY V"), valueText, "", Severity3.OK);
                return;
            }
            case 12: {
                Number v = frame.firstReading("P10", "OBD_0E");
                String valueText = (v == null) ? "—" : String.format("%.0f", v.doubleValue());
                me.update(label("TIMING °"), valueText, "", Severity3.OK);
                return;
            }
            case 13: {
                Number sub = frame.firstReading("E33");
                Number obdStatus = frame.firstReading("OBD_03");
                FuelMode mode = null;
                // The enhanced status wins when it decodes to a known mode.
                if (sub != null) {
                    // The double is cast to int, which truncates toward zero, so 8.9 matches the
                    // code 8.
                    int code = (int) sub.doubleValue();
                    FuelMode decoded;
                    if (code == 8) {
                        decoded = FuelMode.CL;
                    } else if (code == 10) {
                        decoded = FuelMode.OL;
                    } else {
                        decoded = FuelMode.UNKNOWN;
                    }
                    // Only codes 8 and 10 decode to a mode; any other code leaves mode null so the
                    // standard status is tried next.
                    if (decoded != FuelMode.UNKNOWN) {
                        mode = decoded;
                    }
                }
                // Otherwise fall back to the standard fuel system status bits.
                if (mode == null) {
                    if (obdStatus != null) {
                        int keyValue = (int) obdStatus.doubleValue();
                        // Only exact single values match; a combined value such as 3 falls through
                        // to UNKNOWN.
                        if (keyValue == 1) {
                            mode = FuelMode.OL;
                        } else if (keyValue == 2) {
                            mode = FuelMode.CL;
                        } else if (keyValue == 4) {
                            mode = FuelMode.OL_DRIVE;
                        } else if (keyValue == 8) {
                            mode = FuelMode.OL_FAULT;
                        } else if (keyValue == 16) {
                            mode = FuelMode.CL_FAULT;
                        } else {
                            mode = FuelMode.UNKNOWN;
                        }
                    } else {
                        mode = FuelMode.UNKNOWN;
                    }
                }
                String label = label("FUEL MODE");
                // The mode supplies both the value and state texts, and its fault flag alone
                // decides between DANGER and OK.
                me.update(label, mode.value, mode.state, mode.fault ? Severity3.DANGER : Severity3.OK);
                return;
            }
            default:
                // Unhandled parameters show their enum name as the label, a dash and a null state
                // text.
                me.update(label(parameter.name()), "—", null, Severity3.OK);
                return;
        }
    }

    /**
     * Any non-null override wins, including an empty string; only null keeps the built-in label.
     */
    public String label(String string) {
        String stringMatching = host.labelOverride;
        return stringMatching == null ? string : stringMatching;
    }
}
