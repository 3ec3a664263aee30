/*
 * Groups a primary and a secondary TuningAnalysis with the HeaderTable of settings that go with
 * them.
 */
package unnamed;

public final class DeviceEndpoints {
    public final TuningAnalysis primary;
    public final TuningAnalysis secondary;

    public final HeaderTable settings;

    public DeviceEndpoints(TuningAnalysis primary, TuningAnalysis secondary, HeaderTable settings) {
        this.primary = primary;
        this.secondary = secondary;
        this.settings = settings;
    }
}
