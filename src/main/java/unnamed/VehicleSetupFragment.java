/*
 * Builds a scrolling settings screen for the connected car and keeps its threshold rows in step
 * with the stored vehicle data. onCreateView resolves the ECU identity and records it in the
 * profile store. It then stacks section headers, help text and cards made by the private builders,
 * and applyCardParams sizes each card. Threshold rows are tied to their keys through rowBindings,
 * so refreshAll, refreshAllRows and refreshRow can rebind them from a freshly resolved profile.
 * Export and import run through two document-result launchers, and their payload fields survive
 * instance-state saves. The shared sub-view builders give every label, button and card the same
 * palette and weighted typeface.
 */
package unnamed;

import kotlin.Pair;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

/**
 * Vehicle setup screen: detected vehicle/ROM profile, platform override,
 * SSM transport, gearbox, tire size, units and the safety-threshold editor,
 * plus profile export/import.
 *
 * Sections:
 *   VEHICLE & PROTOCOL — profile label, CAL / ROM ID, VIN, platform
 *   PLATFORM          — manual platform override
 *   SSM TRANSPORT     — K-Line / CAN override (SSM vehicles only)
 *   TRANSMISSION      — gear-ratio profile
 *   TIRE SIZE         — virtual dyno tire
 *   UNITS             — pressure / temperature / air-fuel display
 *   SAFETY THRESHOLDS — REDLINE · SHIFT · FUEL CUT · BOOST BAND · …
 */
public final class VehicleSetupFragment extends BaseFragment {

    // ── Lazy dependencies ─────────────────────────────────────────────────────

    public final ConnectionManager getAppComponent() {
        // The application object is cast to EcuPulseApp, so this works only while the fragment is
        // attached to an activity of that app; requireActivity throws when it is not attached.
        Application application = requireActivity().getApplication();
        return ((EcuPulseApp) application).getSettingsStore();
    }

    /** Canonical vehicle/profile identity for the currently connected ECU. */
    public final String getVehicleKey() {
        // Each call resolves the identity again, so the key follows whatever ECU, ROM and VIN are
        // current when it is called, not when the view was built.
        ConnectionManager w = getAppComponent();
        TrackDescriptor identity = w.resolveIdentity();
        // The key comes from assignVehicle on the store held by cloudSyncLazy, fed the ecuId,
        // romId and vin of that identity; every profile read and write on this screen is scoped by
        // it.
        return ((RomProfileStore) w.cloudSyncLazy.getValue()).assignVehicle(identity.ecuId, identity.romId, identity.vin);
    }

    /** Threshold / vehicle profile store. */
    public final RomProfileStore getProfileStore() { return (RomProfileStore) profileStoreLazy.getValue(); }
    /**
     * Backing holder for getProfileStore; every store access on this screen goes through that
     * getter rather than through this field.
     */
    public final SynchronizedLazy profileStoreLazy =
            new SynchronizedLazy(new AccessorImpl(this, 0));

    /** Global unit system preference. */
    public final SynchronizedLazy unitsPrefsLazy =
            new SynchronizedLazy(new AccessorImpl(this, 1));

    /**
     * Preferences read by buildUnitsCard for the afr_as_lambda flag, the same key that
     * setupAssumptions reads from the ember_setup file.
     */
    public final SynchronizedLazy preferences =
            new SynchronizedLazy(new AccessorImpl(this, 2));

    /**
     * Export payload waiting on the document picker; exportLauncher consumes and clears it, and it
     * is kept in instance state so a recreated fragment can still finish the write.
     */
    public String pendingExportJson;

    /**
     * Vehicle key waiting on the import picker, handled the same way by importLauncher and
     * instance state.
     */
    public String pendingImportKey;

    /**
     * Base typeface for headings, buttons and labels; each builder asks for its own weight on top
     * of it.
     */
    public final Typeface getTypeface() {
        return (Typeface) typefaceLazy.getValue();
    }
    public final SynchronizedLazy typefaceLazy =
            new SynchronizedLazy(new AccessorImpl(this, 3));

    /**
     * Typeface used only for the value text in makeInfoRow, at weight 500.
     */
    public final SynchronizedLazy bodyTypefaceLazy =
            new SynchronizedLazy(new AccessorImpl(this, 4));

    // ── Threshold edit rows ───────────────────────────────────────────────────

    public final SynchronizedLazy ruleFactoryLazy =
            new SynchronizedLazy(new AccessorImpl(this, 5));

    /**
     * Pairs each created threshold row with its key; onCreateView fills it, and refreshAllRows and
     * refreshRow walk it, so a key with no row is never refreshed.
     */
    public final ArrayList rowBindings = new ArrayList<>();
    /** The VEHICLE & PROTOCOL card now shown; refreshAll puts a new one in its place. */
    public View vehicleCard;

    /** Editable thresholds and their row labels, in display order. */
    public final List ruleDefinitions = CollectionUtils.listOf(new Pair[]{
            new Pair(ThresholdKey.REDLINE_RPM, "REDLINE (RPM)"),
            new Pair(ThresholdKey.SHIFT_RPM, "SHIFT (RPM)"),
            new Pair(ThresholdKey.FUEL_CUT_PSI, "FUEL CUT (PSI)"),
            new Pair(ThresholdKey.BOOST_BAND_PSI, "BOOST BAND (±PSI)"),
            new Pair(ThresholdKey.AFR_CAUTION, "AFR CAUTION"),
            new Pair(ThresholdKey.AFR_DANGER, "AFR DANGER"),
            new Pair(ThresholdKey.FBKC_CAUTION, "FBKC CAUTION (°)"),
            new Pair(ThresholdKey.FBKC_DANGER, "FBKC DANGER (°)"),
            new Pair(ThresholdKey.IAT_CAUTION_F, "IAT CAUTION (°F)"),
            new Pair(ThresholdKey.IAT_DANGER_F, "IAT DANGER (°F)"),
            new Pair(ThresholdKey.DUTY_CAUTION, "INJ DUTY CAUTION (%)"),
            new Pair(ThresholdKey.DUTY_DANGER, "INJ DUTY DANGER (%)"),
            new Pair(ThresholdKey.COOLANT_CAUTION_F, "COOLANT CAUTION (°F)"),
            new Pair(ThresholdKey.COOLANT_DANGER_F, "COOLANT DANGER (°F)")
    });

