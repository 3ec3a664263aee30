/*
 * Reads and writes app settings in one of several SharedPreferences files, chosen by a kind code
 * at construction: appearance, calculated-parameter formulas, connection selection,
 * extended-over-CAN verdicts and button actions. Connection settings live as one JSON string under
 * connection_selection_v2; each setter reads the current selection, saves a changed copy, and a
 * missing selection is replaced by a saved default. Formulas are a JSON array under "list" with a
 * static cache shared by all instances, keyed by the JSON text it was built from. Writes go
 * through apply, so they finish asynchronously.
 */
package unnamed;

import kotlin.Pair;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.usb.UsbDevice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SharedPreferences-backed settings. The {@code kind} passed to the constructor selects
 * which preferences file this instance reads and writes.
 */
public final class SettingsStore {

    public final SharedPreferences prefs;

    /**
     * Kind 0 and any unlisted value open "appearance"; kinds 1, 2 and 4 open their file through
     * the application context, while kinds 3 and 5 go through StringFormatter.getPrefs.
     */
    public SettingsStore(Context context, int kind) {
        switch (kind) {
            default: // "appearance" prefs file — gauge theme + lighting override
                prefs = StringFormatter.getPrefs(Context.MODE_PRIVATE, context, "appearance");
                break;
            case 1: // "calculated_params" prefs file — calculated parameter formulas
                prefs = context.getApplicationContext().getSharedPreferences("calculated_params", Context.MODE_PRIVATE);
                break;
            case 3: // "ssm_tuning" prefs file
                prefs = StringFormatter.getPrefs(Context.MODE_PRIVATE, context, "ssm_tuning");
                break;
            case 5: // "wear_controls" prefs file — button action assignments
                prefs = StringFormatter.getPrefs(Context.MODE_PRIVATE, context, "wear_controls");
                break;
            case 2: // "connection_prefs" prefs file — connection selection, extended-over-CAN, Tactrix models
                {
                    prefs = context.getApplicationContext().getSharedPreferences("connection_prefs", Context.MODE_PRIVATE);
                    break;
                }
            case 4: // "transport_verdict" prefs file
                {
                    prefs = context.getApplicationContext().getSharedPreferences("transport_verdict", Context.MODE_PRIVATE);
                    break;
                }
        }
    }

    /**
     * Shared by all instances; getFormulas reuses cachedFormulas only while the stored JSON text
     * equals cachedFormulasJson.
     */
    public static volatile List cachedFormulas;
    public static volatile String cachedFormulasJson;

    public static ConnectionPlan buildTuningFrom(SettingsStore p, VinInfo vin, int mask) {
        // When bit 0 of mask is set, the vin is dropped and the tuning is built with no
        // fingerprint; the scan mode is always null here.
        if ((((1) & mask) != 0)) vin = null;
        return p.buildTuning(vin, null);
    }

    public static CalculatedParamDef parseFormula(JSONObject obj) {
        // Missing keys become empty strings, so a partial JSON object still yields a definition
        // instead of failing.
        return new CalculatedParamDef(
            Objects.requireNonNull(obj.optString("id", "")),
            Objects.requireNonNull(obj.optString("name", "")),
            Objects.requireNonNull(obj.optString("formula", "")),
            Objects.requireNonNull(obj.optString("unit", ""))
        );
    }

    /**
     * Get action assigned to a button.
     * Priority: user customization > registry defaults; buttons without a registry default get NONE.
     */
    public final ActionType getButtonAction(String button) {
        Iterable actionKeys = ActionRegistry.ACTION_KEYS;
        // One pair per registry key that has a stored action_ entry; keys with nothing stored are
        // left out of the map.
        ArrayList pairs = new ArrayList();
        for (Object element : actionKeys) {
            String key = (String) element;
            String storedValue = prefs.getString("action_" + key, null);
            Pair pair = storedValue != null ? new Pair(key, storedValue) : null;
            if (pair != null) {
                pairs.add(pair);
            }
        }
        Map userActions = kotlin.collections.MapsKt.toMap(pairs);

        // The alarm tap always silences, whatever is stored.
        if (button.equals("alarm_tap")) return ActionType.SILENCE;

        // A button absent from ACTIONS_BY_NAME gets NONE even when a custom action is stored for
        // it.
        ActionType defaultAction = (ActionType) ActionRegistry.ACTIONS_BY_NAME.get(button);
        if (defaultAction == null) return ActionType.NONE;

        String customActionName = (String) userActions.get(button);
        if (customActionName == null) return defaultAction;

        // The stored text is matched against each ActionType's name(), so a stored "X" returns the
        // action named X.
        Iterator values = ActionType.all.iterator();
        while (values.hasNext()) {
            ActionType candidate = (ActionType) values.next();
            if (candidate.name().equals(customActionName)) return candidate;
        }
        // A stored name that matches no action falls back to the default.
        return defaultAction;
    }

