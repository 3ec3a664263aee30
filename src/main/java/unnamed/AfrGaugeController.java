/*
 * Drives one air-fuel-ratio cell on the drive screen. The constructor builds either a circular
 * GaugeView scaled 9.5 to 15.5 or a page pairing a numeral gauge with a history chart, and
 * setListener feeds each Reading into whichever view is shown. Each reading picks the measured AFR
 * or falls back to the commanded one, derives a severity and a source label, and writes the value,
 * converted to lambda when the units ask for it. The numeral view also gets a state label from
 * wide-open-throttle checks against the ROM profile or, failing those, from the fuel loop mode.
 */
package unnamed;

import android.view.View;

import java.util.Map;

public final class AfrGaugeController implements ViewProvider {
    public AfrGaugeController(DriveFragment driveFragment, DriveCell driveCell) {
        GaugeView circularGauge;
        this.owner = driveFragment;
        this.settings = driveCell;
        Boolean analog = driveCell.analog;
        // The cell's own analog setting wins; only when it is null does the fragment-wide ringTach
        // choice apply.
        boolean isCircular = analog != null ? analog : driveFragment.ringTach;
        // The numeral gauge and chart are built in both modes, but in circular mode they are not
        // placed in the root view.
        this.gauge = driveFragment.createGaugeView(58.0f, false, driveCell);
        this.chart = new SeriesChartView(driveFragment.requireContext());

        if (isCircular) {
            circularGauge = new GaugeView(driveFragment.requireContext());

            circularGauge.setAccentOverride(ThemeAccentLookup.forKey(driveCell.okColor).color);
            circularGauge.setShowCenterText(true);
            circularGauge.setScaleMin(9.5f);
            circularGauge.setScaleMax(15.5f);
        } else {
            circularGauge = null;
        }
        this.circularGauge = circularGauge;

        this.rootView = circularGauge == null
                ? DriveFragment.buildGaugePage(driveFragment, this.gauge, this.chart, driveFragment.dp(24))
                : circularGauge;
    }

    @Override
    public final View getView() {
        return this.rootView;
    }

