/*
 * Runs a vehicle setup wizard as a full-screen dialog over one working DynoSettings draft, which
 * every page reads and every edit handler writes. onCreate restores the draft, step and vehicle
 * identity from the saved bundle; onCreateView loads defaults when nothing was restored, builds
 * the fixed frame and calls buildSteps. buildSteps picks the step list from the mode and the
 * resolved tune, then showStep rebuilds the page for the current step. buildTuneConfig layers
 * saved overrides, a forced platform, an EJ preset and staged edits over a base profile.
 * refreshVehicleState and validateCommit refuse a commit when a different car is connected.
 */
package unnamed;

import android.view.Gravity;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Car setup wizard: profile name and units, platform and transmission, weight and tire size,
 * boost and threshold limits, the built-in alarms, and the wideband opt-in.
 */
public final class SetupWizardFragment extends BaseDialogFragment {

    /**
     * Both lazies create their object on the first getValue call: the profile store is read
     * through getProfileRepository, and the row factory is used only by addThresholdRow.
     */
    public final SynchronizedLazy profileRepo = new SynchronizedLazy(new WizardSupplier(this, 1));
    public final SynchronizedLazy sliderFactory = new SynchronizedLazy(new WizardSupplier(this, 2));

    /**
     * The draft replaces no saved data directly; loadDefaults fills its fields in place on a fresh
     * start, and onCreate swaps in a whole restored instance after a recreation.
     */
    public DynoSettings draft = new DynoSettings(null, false, false, null, 0, null, false, null, false, false, 4095);
    /**
     * Stays empty until buildSteps runs, and showStep indexes into it, so showStep must never run
     * before buildSteps.
     */
    public List<StepKind> steps = CollectionsKt.emptyList();
    /**
     * Index into steps of the page on screen; maxStep is the furthest index reached, and showStep
     * keeps it at least as large as step.
     */
    public int step = 0;
    public int maxStep = 0;

    /**
     * Identity the wizard is bound to; all three null means no identity is known, which
     * refreshVehicleState turns into a null descriptor.
     */
    public String ecuId = null;
    public String romId = null;
    public String vin = null;
    /**
     * Written only by refreshVehicleState; validateCommit refuses to commit while vehicleChanged
     * is true.
     */
    public boolean vehicleChanged = false;
    public boolean identifiedOtherCar = false;
    /**
     * Read only by the CAR page, and only while ecuId is still null; it then shows NOT READ plus
     * this message.
     */
    public String ecuReadError = null;

    /**
     * Assigned in onCreateView and used by buildSteps and showStep; all four are null before the
     * view exists.
     */
    public SegmentedControl stepSegments;
    public FrameLayout stepContainer;
    public TextView backButton;
    public TextView nextButton;

    /** Set once the draft has been loaded, either from defaults or from saved state. */
    public boolean initialized = false;

    /**
     * While false, onResume may dismiss a FIRST_CONNECT wizard whose profile already exists.
     */
    public boolean profileCommitted = false;

    /**
     * Each typeface is built lazily on first use and then reused across every page rebuild.
     */
    public final SynchronizedLazy bodyTypeface = new SynchronizedLazy(new WizardSupplier(this, 3));
    public final SynchronizedLazy labelTypeface = new SynchronizedLazy(new WizardSupplier(this, 4));
    public final SynchronizedLazy titleTypeface = new SynchronizedLazy(new WizardSupplier(this, 5));
    public final SynchronizedLazy monoTypeface = new SynchronizedLazy(new WizardSupplier(this, 6));

    public final ConnectionManager getAppContainer() {
        // Assumes the hosting application is EcuPulseApp; any other Application class makes the
        // cast throw ClassCastException.
        Application application = requireActivity().getApplication();
        return ((EcuPulseApp) application).container();
    }

    public final RomProfileStore getProfileRepository() {
        return (RomProfileStore) profileRepo.getValue();
    }

    public final WizardMode getMode() {
        // A missing argument falls back to FIRST_CONNECT by name, and an unknown name such as
        // "BOGUS" makes valueOf throw, which is caught and also yields FIRST_CONNECT, so getMode
        // never throws for bad input.
        Object result;
        try {
            String str = requireArguments().getString("mode");
            result = WizardMode.valueOf(str == null ? "FIRST_CONNECT" : str);
        } catch (Throwable e) {
            result = kotlin.ResultKt.createFailure(e);
        }
        return (WizardMode) (result instanceof kotlin.Result.Failure ? WizardMode.FIRST_CONNECT : result);
    }

    public final String getProfileKey() {
        // Falls back to "UNKNOWN" when the argument is missing, and every identity check and log
        // line then uses that literal key.
        String key = requireArguments().getString("profile_key");
        return key != null ? key : "UNKNOWN";
    }

    public final String getSuggestedName() {
        // The argument is shown as a name only when it is present and VinDecoder.decode cannot
        // read it as a VIN; a null argument or one that decodes as a VIN gives "My Car".
        String vin = requireArguments().getString("suggested_name");
        if (vin != null && VinDecoder.decode(vin) == null) {
            return vin;
        }
        return "My Car";
    }