    /**
     * Registered as a field initializer, so the launcher exists before onCreate; the callback gets
     * the picked Uri, or null when the picker was cancelled.
     */
    public final ActivityResultLauncher exportLauncher = registerForResult((ActivityResultCallback<Object>) uri -> {
        // The key was kept when the export was asked for; a cancelled pick writes nothing.
        if (uri != null && pendingExportJson != null) new ProfileTransfer(pendingExportJson, this, (Uri) uri, 0).launchIn(this);
        // Cleared whatever the outcome, so a later picker result cannot reuse an old payload.
        pendingExportJson = null;
    }, new StandardContracts(0));
    /**
     * Import launcher, built like the export one; the two pass different StandardContracts
     * arguments, 0 and 1.
     */
    public final ActivityResultLauncher importLauncher = registerForResult((ActivityResultCallback<Object>) uri -> {
        // Acts only with both a picked Uri and a pending key, and passes ProfileTransfer mode 1,
        // where export passes mode 0.
        if (uri != null && pendingImportKey != null) new ProfileTransfer(pendingImportKey, this, (Uri) uri, 1).launchIn(this);
        // Cleared on every result, cancelled picks included, so a stale key cannot start a second
        // import.
        pendingImportKey = null;
    }, new StandardContracts(1));

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the payloads saved by onSaveInstanceState; on a first creation both start null,
        // so neither launcher callback acts until a new request sets them.
        pendingExportJson = savedInstanceState != null ? savedInstanceState.getString("threshold_export_json") : null;
        pendingImportKey = savedInstanceState != null ? savedInstanceState.getString("threshold_import_key") : null;
    }

    /**
     * Saves both pending values, so a picker opened before the fragment is recreated still finds
     * its payload when the result comes back.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Written even when null, so a restore gets null back rather than an older value.
        outState.putString("threshold_export_json", pendingExportJson);
        outState.putString("threshold_import_key", pendingImportKey);
    }

    /**
     * Builds the whole screen in code on every call and returns it inside a ScrollView.
     */
    @Override
    public final android.view.View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        Context context = requireContext();
        EmberPalette palette = ThemeHolder.current();

        // ── Root vertical scroll ──────────────────────────────────────────────
        LinearLayout root = Hashing.createLinearLayout(context, LinearLayout.VERTICAL);
        root.setBackgroundColor(palette.background);

        // Resolved once here; its three parts feed both storeIdentity and buildProfile, so both
        // see the same ECU, ROM and VIN.
        TrackDescriptor identity = getAppComponent().resolveIdentity();
        RomProfileStore store = getProfileStore();
        String ecuId = identity.ecuId;
        String romId = identity.romId;
        String vin = identity.vin;
        String vehicleKey = getVehicleKey();
        // Records the current ECU, ROM and VIN under the vehicle key on each view creation, before
        // the profile for the card is built from the same values.
        store.storeIdentity(vehicleKey, ecuId, romId, vin);
        RomThresholdProfile profile = store.buildProfile(ecuId, romId, vin, vehicleKey);

        // ── Section: Vehicle & Protocol ───────────────────────────────────────
        root.addView(makeSectionHeader("VEHICLE & PROTOCOL"));
        // The card gets a fresh identity and context, not the locals above; buildVehicleCard also
        // stores the card in vehicleCard, which refreshAll replaces later.
        root.addView(buildVehicleCard(requireContext(), ThemeHolder.current(), getAppComponent().resolveIdentity(), profile));

        // Expandable summary of the current setup assumptions.
        TextView ctxText = makeBodyText(ListUtils.join(setupAssumptions(context).entrySet(),
                "\n", null, null, new ValueConverter(23), 30)
                .concat("\n\nThese are current app assumptions. Confirm the actual gearbox, tires, fuel and wideband wiring after changing cars or reflashing. New recordings save their own context; old logs remain unknown."));
        // The summary puts each setupAssumptions entry on its own line, then a fixed note; the
        // expandable row gets that text view and a click handler built around it.
        View ctxRow = new ExpandableRow(context, "Current setup assumptions", ctxText,
                new TriggerClickHandler(ctxText, 12, context));
        ctxRow.setId(R.id.vehicle_setup_context);
        root.addView(ctxRow);

        // ── Section: Platform ─────────────────────────────────────────────────
        root.addView(makeSectionHeader("PLATFORM"));
        root.addView(makeBodyText("AUTO reads the platform from the VIN/ROM. Force it when the guess is wrong — e.g. an NA Impreza/Crosstrek/Forester read as turbo (nuisance boost alarms), or a turbo XT/GT/WRX read as NA (no boost alarms). Rebuilds the built-in alarm rules immediately; your own rules are kept."));
        // The platform selector is built for the vehicle key as it stands now, and its handler
        // keeps that key.
        root.addView(wrapPlatformCard(requireContext(), getVehicleKey()));

        // ── Section: SSM Transport (shown only for SSM K-Line / CAN) ─────────
        LinearLayout transportCard = buildSsmTransportCard(requireContext());
        // buildSsmTransportCard returns null for any protocol except the two SSM types, and then
        // the header, the help text and the card are all left out.
        if (transportCard != null) {
            root.addView(makeSectionHeader("SSM TRANSPORT"));
            root.addView(makeBodyText("Some ECUs only expose every parameter over K-Line unless the ROM is patched for full CAN. Force K-Line if params are missing on CAN. Applies on next reconnect."));
            root.addView(transportCard);
        }

        // ── Section: Transmission (drives the inferred DRIVE-gear readout) ────
        root.addView(makeSectionHeader("TRANSMISSION"));
        root.addView(makeBodyText("Sets the gear-ratio table for the DRIVE gear readout when the ECU doesn't report gear directly. AUTO guesses from the VIN — override it for a SWAPPED gearbox (e.g. an STI/WRX 6-speed in a 5MT WRX), or the inferred gear reads a gear or two off."));
        // Gearbox picker; its saved choice sets the ratio table the help text above describes.
        root.addView(buildTransmissionCard(requireContext()));

        // ── Section: Tire size (drives the virtual-dyno road speed) ───────────
        root.addView(makeSectionHeader("TIRE SIZE"));
        root.addView(makeBodyText("The virtual dyno's road speed: RPM through the gearbox above and this tire. Enter the size on the sidewall (245/40R18) or a measured rolling circumference in mm. Without it the dyno uses the ECU's road speed, which reads a few percent low on larger-than-stock tires, and the power figure moves about twice as much."));
        // Tire card; it shows the stored size and a hint with the recorded GPS speed check.
        root.addView(buildTireCard(requireContext()));

        // ── Section: Units ────────────────────────────────────────────────────
        root.addView(makeSectionHeader("UNITS"));
        // Units card; it also stores its pressure and temperature selectors for setImperialUnits.
        root.addView(buildUnitsCard(requireContext(), ThemeHolder.current()));

        // ── Section: Safety Thresholds ────────────────────────────────────────
        root.addView(makeSectionHeader("SAFETY THRESHOLDS"));
        root.addView(makeBodyText("Edits are saved for this vehicle and ROM as USER overrides. RESET returns a row to its resolved default. Without a VIN, limits use a separate unidentified profile and cannot be assigned to a car automatically."));

        Context thrContext = requireContext();
        EmberPalette thrPalette = ThemeHolder.current();
        // Threshold card; it holds one row per entry in ruleDefinitions.
        LinearLayout thrCard = Hashing.createLinearLayout(thrContext, LinearLayout.VERTICAL);
        thrCard.setBackgroundColor(thrPalette.surface);
        thrCard.setPadding(dp(10), dp(4), dp(10), dp(6));

        // One editable row per threshold, bound to the resolved record.
        RomThresholdProfile rd = resolveProfile();
        // Each row's save and reset actions keep the vehicle key taken here, when the rows are
        // built.
        String rulVehicleKey = getVehicleKey();
        ArrayList bindings = this.rowBindings;
        // Clearing first keeps one binding per visible row when the view is built again for the
        // same fragment; without it, refreshes would also rebind rows that are gone from the
        // screen.
        bindings.clear();
        // Rows follow the ruleDefinitions order, and each starts from the value its key reads from
        // the profile resolved with overrides.
        for (Object o : ruleDefinitions) {
            Pair e = (Pair) o;
            ThresholdKey key = (ThresholdKey) e.getFirst();
            String label = (String) e.getSecond();
            // Both actions get the vehicle key, this fragment and the threshold key, so each acts
            // on this vehicle's record for that one threshold.
            FieldRow row = ((FieldRowFactory) ruleFactoryLazy.getValue()).createRow(label, key.read(rd),
                    new SettingsSaveAction(rulVehicleKey, this, key, 8),
                    new DeferredAction2(rulVehicleKey, this, key, 6));
            // The binding lets the refresh methods find this row by its key later.
            bindings.add(new RowBinding(key, row));
            thrCard.addView(row.view);
        }

        // Full width with side and bottom margins, set before the card is added to root.
        applyCardParams(thrCard);
        root.addView(thrCard);

        Context buttonContext = requireContext();
        String profileVehicleKey = getVehicleKey();
        LinearLayout assignmentButtons = Hashing.createLinearLayout(buttonContext, LinearLayout.HORIZONTAL);
        assignmentButtons.setPadding(dp(14), dp(10), dp(14), dp(16));
        // Export and import share one vehicle key and differ only in the mode given to
        // ProfileTransferAction: 0 for export, 1 for import.
        TextView exportButton = makeButton("EXPORT PROFILE", new ProfileTransferAction(profileVehicleKey, this, 0));
        // Zero width with weight 1 on both buttons splits the row into equal halves, and the 8 dp
        // right margin on export is the gap between them.
        LinearLayout.LayoutParams exportParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        exportParams.rightMargin = dp(8);
        assignmentButtons.addView(exportButton, exportParams);
        TextView importButton = makeButton("IMPORT PROFILE", new ProfileTransferAction(profileVehicleKey, this, 1));
        StringFormatter.addWeighted(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f, assignmentButtons, importButton);
        root.addView(assignmentButtons);

        // ── Scroll container ──────────────────────────────────────────────────
        ScrollView scroll = new ScrollView(context);
        scroll.setBackgroundColor(palette.background);
        // Fill-viewport stretches root to the screen height when the content is shorter, so the
        // background colour reaches the bottom.
        scroll.setFillViewport(true);
        // Width matches the scroll view and height wraps the content, so only vertical scrolling
        // happens.
        scroll.addView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scroll;
    }

    // ── Threshold refresh ─────────────────────────────────────────────────────

    /** What the app currently assumes about the car, listed under "Current setup assumptions". */
    public static java.util.LinkedHashMap setupAssumptions(Context context) {
        // A LinkedHashMap keeps insertion order, so the summary always lists Tires, Vehicle
        // weight, Wideband and Air-fuel display in that order.
        java.util.LinkedHashMap map = new java.util.LinkedHashMap();
        PerformanceConfigStore perf = new PerformanceConfigStore(context);
        Coefficient tire = perf.getTireSize();
        // With no tire size, the text says the ECU road speed is used, the same fallback the tire
        // card shows.
        map.put("Tires", tire != null ? tire.text : "not set (ECU road speed)");
        // Zero decimals round the weight, so 1450.6 prints as "1451 kg"; Locale.US fixes the digit
        // format whatever the device locale.
        map.put("Vehicle weight", String.format(Locale.US, "%.0f kg", perf.getVehicleWeightKg()));
        WidebandConfig wideband = new WidebandConfigStore(context).loadConfig();
        // When the wideband is enabled, the name of its source enum constant is shown as it
        // stands.
        map.put("Wideband", wideband.enabled ? wideband.source.name() : "off");
        // Reads the same afr_as_lambda key as the units card and falls back to AFR when it was
        // never set; the application context lets this static method run without a fragment.
        boolean asLambda = context.getApplicationContext().getSharedPreferences("ember_setup", 0).getBoolean("afr_as_lambda", false);
        map.put("Air-fuel display", asLambda ? "lambda" : "AFR");
        return map;
    }

    /** Redraws the vehicle card from the profile as it resolves now (platform included), then every row. */
    public final void refreshAll() {
        // Only a card that is still attached is replaced; before the view exists, or after the
        // card is detached, just the rows are refreshed.
        if (vehicleCard != null && vehicleCard.getParent() != null) {
            ViewGroup parent = (ViewGroup) vehicleCard.getParent();
            // The old card's index is taken before removal, so the new card goes back into the
            // same slot under its section header.
            int at = parent.indexOfChild(vehicleCard);
            TrackDescriptor identity = getAppComponent().resolveIdentity();
            parent.removeViewAt(at);
            // buildVehicleCard points vehicleCard at the new card, so the next refresh finds and
            // replaces this one.
            parent.addView(buildVehicleCard(requireContext(), ThemeHolder.current(), identity,
                    getProfileStore().buildProfile(identity.ecuId, identity.romId, identity.vin, getVehicleKey())), at);
        }
        // Rows are rebound after the card, so both show the stored state as it is now.
        refreshAllRows();
    }

    /** Re-reads every threshold row from the resolved record. */
    public final void refreshAllRows() {
        ArrayList bindings = this.rowBindings;
        int size = bindings.size();
        // The profile is resolved again for each row, so every value comes from the overrides in
        // force when that row is bound.
        for (int i = 0; i < size; i++) {
            RowBinding binding = (RowBinding) bindings.get(i);
            binding.row.bind(binding.key.read(resolveProfile()));
        }
    }

    /** Re-reads the row for {@code key}, if there is one. */
    public final void refreshRow(ThresholdKey key) {
        ArrayList bindings = this.rowBindings;
        int size = bindings.size();
        RowBinding found = null;
        for (int i = 0; i < size; i++) {
            RowBinding binding = (RowBinding) bindings.get(i);
            // Keys are compared by reference; only the first matching binding is updated, and with
            // no match nothing happens.
            if (binding.key == key) {
                found = binding;
                break;
            }
        }
        if (found != null) {
            found.row.bind(found.key.read(resolveProfile()));
        }
    }

    /**
     * Resolves the stored profile with user overrides applied, for the current ECU, ROM, VIN and
     * vehicle key; the identity is resolved again for each argument.
     */
    public final RomThresholdProfile resolveProfile() {
        return getProfileStore().resolveWithOverrides(getAppComponent().resolveIdentity().ecuId,
                getAppComponent().resolveIdentity().getRomId(),
                getAppComponent().resolveIdentity().vin,
                getVehicleKey());
    }

    public final void showMessage(String message) {
        View view = getView();
        if (view != null) {
            // -1 is Snackbar.LENGTH_SHORT; when the fragment has no view, the message is dropped
            // without error.
            Snackbar.make(view, message, -1).show();
        }
    }

    // ── Vehicle / Protocol card ───────────────────────────────────────────────

    private LinearLayout buildVehicleCard(Context ctx, EmberPalette palette, TrackDescriptor identity, RomThresholdProfile profile) {
        String ecuId = identity.ecuId;
        String vin = identity.vin;

        // The label uses the active profile key's name first, then the name stored under the ECU
        // id (an empty string when the id is null), and then "NO PROFILE". For example, with no
        // active key and an unknown ECU, both lookups return null and the card reads NO PROFILE.
        String platformLabel = null;
        String lastKey = getAppComponent().profileStore.activeProfileKey();
        if (lastKey != null) {
            platformLabel = getAppComponent().profileStore.getProfileName(lastKey);
        }
        if (platformLabel == null) {
            platformLabel = getAppComponent().profileStore
                    .getProfileName(ecuId == null ? "" : ecuId);
            if (platformLabel == null) platformLabel = "NO PROFILE";
        }

        LinearLayout card = Hashing.createLinearLayout(ctx, LinearLayout.VERTICAL);
        card.setBackgroundColor(palette.surface);
        card.setPadding(dp(14), dp(12), dp(14), dp(12));

        // Platform label (large)
        TextView plat = new TextView(ctx);
        // Weight 900 makes the profile label the heaviest text on the card.
        plat.setTypeface(AppGlobals.withWeight(getTypeface(), 900));
        plat.setTextSize(17f);
        plat.setLetterSpacing(0.04f);
        plat.setTextColor(palette.textPrimary);
        plat.setText(platformLabel);
        card.addView(plat);

        // Metadata rows
        card.addView(makeInfoRow("CAL / ROM ID", ecuId == null ? "—" : ecuId));
        // A missing VIN shows a dash, as a missing CAL / ROM ID does above.
        card.addView(makeInfoRow("VIN", vin != null ? vin : "—"));
        // Shows the name of the platform enum constant that the built profile carries.
        card.addView(makeInfoRow("PLATFORM", profile.platform.name()));

        // Profile source attribution
        TextView source = new TextView(ctx);
        source.setTypeface(AppGlobals.withWeight(getTypeface(), 400));
        source.setTextSize(11f);
        source.setTextColor(palette.textSecondary);
        source.setPadding(0, dp(6), 0, 0);
        // The source label of the built profile, shown in smaller secondary text.
        source.setText(profile.sourceLabel);
        card.addView(source);

        // Conflicts for this vehicle key appear only when there are any, joined into the formatted
        // conflict string resource.
        Collection conflicts = getProfileStore().getConflicts(getVehicleKey());
        if (!conflicts.isEmpty()) {
            TextView conflictText = new TextView(ctx);
            conflictText.setTypeface(AppGlobals.withWeight(getTypeface(), 400));
            conflictText.setTextSize(12f);
            conflictText.setTextColor(palette.textPrimary);
            conflictText.setPadding(0, dp(8), 0, 0);
            conflictText.setText(conflictText.getResources().getString(R.string.lint_ui_conflicting_limits,
                    ListUtils.join(conflicts, null, null, null, new ValueConverter(21), 31)));
            card.addView(conflictText);
        }

        String unassignedLegacyKey = getVehicleKey();
        RomProfileStore legacyStore = getProfileStore();
        // Earlier limits stored under "unassigned_legacy_" plus the vehicle key add a notice and a
        // review button; an empty list adds neither.
        if (!legacyStore.readStringList("unassigned_legacy_".concat(unassignedLegacyKey)).isEmpty()) {
            card.addView(makeBodyText("Earlier saved limits have no recorded vehicle owner. They are preserved and have not been applied to this car. Review them before choosing to use them here."));
            card.addView(makeButton("REVIEW EARLIER LIMITS", new ProfileTransferAction(this, unassignedLegacyKey)));
        }

        applyCardParams(card);
        // Stored so that refreshAll can swap this card in place; every build replaces the
        // reference.
        vehicleCard = card;
        return card;
    }

    // ── Platform card ─────────────────────────────────────────────────────────

    private LinearLayout wrapPlatformCard(Context ctx, String vehicleKey) {
        SegmentedControl seg = new SegmentedControl(ctx);
        // Segment order fixes the indices used below: 0 AUTO, 1 EJ_TURBO, 2 FA_DIT, 3 NA.
        seg.setSegments(CollectionUtils.listOf(new String[]{"AUTO", "TURBO EJ", "TURBO FA", "NA"}));

        RomProfileStore store = getProfileStore();
        EngineType pf = store.readPlatform(vehicleKey);
        // No stored platform, or any other engine type, selects AUTO. For example, a stored FA_DIT
        // selects index 2, "TURBO FA".
        seg.setSelectedIndex(pf == null ? 0
                : pf == EngineType.EJ_TURBO ? 1
                : pf == EngineType.FA_DIT ? 2
                : pf == EngineType.NA ? 3 : 0);

        // The handler gets the vehicle key this card was built for, along with this fragment.
        seg.setOnSegmentSelected(new CallbackRouter(vehicleKey, 10, this));

        LinearLayout card = new LinearLayout(ctx);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(dp(14), dp(12), dp(14), dp(12));
        card.addView(SharedHelpers.wrapInHorizontalScroll(seg),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        applyCardParams(card);
        return card;
    }

    // ── SSM Transport card ────────────────────────────────────────────────────

    /** K-Line / CAN selector, or null when the protocol is not Subaru SSM. */
    private LinearLayout buildSsmTransportCard(Context ctx) {
        SettingsStore protocolPrefs = new SettingsStore(ctx, 2);
        ProtocolType protocol = protocolPrefs.getProtocol();
        // Any other protocol returns null, and onCreateView then omits the whole section.
        if (protocol != ProtocolType.SSM && protocol != ProtocolType.SSM_CAN) {
            return null;
        }
        Context segContext = requireContext();
        SegmentedControl seg = new SegmentedControl(segContext);
        seg.setSegments(CollectionUtils.listOf(new String[]{"AUTO", "K-LINE", "CAN"}));
        // AUTO wins over the stored protocol; otherwise SSM_CAN maps to CAN (index 2) and plain
        // SSM to K-LINE (index 1).
        seg.setSelectedIndex(protocolPrefs.isAutoSelect() ? 0
                : protocol == ProtocolType.SSM_CAN ? 2 : 1);
        // Built with 0 here, while the units selectors pass 1, 2 and 3 to the same handler class.
        seg.setOnSegmentSelected(new TransportSettingHandler(this, 0));

        LinearLayout card = new LinearLayout(segContext);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(dp(14), dp(12), dp(14), dp(12));
        card.addView(SharedHelpers.wrapInHorizontalScroll(seg),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        applyCardParams(card);
        return card;
    }

    // ── Transmission card ─────────────────────────────────────────────────────

    /** Gearbox picker card (AUTO + the known ratio profiles). */
    private LinearLayout buildTransmissionCard(Context ctx) {
        GaugeStylePreferences stylePrefs = new GaugeStylePreferences(ctx);

        // Index 0 is AUTO, and profile i of TransmissionProfiles.ALL sits at index i + 1;
        // bindGearboxSelection relies on this offset.
        ArrayList<String> entries = new ArrayList<>();
        entries.add("AUTO · inferred from VIN");
        int idx = 0;
        for (Object o : TransmissionProfiles.ALL) {
            TransmissionProfile tp = (TransmissionProfile) o;
            // Only the first profile gets the " · legacy ratios" tag.
            String tag = (idx == 0) ? tp.name.concat(" · legacy ratios") : tp.name;
            entries.add(tag);
            idx++;
        }

        final TextView picker = new TextView(ctx);
        picker.setTextSize(16);
        picker.setTextColor(ThemeHolder.current().textPrimary);
        // The 48 dp minimum height gives the text picker a touch target of that size.
        picker.setMinimumHeight(dp(48));
        picker.setGravity(Gravity.CENTER_VERTICAL);
        picker.setFocusable(true);
        // Filled before the listener is set, so the saved choice shows at once; the listener gets
        // the same entries, prefs and picker.
        bindGearboxSelection(picker, entries, stylePrefs);
        picker.setOnClickListener(new ButtonActionListener(ctx, entries, stylePrefs, this, picker, 2));

        LinearLayout card = Hashing.createLinearLayout(ctx, LinearLayout.VERTICAL);
        card.setPadding(dp(14), dp(12), dp(14), dp(12));
        card.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView note = new TextView(ctx);
        note.setText(note.getResources().getString(R.string.lint_ui_check_the_installed_gearbox_ratios_and_tire_5c5634));
        note.setTextSize(14);
        note.setTextColor(ThemeHolder.current().textSecondary);
        card.addView(note, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        applyCardParams(card);
        return card;
    }

    public static final void bindGearboxSelection(TextView picker, ArrayList entries,
                                                  GaugeStylePreferences stylePrefs) {
        Resources res = picker.getResources();
        // Adding 1 maps the stored value onto entries: a missing value (-1) gives 0, the AUTO
        // line, and a stored 2 gives entries[3], the third profile in TransmissionProfiles.ALL.
        int pos = stylePrefs.prefs.getInt("transmission_profile", -1) + 1;
        // Any position outside entries falls back to the AUTO line instead of throwing.
        picker.setText(res.getString(R.string.lint_ui_1_s_086d96,
                (pos >= 0 && pos < entries.size()) ? entries.get(pos) : (String) entries.get(0)));
        // The spoken description repeats the shown text, followed by the action.
        picker.setContentDescription("Gearbox selection. " + picker.getText() + ". Change gearbox");
    }

    // ── Tire size card ─────────────────────────────────────────────────────────

    private LinearLayout buildTireCard(Context ctx) {
        PerformanceConfigStore cp = new PerformanceConfigStore(ctx);

        final TextView hint = new TextView(ctx);
        hint.setTextSize(14);
        hint.setTextColor(ThemeHolder.current().textSecondary);

        final TextView picker = new TextView(ctx);
        picker.setTextSize(16);
        picker.setTextColor(ThemeHolder.current().textPrimary);
        picker.setMinimumHeight(dp(48));
        picker.setGravity(Gravity.CENTER_VERTICAL);
        picker.setFocusable(true);
        // Filled before the listener is set; the listener gets the same store, this fragment, the
        // picker and the hint.
        bindTireSize(cp, picker, this, hint);
        picker.setOnClickListener(new ButtonActionListener(ctx, cp, this, picker, hint));

        LinearLayout card = Hashing.createLinearLayout(ctx, LinearLayout.VERTICAL);
        card.setPadding(dp(14), dp(12), dp(14), dp(12));
        card.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        card.addView(hint, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        applyCardParams(card);
        return card;
    }

    public static final void bindTireSize(PerformanceConfigStore cp,
                                          TextView picker, VehicleSetupFragment setupFragment, TextView hint) {
        // With no tire size, the picker says the ECU road speed is used, and the hint leaves out
        // the circumference.
        Coefficient current = cp.getTireSize();
        picker.setText(setupFragment.getResources().getString(R.string.lint_ui_1_s_086d96, current != null
                ? current.text
                : "Not set · ECU road speed"));
        picker.setContentDescription(
                "Tire size. " + (current != null ? current.text : "Not set") + ". Change tire size");
        // The hint shows the rolling circumference (if a tire is set) and the
        // recorded ECU-vs-GPS speed ratio, if any.
        Number ecuSpeedGpsRatio = cp.getGpsSpeedScale();
        // The value is printed in metres with three decimals, so 1.985 gives "Rolling
        // circumference 1.985 m."
        String circumferenceText = current != null ? String.format(Locale.US,
                "Rolling circumference %.3f m.", current.value) : null;
        String gpsText;
        if (ecuSpeedGpsRatio != null) {
            // A ratio of 1.03 gives pct 3.0 and "3.0 % low"; 0.98 gives -2.0 and "2.0 % high";
            // exactly 1.0 reads "0.0 % low". "%%" prints a literal percent sign.
            double pct = (ecuSpeedGpsRatio.doubleValue() - 1.0) * 100.0;
            gpsText = Hashing.concat("GPS speed check (Performance Run): the ECU reads ",
                    String.format(Locale.US, "%.1f %% %s",
                            Math.abs(pct), pct >= 0.0 ? "low" : "high"),
                    "; the dyno uses the GPS figure.");
        } else {
            gpsText = "No GPS speed check yet. A Performance Run with GPS and a steady stretch above 40 km/h records one.";
        }
        // filterNotNull drops a null circumference text, so the hint holds one or two sentences
        // joined by a space.
        hint.setText(ListUtils.join(ByteArrayUtils.filterNotNull(new String[]{circumferenceText, gpsText}), " ", null, null, null, 62));
    }

    // ── Units card ────────────────────────────────────────────────────────────

    private LinearLayout buildUnitsCard(Context ctx, EmberPalette palette) {

        LinearLayout card = Hashing.createLinearLayout(ctx, LinearLayout.VERTICAL);
        card.setBackgroundColor(palette.surface);
        card.setPadding(dp(14), dp(12), dp(14), dp(12));

        // One imperial flag drives both the pressure and temperature selectors, so they always
        // start on the same side: index 0 for PSI and °F, index 1 for BAR and °C.
        boolean imperial = ((UnitSystem2Holder) unitsPrefsLazy.getValue()).getUnits() == UnitSystem.IMPERIAL;

        SegmentedControl psiBar = new SegmentedControl(ctx);
        psiBar.setSegments(CollectionUtils.listOf(new String[]{"PSI", "BAR"}));
        psiBar.setSelectedIndex(imperial ? 0 : 1);
        psiBar.setOnSegmentSelected(new TransportSettingHandler(this, 1));
        // Both selectors are kept in fields so setImperialUnits can move them later.
        psiBarSeg = psiBar;

        SegmentedControl degCF = new SegmentedControl(ctx);
        degCF.setSegments(CollectionUtils.listOf(new String[]{"°F", "°C"}));
        degCF.setSelectedIndex(imperial ? 0 : 1);
        degCF.setOnSegmentSelected(new TransportSettingHandler(this, 2));
        this.tempSeg = degCF;

        SegmentedControl afrLambda = new SegmentedControl(ctx);
        afrLambda.setSegments(CollectionUtils.listOf(new String[]{"AFR", "λ"}));
        // The AFR/λ choice is stored apart from the unit system, as afr_as_lambda, and true
        // selects index 1.
        boolean asLambda = ((SharedPreferences) preferences.getValue()).getBoolean("afr_as_lambda", false);
        afrLambda.setSelectedIndex(asLambda ? 1 : 0);
        afrLambda.setOnSegmentSelected(new TransportSettingHandler(this, 3));

        card.addView(makeLabeledRow(psiBarSeg, "PRESSURE"));
        card.addView(makeLabeledRow(tempSeg, "TEMPERATURE"));
        card.addView(makeLabeledRow(afrLambda, "AIR / FUEL"));

        TextView note = new TextView(ctx);
        Typeface baseTypeface = getTypeface();
        Typeface weightedTypeface;
        // API 28 and above apply the weight through FontHelper.create; older versions use the
        // loader, which needs the application context already set in AppGlobals.
        if (Build.VERSION.SDK_INT >= 28) {
            weightedTypeface = FontHelper.create(baseTypeface, 400);
        } else {
            Context appContext = AppGlobals.appContext;
            if (appContext == null) {
                // With no application context this throws UninitializedPropertyAccessException,
                // and the throw null after it never runs.
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
            // The weight must lie in 1..1000, and 400 always passes.
            androidx.core.util.Preconditions.checkArgumentInRange(400, 1, 1000, "weight");
            // A null base typeface falls back to Typeface.DEFAULT.
            Typeface family = baseTypeface == null ? Typeface.DEFAULT : baseTypeface;
            weightedTypeface = FontHelper.loader.applyWeight(appContext, family, 400);
        }
        note.setTypeface(weightedTypeface);
        note.setTextSize(11f);
        note.setTextColor(palette.textSecondary);
        note.setPadding(0, dp(8), 0, 0);
        note.setText(note.getResources().getString(R.string.lint_ui_units_are_global_psi_bar_and_f_ad0413));
        card.addView(note);

        applyCardParams(card);
        return card;
    }

    /** Selector rows for the Units card — stored as references so
     *  [setImperialUnits] can move the selection programmatically. */
    public SegmentedControl psiBarSeg;
    public SegmentedControl tempSeg;

    /**
     * Persists the global unit system, moves the pressure and temperature
     * selectors to match and refreshes the unit preferences.
     */
    public final void setImperialUnits(boolean imperial) {
        // The holder's prefs are where the unit system is stored, under "obd_units".
        UnitSystem2Holder unitPrefs = (UnitSystem2Holder) unitsPrefsLazy.getValue();
        UnitSystem units = imperial ? UnitSystem.IMPERIAL : UnitSystem.METRIC;
        SharedPreferences.Editor editor = unitPrefs.prefs.edit();
        // The unit system is saved as its enum ordinal, so reordering the UnitSystem constants
        // would change what saved values mean.
        editor.putInt("obd_units", units.ordinal());
        // apply makes the new value visible in memory at once and writes it to disk in the
        // background.
        editor.apply();
        SegmentedControl pressure = psiBarSeg;
        // The selectors exist only after buildUnitsCard has run; called before that, this throws
        // UninitializedPropertyAccessException, but the units are already saved above.
        if (pressure == null) {
            Intrinsics.throwUninitializedPropertyAccessException("psiBarSeg");
            throw null;
        }
        // Index 0 is PSI and °F, index 1 is BAR and °C, as in buildUnitsCard.
        int index = imperial ? 0 : 1;
        pressure.setSelectedIndex(index);
        SegmentedControl temperature = this.tempSeg;
        if (temperature == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tempSeg");
            throw null;
        }
        temperature.setSelectedIndex(index);
        // Runs after both the save and the selector moves, so the refreshed preferences read the
        // new value.
        getAppComponent().refreshUnitPreferences();
        FileLogger.log(LogCategory.UI,
                "setup units imperial=" + imperial);
    }

    // ── Shared sub-view builders ──────────────────────────────────────────────

    public final LinearLayout makeInfoRow(String label, String value) {
        Context ctx = requireContext();
        EmberPalette palette = ThemeHolder.current();
        // At a font scale above 1.3, the label sits above the value at full width; otherwise the
        // label gets a fixed 120 dp and the value fills the rest through weight 1.
        boolean narrow = getResources().getConfiguration().fontScale > 1.3f;

        LinearLayout row = Hashing.createGravityLayout(ctx,
                narrow ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL,
                Gravity.CENTER_VERTICAL);
        row.setPadding(0, dp(5), 0, 0);

        TextView tvLabel = new TextView(ctx);
        tvLabel.setTypeface(AppGlobals.withWeight(getTypeface(), 700));
        tvLabel.setTextSize(10f);
        tvLabel.setLetterSpacing(0.14f);
        tvLabel.setTextColor(palette.textSecondary);
        tvLabel.setText(label);
        LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(
                narrow ? ViewGroup.LayoutParams.MATCH_PARENT : dp(120),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        row.addView(tvLabel, plp);

        TextView tvValue = new TextView(ctx);
        // The value uses the body typeface at weight 500, which sets it apart from the label's
        // 700.
        Hashing.applyTypefaceAndSize((Typeface) bodyTypefaceLazy.getValue(), 500, tvValue, 12f);
        tvValue.setTextColor(palette.textPrimary);
        tvValue.setText(value);
        LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(
                narrow ? ViewGroup.LayoutParams.MATCH_PARENT : 0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                narrow ? 0f : 1f);
        row.addView(tvValue, vlp);

        return row;
    }

    public final LinearLayout makeLabeledRow(View control, String label) {
        Context ctx = requireContext();
        EmberPalette palette = ThemeHolder.current();

        LinearLayout row = Hashing.createGravityLayout(ctx, LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL);
        row.setPadding(0, dp(6), 0, dp(2));

        TextView tvLabel = new TextView(ctx);
        Typeface baseTypeface = getTypeface();
        Typeface weightedTypeface;
        if (Build.VERSION.SDK_INT >= 28) {
            weightedTypeface = FontHelper.create(baseTypeface, 700);
        } else {
            Context appContext = AppGlobals.appContext;
            if (appContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
            androidx.core.util.Preconditions.checkArgumentInRange(700, 1, 1000, "weight");
            Typeface family = baseTypeface == null ? Typeface.DEFAULT : baseTypeface;
            weightedTypeface = FontHelper.loader.applyWeight(appContext, family, 700);
        }
        StringFormatter.styleText(tvLabel, weightedTypeface, 10f, 0.14f);
        tvLabel.setTextColor(palette.textSecondary);
        tvLabel.setText(label);
        // The label takes zero width with weight 1, so it fills the free space and pushes the
        // control, at its own size, to the right end of the row.
        StringFormatter.addWeighted(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f, row, tvLabel);

        row.addView(control);
        return row;
    }

    /**
     * Same API 28 split for the weight as the other builders; the ValueSupplier is what runs on
     * tap.
     */
    public final TextView makeButton(String label, final ValueSupplier onClick) {
        Context ctx = requireContext();
        EmberPalette palette = ThemeHolder.current();

        TextView btn = new TextView(ctx);
        Typeface baseTypeface = getTypeface();
        Typeface weightedTypeface;
        if (Build.VERSION.SDK_INT >= 28) {
            weightedTypeface = FontHelper.create(baseTypeface, 700);
        } else {
            Context appContext = AppGlobals.appContext;
            if (appContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
            androidx.core.util.Preconditions.checkArgumentInRange(700, 1, 1000, "weight");
            Typeface family = baseTypeface == null ? Typeface.DEFAULT : baseTypeface;
            weightedTypeface = FontHelper.loader.applyWeight(appContext, family, 700);
        }
        StringFormatter.styleText(btn, weightedTypeface, 12f, 0.1f);
        btn.setTextColor(palette.textPrimary);
        btn.setText(label);
        btn.setGravity(Gravity.CENTER);
        // The 44 dp minimum height keeps short labels at a usable touch size.
        btn.setMinHeight(dp(44));
        btn.setPadding(dp(10), dp(12), dp(10), dp(12));

        GradientDrawable bg = new GradientDrawable();
        bg.setColor(palette.surface);
        // Math.max keeps the stroke at least 1 pixel; at density 0.75, dp(1) truncates to 0.
        bg.setStroke(Math.max(1, dp(1)), palette.hairline);
        btn.setBackground(bg);

        // The supplied action is wrapped in ClickAdapter and becomes the click listener.
        btn.setOnClickListener(new ClickAdapter(onClick, 16));
        return btn;
    }

    public final TextView makeBodyText(String text) {
        Context ctx = requireContext();
        EmberPalette palette = ThemeHolder.current();
        TextView tv = new TextView(ctx);
        Typeface materialTypeface = getTypeface();
        Typeface createdTypeface;
        if (Build.VERSION.SDK_INT >= 28) {
            createdTypeface = FontHelper.create(materialTypeface, 400);
        } else {
            Context appContext = AppGlobals.appContext;
            if (appContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
            androidx.core.util.Preconditions.checkArgumentInRange(400, 1, 1000, "weight");
            Typeface family = materialTypeface == null ? Typeface.DEFAULT : materialTypeface;
            createdTypeface = FontHelper.loader.applyWeight(appContext, family, 400);
        }
        tv.setTypeface(createdTypeface);
        tv.setTextSize(11f);
        tv.setTextColor(palette.textSecondary);
        tv.setText(text);
        // The 14 dp side padding lines the text up with the card margins set in applyCardParams.
        tv.setPadding(dp(14), 0, dp(14), dp(8));
        return tv;
    }

    public final TextView makeSectionHeader(String label) {
        Context ctx = requireContext();
        EmberPalette palette = ThemeHolder.current();

        TextView hdr = new TextView(ctx);
        Typeface baseTypeface = getTypeface();
        Typeface weightedTypeface;
        if (Build.VERSION.SDK_INT >= 28) {
            weightedTypeface = FontHelper.create(baseTypeface, 900);
        } else {
            Context appContext = AppGlobals.appContext;
            if (appContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
            androidx.core.util.Preconditions.checkArgumentInRange(900, 1, 1000, "weight");
            Typeface family = baseTypeface == null ? Typeface.DEFAULT : baseTypeface;
            weightedTypeface = FontHelper.loader.applyWeight(appContext, family, 900);
        }
        StringFormatter.styleText(hdr, weightedTypeface, 12f, 0.16f);
        hdr.setTextColor(palette.textPrimary);
        hdr.setText(label);
        // 16 dp above separates sections, and 8 dp below leaves a gap before the help text or
        // card.
        hdr.setPadding(dp(14), dp(16), dp(14), dp(8));
        return hdr;
    }

    // ── Layout math helpers ───────────────────────────────────────────────────

    public final int dp(float value) {
        // The cast truncates toward zero: at density 2.75, dp(14) is 38.5, stored as 38, and
        // dp(10) is 27.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** Full-width card layout params with side and bottom margins. */
    public final void applyCardParams(LinearLayout card) {
        // Cards are later added without explicit params, so these stay in force.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = dp(14);
        params.rightMargin = dp(14);
        // Cards get only 2 dp below and no top margin; the section headers' padding provides the
        // larger gaps.
        params.bottomMargin = dp(2);
        card.setLayoutParams(params);
    }
}