    /** Stored connection selection; a default selection is saved and returned when none is stored. */
    public ConnectionSelection getConnectionSelection() {
        ConnectionSelection parsed = ConnectionPrefsCodec.parse(
                prefs.getString("connection_selection_v2", null));
        // A null result from parse leads to building and saving the default below.
        if (parsed != null) return parsed;

        // The default is Subaru SSM over K-line with a Tactrix OpenPort USB adapter, the boolean
        // argument true and all three locks false.
        ConnectionSelection fallback = new ConnectionSelection(
                VehicleFamily.SUBARU_SSM_KLINE,
                DiagnosticProtocol.SSM_KLINE,
                AdapterType.TACTRIX_OPENPORT_USB,
                true,
                new AutoDetectLocks(false, false, false));
        // Saving the default means later reads find the same value in storage instead of
        // rebuilding it.
        saveConnectionSelection(fallback);
        return fallback;
    }

    public void setInterface(AdapterType adapter) {
        ConnectionSelection current = getConnectionSelection();
        // Rewrites the saved selection as a copy of the current one carrying the given adapter.
        saveConnectionSelection(ConnectionSelection.copy(current, null, null, adapter, false, null, 27));
    }

    public void saveConnectionSelection(ConnectionSelection selection) {
        SharedPreferences.Editor editor = prefs.edit();
        // The whole selection is stored as one JSON string, replacing the previous entry.
        editor.putString("connection_selection_v2", selection.toJson().toString());
        editor.apply();
    }

    /** Protocol of the tuning built from the current selection. */
    public ProtocolType getProtocol() {
        // Resolves a plan from the saved selection with no fingerprint or scan mode and keeps only
        // its protocol mode.
        ConnectionPlan plan = ProtocolResolver.get(getConnectionSelection(), null, null, 14);
        return plan.protocolMode;
    }

    public void setVehicleModel(VehicleMake model) {
        ConnectionSelection current = getConnectionSelection();
        // A null model is treated as GENERIC_OBD2.
        VehicleMake target = model != null ? model : VehicleMake.GENERIC_OBD2;
        // Returns early when the saved family already belongs to the target make, so an existing
        // family choice under that make is kept.
        if (ObdProfiles.profileFor(current.vehicleFamilyId).make == target) return;
        VehicleFamily defaultFamily = ObdProfiles.defaultFamily(target);
        DiagnosticProtocol defaultProtocol = ObdProfiles.profileFor(defaultFamily).defaultProtocol;
        AutoDetectLocks locks = current.manualLocks;
        // Changing make resets family and protocol to that make's defaults; the first lock is
        // cleared while the protocol-family and adapter locks carry over.
        saveConnectionSelection(ConnectionSelection.copy(current, defaultFamily, defaultProtocol, null, false,
                new AutoDetectLocks(false, locks.protocolFamily, locks.adapter), 12));
    }