    public static LinearLayout.LayoutParams matchWidthParams() {
        // Returns a new instance on each call, so callers can set margins on it without affecting
        // other views.
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public final Typeface getBodyTypeface() {
        return (Typeface) bodyTypeface.getValue();
    }

    public final Typeface getLabelTypeface() {
        return (Typeface) labelTypeface.getValue();
    }

    public final int dp(int value) {
        // Truncates rather than rounds: 14 dp at density 2.75 is 38.5 px and becomes 38.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    // ── lifecycle ───────────────────────────────────────────────────────

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The first-connect wizard cannot be cancelled by back or an outside tap; the flag goes on
        // the fragment and also on the dialog, since the dialog may not exist yet at this point.
        applyDialogStyle();
        boolean cancelable = getMode() != WizardMode.FIRST_CONNECT;
        setCancelable(cancelable);
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        // Only a recreated fragment has a bundle; a missing or unparsable draft string becomes an
        // empty JSONObject, so every field below then takes its default.
        if (bundle != null) {
            String saved = bundle.getString("draft");
            String json = saved == null ? "" : saved;
            JSONObject object;
            try {
                object = new JSONObject(json);
            } catch (Exception e) {
                object = new JSONObject();
            }
            String name = object.optString("name", "");
            // An absent imperialUnits key restores as imperial, matching the fallback loadDefaults
            // uses for the unit preference.
            boolean imperialUnits = object.optBoolean("imperialUnits", true);
            boolean afrAsLambda = object.optBoolean("afrAsLambda", false);
            String platformName = object.optString("platformChoice", "");
            // A blank platform name means AUTO and becomes null; a name that is not an EngineType
            // makes valueOf throw, which is caught and also becomes null.
            if (StringsKt.isBlank(platformName)) {
                platformName = null;
            }
            EngineType platform;
            if (platformName != null) {
                Object parsed;
                try {
                    parsed = EngineType.valueOf(platformName);
                } catch (Throwable e) {
                    parsed = kotlin.ResultKt.createFailure(e);
                }
                platform = (EngineType) (parsed instanceof kotlin.Result.Failure ? null : parsed);
            } else {
                platform = null;
            }
            // -1 is the AUTO transmission value, the same one the DRIVETRAIN page maps to its
            // first segment.
            int transmissionIndex = object.optInt("transmissionIndex", -1);
            Double weightKg;
            // Weight becomes null when the key is absent, explicitly JSON null, or not numeric,
            // because optDouble then returns NaN.
            if (object.has("weightKg") && !object.isNull("weightKg")) {
                double value = object.optDouble("weightKg");
                weightKg = value;
                if (Double.isNaN(value)) {
                    weightKg = null;
                }
            } else {
                weightKg = null;
            }
            boolean weightEdited = object.optBoolean("weightEdited", false);
            String tireText = object.optString("tireLabel", "");
            String tireLabel = !StringsKt.isBlank(tireText) ? tireText : null;
            boolean tireEdited = object.optBoolean("tireEdited", false);
            boolean widebandInterest = object.optBoolean("widebandInterest", false);
            DynoSettings restored = new DynoSettings(name, imperialUnits, afrAsLambda, platform, transmissionIndex,
                    weightKg, weightEdited, tireLabel, tireEdited, widebandInterest, 1536);
            // Each staged id is matched against ThresholdKey.ALL by id; ids no key owns are
            // dropped, and values that read as NaN are dropped, so only known numeric edits come
            // back.
            JSONObject staged = object.optJSONObject("stagedFields");
            if (staged != null) {
                Iterator keys = staged.keys();
                for (Iterator it = kotlin.sequences.SequencesKt.asSequence(keys).iterator(); it.hasNext();) {
                    String fieldKey = (String) it.next();
                    Iterator entries = ThresholdKey.ALL.iterator();
                    Object match;
                    do {
                        // Linear search over ThresholdKey.ALL; the loop leaves match as null when
                        // no key's id equals fieldKey.
                        IndexedIterator cursor = (IndexedIterator) entries;
                        if (!cursor.hasNext()) {
                            match = null;
                            break;
                        }
                        match = cursor.next();
                    } while (!((ThresholdKey) match).id.equals(fieldKey));
                    ThresholdKey key = (ThresholdKey) match;
                    if (key != null) {
                        double value = staged.optDouble(fieldKey);
                        if (!Double.isNaN(value)) {
                            restored.stagedFields.put(key, value);
                        }
                    }
                }
            }
            // optBoolean yields false for any value that is not a boolean, so a malformed entry
            // restores as disarmed rather than being skipped.
            JSONObject rules = object.optJSONObject("ruleEnabled");
            if (rules != null) {
                Iterator keys = rules.keys();
                for (Iterator it = kotlin.sequences.SequencesKt.asSequence(keys).iterator(); it.hasNext();) {
                    String ruleKey = (String) it.next();
                    Boolean enabled = rules.optBoolean(ruleKey);
                    restored.ruleEnabled.put(ruleKey, enabled);
                }
            }
            draft = restored;
            // Setting initialized here stops onCreateView from overwriting the restored draft with
            // loadDefaults.
            initialized = true;
            this.step = bundle.getInt("step", 0);
            // An absent max_step falls back to the restored step, so the furthest step is never
            // below the current one.
            maxStep = bundle.getInt("max_step", this.step);
            ecuId = bundle.getString("ecu_id");
            this.romId = bundle.getString("rom_id");
            vin = bundle.getString("vin");
        }
        // Runs on every creation, fresh or restored, so the vehicle check and merged identity
        // reflect the currently connected car.
        refreshVehicleState();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        Context context = requireContext();
        // Defaults load only once per instance: a restored fragment has initialized set already
        // and keeps its restored draft.
        if (!initialized) {
            loadDefaults();
        }
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(ThemeHolder.current().background);
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(root, new CodeSwitcher(21));
        LinearLayout column = new LinearLayout(context);
        // Orientation 1 is vertical, stacking header, step segments, page area and footer.
        column.setOrientation(1);
        root.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        Context headerContext = requireContext();
        LinearLayout header = Hashing.createGravityLayout(headerContext, 0, 16);
        header.setPadding(dp(16), dp(12), dp(10), dp(6));
        TextView title = new TextView(headerContext);
        title.setTypeface((Typeface) titleTypeface.getValue());
        title.setTextSize(16.0f);
        title.setLetterSpacing(0.08f);
        title.setTextColor(ThemeHolder.current().textPrimary);
        String titleText;
        switch (getMode()) {
            // Only REFLASH_REVIEW gets its own title; every other mode shows CAR SETUP.
            case REFLASH_REVIEW:
                titleText = "REVIEW THRESHOLDS";
                break;
            default:
                titleText = "CAR SETUP";
                break;
        }
        title.setText(titleText);
        header.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        header.addView(new View(headerContext), new LinearLayout.LayoutParams(0, 1, 1.0f));
        TextView close = new TextView(headerContext);
        close.setTypeface(getLabelTypeface());
        close.setTextSize(11.0f);
        close.setLetterSpacing(0.15f);
        close.setTextColor(ThemeHolder.current().textSecondary);
        // The first-connect wizard offers SKIP FOR NOW, matching its non-cancelable dialog, while
        // other modes show CLOSE.
        close.setText(getMode() == WizardMode.FIRST_CONNECT ? "SKIP FOR NOW" : "CLOSE");
        close.setPadding(dp(14), dp(10), dp(14), dp(10));
        close.setOnClickListener(new NavClickListener(this, 2));
        header.addView(close, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        column.addView(header, matchWidthParams());

        // These segments are filled with step labels by buildSteps, and showStep moves their
        // selection.
        SegmentedControl segments = stepSegments = new SegmentedControl(context);
        ViewGroup.MarginLayoutParams segmentParams = matchWidthParams();
        segmentParams.setMargins(dp(14), dp(4), dp(14), dp(4));
        column.addView(segments, segmentParams);
        // Height 0 with weight 1 gives the page area all space between header and footer; showStep
        // replaces its content on each step change.
        column.addView(stepContainer = new FrameLayout(context), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));

        Context footerContext = requireContext();
        FrameLayout footer = new FrameLayout(footerContext);
        footer.setPadding(dp(16), dp(6), dp(16), dp(12));
        TextView back = new TextView(footerContext);
        back.setTypeface(getLabelTypeface());
        back.setTextSize(12.0f);
        back.setLetterSpacing(0.1f);
        back.setText(back.getResources().getString(R.string.lint_ui_back_639807));
        back.setTextColor(ThemeHolder.current().textSecondary);
        back.setPadding(dp(6), dp(8), dp(14), dp(8));
        back.setOnClickListener(new NavClickListener(this, 0));
        backButton = back;
        footer.addView(back, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, 8388627));
        TextView next = new TextView(footerContext);
        next.setTypeface(getLabelTypeface());
        next.setTextSize(12.0f);
        next.setLetterSpacing(0.1f);
        next.setText(next.getResources().getString(R.string.lint_ui_next_7a66ea));
        next.setTextColor(ThemeHolder.current().accent);
        next.setPadding(dp(14), dp(8), dp(6), dp(8));
        next.setOnClickListener(new NavClickListener(this, 1));
        nextButton = next;
        footer.addView(next, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, 8388629));
        column.addView(footer, matchWidthParams());