    @Override
    public final void setListener(Reading reading) {
        String stateLabel;
        String labelTemplate = this.settings.labelOverride;
        boolean detailed = reading.detailed;
        Map statuses = reading.statuses;
        DisplayUnits units = reading.units;
        SeverityInput input = reading.severityInput;
        RomThresholdProfile profile = reading.profile;

        // Clearing all 90 slots to NaN and zeroing start and count empties the chart's history
        // before new values arrive.
        if (reading.resetHistory) {
            SeriesChartView chart = this.chart;
            for (int i2 = 0; i2 < 90; i2++) {
                chart.series[i2] = Float.NaN;
            }
            chart.seriesStart = 0;
            chart.seriesCount = 0;
            chart.pathStale = true;
            chart.invalidate();
        }

        // Zones and the chart band come from the first reading's profile only, since zonesApplied
        // is never cleared in this class.
        if (!this.zonesApplied) {
            this.chart.setMinMaxOverride(9.5f, 15.5f);
            Double wotTargetLo = profile.wotAfrTargetLo.value;
            Double wotTargetHi = profile.wotAfrTargetHi.value;
            if (wotTargetLo != null && wotTargetHi != null) {
                this.chart.setBand((float) wotTargetLo.doubleValue(), (float) wotTargetHi.doubleValue());
            }

            GaugeView circularGauge = this.circularGauge;
            if (circularGauge != null) {
                java.util.ArrayList zones = new java.util.ArrayList();
                if (wotTargetLo != null && wotTargetHi != null) {
                    // DriveFragment.voltageToFraction maps an AFR onto the gauge's fraction scale
                    // here, and the WOT target range becomes an OK zone.
                    zones.add(new Zone(
                            DriveFragment.voltageToFraction(owner, wotTargetLo.doubleValue()),
                            DriveFragment.voltageToFraction(owner, wotTargetHi.doubleValue()),
                            Severity3.OK
                    ));
                }
                Number afrCaution = profile.afrCaution.value;
                if (afrCaution != null) {
                    // The span from the caution threshold to the top of the scale (1.0) is marked
                    // as danger.
                    zones.add(new Zone(
                            DriveFragment.voltageToFraction(owner, afrCaution.doubleValue()),
                            1.0f, Severity3.DANGER
                    ));
                }
                circularGauge.setZones(zones);
            }
            this.zonesApplied = true;
        }

        // Falls back to the commanded AFR only when no measured value is present
        Number commandedAfr = null;
        Number actualAfr = input.afrActual;
        if (actualAfr == null) {
            actualAfr = input.afrCommanded;
            if (actualAfr != null) {
                commandedAfr = input.afrCommanded;
            }
        }
        // A commanded value is always shown as OK; otherwise the AFR channel status sets the
        // severity, and that status may be absent from the map.
        Severity3 afrSeverity = (commandedAfr != null) ? Severity3.OK : EcuPulseUtils.toColorLevel((Severity2) statuses.get(DataChannel.AFR));
        // WB takes precedence whenever a WidebandAFR value exists; CMD marks the commanded
        // fallback, and null leaves the unit blank.
        String afrSourceLabel = (reading.value("WidebandAFR") != null) ? "WB" : (commandedAfr != null) ? "CMD" : null;

        String em = "\u2014";

        l2:
        {
            if (this.circularGauge != null) {
                // With no value the needle goes to 0 and false is passed as the second argument.
                float fraction = (actualAfr != null) ? DriveFragment.voltageToFraction(owner, actualAfr.doubleValue()) : 0.0f;
                this.circularGauge.setProgress(fraction, actualAfr != null);

                if (detailed) {
                    boolean asLambda = units.afrAsLambda;
                    this.circularGauge.setLabelText(labelTemplate != null ? labelTemplate : asLambda ? "\u03bb" : "AFR");

                    // Lambda is AFR divided by 14.7: 12.5 gives 0.8503, shown as 0.850 with three
                    // decimals, while AFR mode shows 12.5 with one decimal.
                    Number displayAfr = (actualAfr != null) ? asLambda ? actualAfr.doubleValue() / 14.7 : actualAfr.doubleValue() : null;
                    if (displayAfr == null) {
                        displayAfr = (commandedAfr != null) ? asLambda ? commandedAfr.doubleValue() / 14.7 : commandedAfr.doubleValue() : null;
                    }

                    // String.format uses the default locale, so the decimal separator follows the
                    // device settings.
                    String format = asLambda ? "%.3f" : "%.1f";
                    String result = (displayAfr != null)
                            ? String.format(format, Double.valueOf(displayAfr.doubleValue()))
                            : em;

                    this.circularGauge.setValueText(result);
                    this.circularGauge.setUnitText(afrSourceLabel);
                    this.circularGauge.setCenterSeverity(afrSeverity);
                    // Leaves the block so the numeral gauge is not updated; in circular mode
                    // without detail, the later check on detailed is false and nothing more runs.
                    break l2;
                }
            } else {
                if (actualAfr != null) {
                    // Only the chart path records history, and only when an AFR value, measured or
                    // commanded, exists.
                    this.chart.addValue((float) actualAfr.doubleValue());
                }
            }

            if (detailed) {
                // Reads the measured value directly; when it is absent, the commanded fallback
                // supplies the display value on the next step.
                Number displayAfr = input.afrActual != null
                        ? units.afrAsLambda ? input.afrActual.doubleValue() / 14.7 : input.afrActual.doubleValue()
                        : null;
                if (displayAfr == null) {
                    displayAfr = commandedAfr != null
                            ? units.afrAsLambda ? commandedAfr.doubleValue() / 14.7 : commandedAfr.doubleValue()
                            : null;
                }

                boolean asLambda = units.afrAsLambda;
                String afrFormat = asLambda ? "%.3f" : "%.1f";

                l1:
                {
                    if (commandedAfr != null) {
                        stateLabel = "COMMANDED \u00b7 NO A/F SENSOR OVER OBD-II";
                    } else {
                        Map channelStatuses = reading.statuses;
                        Double actualAfrVal = input.afrActual;
                        if (actualAfrVal != null) {
                            double afr = actualAfrVal.doubleValue();
                            Double throttlePct = reading.value("P13");
                            Double mapKpa = input.boostPsi;
                            Double targetLo = profile.wotAfrTargetLo.value;
                            Double targetHi = profile.wotAfrTargetHi.value;
                            Double cautionThreshold = profile.afrCaution.value;

                            // WOT is assumed when throttle (P13) is at least 80 or boostPsi
                            // exceeds 5.0; either alone is enough.
                            boolean isWot = (throttlePct != null && throttlePct.doubleValue() >= 80.0)
                                    || (mapKpa != null && mapKpa.doubleValue() > 5.0);
                            boolean isNA = profile.platform == EngineType.NA;
                            Severity2 engineStatus = (Severity2) channelStatuses.get(DataChannel.AFR);
                            // True when the AFR channel carries a non-OK status; a missing status
                            // counts as OK.
                            boolean hasStatus = (engineStatus != null ? engineStatus : Severity2.OK) != Severity2.OK;

                            if (isWot) {
                                // On NA platforms the lean warning also needs a non-OK AFR status.
                                // For example, with caution 13.5 and targets 11.5 to 12.5 on a
                                // non-NA platform at WOT, 13.8 gives LEAN, 12.8 gives LEAN SIDE,
                                // 12.0 gives IN TARGET, and 11.0 matches none and falls through to
                                // the loop mode.
                                if (cautionThreshold != null && afr >= cautionThreshold && (!isNA || hasStatus)) {
                                    stateLabel = "\u25b2 LEAN";
                                    break l1;
                                } else if (targetHi != null && afr > targetHi) {
                                    stateLabel = "LEAN SIDE";
                                    break l1;
                                } else if (targetLo != null && targetHi != null && targetLo <= afr && afr <= targetHi) {
                                    stateLabel = "IN TARGET";
                                    break l1;
                                }
                            }

                            Number loopState = reading.value("E33");
                            Number ol = reading.value("OBD_03");

                            FuelMode mode = FuelMode.CL;
                            FuelMode olMode = FuelMode.OL;
                            FuelMode unknown = FuelMode.UNKNOWN;
                            FuelMode resolvedMode = mode;

                            l3:
                            {
                                if (loopState != null) {
                                    // The channel value is truncated to an int: 8 means closed
                                    // loop, 10 means open loop, and any other code defers to
                                    // OBD_03.
                                    int loopCode = (int) loopState.doubleValue();
                                    FuelMode byLoopState;
                                    switch (loopCode) {
                                        case 8:
                                            byLoopState = mode;
                                            break;
                                        case 10:
                                            byLoopState = olMode;
                                            break;
                                        default:
                                            byLoopState = unknown;
                                    }
                                    if (byLoopState == unknown) {
                                        byLoopState = null;
                                    }
                                    if (byLoopState != null) {
                                        resolvedMode = byLoopState;
                                        break l3;
                                    }
                                }
                                if (ol != null) {
                                    // For OBD_03, code 1 means open loop and 2 keeps the
                                    // closed-loop default, while 4, 8 and 16 map to the drive,
                                    // fault and closed-loop-fault modes; any other code, or an
                                    // absent channel, is unknown.
                                    int ol03 = (int) ol.doubleValue();
                                    if (ol03 == 1) {
                                        resolvedMode = olMode;
                                    } else if (ol03 != 2) {
                                        if (ol03 == 4) {
                                            resolvedMode = FuelMode.OL_DRIVE;
                                        } else if (ol03 == 8) {
                                            resolvedMode = FuelMode.OL_FAULT;
                                        } else if (ol03 == 16) {
                                            resolvedMode = FuelMode.CL_FAULT;
                                        } else {
                                            resolvedMode = unknown;
                                        }
                                    }
                                } else {
                                    resolvedMode = unknown;
                                }
                            }

                            // Unknown mode gets its own text instead of the enum's label.
                            stateLabel = resolvedMode != unknown ? resolvedMode.label : "LOOP MODE UNKNOWN";
                        } else {
                            // Neither a measured nor a commanded AFR exists, so only a dash is
                            // shown.
                            stateLabel = "\u2014";
                        }
                    }
                }

                // A per-cell label override is kept; otherwise the label follows the lambda
                // setting.
                if (labelTemplate == null) {
                    labelTemplate = units.afrAsLambda ? "\u03bb" : "AFR";
                }
                String result = (displayAfr != null)
                        ? String.format(afrFormat, Double.valueOf(displayAfr.doubleValue()))
                        : em;

                this.gauge.update(labelTemplate, result, stateLabel, afrSeverity);
                StatusNumeralView numeralView = this.gauge;
                // The source label goes to the numeral gauge separately from the update call.
                numeralView.setUnit(afrSourceLabel, null);
            }
        }
    }

    public final StatusNumeralView gauge;
    public final SeriesChartView chart;
    public final View rootView;
    public final DriveFragment owner;
    public final DriveCell settings;
    public final GaugeView circularGauge;
    /**
     * Set after the first reading so zones and band are not rebuilt each time.
     */
    public boolean zonesApplied;
}
