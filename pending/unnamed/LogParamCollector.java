/*
 * Gathers the parameter ids that the app's configured features refer to, and turns them into three
 * results: resolved SUB22_ names, numeric OBD codes, or the remaining logged ids with both of
 * those prefixes removed. A fourth method maps ids to display units, normalized for the stored
 * unit system. Every config store sits behind a lazily built field, so a store is created the
 * first time a collector method reads it and is reused after that. Each store is read in its own
 * try block. A failing store is reported, or ignored when building unit overrides, and the other
 * sources still contribute.
 */
package unnamed;

import java.util.Collection;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class LogParamCollector {

    /**
     * Holds the Application under the first constructor and a SettingsStore2 under the second; the
     * slip blocks cast it to Application.
     */
    public final Object context;
    /**
     * Each field from here to widebandInput holds a kotlin Lazy. Each use casts the value to a
     * specific store type, so the factory code chosen in the constructor must produce that type;
     * otherwise the read throws ClassCastException, and the enclosing try reports it as that
     * source failing.
     */
    public final Object dashParams;
    public final Object driveGridParams;
    public final Object loggingParams;
    public final Object overlayParams;
    public final Object alarmParams;
    public final Object alarmV2Params;
    public final Object performancePrefs;
    public final Object snapshotParams;
    public final Object gaugePrefs;
    public final Object watchDisplayPrefs;
    public final Object widebandInput;
    /**
     * Either a ConnectionState itself (first constructor) or a Lazy of one (second constructor);
     * buildUnitOverrides checks which before reading the unit system.
     */
    public final Object unitPrefs;

    /**
     * Every store except unitPrefs is wrapped in a Lazy over a ProviderFactory2 with a distinct
     * integer code, so nothing is built until first read; unitPrefs is constructed eagerly from
     * the Application.
     */
    public LogParamCollector(Application context) {
        this.context = context;
        this.dashParams = LazyKt.lazy(new ProviderFactory2(this, 2));
        this.driveGridParams = LazyKt.lazy(new ProviderFactory2(this, 4));
        this.loggingParams = LazyKt.lazy(new ProviderFactory2(this, 5));
        this.overlayParams = LazyKt.lazy(new ProviderFactory2(this, 6));
        this.alarmParams = LazyKt.lazy(new ProviderFactory2(this, 7));
        this.alarmV2Params = LazyKt.lazy(new ProviderFactory2(this, 8));
        this.performancePrefs = LazyKt.lazy(new ProviderFactory2(this, 9));
        this.snapshotParams = LazyKt.lazy(new ProviderFactory2(this, 10));
        this.gaugePrefs = LazyKt.lazy(new ProviderFactory2(this, 0));
        this.watchDisplayPrefs = LazyKt.lazy(new ProviderFactory2(this, 1));
        this.widebandInput = LazyKt.lazy(new ProviderFactory2(this, 3));
        this.unitPrefs = new ConnectionState(context);
    }

    /**
     * All twelve store fields, unitPrefs included, become Lazy values over ListenerPart with
     * distinct codes 0 to 11 and the same two providers; the third provider is kept as context, so
     * context is not an Application here.
     */
    public LogParamCollector(RequestSource dashParamsProvider, ConfigRegistry overlayParamsProvider, SettingsStore2 subscribedParamsProvider) {
        this.context = subscribedParamsProvider;
        this.dashParams = LazyKt.lazy(new ListenerPart(dashParamsProvider, overlayParamsProvider, this, 1));
        this.driveGridParams = LazyKt.lazy(new ListenerPart(dashParamsProvider, overlayParamsProvider, this, 2));
        this.loggingParams = LazyKt.lazy(new ListenerPart(dashParamsProvider, overlayParamsProvider, this, 7));
        this.overlayParams = LazyKt.lazy(new ListenerPart(dashParamsProvider, overlayParamsProvider, this, 8));
        this.alarmParams = LazyKt.lazy(new ListenerPart(dashParamsProvider, overlayParamsProvider, this, 6));
        this.alarmV2Params = LazyKt.lazy(new ListenerPart(dashParamsProvider, overlayParamsProvider, this, 9));
        this.performancePrefs = LazyKt.lazy(new ListenerPart(dashParamsProvider, overlayParamsProvider, this, 5));
        this.snapshotParams = LazyKt.lazy(new ListenerPart(dashParamsProvider, overlayParamsProvider, this, 11));
        this.gaugePrefs = LazyKt.lazy(new ListenerPart(dashParamsProvider, overlayParamsProvider, this, 10));
        this.watchDisplayPrefs = LazyKt.lazy(new ListenerPart(dashParamsProvider, overlayParamsProvider, this, 4));
        this.widebandInput = LazyKt.lazy(new ListenerPart(dashParamsProvider, overlayParamsProvider, this, 3));
        this.unitPrefs = LazyKt.lazy(new ListenerPart(dashParamsProvider, overlayParamsProvider, this, 0));
    }

    /**
     * Reads dash, drive grid, logging, overlay, enabled alarm rules, every v2 alarm rule, snapshot
     * params and the watch display setting. It resolves the ids through SubaruPidMapping and keeps
     * only resolved names starting with SUB22_. Performance, slip, gauge, wideband and fixed ids
     * are not read here. Each failure goes to callback through CompatUtil.logConcatenated, with a
     * [CONFIG] prefix naming the source.
     */
    public Set collectSubscribedParams(CallbackRouter2 callback) {
        // The LinkedHashSet drops ids repeated across sources while keeping first-seen order, and
        // that order is what resolveNames receives.
        Set params = new LinkedHashSet();
        try {
            List dash = ((DashParamSource) ((Lazy) dashParams).getValue()).getParams();
            int i = 0;
            int size = dash.size();
            while (i < size) {
                params.add(((ParamEntry) dash.get(i)).paramId);
                i++;
            }
        } catch (Exception e) {
            // Ids added before the exception stay in params; only the rest of this source is lost.
            CompatUtil.logConcatenated("[CONFIG] dash params failed: ", e.getMessage(), callback);
        }

        try {
            params.addAll(((PresetStore) ((Lazy) this.driveGridParams).getValue()).allKeys());
        } catch (Exception e2) {
            CompatUtil.logConcatenated("[CONFIG] drive grid params failed: ", e2.getMessage(), callback);
        }

        try {
            Iterator iterator8 = this.getLoggingConfig().getLoggingParams().iterator();
            while (iterator8.hasNext()) {
                params.add(((ParamEntry) iterator8.next()).paramId);
            }
        } catch (Exception e3) {
            CompatUtil.logConcatenated("[CONFIG] logging params failed: ", e3.getMessage(), callback);
        }

        try {
            Iterator iterator5 = ((OverlayConfigStore) ((Lazy) overlayParams).getValue()).loadParams().iterator();
            while (iterator5.hasNext()) {
                params.add(((ParamEntry) iterator5.next()).paramId);
            }
        } catch (Exception e4) {
            CompatUtil.logConcatenated("[CONFIG] overlay params failed: ", e4.getMessage(), callback);
        }

        try {
            Iterable rules = ((AlarmConfigStore) ((Lazy) alarmParams).getValue()).loadRules();
            ArrayList enabledRules = new ArrayList();
            for (Object rule : rules) {
                // Only rules with enabled set contribute their parameterId; they are filtered into
                // enabledRules before any id is added.
                if (((AlarmEntry) rule).enabled) {
                    enabledRules.add(rule);
                }
            }
            Iterator iterator4 = enabledRules.iterator();
            while (iterator4.hasNext()) {
                params.add(((AlarmEntry) iterator4.next()).parameterId);
            }
        } catch (Exception e5) {
            CompatUtil.logConcatenated("[CONFIG] alarm params failed: ", e5.getMessage(), callback);
        }

        try {
            Iterator iterator6 = ((RuleStore) ((Lazy) alarmV2Params).getValue()).loadRules().iterator();
            while (iterator6.hasNext()) {
                // Every v2 rule contributes all of its referenced metrics, with no enabled check,
                // unlike the first alarm store.
                params.addAll(((AlarmRule) iterator6.next()).referencedMetrics());
            }
        } catch (Exception e6) {
            CompatUtil.logConcatenated("[CONFIG] alarm v2 params failed: ", e6.getMessage(), callback);
        }

        try {
            Iterator iterator3 = getSnapshotConfig().loadParams().iterator();
            while (iterator3.hasNext()) {
                params.add(((ParamEntry) iterator3.next()).paramId);
            }
        } catch (Exception e7) {
            CompatUtil.logConcatenated("[CONFIG] snapshot params failed: ", e7.getMessage(), callback);
        }

        try {
            CameraFactoryImpl.Companion app = CameraFactoryImpl.Companion;
            // The sync_enabled flag, false when unset, is passed to getQuirkyCodecNames, and every
            // name it returns is added.
            params.addAll(CameraFactoryImpl.getQuirkyCodecNames(((WatchDisplaySettingsStore) ((Lazy) watchDisplayPrefs).getValue()).prefs.getBoolean("sync_enabled", false)));
        } catch (Exception e8) {
            CompatUtil.logConcatenated("[CONFIG] watch display params failed: ", e8.getMessage(), callback);
        }

        // Keep only the SUB22_ params
        List resolved = SubaruPidMapping.resolveNames(params, null);
        ArrayList subaruParams = new ArrayList();
        for (Object param : resolved) {
            // The prefix test is case-sensitive: SUB22_X is kept, while sub22_x or OBD_0C is
            // dropped.
            if (StringsKt.startsWith((String) param, "SUB22_", false)) {
                subaruParams.add(param);
            }
        }
        // toSet keeps the filtered list's order and removes any duplicates that resolveNames
        // produced.
        return CollectionsKt.toSet(subaruParams);
    }

    /**
     * Reads the same sources as collectSubscribedParams, plus the snapshot trigger, performance,
     * slip, gauge indicators, watch sync, wideband and a fixed set of ids. It resolves the names,
     * adds one level of SignalCatalog prerequisites and returns the hex numbers parsed from every
     * OBD_ name. Failures are logged per source through callback.
     */
    public Set collectObdParamCodes(CallbackRouter2 callback) {
        Set params = new LinkedHashSet();

        try {
            List dashParams = ((DashParamSource) ((Lazy) this.dashParams).getValue()).getParams();
            int i = 0;
            int size = dashParams.size();
            while (i < size) {
                params.add(((ParamEntry) dashParams.get(i)).paramId);
                i++;
            }
        } catch (Exception e) {
            CompatUtil.logConcatenated("[CONFIG] dash params failed: ", e.getMessage(), callback);
        }

        try {
            params.addAll(((PresetStore) ((Lazy) this.driveGridParams).getValue()).allKeys());
        } catch (Exception e2) {
            CompatUtil.logConcatenated("[CONFIG] drive grid params failed: ", e2.getMessage(), callback);
        }

        try {
            Iterator iterator7 = this.getLoggingConfig().getLoggingParams().iterator();
            while (iterator7.hasNext()) {
                params.add(((ParamEntry) iterator7.next()).paramId);
            }
        } catch (Exception e3) {
            CompatUtil.logConcatenated("[CONFIG] logging params failed: ", e3.getMessage(), callback);
        }

        try {
            Iterator iterator4 = ((OverlayConfigStore) ((Lazy) overlayParams).getValue()).loadParams().iterator();
            while (iterator4.hasNext()) {
                params.add(((ParamEntry) iterator4.next()).paramId);
            }
        } catch (Exception e4) {
            CompatUtil.logConcatenated("[CONFIG] overlay params failed: ", e4.getMessage(), callback);
        }

        try {
            Iterable rules = ((AlarmConfigStore) ((Lazy) this.alarmParams).getValue()).loadRules();
            ArrayList enabledRules = new ArrayList();
            for (Object rule : rules) {
                if (((AlarmEntry) rule).enabled) {
                    enabledRules.add(rule);
                }
            }
            Iterator iterator3 = enabledRules.iterator();
            while (iterator3.hasNext()) {
                params.add(((AlarmEntry) iterator3.next()).parameterId);
            }
        } catch (Exception e5) {
            CompatUtil.logConcatenated("[CONFIG] alarm params failed: ", e5.getMessage(), callback);
        }

        try {
            Iterator iterator2 = ((RuleStore) ((Lazy) this.alarmV2Params).getValue()).loadRules().iterator();
            while (iterator2.hasNext()) {
                AlarmRule next = (AlarmRule) iterator2.next();
                params.addAll(next.referencedMetrics());
            }
        } catch (Exception e6) {
            CompatUtil.logConcatenated("[CONFIG] alarm v2 params failed: ", e6.getMessage(), callback);
        }

        try {
            Iterator iterator = getSnapshotConfig().loadParams().iterator();
            while (iterator.hasNext()) {
                params.add(((ParamEntry) iterator.next()).paramId);
            }
            // The trigger shares the snapshot try block, so a trigger failure is logged as a
            // snapshot failure, while the params loaded just before it are kept. getSnapshotConfig
            // returns the same cached store both times.
            SnapshotTrigger trigger = getSnapshotConfig().loadTrigger();
            if (trigger != null) {
                params.add(trigger.paramId);
                params.addAll(trigger.secondaryParamIds);
            }
        } catch (Exception e8) {
            CompatUtil.logConcatenated("[CONFIG] snapshot params failed: ", e8.getMessage(), callback);
        }

        // Performance params
        try {
            // A Lazy returns its cached value on each getValue, so reading two keys does not build
            // a second store. If either read throws, OBD_11 below is skipped as well.
            String param = ((PerformanceConfigStore) ((Lazy) this.performancePrefs).getValue()).prefs.getString("speed_param_id", null);
            if (param != null) {
                params.add(param);
            }
            String param2 = ((PerformanceConfigStore) ((Lazy) this.performancePrefs).getValue()).prefs.getString("rpm_param_id", null);
            if (param2 != null) {
                params.add(param2);
            }
            params.add("OBD_11"); // throttle position
        } catch (Exception e10) {
            CompatUtil.logConcatenated("[CONFIG] performance params failed: ", e10.getMessage(), callback);
        }

        // Slip params
        try {
            // The cast requires context to be an Application, as the first constructor sets it;
            // any other value makes the cast throw, and that is logged as a slip failure. Entries
            // with a null paramId are skipped.
            Iterator iterator2 = new PrefsStore((Application) this.context, 4).loadEntries().iterator();
            while (iterator2.hasNext()) {
                String param3 = ((SlipEntry) iterator2.next()).paramId;
                if (param3 != null) {
                    params.add(param3);
                }
            }
        } catch (Exception e11) {
            CompatUtil.logConcatenated("[CONFIG] slip params failed: ", e11.getMessage(), callback);
        }

        // Always-included params
        params.addAll(CollectionsKt.listOf(new String[]{"OBD_06", "OBD_07", "OBD_08", "OBD_09"}));

        // WOT auto-log params (RPM + throttle)
        try {
            // Both ids are added only when auto-log is enabled; OBD_11 may already be present from
            // the performance block, and the set keeps a single copy.
            if (getLoggingConfig().isAutoLogEnabled()) {
                params.addAll(CollectionsKt.listOf(new String[]{"OBD_0C", "OBD_11"}));
            }
        } catch (Exception e9) {
            CompatUtil.logConcatenated("[CONFIG] wot auto-log trigger failed: ", e9.getMessage(), callback);
        }

        // Gauge status indicator params
        try {
            // gear_indicator_enabled defaults to true and est_whp_enabled to false, so with
            // neither key stored only the first pair is added; OBD_0C from both branches is kept
            // once.
            if (((GaugeStylePreferences) ((Lazy) this.gaugePrefs).getValue()).prefs.getBoolean("gear_indicator_enabled", true)) {
                params.add("OBD_0C"); // RPM
                params.add("OBD_0D"); // vehicle speed
            }
            if (((GaugeStylePreferences) ((Lazy) this.gaugePrefs).getValue()).prefs.getBoolean("est_whp_enabled", false)) {
                params.add("OBD_10"); // MAF air flow
                params.add("OBD_0C"); // RPM
            }
        } catch (Exception e12) {
            CompatUtil.logConcatenated("[CONFIG] gauge status indicators failed: ", e12.getMessage(), callback);
        }

        // Watch display params (PIDs 0x0C and 0x0D) when sync is enabled
        try {
            CameraFactoryImpl.Companion app2 = CameraFactoryImpl.Companion;
            boolean syncEnabled = ((WatchDisplaySettingsStore) ((Lazy) this.watchDisplayPrefs).getValue()).prefs.getBoolean("sync_enabled", false);
            Iterable powerTorqueModes = syncEnabled ? ArraysKt.toList(new Integer[]{12, 13}) : CollectionsKt.emptyList();
            Iterator it2 = powerTorqueModes.iterator();
            while (it2.hasNext()) {
                // %02X renders each code as two upper-case hex digits, so 12 becomes OBD_0C and 13
                // becomes OBD_0D, the form the parse step below reads back.
                String format = String.format("OBD_%02X", Arrays.copyOf(new Object[]{Integer.valueOf(((Number) it2.next()).intValue())}, 1));
                params.add(format);
            }
        } catch (Exception e13) {
            CompatUtil.logConcatenated("[CONFIG] watch display params failed: ", e13.getMessage(), callback);
        }

        // Wideband input, unless it is disabled or comes over serial USB
        try {
            WidebandConfig config = ((WidebandConfigStore) ((Lazy) this.widebandInput).getValue()).loadConfig();
            String id = config.paramId;
            if (id == null || !config.enabled || config.source == InputType.SERIAL_USB) {
                id = null;
            }
            if (id != null) {
                params.add(id);
            }
        } catch (Exception e14) {
            CompatUtil.logConcatenated("[CONFIG] wideband input failed: ", e14.getMessage(), callback);
        }

        // Resolve names, then add each param's prerequisites.
        List resolved = SubaruPidMapping.resolveNames(params, null);
        // Prerequisites are looked up only for resolved names, not for the prerequisites
        // themselves, so expansion is one level deep; expanded may repeat ids already in resolved.
        ArrayList expanded = new ArrayList();
        Iterator it = resolved.iterator();
        while (it.hasNext()) {
            String param4 = (String) it.next();
            SignalCatalog catalog = SignalCatalog.INSTANCE;
            CollectionsKt.addAll(expanded, SignalCatalog.prerequisitesOf(param4));
        }

        // Parse the hex codes of the OBD_ params
        ArrayList combined = (ArrayList) CollectionsKt.plus((Collection) resolved, (Iterable) expanded);
        ArrayList codes = new ArrayList();
        int i = 0;
        int size = combined.size();
        while (i < size) {
            String param5 = (String) combined.get(i);
            i++;
            Integer code;
            // Only the exact OBD_ prefix is parsed, as base 16 after the prefix is removed. OBD_0C
            // gives 12 and OBD_11 gives 17, while OBD_ZZ or any SUB22_ name yields null and is
            // skipped.
            if (StringsKt.startsWith(param5, "OBD_", false)) {
                code = StringsKt.toIntOrNull(StringsKt.removePrefix(param5, "OBD_"), 16);
            } else {
                code = null;
            }
            if (code != null) {
                codes.add(code);
            }
        }
        // Duplicates, such as 12 arriving from both a resolved name and a prerequisite, collapse
        // here; order follows combined.
        return CollectionsKt.toSet(codes);
    }

    /**
     * Gathers ids from the configured sources plus several fixed ids, then removes every OBD_ and
     * SUB22_ id. The remaining ids are returned without name resolution or prerequisites. callback
     * may be null, in which case failures are dropped silently; otherwise each failure message
     * goes to onMessage.
     */
    public LinkedHashSet collectLoggedParamIds(ItemSelectionListener callback) {
        LinkedHashSet params = new LinkedHashSet();

        try {
            List dashParams = ((DashParamSource) ((Lazy) this.dashParams).getValue()).getParams();
            int i = 0;
            int size = dashParams.size();
            while (i < size) {
                params.add(((ParamEntry) dashParams.get(i)).paramId);
                i++;
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onMessage("[CONFIG] dash params failed: " + e.getMessage());
            }
        }

        try {
            params.addAll(((PresetStore) ((Lazy) this.driveGridParams).getValue()).allKeys());
        } catch (Exception e2) {
            if (callback != null) {
                callback.onMessage("[CONFIG] drive grid params failed: " + e2.getMessage());
            }
        }

        try {
            Iterator iterator8 = this.getLoggingConfig().getLoggingParams().iterator();
            while (iterator8.hasNext()) {
                params.add(((ParamEntry) iterator8.next()).paramId);
            }
        } catch (Exception e3) {
            if (callback != null) {
                callback.onMessage("[CONFIG] logging params failed: " + e3.getMessage());
            }
        }

        try {
            Iterator iterator5 = ((OverlayConfigStore) ((Lazy) this.overlayParams).getValue()).loadParams().iterator();
            while (iterator5.hasNext()) {
                params.add(((ParamEntry) iterator5.next()).paramId);
            }
        } catch (Exception e4) {
            if (callback != null) {
                callback.onMessage("[CONFIG] overlay params failed: " + e4.getMessage());
            }
        }

        try {
            Iterable rules = ((AlarmConfigStore) ((Lazy) this.alarmParams).getValue()).loadRules();
            ArrayList enabledRules = new ArrayList();
            for (Object rule : rules) {
                if (((AlarmEntry) rule).enabled) {
                    enabledRules.add(rule);
                }
            }
            Iterator iterator4 = enabledRules.iterator();
            while (iterator4.hasNext()) {
                params.add(((AlarmEntry) iterator4.next()).parameterId);
            }
        } catch (Exception e5) {
            if (callback != null) {
                callback.onMessage("[CONFIG] alarm params failed: " + e5.getMessage());
            }
        }

        try {
            Iterator iterator3 = ((RuleStore) ((Lazy) this.alarmV2Params).getValue()).loadRules().iterator();
            while (iterator3.hasNext()) {
                AlarmRule next = (AlarmRule) iterator3.next();
                params.addAll(next.referencedMetrics());
            }
        } catch (Exception e6) {
            if (callback != null) {
                callback.onMessage("[CONFIG] alarm v2 params failed: " + e6.getMessage());
            }
        }

        try {
            Iterator iterator2 = getSnapshotConfig().loadParams().iterator();
            while (iterator2.hasNext()) {
                params.add(((ParamEntry) iterator2.next()).paramId);
            }
        } catch (Exception e8) {
            if (callback != null) {
                callback.onMessage("[CONFIG] snapshot params failed: " + e8.getMessage());
            }
        }

        try {
            String speedParamId = ((PerformanceConfigStore) ((Lazy) this.performancePrefs).getValue()).prefs.getString("speed_param_id", null);
            if (speedParamId != null) {
                params.add(speedParamId);
            }
            String rpmParamId = ((PerformanceConfigStore) ((Lazy) this.performancePrefs).getValue()).prefs.getString("rpm_param_id", null);
            if (rpmParamId != null) {
                params.add(rpmParamId);
            }
            // These three fixed ids come after the two optional ones and are skipped if either
            // preference read throws.
            params.add("P24");
            params.add("P11");
            params.add("P13");
        } catch (Exception e10) {
            if (callback != null) {
                callback.onMessage("[CONFIG] performance params failed: " + e10.getMessage());
            }
        }

        try {
            Iterator iterator = new PrefsStore((Application) this.context, 4).loadEntries().iterator();
            while (iterator.hasNext()) {
                String param = ((SlipEntry) iterator.next()).paramId;
                if (param != null) {
                    params.add(param);
                }
            }
        } catch (Exception e11) {
            if (callback != null) {
                callback.onMessage("[CONFIG] slip params failed: " + e11.getMessage());
            }
        }

        try {
            // The trigger has its own try block here, so a trigger failure is reported separately
            // and the snapshot params above are unaffected.
            SnapshotTrigger trigger = getSnapshotConfig().loadTrigger();
            if (trigger != null) {
                params.add(trigger.paramId);
                params.addAll(trigger.secondaryParamIds);
            }
        } catch (Exception e12) {
            if (callback != null) {
                callback.onMessage("[CONFIG] snapshot trigger param failed: " + e12.getMessage());
            }
        }

        try {
            // defog_log_enabled defaults to false, so S20 is added only when the flag is stored as
            // true.
            if (getLoggingConfig().prefs.getBoolean("defog_log_enabled", false)) {
                params.add("S20");
            }
        } catch (Exception e7) {
            if (callback != null) {
                callback.onMessage("[CONFIG] defog log trigger failed: " + e7.getMessage());
            }
        }

        try {
            if (getLoggingConfig().isAutoLogEnabled()) {
                params.add("P8");
                params.add("P13");
                params.add("P24");
            }
        } catch (Exception e9) {
            if (callback != null) {
                callback.onMessage("[CONFIG] wot auto-log trigger failed: " + e9.getMessage());
            }
        }

        try {
            if (((GaugeStylePreferences) ((Lazy) this.gaugePrefs).getValue()).prefs.getBoolean("gear_indicator_enabled", true)) {
                params.add("P8");
                params.add("P9");
            }
            if (((GaugeStylePreferences) ((Lazy) this.gaugePrefs).getValue()).prefs.getBoolean("est_whp_enabled", false)) {
                params.add("P12");
                params.add("P8");
                params.add("P24");
                params.add("P11");
            }
        } catch (Exception e13) {
            if (callback != null) {
                callback.onMessage("[CONFIG] gauge status indicators failed: " + e13.getMessage());
            }
        }

        // This sits outside any try block, so these ids are present whatever the stores do.
        params.addAll(CollectionsKt.listOf(new String[]{"P3", "P4", "P5", "P6", "P90"}));

        try {
            CameraFactoryImpl.Companion app = CameraFactoryImpl.Companion;
            params.addAll(CameraFactoryImpl.getQuirkyCodecNames(((WatchDisplaySettingsStore) ((Lazy) this.watchDisplayPrefs).getValue()).prefs.getBoolean("sync_enabled", false)));
        } catch (Exception e14) {
            if (callback != null) {
                callback.onMessage("[CONFIG] watch display params failed: " + e14.getMessage());
            }
        }

        // Wideband input, unless it is disabled or comes over serial USB
        try {
            WidebandConfig config = ((WidebandConfigStore) ((Lazy) this.widebandInput).getValue()).loadConfig();
            String id = config.paramId;
            if (id != null && config.enabled && config.source != InputType.SERIAL_USB) {
                params.add(id);
            }
        } catch (Exception e) {
            if (callback != null) callback.onMessage("[CONFIG] wideband input failed: " + e.getMessage());
        }

        // Drop the OBD_ and SUB22_ params
        Iterator iterator = params.iterator();
        while (iterator.hasNext()) {
            String token = (String) iterator.next();
            if (StringsKt.startsWith(token, "OBD_", false) || StringsKt.startsWith(token, "SUB22_", false)) {
                // Removal has to go through the iterator; calling params.remove inside this loop
                // would make the next step throw ConcurrentModificationException. Prefixed ids
                // from any source, such as the watch display names, are dropped too.
                iterator.remove();
            }
        }

        // The caller receives this mutable set itself, in first-added order.
        return params;
    }

    /**
     * The first call runs the logging factory and later calls return the same instance; the
     * collector methods call this several times per run.
     */
    public LoggingConfigStore getLoggingConfig() {
        return (LoggingConfigStore) ((Lazy) this.loggingParams).getValue();
    }

    /**
     * Cached like getLoggingConfig, so the snapshot params and trigger read from one store
     * instance.
     */
    public SnapshotSettingsStore getSnapshotConfig() {
        return (SnapshotSettingsStore) ((Lazy) this.snapshotParams).getValue();
    }

    /**
     * Builds a paramId-to-unit map from dash, logging, overlay and snapshot params, then rewrites
     * temperature, speed and pressure units. Later sources overwrite earlier ones for the same id,
     * so a snapshot unit replaces a dash unit. Store failures are swallowed with no report, and
     * activeChannels may be null.
     */
    public LinkedHashMap buildUnitOverrides(List activeChannels) {
        LinkedHashMap units = new LinkedHashMap();

        try {
            List dashParams = ((DashParamSource) ((Lazy) this.dashParams).getValue()).getParams();
            int i = 0;
            int size = dashParams.size();
            while (i < size) {
                ParamEntry dash = (ParamEntry) dashParams.get(i);
                // Blank or whitespace-only units are skipped, so they neither set an id nor
                // overwrite an earlier source's unit.
                if (!StringsKt.isBlank(dash.rawUnit)) {
                    units.put(dash.paramId, dash.rawUnit);
                }
                i++;
            }
        } catch (Exception ignored) {}

        try {
            Iterator iterator7 = this.getLoggingConfig().getLoggingParams().iterator();
            while (iterator7.hasNext()) {
                ParamEntry logging = (ParamEntry) iterator7.next();
                if (!StringsKt.isBlank(logging.rawUnit)) {
                    units.put(logging.paramId, logging.rawUnit);
                }
            }
        } catch (Exception ignored2) {}

        try {
            Iterator iterator6 = ((OverlayConfigStore) ((Lazy) this.overlayParams).getValue()).loadParams().iterator();
            while (iterator6.hasNext()) {
                ParamEntry overlay = (ParamEntry) iterator6.next();
                if (!StringsKt.isBlank(overlay.rawUnit)) {
                    units.put(overlay.paramId, overlay.rawUnit);
                }
            }
        } catch (Exception ignored3) {}

        try {
            Iterator iterator5 = this.getSnapshotConfig().loadParams().iterator();
            while (iterator5.hasNext()) {
                ParamEntry snapshot = (ParamEntry) iterator5.next();
                if (!StringsKt.isBlank(snapshot.rawUnit)) {
                    units.put(snapshot.paramId, snapshot.rawUnit);
                }
            }
        } catch (Exception ignored4) {}

        // Fill in the units of active channels that are not set yet
        if (activeChannels != null) {
            java.util.Iterator it = activeChannels.iterator();
            while (it.hasNext()) {
                ChannelDescriptor channel = (ChannelDescriptor) it.next();
                String channelUnit = channel.unit;
                String channelId = channel.id;
                // Only when the unit is non-blank and no unit is set for the channel yet.
                if (!StringsKt.isBlank(channelUnit) && !units.containsKey(channelId)) {
                    // Channel units only fill gaps, so a unit from any config store always takes
                    // precedence over the channel's own.
                    units.put(channelId, channel.unit);
                }
            }
        }

        // unitPrefs is a ConnectionState or a Lazy of one depending on the constructor, so both
        // shapes are handled; any value other than IMPERIAL counts as metric.
        boolean imperial = ((ConnectionState) (this.unitPrefs instanceof Lazy ? ((Lazy) this.unitPrefs).getValue() : this.unitPrefs)).getUnitSystem() == UnitSystem.IMPERIAL;

        // Normalize temperature, speed and pressure units
        Iterable<Map.Entry> entryIterable = ((Map) units).entrySet();
        // Rewrites go to a separate map and are merged after the loop, because putting into units
        // while iterating its entry set would break the iteration.
        Map finalUnits = new LinkedHashMap();
        Iterator iterator3 = entryIterable.iterator();
        while (iterator3.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator3.next();
            String paramId = (String) entry.getKey();
            String rawUnit = (String) entry.getValue();
            // Example: "°C " loses the degree sign and the trailing space to become "C", which is
            // lowercased to "c" using the root locale.
            String cleanUnit = StringsKt.trim((CharSequence) StringsKt.replace(rawUnit, "°", "", false)).toString();
            Locale locale = Locale.ROOT;
            String lowercaseUnit = cleanUnit.toLowerCase(locale);
            switch (lowercaseUnit) {
                case "c":
                case "f":
                    // Both c and f map to the system's unit, so a stored "°F" becomes "°C" in
                    // metric and "C" becomes "F" in imperial; only the metric label keeps the
                    // degree sign.
                    finalUnits.put(paramId, imperial ? "F" : "°C");
                    continue;
                case "km/h":
                case "mph":
                    finalUnits.put(paramId, imperial ? "mph" : "km/h");
                    break;
                default:
                    // Any unit starting with kpa, psi or bar, such as "kPa (abs)", becomes psi in
                    // both unit systems. Units matching no case keep their raw value, because
                    // finalUnits has no entry for them.
                    if (StringsKt.startsWith(lowercaseUnit, "kpa", false) || StringsKt.startsWith(lowercaseUnit, "psi", false) || StringsKt.startsWith(lowercaseUnit, "bar", false)) {
                        finalUnits.put(paramId, "psi");
                    }
                    break;
            }
        }

        // Only existing keys are replaced, and LinkedHashMap keeps a key's position when its value
        // changes, so the map's order is unchanged.
        units.putAll(finalUnits);

        return units;
    }
}