        // Must run after stepSegments, stepContainer, backButton and nextButton are assigned
        // above, because buildSteps calls showStep, which uses all four.
        buildSteps();
        FileLogger.log(LogCategory.UI, "[WIZARD] shown mode=" + getMode() + " key=" + getProfileKey() + " step=" + this.step);
        // Both coroutines are launched in the view lifecycle scope, so they are cancelled when the
        // view is destroyed and started again on the next onCreateView.
        EcuPulseUtils.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), null, null, new WizardCoroutine(this, null, 1), 3);
        EcuPulseUtils.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), null, null, new WizardCoroutine(this, null, 3), 3);
        return root;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Closes a first-connect wizard that has not committed when a profile for its key already
        // exists, for example one created while this screen was paused.
        if (getMode() == WizardMode.FIRST_CONNECT && !profileCommitted
                && getAppContainer().profiles.hasProfile(getProfileKey())) {
            FileLogger.log(LogCategory.UI, "[WIZARD] dismissing stale FIRST_CONNECT for " + getProfileKey() + " (profile exists)");
            dismiss();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // The draft is saved as one JSON string using the keys onCreate reads; platform, weight
        // and tire label are written only when non-null, and onCreate reads an absent key as null.
        try {
            super.onSaveInstanceState(bundle);
            DynoSettings settings = this.draft;
            JSONObject object = new JSONObject().put("name", settings.name).put("imperialUnits", settings.imperialUnits)
                    .put("afrAsLambda", settings.afrAsLambda).put("transmissionIndex", settings.transmissionIndex)
                    .put("weightEdited", settings.weightEdited).put("tireEdited", settings.tireEdited)
                    .put("widebandInterest", settings.widebandInterest).put("stagedFields", settings.stagedFieldsJson());
            JSONObject rules = new JSONObject();
            for (Map.Entry entry : (Set<Map.Entry>) settings.ruleEnabled.entrySet()) {
                rules.put((String) entry.getKey(), ((Boolean) entry.getValue()).booleanValue());
            }
            JSONObject out = object.put("ruleEnabled", rules);
            EngineType platform = settings.platform;
            if (platform != null) {
                out.put("platformChoice", platform.name());
            }
            Number weightKg = settings.weightKg;
            if (weightKg != null) {
                out.put("weightKg", weightKg.doubleValue());
            }
            String tireLabel = settings.tireLabel;
            if (tireLabel != null) {
                out.put("tireLabel", tireLabel);
            }
            bundle.putString("draft", out.toString());
            bundle.putInt("step", step);
            bundle.putInt("max_step", maxStep);
            bundle.putString("ecu_id", ecuId);
            bundle.putString("rom_id", romId);
            bundle.putString("vin", vin);
        } catch (Throwable thrown) {
            // sneakyThrow rethrows a checked JSONException from put unchanged, without wrapping
            // it.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        // -1 for both sizes is MATCH_PARENT, so the dialog window fills the screen.
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(-1, -1);
            }
        }
        Dialog backgroundDialog = this.getDialog();
        if (backgroundDialog != null) {
            Window window = backgroundDialog.getWindow();
            if (window != null) {
                // A new ColorDrawable in the current theme background colour is applied on each
                // onStart.
                window.setBackgroundDrawable(new ColorDrawable(ThemeHolder.current().background));
            }
        }
    }

    // ── step routing ────────────────────────────────────────────────────

    public final boolean validateCommit() {
        // Refreshes the vehicle state first, so the decision reflects the car connected now, not
        // the one seen at creation.
        refreshVehicleState();
        if (vehicleChanged) {
            WizardMode mode = getMode();
            String key = getProfileKey();
            // Only the ends of a long key go to the log
            String shownKey = key.length() >= 11 ? StringsKt.take(key, 3) + "\u2026" + StringsKt.takeLast(key, 4) : key;
            FileLogger.log(LogCategory.UI, "[WIZARD] commit refused mode=" + mode + " key=" + shownKey
                    + ": vehicle changed (identified other car=" + identifiedOtherCar + ")");
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), 0).setTitle("Vehicle changed");
            builder.setMessage("These setup choices belong to another vehicle. Close this setup and open it for the connected car.");
            builder.setPositiveButton("Close setup", new WizardClickListener(this, 1));
            builder.show();
            // False tells the caller not to commit; the dialog explains why.
            return false;
        }
        return true;
    }

    public final void refreshVehicleState() {
        // access is the identity the connected car reports now; identity2 is the identity this
        // wizard holds, or null when it knows none.
        TrackDescriptor access = getAppContainer().resolveIdentity();
        TrackDescriptor c;
        TrackDescriptor identity2 = (ecuId == null && romId == null && vin == null) ? null :
                new TrackDescriptor(ecuId, romId, vin);
        // Every mode except FIRST_CONNECT is passed to the matcher as review mode.
        boolean reviewMode = getMode() != WizardMode.FIRST_CONNECT;
        boolean iterMode = WizardIdentity.matches(getProfileKey(), identity2, access,
                getAppContainer().profileStore.activeProfileKey(), reviewMode);
        vehicleChanged = !iterMode;
        // Set only on a mismatch where the connected car reports at least one of VIN, ECU id or
        // ROM id, which separates "another car" from "no car identified".
        identifiedOtherCar = !iterMode && (access.vin != null || access.ecuId != null || access.romId != null)
                && !WizardIdentity.matches(getProfileKey(), identity2, access,
                getAppContainer().profileStore.activeProfileKey(), reviewMode);
        // Only a matching car's identity is merged in, filling gaps in the wizard's ids; on a
        // mismatch the ids are kept so the wizard stays bound to its own car.
        if (!vehicleChanged) {
            c = IdentityResolver.merge(access, getProfileKey(), identity2, null, null);
            ecuId = c.ecuId;
            romId = c.romId;
            vin = c.vin;
        }
    }

    public final String computeProfileKey() {
        // Asks the profile store for the key of the current ids; loadDefaults calls it only when
        // ecuId is known, while buildTuneConfig calls it on every call.
        return getProfileRepository().assignVehicle(ecuId, romId, vin);
    }

    public final void loadDefaults() {
        // Set first, so the draft counts as loaded even though the steps below fill it in place.
        initialized = true;
        Context context = requireContext();

        // Name: a new car starts from the suggested name, an existing profile from its saved name.
        DynoSettings dynoSettings = draft;
        String name;
        switch (getMode()) {
            case FIRST_CONNECT: {
                name = getSuggestedName();
                break;
            }
            default: {
                String r = getAppContainer().profiles.profileName(getProfileKey());
                if (r == null) {
                    r = getSuggestedName();
                }
                name = r;
                break;
            }
        }
        dynoSettings.name = name;

        // Units: read from the global unit preference, imperial when unset or unknown.
        DynoSettings unitSettings = draft;
        SharedPreferences unitPreferences = StringFormatter.editPreferences(0, context, "obd_units");
        // The stored value is an index into UnitSystem.ENTRIES defaulting to 1; an index outside
        // the list gives null, which the next line treats as imperial.
        UnitSystem units = (UnitSystem) CollectionsKt.getOrNull(UnitSystem.ENTRIES, unitPreferences.getInt("obd_units", 1));
        unitSettings.imperialUnits = (units == null ? UnitSystem.IMPERIAL : units) == UnitSystem.IMPERIAL;
        // The AFR/lambda choice comes from the "ember_setup" preferences and defaults to AFR.
        draft.afrAsLambda = context.getSharedPreferences("ember_setup", 0).getBoolean("afr_as_lambda", false);

        // Platform + transmission: the saved profile's platform choice, else null/auto.
        draft.platform = ecuId != null ? getProfileRepository().readPlatform(computeProfileKey()) : null;
        DynoSettings dynoSettings2 = draft;
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("gauge_style", 0);
        // -1, the default when nothing is stored, is the AUTO transmission.
        dynoSettings2.transmissionIndex = preferences.getInt("transmission_profile", -1);

        // Curb weight (kg) by model code; the 6th VIN character picks the trim where it matters.
        String str = this.vin;
        Double catalogKg = null;
        if (str != null) {
            // The VIN is compared upper-cased with Locale.ROOT and trimmed, so lower-case or
            // padded input gives the same codes.
            String vin = str.toUpperCase(Locale.ROOT);
            String vin2 = StringsKt.trim((CharSequence) vin).toString();
            if (vin2 != null) {
                if (VinDecoder.isSpecialModel(vin2)) {
                    // For these models the 4th to 6th characters (indices 3 to 5) select the curb
                    // weight; any other code leaves catalogKg null.
                    switch (vin2.substring(3, 6)) {
                        case "ZC6":
                        case "ZN6":
                            catalogKg = 1252.0;
                            break;
                        case "ZD8":
                        case "ZN8":
                            catalogKg = 1276.0;
                            break;
                        default:
                            break;
                    }
                } else {
                    // Only VINs that decode with make Subaru (compared ignoring case) get a
                    // catalog weight here.
                    VinInfo decoded = VinDecoder.decode(vin2);
                    if (decoded != null && StringUtils2.matches(decoded.make, "Subaru", true)) {
                        // Two characters at indices 3 and 4 select the family, and the character
                        // at index 5 picks the trim for a few: "GR" with '7' gives 1481 kg, with
                        // '8' 1526 kg, and anything else 1379 kg.
                        String substring = vin2.substring(3, 5);
                        char c = vin2.charAt(5);
                        switch (substring) {
                            case "BP":
                            case "BL":
                                catalogKg = 1470.0;
                                break;
                            case "GH":
                            case "GP":
                            case "GE":
                            case "GJ":
                                catalogKg = 1361.0;
                                break;
                            case "GR":
                            case "GV":
                                catalogKg = c == '7' ? 1481.0 : (c == '8' ? 1526.0 : 1379.0);
                                break;
                            case "BR":
                            case "BM":
                            case "SJ":
                                catalogKg = 1541.0;
                                break;
                            case "BS":
                            case "BN":
                            case "SK":
                                catalogKg = 1568.0;
                                break;
                            case "GD":
                                catalogKg = c == '8' ? 1495.0 : 1425.0;
                                break;
                            case "GK":
                            case "GT":
                            case "GU":
                                catalogKg = 1420.0;
                                break;
                            case "SG":
                                catalogKg = 1451.0;
                                break;
                            case "SH":
                                catalogKg = 1479.0;
                                break;
                            case "VA":
                                catalogKg = c == '2' ? 1568.0 : 1547.0;
                                break;
                            case "VB":
                                catalogKg = 1592.0;
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }

        // Weight: outside first connect a stored weight wins; otherwise the catalog curb weight
        // plus a 75 kg driver, else the stored value or 1500 kg.
        SharedPreferences perf = StringFormatter.editPreferences(0, context, "performance_config");
        DynoSettings dW = this.draft;
        Double weightKg = null;
        if (getMode() != WizardMode.FIRST_CONNECT) {
            long storedBits;
            try {
                storedBits = perf.getLong("vehicle_weight_kg", 0L);
            } catch (ClassCastException e) {
                storedBits = perf.getInt("vehicle_weight_kg", 0);
            }
            if (storedBits != 0L) {
                weightKg = Double.longBitsToDouble(storedBits);
            }
        }
        if (weightKg == null) {
            if (catalogKg != null) {
                // A catalog weight of 1252 kg becomes a suggestion of 1327 kg; with no catalog
                // entry the stored weight is used, then 1500 kg.
                weightKg = catalogKg + 75.0;
            } else {
                long storedBits;
                try {
                    storedBits = perf.getLong("vehicle_weight_kg", 0L);
                } catch (ClassCastException e) {
                    storedBits = perf.getInt("vehicle_weight_kg", 0);
                }
                weightKg = storedBits != 0L ? Double.longBitsToDouble(storedBits) : 1500.0;
            }
        }
        dW.weightKg = weightKg;

        // Tire size: null leaves the dyno on the ECU's road speed.
        DynoSettings dynoSettings3 = draft;
        // Defaults count as unedited, so the weight chip shows DEFAULT until the user types.
        dynoSettings3.weightEdited = false;
        // A missing or unparsable stored tire size leaves the label null, which the UI shows as
        // NOT SET.
        Coefficient spec = Coefficient.parse(perf.getString("tire_size", null));
        dynoSettings3.tireLabel = spec != null ? spec.text : null;
        draft.tireEdited = false;
    }

    public final RomThresholdProfile buildTuneConfig() {
        try {
            // Builds the effective thresholds in layers, each later layer overriding earlier ones:
            // the base profile for the ids, saved overrides, a forced platform, an EJ family
            // preset, then the wizard's staged edits. Pages call it on every render, so each call
            // reads the store again.
            DynoSettings settings = this.draft;
            String vin = this.vin;
            RomProfileStore store = getProfileRepository();
            String profileKey = computeProfileKey();
            RomThresholdProfile tune = VehicleProfiles.resolve(this.ecuId, this.romId, this.vin);
            JSONObject saved = store.getOverrides(profileKey);
            ThresholdSource user = ThresholdSource.USER;
            IndexedIterator savedKeys = new IndexedIterator(0, ThresholdKey.ALL);
            while (savedKeys.hasNext()) {
                ThresholdKey key = (ThresholdKey) savedKeys.next();
                String id = key.id;
                // Only keys present in the saved overrides change the tune; a saved JSON null
                // still applies, as a USER value of null.
                if (saved.has(id)) {
                    Double value = null;
                    if (!saved.isNull(id)) {
                        value = saved.getDouble(id);
                    }
                    tune = key.with(tune, new ThresholdValue(value, user));
                }
            }
            EngineType platform = settings.platform;
            if (platform != null) {
                tune = VehicleProfiles.INSTANCE.withPlatform(tune, platform);
            }
            // The preset applies only when EJ_TURBO is forced, a VIN is present, the VIN is not a
            // special model, it decodes as Subaru, and its 4th character is 'S' or 'B'.
            if (settings.platform == EngineType.EJ_TURBO && vin != null) {
                String upper = vin.toUpperCase(Locale.ROOT);
                String trimmed = StringsKt.trim((CharSequence) upper).toString();
                if (trimmed != null && !VinDecoder.isSpecialModel(trimmed)) {
                    VinInfo decoded = VinDecoder.decode(trimmed);
                    if (decoded != null && StringUtils2.matches(decoded.make, "Subaru", true)
                            && (trimmed.charAt(3) == 'S' || trimmed.charAt(3) == 'B')) {
                        RomThresholdProfile preset = VehicleProfiles.makeDefaultProfile(6200.0, 5900.0, 18.5, ThresholdSource.DEFAULT,
                                "Forester XT / Legacy GT EJ255 family default");
                        // The preset values are written after the saved overrides, so in this case
                        // they replace those overrides; only staged edits are layered on top again
                        // below.
                        IndexedIterator presetKeys = new IndexedIterator(0, ThresholdKey.ALL);
                        while (presetKeys.hasNext()) {
                            ThresholdKey key = (ThresholdKey) presetKeys.next();
                            tune = key.with(tune, key.resolve(preset));
                        }
                        // The copy sets the platform to EJ_TURBO and carries the preset's source
                        // label, which the CAR page shows under the platform.
                        tune = RomThresholdProfile.copy$default(tune, null, null, null, null, null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null, null, null, EngineType.EJ_TURBO,
                                preset.sourceLabel, 1048575);
                    }
                }
            }
            // Staged edits are applied last, so a number typed in the wizard always wins over
            // every other layer.
            JSONObject staged = settings.stagedFieldsJson();
            IndexedIterator stagedKeys = new IndexedIterator(0, ThresholdKey.ALL);
            while (stagedKeys.hasNext()) {
                ThresholdKey key = (ThresholdKey) stagedKeys.next();
                String id = key.id;
                if (staged.has(id)) {
                    Double value = staged.isNull(id) ? null : Double.valueOf(staged.getDouble(id));
                    tune = key.with(tune, new ThresholdValue(value, user));
                }
            }
            return tune;
        } catch (Throwable thrown) {
            // Rethrows a checked JSONException from getDouble without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    public final void buildSteps() {
        // Review mode drops CAR and DRIVETRAIN, and BOOST appears only when the tune has a fuel
        // cut; a review with no fuel cut gives LIMITS, ALARMS, DONE.
        WizardMode mode = getMode();
        RomThresholdProfile tune = buildTuneConfig();
        List<StepKind> built = new ArrayList<>();
        if (mode != WizardMode.REFLASH_REVIEW) {
            built.add(StepKind.CAR);
            built.add(StepKind.DRIVETRAIN);
        }
        if (tune.fuelCutPsi.value != null) {
            built.add(StepKind.BOOST);
        }
        built.add(StepKind.LIMITS);
        built.add(StepKind.ALARMS);
        built.add(StepKind.DONE);
        this.steps = built;

        // A restored step can exceed a shorter list and is clamped: step 5 with four steps becomes
        // 3. maxStep is then clamped between that start and the last index.
        int startStep = EcuPulseUtils.coerceInInt(this.step, 0, built.size() - 1);
        this.maxStep = EcuPulseUtils.coerceInInt(this.maxStep, startStep, CollectionsKt.getLastIndex(this.steps));

        SegmentedControl segSetup = this.stepSegments;
        List<StepKind> stepsSnapshot = this.steps;
        // One short label per step, in step order, so a segment's index is the step index.
        List<String> result = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(stepsSnapshot, 10));
        for (StepKind kind : stepsSnapshot) {
            String shortLabel;
            switch (kind) {
                case CAR:
                    shortLabel = "CAR";
                    break;
                case DRIVETRAIN:
                    shortLabel = "GEAR";
                    break;
                case BOOST:
                    shortLabel = "BOOST";
                    break;
                case LIMITS:
                    shortLabel = "LIMITS";
                    break;
                case ALARMS:
                    shortLabel = "ALARMS";
                    break;
                case DONE:
                    shortLabel = "DONE";
                    break;
                default:
                    Diagnostics.noWhenBranchMatched();
                    return;
            }
            result.add(shortLabel);
        }
        segSetup.setSegments(result);
        // Taps on the progress segments are handled by ConfigChangeHandler with index 3.
        this.stepSegments.setOnSegmentSelected(new ConfigChangeHandler(this, 3));
        showStep(startStep);
    }

    /** Shows one step: updates the progress segments and back/next, then builds the step's page. */
    public final void showStep(int targetIndex) {
        // Out-of-range targets are clamped to the list, and maxStep only ever grows here.
        this.step = EcuPulseUtils.coerceInInt(targetIndex, 0, CollectionsKt.getLastIndex(this.steps));
        this.maxStep = Math.max(this.maxStep, this.step);

        SegmentedControl segmentControl = this.stepSegments;
        segmentControl.setSelectedIndex(this.step);
        View findViewById = this.backButton;
        // Visibility 4 is INVISIBLE, which keeps the button's space: back hides on the first step,
        // and next hides on the last, where DONE shows its own finish button.
        findViewById.setVisibility(this.step == 0 ? 4 : 0);
        View secondaryButton = this.nextButton;
        secondaryButton.setVisibility(this.step == CollectionsKt.getLastIndex(this.steps) ? 4 : 0);

        ViewGroup contentSlot = this.stepContainer;
        // The old page is thrown away and the new one is built from the draft, so any edit must
        // already be stored in the draft to survive navigation.
        contentSlot.removeAllViews();

        String dash = "\u2014";
        LinearLayout layout;
        switch (this.steps.get(this.step)) {
            case CAR: {
                Context context = requireContext();
                layout = createPageLayout();
                // The tune is rebuilt from the current draft, so the platform shown reflects a
                // platform forced on DRIVETRAIN.
                RomThresholdProfile tune = buildTuneConfig();
                layout.addView(createHintText("This car is new to EcuPulse. Everything below is a suggestion read from the ECU and VIN \u2014 confirm or correct it once, and every gauge, alarm and log uses your numbers.",
                        false));
                ViewGroup card = createCardLayout();
                card.addView(createLabelText("PROFILE NAME"));
                EditText nameInput = new EditText(context);
                nameInput.setTypeface((Typeface) monoTypeface.getValue());
                nameInput.setTextSize(14.0f);
                nameInput.setTextColor(ThemeHolder.current().textPrimary);
                nameInput.setHintTextColor(ThemeHolder.current().textSecondary);
                nameInput.setBackground(null);
                // The suggested name is the hint, shown when the field is emptied.
                nameInput.setHint(getSuggestedName());
                nameInput.setText(draft.name);
                nameInput.setSingleLine(true);
                // IME option 6 is the done action on the keyboard.
                nameInput.setImeOptions(6);
                ConfigChangeHandler nameChanged = new ConfigChangeHandler(this, 0);
                nameInput.addTextChangedListener(new TextWatcherAdapter(0, nameChanged));
                card.addView(nameInput);
                card.addView(createDivider());
                String vin = this.vin;
                card.addView(createReadoutRow("VIN", vin != null ? vin : dash));
                // ECU readout rules: a known ecuId is shown and any read error is hidden; with no
                // ecuId an error gives NOT READ plus the error line, and no error gives READING….
                String readError = this.ecuReadError;
                String calId = this.ecuId;
                if (calId != null) {
                    readError = null;
                }
                if (calId == null) {
                    if (readError != null) {
                        calId = "NOT READ";
                    } else {
                        calId = "READING\u2026";
                    }
                }
                card.addView(createReadoutRow("CAL / ROM ID", calId));
                if (readError != null) {
                    TextView errorView = new TextView(context);
                    errorView.setTypeface(getBodyTypeface());
                    errorView.setTextSize(11.0f);
                    errorView.setTextColor(ThemeHolder.current().accent);
                    errorView.setPadding(0, dp(4), 0, dp(4));
                    errorView.setText(getString(R.string.wizard_ecu_not_read, readError));
                    card.addView(errorView);
                }
                card.addView(createReadoutRow("PLATFORM", tune.platform.name()));
                TextView platformNote = new TextView(context);
                platformNote.setTypeface(getBodyTypeface());
                platformNote.setTextSize(11.0f);
                platformNote.setTextColor(ThemeHolder.current().textSecondary);
                platformNote.setPadding(0, dp(6), 0, 0);
                platformNote.setText(tune.sourceLabel);
                card.addView(platformNote);
                layout.addView(card);
                layout.addView(createSectionHeader("UNITS"));
                ViewGroup unitsCard = createCardLayout();
                SegmentedControl pressure = new SegmentedControl(context);
                pressure.setSegments(CollectionsKt.listOf(new String[]{"PSI", "BAR"}));
                // One imperialUnits flag drives both pressure and temperature, with index 0
                // imperial; both controls share a single handler that receives both of them.
                pressure.setSelectedIndex(!draft.imperialUnits ? 1 : 0);
                SegmentedControl temperature = new SegmentedControl(context);
                temperature.setSegments(CollectionsKt.listOf(new String[]{"\u00b0F", "\u00b0C"}));
                temperature.setSelectedIndex(!draft.imperialUnits ? 1 : 0);
                SettingsSaveAction unitsChanged = new SettingsSaveAction(this, pressure, temperature, 2);
                pressure.setOnSegmentSelected(new SegmentRelay(unitsChanged, 0));
                temperature.setOnSegmentSelected(new SegmentRelay(unitsChanged, 1));
                SegmentedControl airFuel = new SegmentedControl(context);
                airFuel.setSegments(CollectionsKt.listOf(new String[]{"AFR", "\u03bb"}));
                // Index 0 is AFR and index 1 is lambda, mirroring draft.afrAsLambda.
                airFuel.setSelectedIndex(draft.afrAsLambda ? 1 : 0);
                airFuel.setOnSegmentSelected(new ConfigChangeHandler(this, 1));
                unitsCard.addView(addSegmentRow("PRESSURE", pressure));
                unitsCard.addView(addSegmentRow("TEMPERATURE", temperature));
                unitsCard.addView(addSegmentRow("AIR / FUEL", airFuel));
                TextView unitsNote = new TextView(context);
                unitsNote.setTypeface(getBodyTypeface());
                unitsNote.setTextSize(11.0f);
                unitsNote.setTextColor(ThemeHolder.current().textSecondary);
                unitsNote.setPadding(0, dp(8), 0, 0);
                unitsNote.setText(unitsNote.getResources().getString(R.string.lint_ui_units_are_global_psi_bar_and_f_422ccb));
                unitsCard.addView(unitsNote);
                layout.addView(unitsCard);
                break;
            }
            case DRIVETRAIN: {
                Context context = requireContext();
                layout = createPageLayout();
                layout.addView(createSectionHeader("PLATFORM"));
                layout.addView(createHintText("AUTO reads it from the VIN/ROM. Force it when the guess is wrong \u2014 a turbo Forester XT / Legacy GT reads NA from the VIN alone and needs TURBO EJ here.",
                        false));
                ViewGroup platformCard = createCardLayout();
                platformCard.addView(createPlatformSelector());
                layout.addView(platformCard);
                layout.addView(createSectionHeader("TRANSMISSION"));
                layout.addView(createHintText("Drives the gear readout when the ECU doesn't report gear. AUTO guesses from the VIN \u2014 override for a swapped gearbox.",
                        false));
                // Maps segment position to the stored transmission index: position 0 is -1 (AUTO),
                // and position 2 stores 1. A stored value not in this array makes indexOf return
                // -1, shown as AUTO.
                int[] transmissionIndices = {-1, 0, 1, 2, 3};
                ViewGroup transmissionCard = createCardLayout();
                SegmentedControl transmission = new SegmentedControl(context);
                transmission.setSegments(CollectionsKt.listOf(new String[]{"AUTO", "5MT", "STI 6MT", "WRX 6MT", "CVT"}));
                int selected = kotlin.collections.ArraysKt.indexOf(transmissionIndices, draft.transmissionIndex);
                transmission.setSelectedIndex(selected < 0 ? 0 : selected);
                transmission.setOnSegmentSelected(new CallbackRouter(this, 2, transmissionIndices));
                transmissionCard.addView(transmission, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(36)));
                layout.addView(transmissionCard);
                layout.addView(createSectionHeader("VEHICLE WEIGHT"));
                layout.addView(createHintText("Powers the perf timers and virtual dyno \u2014 the silent default was 1500 kg, wrong for nearly everyone. Suggestion = curb weight for this VIN + 75 kg driver. Adjust for your build.",
                        false));
                ViewGroup weightCard = createCardLayout();
                Context weightContext = requireContext();
                boolean imperial = draft.imperialUnits;
                ViewGroup weightRow = Hashing.createGravityLayout(weightContext, 0, 16);
                TextView weightLabel = new TextView(weightContext);
                weightLabel.setTypeface(getLabelTypeface());
                weightLabel.setTextSize(10.0f);
                weightLabel.setLetterSpacing(0.08f);
                weightLabel.setTextColor(ThemeHolder.current().textSecondary);
                weightLabel.setText(imperial ? "WEIGHT (LB)" : "WEIGHT (KG)");
                weightRow.addView(weightLabel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.4f));
                BadgeView weightChip = new BadgeView(weightContext);
                boolean weightEdited = draft.weightEdited;
                // The chip shows USER with accent styling once the weight has been edited,
                // otherwise DEFAULT.
                weightChip.setLabelAndStatus(weightEdited ? "USER" : "DEFAULT", weightEdited ? BadgeStyle.ACCENT : BadgeStyle.NEUTRAL);
                EditText weightInput = new EditText(weightContext);
                weightInput.setTypeface((Typeface) monoTypeface.getValue());
                weightInput.setTextSize(13.0f);
                weightInput.setTextColor(ThemeHolder.current().textPrimary);
                weightInput.setHintTextColor(ThemeHolder.current().textSecondary);
                weightInput.setBackground(null);
                weightInput.setGravity(Gravity.END);
                weightInput.setHint("\u2014");
                weightInput.setSingleLine(true);
                // Input type 2 is the number class with no decimal flag, so only whole numbers can
                // be typed.
                weightInput.setInputType(2);
                weightInput.setImeOptions(6);
                Number weightKg = draft.weightKg;
                String weightText;
                if (weightKg != null) {
                    double value = weightKg.doubleValue();
                    // Imperial shows pounds truncated to an int: 1327 kg times 2.2046226218 is
                    // 2925.53, shown as 2925.
                    weightText = String.valueOf((int) (imperial ? value * 2.2046226218 : value));
                    if (weightText == null) {
                        weightText = "";
                    }
                } else {
                    weightText = "";
                }
                weightInput.setText(weightText);
                // The listener receives the unit flag and the chip, so typed values can be read in
                // the unit displayed and the chip updated.
                WeightInputListener weightChanged = new WeightInputListener(imperial, this, weightChip);
                weightInput.addTextChangedListener(new TextWatcherAdapter(0, weightChanged));
                LinearLayout.LayoutParams weightParams = new LinearLayout.LayoutParams(dp(72), LinearLayout.LayoutParams.WRAP_CONTENT);
                weightParams.rightMargin = dp(8);
                weightRow.addView(weightInput, weightParams);
                weightRow.addView(weightChip);
                weightCard.addView(weightRow);
                layout.addView(weightCard);
                layout.addView(createSectionHeader("TIRE SIZE"));
                layout.addView(createHintText("The virtual dyno's road speed: RPM through the gearbox above and this tire. The size on the sidewall, or a measured rolling circumference in mm. Leave it blank to use the ECU's road speed, which reads low on larger-than-stock tires.",
                        false));
                ViewGroup tireCard = createCardLayout();
                Context tireContext = requireContext();
                ViewGroup tireColumn = Hashing.createLinearLayout(tireContext, 1);
                ViewGroup tireRow = Hashing.createGravityLayout(tireContext, 0, 16);
                TextView tireSizeLabel = new TextView(tireContext);
                tireSizeLabel.setTypeface(getLabelTypeface());
                tireSizeLabel.setTextSize(10.0f);
                tireSizeLabel.setLetterSpacing(0.08f);
                tireSizeLabel.setTextColor(ThemeHolder.current().textSecondary);
                tireSizeLabel.setText(tireSizeLabel.getResources().getString(R.string.wizard_tire_size_label));
                tireRow.addView(tireSizeLabel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                BadgeView tireChip = new BadgeView(tireContext);
                TextView tireError = new TextView(tireContext);
                tireError.setTypeface(getBodyTypeface());
                tireError.setTextSize(11.0f);
                tireError.setTextColor(ThemeHolder.current().accent);
                tireError.setPadding(0, dp(4), 0, 0);
                tireError.setVisibility(View.GONE);
                // Sets the chip's initial state from the draft before any typing.
                updateStatusChip(tireChip, this);
                EditText tireInput = new EditText(tireContext);
                tireInput.setTypeface((Typeface) monoTypeface.getValue());
                tireInput.setTextSize(13.0f);
                tireInput.setTextColor(ThemeHolder.current().textPrimary);
                tireInput.setHintTextColor(ThemeHolder.current().textSecondary);
                tireInput.setBackground(null);
                tireInput.setGravity(Gravity.END);
                tireInput.setHint("245/40R18");
                tireInput.setSingleLine(true);
                // Input type 4097 is text with capital characters, suited to sizes such as the
                // hint shown.
                tireInput.setInputType(4097);
                tireInput.setImeOptions(6);
                String tireLabel = draft.tireLabel;
                tireInput.setText(tireLabel == null ? "" : tireLabel);
                // The tire handler receives the error line and the chip, so it can show or hide
                // the error and update the chip as the user types.
                SettingsSaveAction tireChanged = new SettingsSaveAction(tireError, this, tireChip, 3);
                tireInput.addTextChangedListener(new TextWatcherAdapter(0, tireChanged));
                LinearLayout.LayoutParams tireParams = new LinearLayout.LayoutParams(dp(120), LinearLayout.LayoutParams.WRAP_CONTENT);
                tireParams.rightMargin = dp(8);
                tireRow.addView(tireInput, tireParams);
                tireRow.addView(tireChip);
                tireColumn.addView(tireRow);
                tireColumn.addView(tireError);
                tireCard.addView(tireColumn);
                layout.addView(tireCard);
                break;
            }
            case BOOST: {
                layout = createPageLayout();
                // In review mode BOOST is the first step, so it leads with the reflash warning and
                // platform selector.
                if (getMode() == WizardMode.REFLASH_REVIEW) {
                    addReflashWarning(layout);
                }
                layout.addView(createHintText("Your overboost line. The built-in alarm arms at FUEL CUT \u2212 1.0 psi; severity floods use the target-tracking bands. All three are this ROM's suggestions \u2014 set them to YOUR tune.",
                        false));
                LinearLayout boostCard = createCardLayout();
                addThresholdRow(boostCard, ThresholdKey.FUEL_CUT_PSI, "FUEL CUT (PSI)");
                boostCard.addView(createHintText("Absolute ceiling. Alarm fires 1 psi below it.", true));
                addThresholdRow(boostCard, ThresholdKey.BOOST_OVER_CAUTION_PSI, "OVER TARGET CAUTION (+PSI)");
                boostCard.addView(createHintText("Caution when boost exceeds the ECU's own live target by this much.", true));
                addThresholdRow(boostCard, ThresholdKey.BOOST_BAND_PSI, "BOOST BAND (\u00b1PSI)");
                boostCard.addView(createHintText("Tolerance vs the live target before the cell colors at all.", true));
                layout.addView(boostCard);
                break;
            }
            case LIMITS: {
                layout = createPageLayout();
                // In review mode without a boost step, the reflash warning leads the limits page
                if (getMode() == WizardMode.REFLASH_REVIEW && CollectionsKt.first(this.steps) == StepKind.LIMITS) {
                    addReflashWarning(layout);
                }
                layout.addView(createHintText("Warn/danger limits for the dash, alarms and pull flags. Chips show where each number came from; edit any of them and it becomes yours.",
                        false));
                LinearLayout limitsCard = createCardLayout();
                RomThresholdProfile tune = buildTuneConfig();
                // The array order is the order the limit rows appear on the page.
                Pair[] rows = new Pair[]{
                        new Pair(ThresholdKey.REDLINE_RPM, "REDLINE (RPM)"),
                        new Pair(ThresholdKey.SHIFT_RPM, "SHIFT (RPM)"),
                        new Pair(ThresholdKey.WOT_AFR_TARGET_LO, "WOT AFR TARGET LO"),
                        new Pair(ThresholdKey.WOT_AFR_TARGET_HI, "WOT AFR TARGET HI"),
                        new Pair(ThresholdKey.AFR_CAUTION, "AFR CAUTION"),
                        new Pair(ThresholdKey.AFR_DANGER, "AFR DANGER"),
                        new Pair(ThresholdKey.FBKC_CAUTION, "FBKC CAUTION (\u00b0)"),
                        new Pair(ThresholdKey.FBKC_DANGER, "FBKC DANGER (\u00b0)"),
                        new Pair(ThresholdKey.FLKC_DANGER, "FLKC DANGER (\u00b0)"),
                        new Pair(ThresholdKey.DAM_DANGER_BELOW, "DAM DANGER (BELOW)"),
                        new Pair(ThresholdKey.DAM_DROP_DANGER, "DAM DROP DANGER"),
                        new Pair(ThresholdKey.IAT_CAUTION_F, "IAT CAUTION (\u00b0F)"),
                        new Pair(ThresholdKey.IAT_DANGER_F, "IAT DANGER (\u00b0F)"),
                        new Pair(ThresholdKey.DUTY_CAUTION, "INJ DUTY CAUTION (%)"),
                        new Pair(ThresholdKey.DUTY_DANGER, "INJ DUTY DANGER (%)"),
                        new Pair(ThresholdKey.COOLANT_CAUTION_F, "COOLANT CAUTION (\u00b0F)"),
                        new Pair(ThresholdKey.COOLANT_DANGER_F, "COOLANT DANGER (\u00b0F)")
                };
                for (Pair row : (List<Pair>) CollectionsKt.listOf(rows)) {
                    ThresholdKey key = (ThresholdKey) row.getFirst();
                    String label = (String) row.getSecond();
                    // Limits without a value are shown only once the user has staged one
                    if (key.resolve(tune).value == null && !draft.stagedFields.containsKey(key)) {
                        continue;
                    }
                    addThresholdRow(limitsCard, key, label);
                }
                layout.addView(limitsCard);
                break;
            }
            case ALARMS: {
                requireContext();
                layout = createPageLayout();
                layout.addView(createHintText("Built-in rules seeded for this platform from the limits you just set. Arm or disarm each; full editing (conditions, voice, sounds) lives in ALARMS.",
                        false));
                LinearLayout rulesCard = createCardLayout();
                rulesCard.setPadding(0, 0, 0, 0);
                // The rules are seeded from the current tune, so limits edited earlier change what
                // appears here.
                ArrayList rules = RuleStore.defaultRules(buildTuneConfig());
                int size = rules.size();
                int index = 0;
                int position = 0;
                while (position < size) {
                    Object item = rules.get(position);
                    position++;
                    int nextIndex = index + 1;
                    // Overflow guard: the index would only go negative after more than
                    // Integer.MAX_VALUE rules.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    AlarmRule rule = (AlarmRule) item;
                    // A divider precedes every row except the first.
                    if (index > 0) {
                        rulesCard.addView(createDivider());
                    }
                    Context rowContext = requireContext();
                    ViewGroup row = Hashing.createGravityLayout(rowContext, 0, 16);
                    View stripe = new View(rowContext);
                    // AlarmSeverity ordinals 0, 1 and 2 (HIGH, MED, LOW) map to the danger, accent and divider colors.
                    // Any other ordinal abandons the page.
                    int severity = rule.severity.ordinal();
                    int stripeColor;
                    if (severity == 0) {
                        stripeColor = ThemeHolder.current().danger;
                    } else if (severity == 1) {
                        stripeColor = ThemeHolder.current().accent;
                    } else if (severity == 2) {
                        stripeColor = ThemeHolder.current().hairline;
                    } else {
                        Diagnostics.noWhenBranchMatched();
                        return;
                    }
                    stripe.setBackgroundColor(stripeColor);
                    row.addView(stripe, new LinearLayout.LayoutParams(dp(3), LinearLayout.LayoutParams.MATCH_PARENT));
                    LinearLayout texts = new LinearLayout(rowContext);
                    texts.setOrientation(1);
                    texts.setPadding(dp(11), dp(10), dp(8), dp(10));
                    TextView ruleTitle = new TextView(rowContext);
                    ruleTitle.setTypeface(getLabelTypeface());
                    ruleTitle.setTextSize(12.0f);
                    ruleTitle.setLetterSpacing(0.06f);
                    ruleTitle.setTextColor(ThemeHolder.current().textPrimary);
                    ruleTitle.setText(rule.name.toUpperCase(Locale.ROOT));
                    texts.addView(ruleTitle);
                    TextView details = new TextView(rowContext);
                    details.setTypeface(getBodyTypeface());
                    details.setTextSize(11.0f);
                    details.setTextColor(ThemeHolder.current().textSecondary);
                    // Conditions are joined with " · ", each rendered through PidValueDecoder.
                    String conditions = CollectionsKt.joinToString(rule.conditions, " \u00b7 ", "", "", -1, "...", (kotlin.jvm.functions.Function1) new PidValueDecoder(this));
                    RuleCondition gate = rule.armCondition;
                    String gateText;
                    if (gate != null) {
                        String op = gate.comparison == ComparisonOp.GREATER_THAN ? ">" : "<";
                        String channel = gate.displayName;
                        double threshold = gate.threshold;
                        long whole = (long) threshold;
                        // Whole thresholds print without a decimal: 18.0 shows as "18", and 18.5
                        // as "18.5".
                        String thresholdText = threshold == whole ? String.valueOf(whole) : String.valueOf(threshold);
                        gateText = StringFormatter.concatBuilder(" \u00b7 only while ", channel, " ", op, " ").append(thresholdText).toString();
                    } else {
                        gateText = "";
                    }
                    // Tags are the severity name, then LATCH and VOICE when set, for example "HIGH
                    // LATCH VOICE".
                    java.util.List tags = CollectionsKt.createListBuilder();
                    tags.add(rule.severity.name());
                    if (rule.latching) {
                        tags.add("LATCH");
                    }
                    if (rule.actions.voice) {
                        tags.add("VOICE");
                    }
                    details.setText(conditions + gateText + " \u2014 " + CollectionsKt.joinToString(CollectionsKt.build(tags), " ", "", "", -1, "...", null));
                    texts.addView(details);
                    row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                    EmberSwitch toggle = new EmberSwitch(rowContext);
                    Boolean enabled = (Boolean) draft.ruleEnabled.get(rule.id);
                    // A choice stored in the draft under the rule id wins over the rule's own
                    // default.
                    toggle.setChecked(enabled != null ? enabled.booleanValue() : rule.enabled);
                    toggle.setOnCheckedChanged(new CallbackRouter(rule, 1, this));
                    ViewGroup.MarginLayoutParams toggleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    toggleParams.setMarginEnd(dp(6));
                    row.addView(toggle, toggleParams);
                    rulesCard.addView(row);
                    index = nextIndex;
                }
                // An empty rule list gets a note instead of a blank card.
                if (rules.isEmpty()) {
                    rulesCard.addView(createHintText("No built-in rules apply to this platform.", true));
                }
                layout.addView(rulesCard);
                break;
            }
            case DONE: {
                Context context = requireContext();
                layout = createPageLayout();
                RomThresholdProfile tune = buildTuneConfig();
                ArrayList rules = RuleStore.defaultRules(tune);
                // Counts rules as armed with the same rule as the ALARMS toggles: the draft's
                // choice, else the rule's default.
                int armed = 0;
                if (!rules.isEmpty()) {
                    int size = rules.size();
                    int position = 0;
                    while (position < size) {
                        Object item = rules.get(position);
                        position++;
                        AlarmRule rule = (AlarmRule) item;
                        Boolean enabled = (Boolean) draft.ruleEnabled.get(rule.id);
                        if ((enabled != null ? enabled.booleanValue() : rule.enabled) && ++armed < 0) {
                            CollectionsKt.throwCountOverflow();
                            throw null;
                        }
                    }
                }
                ViewGroup summary = createCardLayout();
                summary.addView(createLabelText("SUMMARY"));
                String name = draft.name;
                // A blank name is shown as the suggested name.
                summary.addView(createReadoutRow("NAME", StringsKt.isBlank(name) ? getSuggestedName() : name));
                summary.addView(createReadoutRow("PLATFORM", tune.platform.name()));
                String transmissionText = "AUTO";
                int transmissionIndex = draft.transmissionIndex;
                // -1 reads as AUTO (FROM VIN); other values index TransmissionProfiles.ALL, and an
                // index outside it leaves the text as AUTO.
                if (transmissionIndex == -1) {
                    transmissionText = "AUTO (FROM VIN)";
                } else {
                    TransmissionProfile profile = (TransmissionProfile) CollectionsKt.getOrNull(TransmissionProfiles.ALL, transmissionIndex);
                    if (profile != null) {
                        transmissionText = profile.name.toUpperCase(Locale.ROOT);
                    }
                }
                summary.addView(createReadoutRow("TRANSMISSION", transmissionText));
                Number weightKg = draft.weightKg;
                if (weightKg != null) {
                    double value = weightKg.doubleValue();
                    StringBuilder builder;
                    String unit;
                    // Weight converts the same way as the DRIVETRAIN field: 1327 kg reads as 2925
                    // LB, or 1327 KG in metric.
                    if (draft.imperialUnits) {
                        builder = new StringBuilder();
                        builder.append((int) (value * 2.2046226218));
                        unit = " LB";
                    } else {
                        builder = new StringBuilder();
                        builder.append((int) value);
                        unit = " KG";
                    }
                    summary.addView(createReadoutRow("WEIGHT", builder.append(unit).toString()));
                }
                String tireLabel = draft.tireLabel;
                summary.addView(createReadoutRow("TIRE", tireLabel == null ? "NOT SET" : tireLabel));
                Number fuelCut = tune.fuelCutPsi.value;
                if (fuelCut != null) {
                    double value = fuelCut.doubleValue();
                    // The fuel cut uses the same whole-number formatting as the alarm gates, such
                    // as "18 PSI".
                    long whole = (long) value;
                    summary.addView(createReadoutRow("FUEL CUT",
                            (value == whole ? String.valueOf(whole) : String.valueOf(value)) + " PSI"));
                }
                // Shown as, for example, "3 OF 5"; EDITED LIMITS counts the staged threshold
                // edits.
                summary.addView(createReadoutRow("ALARMS ARMED", armed + " OF " + rules.size()));
                summary.addView(createReadoutRow("EDITED LIMITS", String.valueOf(draft.stagedFields.size())));
                layout.addView(summary);
                ViewGroup widebandCard = createCardLayout();
                ViewGroup widebandRow = Hashing.createGravityLayout(context, 0, 16);
                ViewGroup widebandTexts = Hashing.createLinearLayout(context, 1);
                TextView widebandTitle = new TextView(context);
                widebandTitle.setTypeface(getLabelTypeface());
                widebandTitle.setTextSize(12.0f);
                widebandTitle.setLetterSpacing(0.06f);
                widebandTitle.setTextColor(ThemeHolder.current().textPrimary);
                widebandTitle.setText(widebandTitle.getResources().getString(R.string.lint_ui_running_a_wideband_13b379));
                widebandTexts.addView(widebandTitle);
                TextView widebandHint = new TextView(context);
                widebandHint.setTypeface(getBodyTypeface());
                widebandHint.setTextSize(11.0f);
                widebandHint.setTextColor(ThemeHolder.current().textSecondary);
                widebandHint.setText(widebandHint.getResources()
                        .getString(R.string.lint_ui_finishing_opens_the_3_step_wideband_wizard_a3463e));
                widebandTexts.addView(widebandHint);
                widebandRow.addView(widebandTexts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                EmberSwitch widebandToggle = new EmberSwitch(context);
                widebandToggle.setChecked(draft.widebandInterest);
                widebandToggle.setOnCheckedChanged(new ConfigChangeHandler(this, 4));
                widebandRow.addView(widebandToggle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                widebandCard.addView(widebandRow);
                layout.addView(widebandCard);
                // The label depends on the mode; the tap goes to WizardSupplier with index 0.
                View finishButton = SharedHelpers.createFilledButton(context,
                        getMode() == WizardMode.REFLASH_REVIEW ? "APPLY REVIEW" : "FINISH SETUP", new WizardSupplier(this, 0));
                ViewGroup.MarginLayoutParams finishParams = matchWidthParams();
                finishParams.setMargins(0, dp(18), 0, dp(8));
                finishButton.setLayoutParams(finishParams);
                layout.addView(finishButton);
                break;
            }
            default:
                Diagnostics.noWhenBranchMatched();
                return;
        }

        ViewGroup slot = this.stepContainer;
        // fillViewport lets short pages stretch to the full page area while long ones scroll.
        ScrollView scroll = new ScrollView(requireContext());
        scroll.setFillViewport(true);
        scroll.addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        slot.addView(scroll, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /** One row of the units card: a small left label beside its segments. */
    public final LinearLayout addSegmentRow(String label, SegmentedControl segmentInput) {
        // The label takes the free width through its weight, and the segments sit at the row's
        // end.
        LinearLayout row = Hashing.createGravityLayout(requireContext(), 0, 16);
        row.setPadding(0, dp(6), 0, dp(2));
        StringFormatter.addWeighted(0, -2, 1.0f, row, createLabelText(label));
        row.addView(segmentInput);
        return row;
    }

    public static final void updateStatusChip(BadgeView statusChip, SetupWizardFragment fragment) {
        // NOT SET when there is no label, USER once edited, SAVED otherwise; accent styling only
        // for an edited, non-null label. It is static and takes the fragment, so tire handlers can
        // call it with the current draft.
        DynoSettings dynoSettings = fragment.draft;
        String tireLabel = dynoSettings.tireLabel;
        statusChip.setLabelAndStatus(tireLabel == null ? "NOT SET" :
                (dynoSettings.tireEdited ? "USER" : "SAVED"), dynoSettings.tireEdited && tireLabel != null ? BadgeStyle.ACCENT : BadgeStyle.NEUTRAL);
    }

    // ── step views ──────────────────────────────────────────────────────

    public final void addReflashWarning(LinearLayout layout) {
        // Includes the platform selector because review mode has no DRIVETRAIN step, so this is
        // the only place the platform can be forced there.
        layout.addView(createHintText("The ECU was re-flashed (new CAL id) \u2014 thresholds saved for the old calibration no longer apply. Review the platform + limits below; FINISH re-seeds the built-in alarms.", false));
        layout.addView(createSectionHeader("PLATFORM"));
        ViewGroup platformCard = createCardLayout();
        platformCard.addView(createPlatformSelector());
        layout.addView(platformCard);
    }

    public final View createDivider() {
        Context context = requireContext();
        View separator = new View(context);

        separator.setBackgroundColor(ThemeHolder.current().hairline);
        LinearLayout.LayoutParams params = matchWidthParams();
        // Keeps the line at least 1 px tall even where dp(1) truncates to 0 at a density below 1.
        int minHairlineHeight = Math.max(1, dp(1));
        int verticalMargin = dp(8);

        params.height = minHairlineHeight;
        params.topMargin = verticalMargin;
        params.bottomMargin = dp(4);

        separator.setLayoutParams(params);
        return separator;
    }

    public final void addThresholdRow(LinearLayout card, ThresholdKey key, String label) {
        // The callbacks are built before the row exists, so they share a holder that is filled
        // just below; they can use the row only after that assignment.
        Ref.ObjectRef rowHolder = new Ref.ObjectRef();
        // The row starts from the key's value in a freshly built tune, which already includes any
        // staged edit.
        FieldRow row = ((FieldRowFactory) sliderFactory.getValue()).createRow(label, key.resolve(buildTuneConfig()),
                new SettingsSaveAction(key, this, rowHolder, 1), new DeferredAction2(this, key, rowHolder, 1));
        rowHolder.element = row;
        card.addView(row.view);
    }

    public final TextView createHintText(String text, boolean indent) {
        int color;
        Context context = requireContext();
        TextView hint = new TextView(context);

        hint.setTypeface(getBodyTypeface());
        hint.setTextSize(11.0f);
        if (indent) {
            color = ThemeHolder.current().textSecondary;
        } else {
            color = ThemeHolder.current().textSecondary;
        }
        hint.setTextColor(color);
        hint.setText(text);
        int bottomPadding = dp(8);
        // Indented hints sit inside cards directly below a row and get no top padding; page-level
        // hints get 2 dp.
        int topPadding = indent ? 0 : dp(2);
        hint.setPadding(0, topPadding, 0, bottomPadding);

        return hint;
    }

    // ── render ──────────────────────────────────────────────────────────

    public final SegmentedControl createPlatformSelector() {
        SegmentedControl segSetup = new SegmentedControl(requireContext());

        segSetup.setSegments(CollectionsKt.listOf(new String[]{"AUTO", "TURBO EJ", "TURBO FA", "NA"}));
        EngineType platform = draft.platform;
        // A null platform means AUTO; the switch map turns the platform's ordinal into 1 to 3 for
        // segments 1 to 3, and any other value selects AUTO (0).
        int i = platform == null ? -1 : EnumSwitchMaps.$EnumSwitchMapping$1[platform.ordinal()];
        int selectedIndex;
        if (i == 1) {
            selectedIndex = 1;
        } else if (i == 2) {
            selectedIndex = 2;
        } else if (i == 3) {
            selectedIndex = 3;
        } else {
            selectedIndex = 0;
        }
        segSetup.setSelectedIndex(selectedIndex);
        // Selections go to ConfigChangeHandler with index 2; DRIVETRAIN and the reflash warning
        // both use this selector.
        segSetup.setOnSegmentSelected(new ConfigChangeHandler(this, 2));
        int height = dp(36);
        segSetup.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));

        return segSetup;
    }

    public final LinearLayout createPageLayout() {
        // Vertical page column with 14 dp sides, 8 dp top and 16 dp bottom padding.
        int rightPadding = dp(14);
        int bottomPadding = dp(16);
        LinearLayout pageLayout = new LinearLayout(requireContext());

        pageLayout.setOrientation(1);
        pageLayout.setPadding(dp(14), dp(8), rightPadding, bottomPadding);

        return pageLayout;
    }

    public final TextView createSectionHeader(String title) {
        int bottomPadding = dp(6);
        TextView header = new TextView(requireContext());

        // Section headers use the title typeface at 12 sp with wider letter spacing than labels.
        StringFormatter.styleText(header, (Typeface) titleTypeface.getValue(), 12.0f, 0.16f);

        header.setTextColor(ThemeHolder.current().textPrimary);
        header.setText(title);
        int topPadding = dp(14);
        header.setPadding(0, topPadding, 0, bottomPadding);

        return header;
    }

    public final LinearLayout createCardLayout() {
        LinearLayout cardLayout = new LinearLayout(requireContext());

        cardLayout.setOrientation(1);
        cardLayout.setBackgroundColor(ThemeHolder.current().surface);
        // Cards sit 2 dp apart on the theme surface colour, with equal 14 dp side padding.
        cardLayout.setPadding(dp(14), dp(12), dp(14), dp(12));

        LinearLayout.LayoutParams params = matchWidthParams();
        params.bottomMargin = dp(2);

        cardLayout.setLayoutParams(params);
        return cardLayout;
    }

    public final LinearLayout createReadoutRow(String key, String value) {
        Context context = requireContext();
        LinearLayout row = Hashing.createGravityLayout(context, 0, 16);

        row.setPadding(0, dp(5), 0, 0);
        TextView keyLabel = new TextView(context);

        keyLabel.setTypeface(getLabelTypeface());
        keyLabel.setTextSize(10.0f);
        keyLabel.setLetterSpacing(0.14f);
        keyLabel.setTextColor(ThemeHolder.current().textSecondary);
        keyLabel.setText(key);
        // A fixed 120 dp key column keeps the values of stacked readout rows aligned.
        row.addView(keyLabel, new LinearLayout.LayoutParams(dp(120), LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView valueLabel = new TextView(context);

        valueLabel.setTypeface((Typeface) monoTypeface.getValue());
        valueLabel.setTextSize(12.0f);
        valueLabel.setTextColor(ThemeHolder.current().textPrimary);
        valueLabel.setText(value);

        // The value takes the remaining width of the row through its weight.
        StringFormatter.addWeighted(0, -2, 1.0f, row, valueLabel);
        return row;
    }

    public final TextView createLabelText(String text) {
        Context context = requireContext();
        TextView label = new TextView(context);

        // Small secondary-colour label used above fields and inside segment rows.
        label.setTypeface(getLabelTypeface());
        label.setTextSize(10.0f);
        label.setLetterSpacing(0.14f);
        label.setTextColor(ThemeHolder.current().textSecondary);
        label.setText(text);

        return label;
    }

    // Rethrows checked exceptions (such as JSONException) without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
