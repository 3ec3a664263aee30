package unnamed;

import android.app.Application;

import kotlin.jvm.functions.Function0;

/**
 * Creates, on first use, the settings store that a LogParamCollector holder reads; kind picks the
 * store.
 */
public final class ProviderFactory2 implements Function0 {
    public final LogParamCollector collector;
    public final int kind;

    public ProviderFactory2(LogParamCollector collector, int kind) {
        this.collector = collector;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        Application context = (Application) collector.context;
        switch (kind) {
            case 0:
                return new GaugeStylePreferences(context);
            case 1:
                return new WatchDisplaySettingsStore(context);
            case 2:
                return new DashParamSource(context);
            case 3:
                return new WidebandConfigStore(context);
            case 4:
                return new PresetStore(context);
            case 5:
                return new LoggingConfigStore(context);
            case 6:
                return new OverlayConfigStore(context);
            case 7:
                return new AlarmConfigStore(context);
            case 8:
                return new RuleStore(context);
            case 9:
                return new PerformanceConfigStore(context);
            default:
                return new SnapshotSettingsStore(context);
        }
    }
}
