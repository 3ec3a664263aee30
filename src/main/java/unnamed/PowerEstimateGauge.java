/*
 * Turns mass airflow and rpm from each reading into an estimated wheel horsepower and keeps the
 * best value seen. Each setListener call first resets the best value when a reset is requested or
 * a session has just started. It then computes the estimate, raises the best value if needed, and
 * draws label, value, best and correction footer only when the reading asks for a frame.
 */
package unnamed;

import android.view.View;

import java.util.Locale;

public final class PowerEstimateGauge implements ViewProvider {
    public final StatusNumeralView displayView;
    public final StatusNumeralView gaugeView;
    public final DriveCell settings;
    /**
     * Peak estimate since the last reset; 0 means none yet.
     */
    public double bestEstimate = 0.0d;
    /**
     * Session flag from the previous reading, used to spot the moment a session starts.
     */
    public boolean wasRunning = false;
    public PowerEstimateGauge(DriveFragment driveFragment, DriveCell driveCell) {
        this.settings = driveCell;
        StatusNumeralView createdView = driveFragment.createGaugeView(58.0f, true, driveCell);
        this.gaugeView = createdView;
        // The created view serves both as the view returned to callers and as the one updated.
        this.displayView = createdView;
    }
    @Override // unnamed.ViewProvider
    public final View getView() {
        return this.displayView;
    }
    @Override // unnamed.ViewProvider
    public final void setListener(Reading reading) {
        TelemetrySnapshot telemetrySnapshot = reading.snapshot;
        if (reading.resetRequested) {
            this.bestEstimate = 0.0d;
        }
        boolean running = reading.sessionActive;
        // Only a change from inactive to active resets the peak; staying active keeps it.
        if (running && !this.wasRunning) {
            this.bestEstimate = 0.0d;
        }
        this.wasRunning = running;
        Double airflow = reading.firstValue("P12", "OBD_10");
        Double rpm = reading.firstValue("P8", "OBD_0C");
        // The correction is tried with the first pair of ids, then with the OBD pair when the
        // first gives null.
        Double correction = Reading.saeCorrection(telemetrySnapshot, "P24", "P11");
        if (correction == null) {
            correction = Reading.saeCorrection(telemetrySnapshot, "OBD_33", "OBD_0F");
        }
        // rough wheel horsepower from airflow, scaled by the correction factor when one is available
        Double estimate;
        if (airflow != null && rpm != null) {
            double airflowValue = airflow;
            double rpmValue = rpm;
            double baseEstimate;
            // Example: airflow 41 gives 41 / 0.82 × 0.85 = 42.5, and a correction of 1.02 makes it
            // 43.35. Zero airflow or rpm below 500 yields 0, not null, so the gauge shows 0 rather
            // than a dash.
            if (!(airflowValue <= 0.0) && !(rpmValue < 500.0)) {
                baseEstimate = airflowValue / 0.82 * 0.85;
            } else {
                baseEstimate = 0.0;
            }
            estimate = correction != null ? baseEstimate * correction.doubleValue() : baseEstimate;
        } else {
            estimate = null;
        }
        // A null estimate leaves the peak alone. Because the peak starts at 0, zero estimates
        // never count and the line stays NO ESTIMATE.
        if (estimate != null && estimate.doubleValue() > this.bestEstimate) {
            this.bestEstimate = estimate.doubleValue();
        }
        if (reading.renderFrame) {
            String label = this.settings.labelOverride;
            if (label == null) {
                label = "EST WHP";
            }
            String valueText = estimate != null ? Integer.valueOf(MathUtil.roundToInt(estimate.doubleValue())).toString() : null;
            if (valueText == null) {
                valueText = "—";
            }
            double best = this.bestEstimate;
            this.gaugeView.update(label, valueText, best > 0.0d ? String.format("BEST %d", Integer.valueOf(MathUtil.roundToInt(best))) : "NO ESTIMATE", Severity3.OK);
            StatusNumeralView statusNumeralView = this.gaugeView;
            // Locale.US keeps the decimal point a dot, for example SAE ×1.02.
            String footer = correction == null ? "UNCORRECTED" : String.format(Locale.US, "SAE ×%.2f", correction);
            statusNumeralView.setUnit(footer, null);
        }
    }
}