    public void setProtocol(ProtocolType protocol) {
        ConnectionSelection current = getConnectionSelection();
        VehicleFamily family = current.vehicleFamilyId;
        DiagnosticProtocol engine;
        // Cases follow the declaration order of ProtocolType.
        switch (protocol.ordinal()) {
            case 0: engine = DiagnosticProtocol.SSM_KLINE; break;
            case 1: engine = DiagnosticProtocol.SSM_CAN; break;
            case 2: engine = DiagnosticProtocol.SSM_CAN_HYBRID; break;
            case 3:
            case 4:
                // Ordinals 3 and 4 both pick OBD: enhanced GM is kept only when it is already the
                // saved protocol family, otherwise generic OBD is used.
                engine = current.protocolFamily == DiagnosticProtocol.OBD_ENHANCED_GM ? DiagnosticProtocol.OBD_ENHANCED_GM : DiagnosticProtocol.OBD_GENERIC; break;
            case 5: engine = DiagnosticProtocol.ECMLINK; break;
            case 6: engine = DiagnosticProtocol.NISSAN_CONSULT; break;
            case 7: engine = DiagnosticProtocol.MITSUBISHI_MUT; break;
            case 8: engine = DiagnosticProtocol.MITSUBISHI_CAN; break;
            default:
                // An ordinal above 8 is reported and nothing is saved.
                Diagnostics.reportUnreachable(); return;
        }
        current = ConnectionSelection.copy(current, null, engine, null, false, null, 29);
        // Keeps the Subaru family in step with the chosen SSM transport: SSM_CAN moves a K-line
        // family to the CAN family, SSM moves a CAN family back, and any other family is left as
        // it is.
        if (protocol == ProtocolType.SSM_CAN && family == VehicleFamily.SUBARU_SSM_KLINE)
            current = ConnectionSelection.copy(current, VehicleFamily.SUBARU_SSM_CAN, null, null, false, null, 30);
        else if (protocol == ProtocolType.SSM && family == VehicleFamily.SUBARU_SSM_CAN)
            current = ConnectionSelection.copy(current, VehicleFamily.SUBARU_SSM_KLINE, null, null, false, null, 30);
        saveConnectionSelection(current);
    }

    public ConnectionPlan buildTuning(VinInfo fingerprint, ConnectionType scanMode) {
        // Either fingerprint or scanMode may be null; the resolver always gets the saved
        // selection.
        ConnectionPlan plan = ProtocolResolver.get(getConnectionSelection(), fingerprint, scanMode, 4);
        return plan;
    }

    // Auto-select USB interface
    public boolean isAutoSelect() {
        ConnectionSelection current = getConnectionSelection();
        return current.autoDetectEnabled;
    }

    /**
     * Cached extended-over-CAN verdict for the given key; a negative verdict expires
     * after 14 days. Null when unknown.
     */
    public Boolean getExtendedOverCan(String vehicleKey) {
        // Null or blank keys count as unknown without touching storage; the key is trimmed and
        // upper-cased with Locale.ROOT, so " abc " and "ABC" share one entry.
        if (vehicleKey != null && !StringUtils.isBlank(vehicleKey)) {
            String normalized = StringUtils.trim(vehicleKey).toString().toUpperCase(Locale.ROOT);
            String stored = prefs.getString("ext_can_".concat(normalized), null);
            if (stored != null) {
                try {
                    JSONObject obj = new JSONObject(stored);
                    boolean extended = obj.getBoolean("extendedOverCan");
                    // A positive verdict never expires; a negative one holds while its age is at
                    // most 1209600000 ms, that is 14 × 24 × 3600 × 1000. A missing checkedAt reads
                    // as 0, so such a negative entry counts as expired.
                    if (extended || System.currentTimeMillis() - obj.optLong("checkedAt") <= 1209600000L) {
                        return extended;
                    }
                } catch (Exception e) {
                    // An unreadable entry counts as unknown.
                }
            }
        }
        return null;
    }

    public void saveExtendedOverCan(String vehicleKey, boolean extended) throws JSONException {
        if (vehicleKey != null && !StringUtils.isBlank(vehicleKey)) {
            // The current time is stored so getExtendedOverCan can age out negative verdicts; a
            // null or blank key saves nothing.
            JSONObject obj = new JSONObject().put("extendedOverCan", extended).put("checkedAt", System.currentTimeMillis());
            SharedPreferences.Editor editor = prefs.edit();
            String normalized = StringUtils.trim(vehicleKey).toString().toUpperCase(Locale.ROOT);
            editor.putString("ext_can_".concat(normalized), obj.toString());
            editor.apply();
        }
    }

    public GaugeTheme getGaugeTheme() {
        String stored = prefs.getString("gauge_theme", null);
        // An unset or unrecognised stored key falls through to EMBER.
        Iterator themes = GaugeTheme.entries.iterator();
        while (themes.hasNext()) {
            GaugeTheme theme = (GaugeTheme) themes.next();
            if (theme.key.equals(stored)) return theme;
        }
        return GaugeTheme.EMBER;
    }

