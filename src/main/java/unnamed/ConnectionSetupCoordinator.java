/*
 * Coordinates saved setup and connection state for vehicle connections. recordSetupReview
 * reconciles a stored setup record with the current ROM and calibration ids, rewrites it as JSON
 * in shared preferences when it changed, and then notifies setupListener if a review should be
 * prompted. applyFamilyPresets writes dashboard, logging and alarm presets derived from a
 * selection. restoreSelection loads a saved profile's selection, reconciles it with the live
 * adapter, any manual locks and the brand decoded from the key, then saves it. Every step logs
 * through logger with a "[CONN]" prefix.
 */
package unnamed;

import android.app.Application;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConnectionSetupCoordinator {

    public final Application application;
    public final ProfileStore connectionStore;
    public final SettingsStore profileStore;
    public final DiagnosticsValueSupplier presetsByFamily;
    public final DiagnosticsValueSupplier presetsByVin;
    public final StateSetterAdapter familyListener;
    public final ChangeNotifier familyNotifier;
    public final StateSetterAdapter setupListener;
    public final ChangeNotifier setupNotifier;
    public final CallbackRouter2 logger;

    public volatile String cachedKey;
    public volatile String cachedEcuId;

    // Stores setup completion records per key.
    public final PrefsStore setupStore;

    public ConnectionSetupCoordinator(
        Application application,
        ProfileStore connectionStore,
        SettingsStore profileStore,
        DiagnosticsValueSupplier presetsByFamily,
        DiagnosticsValueSupplier presetsByVin,
        StateSetterAdapter unusedListener,
        StateSetterAdapter familyListener,
        ChangeNotifier familyNotifier,
        StateSetterAdapter setupListener,
        ChangeNotifier setupNotifier,
        CallbackRouter2 logger
    ) {
        this.application = application;
        this.connectionStore = connectionStore;
        this.profileStore = profileStore;
        this.presetsByFamily = presetsByFamily;
        this.presetsByVin = presetsByVin;
        this.familyListener = familyListener;
        this.familyNotifier = familyNotifier;
        this.setupListener = setupListener;
        this.setupNotifier = setupNotifier;
        this.logger = logger;
        // The setup store is built from the application when the coordinator is constructed.
        this.setupStore = new PrefsStore(application, 1);
    }

    public void recordSetupReview(String key, String ecuId) {
        PrefsStore setupStore = this.setupStore;

        // A null ecuId skips both the migration and the review prompt.
        if (ecuId == null) return;
        String romId = this.presetsByVin.owner.romId;

        // Migrate a stored setup record to the read ecuId when its ROM id matches,
        // before deciding whether to prompt.
        try {
            SetupRecord stored = setupStore.loadSetup(key);
            if (stored != null) {
                TrackDescriptor existing = new TrackDescriptor(stored.ecuId, stored.romId, null);
                TrackDescriptor incoming = new TrackDescriptor(ecuId, romId, null);
                SetupRecord migrated = stored;
                // Migration happens only when the current ROM id normalizes to non-null and equals
                // the stored descriptor's ROM id. Otherwise the stored record is kept as is.
                String normalizedRomId = FlowUtils.normalizeEcuId(romId);
                if (normalizedRomId != null && java.util.Objects.equals(existing.getRomId(), normalizedRomId)) {
                    boolean samePart = FlowUtils.isCompatible(
                            existing.getCalibrationId(), incoming.getCalibrationId());
                    // Merging is allowed when either calibration id is missing, when they are
                    // equal, or when they are compatible. Two known ids that differ and are
                    // incompatible leave the record unchanged.
                    boolean resolvedPosture = existing.getCalibrationId() == null
                            || incoming.getCalibrationId() == null
                            || java.util.Objects.equals(existing.getCalibrationId(), incoming.getCalibrationId())
                            || samePart;
                    if (resolvedPosture) {
                        // Compatible ids take the incoming one; otherwise the existing one is
                        // kept. Missing values fall back to the incoming id, then to the stored
                        // ecuId.
                        String mergedCalibrationId =
                                samePart ? incoming.getCalibrationId() : existing.getCalibrationId();
                        if (mergedCalibrationId == null) mergedCalibrationId = incoming.getCalibrationId();
                        if (mergedCalibrationId == null) mergedCalibrationId = stored.ecuId;
                        // The stored ROM id is kept in normalized form when it normalizes to
                        // non-null; otherwise the current normalized ROM id is used.
                        String normalizedStoredRomId = FlowUtils.normalizeEcuId(stored.romId);
                        migrated = new SetupRecord(
                                stored.wizardVersion,
                                stored.completedAtMs,
                                mergedCalibrationId,
                                normalizedStoredRomId != null ? normalizedStoredRomId : normalizedRomId);
                    }
                }
                // Preferences are written only when migration produced a record unequal to the
                // stored one.
                if (!migrated.equals(stored)) {
                    SharedPreferences.Editor editor = CompatUtil.editPreferences(setupStore.prefs);
                    CharSequence trimmedKey = StringUtils.trim(key);
                    String trimmedKeyText = trimmedKey.toString();
                    // The record is stored under "setup_" plus the trimmed key. ecuId and romId
                    // are left out of the JSON when null.
                    String setupKey = PaintFactory.prefixedKey("setup_", trimmedKeyText);
                    JSONObject obj = new JSONObject()
                            .put("completedAtMs", migrated.completedAtMs)
                            .put("wizardVersion", migrated.wizardVersion);
                    String ecuIdOut = migrated.ecuId;
                    if (ecuIdOut != null) obj.put("ecuId", ecuIdOut);
                    String romIdOut = migrated.romId;
                    if (romIdOut != null) obj.put("romId", romIdOut);
                    editor.putString(setupKey, obj.toString());
                    editor.apply();
                }
            }
        } catch (JSONException e) {
            // The checked JSONException escapes unwrapped through sneakyThrow.
            throw sneakyThrow(e);
        }

        if (setupStore.shouldPromptReview(key, ecuId, romId)) {
            String keyForLog = FlowUtils.formatKeyForLog(key);
            // The record is reloaded only to log the completed ecuId next to the new one.
            SetupRecord completed = setupStore.loadSetup(key);
            logger.log("[CONN] setup review suggested: key=" + keyForLog
                + " ecuId=" + ecuId
                + " (completed=" + FlowUtils.formatKeyForLog(completed != null ? completed.ecuId : null) + ")");
            setupListener.invoke(new SetupReviewInfo(key, ecuId, romId));
        }
    }

    public void applyFamilyPresets(ConnectionSelection selection) {
        // Each of the three groups is written only when PresetKeys returns one for the selection,
        // and all groups share the one preset name.
        String presetName = PresetKeys.presetNameFor(selection);
        var dashParams = PresetKeys.parametersFor(selection);
        if (dashParams != null) {
            DashParamSource dashStore = new DashParamSource(this.application);
            dashStore.saveParameters(dashParams);
            dashStore.setSelectedPreset(presetName);
        }
        var loggingParams = PresetKeys.loggingParamsFor(selection);
        if (loggingParams != null) {
            // Logging parameters are saved, stored as a named preset, then that preset is
            // selected.
            LoggingConfigStore loggingStore = new LoggingConfigStore(this.application);
            loggingStore.saveLoggingParams(loggingParams);
            loggingStore.savePreset(loggingParams, presetName);
            loggingStore.setSelectedPreset(presetName);
        }
        var alarmRules = PresetKeys.alarmRulesFor(selection);
        if (alarmRules != null) {
            AlarmConfigStore alarmStore = new AlarmConfigStore(this.application);
            alarmStore.savePreset(alarmRules, presetName);
            alarmStore.saveRules(alarmRules);
            alarmStore.saveSelectedPreset(presetName);
        }
        this.logger.log(
            "[CONN] applyFamilyParameterPresets: family=" + selection.vehicleFamilyId
                + " preset='" + presetName + "'"
        );
    }

    public void restoreSelection(String upperKey) {
        ProfileStore connectionStore = this.connectionStore;

        // Find the saved profile by key
        var meta = connectionStore.getProfile(upperKey);
        // Without a saved profile or a stored selection, nothing is saved.
        if (meta == null) return;

        var selection = meta.selection;
        if (selection == null) return;

        // Guard: if the stored adapter differs from the actual connected adapter,
        // preserve the current adapter
        SettingsStore profileStore = this.profileStore;
        var actualAdapter = profileStore.getConnectionSelection().adapterId;
        var storedAdapter = selection.adapterId;
        CallbackRouter2 logger = this.logger;
        // When the saved adapter differs from the live one, the selection is replaced by a copy
        // carrying the live adapter.
        if (storedAdapter != actualAdapter) {
            logger.log("[CONN] restoreSelection: profile saved adapter=" + storedAdapter
                + ", but actually connected via " + actualAdapter
                + " — keeping current");
            selection = ConnectionSelection.copy(selection, (VehicleFamily) null, (DiagnosticProtocol) null, (AdapterType) actualAdapter, false, (AutoDetectLocks) null, 27);
        }

        var profileProtocol = selection.protocolFamily;

        // A manually locked live selection for the active ECU wins over the saved profile.
        var current = profileStore.getConnectionSelection();
        var currentProtocol = current.protocolFamily;
        // Applies only when the profile being restored is the active one and its live family or
        // protocol is manually locked. The copy then takes the live family, protocol, auto-detect
        // flag and locks. The log fires only when these differ from the profile.
        if (java.util.Objects.equals(connectionStore.activeProfileKey(), upperKey)
                && (current.manualLocks.vehicleFamily || current.manualLocks.protocolFamily)) {
            if (current.vehicleFamilyId != selection.vehicleFamilyId || currentProtocol != profileProtocol) {
                logger.log("[CONN] restoreSelection: live selection is manually locked ("
                    + current.vehicleFamilyId + "/" + currentProtocol
                    + ") — keeping it over the profile's " + selection.vehicleFamilyId + "/"
                    + profileProtocol);
            }

            selection = ConnectionSelection.copy(selection, current.vehicleFamilyId, current.protocolFamily, (AdapterType) null,
                current.autoDetectEnabled, current.manualLocks, 4);

        }
        var family = selection.vehicleFamilyId;
        // Keys shorter than 11 characters are shown whole; longer ones as the first 3 characters,
        // an ellipsis and the last 4. For example, "ABCDEFGHIJKLMNOPQ" shows as "ABC…NOPQ".
        String keyDisplay = upperKey.length() < 11
            ? upperKey
            : CompatUtil.concatStrings(StringUtils.firstChars(upperKey, 3), "…", StringUtils.lastChars(upperKey, 4));
        VehicleFamily resolvedFamily = family;
        var resolvedProto = selection.protocolFamily;
        var resolvedAdapter = selection.adapterId;
        logger.log("[CONN] restoreSelection: " + keyDisplay + " -> " + resolvedFamily + "/" + resolvedProto + "/" + resolvedAdapter);

        // VIN brand consistency guard: if the VIN clearly indicates a brand,
        // but the restored family maps to a different brand — override family
        VinInfo vinInfo = VinDecoder.decode(upperKey);
        if (vinInfo != null) {
            VehicleFamily vinExpectedFamily = ObdProfiles.detectFamily(vinInfo);
            if (vinExpectedFamily != null) {
                VehicleMake restoredBrand = ObdProfiles.profileFor(family).make;
                VehicleMake vinExpectedBrand = ObdProfiles.profileFor(vinExpectedFamily).make;
                if (restoredBrand != vinExpectedBrand) {
                    logger.log("[CONN] restoreSelection: VIN brand mismatch! restored=" + restoredBrand + " inferred=" + vinExpectedBrand + ", overriding family to " + vinExpectedFamily);
                    var correctedProfile = ObdProfiles.profileFor(vinExpectedFamily);
                    var correctedProtocol = correctedProfile.defaultProtocol;

                    selection = ConnectionSelection.copy(selection, vinExpectedFamily, correctedProtocol, (AdapterType) null,
                        true, new AutoDetectLocks(false, false, false), 4);

                }
            }
        }
        // Every path past the early returns saves the final selection.
        profileStore.saveConnectionSelection(selection);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