    public LightingMode getLightingOverride() {
        String stored = prefs.getString("lighting_override", null);
        // An unset or unrecognised stored key falls through to AUTO.
        Iterator modes = LightingMode.entries.iterator();
        while (modes.hasNext()) {
            LightingMode mode = (LightingMode) modes.next();
            if (mode.key.equals(stored)) return mode;
        }
        return LightingMode.AUTO;
    }

    public java.util.List getTactrixCompatibleModels() {
        String json = prefs.getString("tactrix_compatible_models", null);
        if (json == null || StringUtils.isBlank(json)) return EmptyCollections.LIST;
        try {
            JSONArray arr = new JSONArray(json);
            // Walks indices 0 to length - 1 so each array slot is checked on its own.
            Iterable indices = EcuPulseUtils.rangeUntil(0, arr.length());
            ArrayList models = new ArrayList();
            Iterator iterator = indices.iterator();
            while (iterator.hasNext()) {
                int i = ((kotlin.collections.IntIterator) iterator).nextInt();
                JSONObject obj = arr.optJSONObject(i);
                // Entries that are not objects or lack vid or pid are skipped; a JSON null product
                // becomes a null product name.
                UsbIdentity identity = obj != null && obj.has("vid") && obj.has("pid")
                    ? new UsbIdentity(obj.getInt("vid"), obj.getInt("pid"), obj.isNull("product") ? null : obj.optString("product"))
                    : null;
                if (identity != null) {
                    models.add(identity);
                }
            }
            // getInt throws on a vid or pid that is not a number, and the catch below then
            // discards the whole list, not just that entry.
            return models;
        } catch (Exception e) {
            // Unreadable JSON counts as no models.
            return EmptyCollections.LIST;
        }
    }

    public boolean isTactrixDevice(UsbDevice device) {
        // Matching relies on UsbIdentity equality, including the product name, and the stored list
        // is parsed again on every call.
        UsbIdentity identity = new UsbIdentity(device.getVendorId(), device.getProductId(), device.getProductName());
        return getTactrixCompatibleModels().contains(identity);
    }

    // Get configured formulas
    public java.util.List getFormulas() {
        java.util.List formulas = EmptyCollections.LIST;
        String json = prefs.getString("list", null);
        java.util.List cached = cachedFormulas;
        // The cache is used only when the stored text equals the text it was built from, so any
        // other write to "list" forces a reparse.
        if (cached != null && Objects.equals(json, cachedFormulasJson)) return cached;
        if (json != null) {
            try {
                JSONArray array = new JSONArray(json);
                int length = array.length();
                ArrayList parsed = new ArrayList(length);
                for (int i = 0; i < length; i++) {
                    // getJSONObject throws on an entry that is not an object, so one bad entry
                    // leaves the whole result empty.
                    JSONObject obj = array.getJSONObject(i);
                    parsed.add(parseFormula(obj));
                }
                formulas = parsed;
            } catch (Exception e) {
                // Corrupt JSON leaves the empty list.
            }
        }
        // Even an absent or failed parse is cached, so the same stored text is not parsed again.
        cachedFormulasJson = json;
        cachedFormulas = formulas;
        return formulas;
    }

    public void saveFormulas(java.util.ArrayList formulas) {
        try {
            // cachedFormulasJson keeps the previous text, so the next getFormulas usually finds it
            // differs from the newly stored JSON and reparses.
            cachedFormulas = formulas;
            JSONArray array = new JSONArray();
            for (Object item : formulas) {
                CalculatedParamDef f = (CalculatedParamDef) item;
                JSONObject obj = new JSONObject();
                obj.put("id", f.id);
                obj.put("name", f.name);
                obj.put("formula", f.formula);
                obj.put("unit", f.unit);
                array.put(obj);
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("list", array.toString());
            editor.apply();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void removeFormula(String id) {
        // Keeps every formula whose id differs from id; an unknown or null id saves the list
        // unchanged.
        java.util.List formulas = getFormulas();
        ArrayList filtered = new ArrayList();
        for (Object element : formulas) {
            CalculatedParamDef it = (CalculatedParamDef) element;
            if (!it.id.equals(id)) {
                filtered.add(element);
            }
        }
        saveFormulas(filtered);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable propagates as is; the
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
