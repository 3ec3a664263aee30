package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Deferred;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.R;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * kind decides how owner, arg1, arg2 and the argument are cast. A listener built with the wrong
 * objects for its kind fails with ClassCastException.
 */
public final class SettingsSaveAction implements ItemSelectionListener {
    public final int kind;
    public final Object owner;
    public final Object arg1;
    public final Object arg2;

    public SettingsSaveAction(Object owner, Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    public SettingsSaveAction(TransportController controller, Deferred deferred, Request request, ResultFactory resultFactory) {
        this.kind = 10;
        this.owner = controller;
        this.arg1 = deferred;
        this.arg2 = resultFactory;
    }

    @Override
    public final Object invoke(Object o) {
        try {
            LogCategory category = LogCategory.UI;
            Unit unit = Unit.INSTANCE;
            Object first = this.arg1;
            Object second = this.arg2;
            Object owner = this.owner;
            switch (this.kind) {
                case 0:
                    {
                        AlarmListFragment fragment = (AlarmListFragment) owner;
                        AlarmRule rule = (AlarmRule) first;
                        RowViewHolder row = (RowViewHolder) second;
                        boolean enabled = (Boolean) o;
                        RuleStore repo = fragment.repo;
                        if (repo == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("repo");
                            throw null;
                        }
                        repo.upsertRule(AlarmRule.copy(rule, null, null, enabled, null, null, null, null, null, false, false, 0.0, 4091));
                        Application application = fragment.requireActivity().getApplication();
                        application.getClass();
                        ((EcuPulseApp) application).getRuleEngine().refresh();
                        ((LinearLayout) row.binding.root).setAlpha(enabled ? 1.0F : 0.45F);
                        return unit;
                    }
                case 1:
                    {
                        ThresholdKey threshold = (ThresholdKey) owner;
                        SetupWizardFragment wizard = (SetupWizardFragment) first;
                        Ref.ObjectRef holderRef = (Ref.ObjectRef) second;
                        Double staged = (Double) o;
                        double stagedValue = staged;
                        Double current = threshold.resolve(wizard.buildTuneConfig()).value;
                        // A value is staged only if it differs from the draft's value or the draft
                        // has none. The row is rebound in every case.
                        if (current == null || stagedValue != current.doubleValue()) {
                            wizard.draft.stagedFields.put(threshold, staged);
                            FileLogger.log(category, "[WIZARD] staged " + threshold.id + "=" + stagedValue);
                        }
                        Object holder = holderRef.element;
                        if (holder == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("holder");
                            throw null;
                        }
                        ((FieldRow) holder).bind(threshold.resolve(wizard.buildTuneConfig()));
                        return unit;
                    }
                case 2:
                    {
                        SetupWizardFragment wizard = (SetupWizardFragment) owner;
                        SegmentedControl firstControl = (SegmentedControl) first;
                        SegmentedControl secondControl = (SegmentedControl) second;
                        int checked = ((Boolean) o).booleanValue() ? 1 : 0;
                        wizard.draft.imperialUnits = checked != 0;
                        // Enabled selects index 0 and disabled selects index 1. Both controls
                        // always show the same choice.
                        int index = checked ^ 1;
                        firstControl.setSelectedIndex(index);
                        secondControl.setSelectedIndex(index);
                        return unit;
                    }
                case 3:
                    {
                        TextView errorView = (TextView) owner;
                        SetupWizardFragment wizard = (SetupWizardFragment) first;
                        BadgeView views = (BadgeView) second;
                        String text = (String) o;
                        text.getClass();
                        Coefficient tireSize = Coefficient.parse(text);
                        // Blank input counts as valid and clears the stored size.
                        boolean valid = tireSize != null || StringUtils.isBlank(text);
                        // 8 is View.GONE and 0 is View.VISIBLE, so the error shows only for text
                        // that is neither blank nor parseable.
                        errorView.setVisibility(valid ? 8 : 0);
                        if (!valid) {
                            errorView.setText(wizard.getString(R.string.wizard_tire_size_invalid));
                        }
                        // State changes only when the spec differs from the stored one, so
                        // retyping the same size does not set tireSizeChanged.
                        if (valid && !Intrinsics.areEqual(tireSize != null ? tireSize.text : null, wizard.draft.tireLabel)) {
                            DynoSettings state = wizard.draft;
                            state.tireLabel = tireSize != null ? tireSize.text : null;
                            state.tireEdited = true;
                            SetupWizardFragment.updateStatusChip(views, wizard);
                        }
                        return unit;
                    }
                case 4:
                    {
                        Deferred deferred = (Deferred) owner;
                        PendingResult pending = (PendingResult) first;
                        ResultSink sink = (ResultSink) second;
                        Throwable error = (Throwable) o;
                        if (error != null) {
                            // Cancellation is passed on as a cancel, not a failure.
                            if (error instanceof CancellationException) {
                                pending.cancel((CancellationException) error);
                            } else {
                                pending.fail(error);
                            }
                        } else {
                            // The completed value reaches the sink before pending is completed.
                            sink.accept(deferred.getCompleted());
                            pending.complete(unit);
                        }
                        return unit;
                    }
                case 5:
                    {
                        Map values = (Map) owner;
                        Map definitions = (Map) first;
                        Map payloads = (Map) second;
                        kotlin.text.MatchResult match = (kotlin.text.MatchResult) o;
                        match.getClass();
                        String group = match.getGroupValues().get(1);
                        String field = StringUtils.trim(match.getGroupValues().get(2)).toString();
                        Pattern pattern = Pattern.compile("[^A-Za-z0-9]");
                        pattern.getClass();
                        field.getClass();
                        // Every character other than an ASCII letter or digit becomes "_". For
                        // example, group "0C" with field "Engine RPM" gives the key
                        // "0C__Engine_RPM".
                        String sanitized = pattern.matcher(field).replaceAll("_");
                        sanitized.getClass();
                        String key = CompatUtil.concat(group, "__", sanitized);
                        // A key that already has a value is left alone. The key is returned
                        // whether or not a value was found.
                        if (!values.containsKey(key)) {
                            PidDefinition definition = (PidDefinition) definitions.get(group);
                            byte[] payload = (byte[]) payloads.get(group);
                            if (definition != null) {
                                Map signals = definition.signals;
                                if (payload != null) {
                                    SignalDecoder decoder = (SignalDecoder) signals.get(field);
                                    // An exact signal name is tried first, and the normalized
                                    // match is used only if that fails.
                                    if (decoder == null) {
                                        // Fall back to a match on the normalized signal name.
                                        String wanted = NameNormalizer.normalize(field);
                                        Iterator iterator = signals.entrySet().iterator();
                                        String name;
                                        do {
                                            if (!iterator.hasNext()) {
                                                decoder = null;
                                                break;
                                            }
                                            Map.Entry entry = (Map.Entry) iterator.next();
                                            name = (String) entry.getKey();
                                            decoder = (SignalDecoder) entry.getValue();
                                        } while (!NameNormalizer.normalize(name).equals(wanted));
                                    }
                                    if (decoder != null) {
                                        values.put(key, SignalDecoding.decode(decoder, payload));
                                        return key;
                                    }
                                }
                            }
                            // When the field names the PID itself rather than one of its signals,
                            // the group's own value is copied under the key.
                            if (definition != null && NameNormalizer.normalize(definition.name).equals(NameNormalizer.normalize(field))) {
                                Double value = (Double) values.get(group);
                                // Only finite values are copied.
                                if (value != null && Math.abs(value.doubleValue()) <= Double.MAX_VALUE) {
                                    values.put(key, value.doubleValue());
                                }
                            }
                        }
                        return key;
                    }
                case 6:
                    {
                        AddressCache cache = (AddressCache) owner;
                        String vehicleKey = (String) first;
                        ItemSelectionListener log = (ItemSelectionListener) second;
                        String address = (String) o;
                        address.getClass();
                        cache.getClass();
                        CachedAddress cached = cache.find(vehicleKey);
                        if (cached != null) {
                            Set quarantined = cached.quarantined;
                            // An address is added only once. The record is rewritten with its
                            // alias, probedOk and verifiedAt unchanged.
                            if (!quarantined.contains(address)) {
                                LinkedHashSet updated = SetOps.plus(quarantined, address);
                                String alias = cached.alias;
                                List probedOk = cached.probedOk;
                                long verifiedAt = cached.verifiedAt;
                                JSONObject object = new JSONObject().put("alias", alias).put("probedOk", new JSONArray(probedOk))
                                        .put("quarantined", new JSONArray(CollectionUtils2.toList(updated))).put("verifiedAt", verifiedAt);
                                SharedPreferences.Editor editor = CompatUtil.edit(cache.prefs);
                                editor.putString(AddressCache.keyFor(vehicleKey), object.toString());
                                // apply writes to disk in the background, and the change is
                                // visible in memory at once.
                                editor.apply();
                            }
                        }
                        // This is logged even when there is no cached record or the address was
                        // already quarantined.
                        log.invoke("[SSM] PROVISIONAL GUARD: " + address
                                + " quarantined \u2014 borrowed address implausible on this car");
                        return unit;
                    }
                case 7:
                    {
                        ConnectionManager2 binder = (ConnectionManager2) owner;
                        BindingHolder target = (BindingHolder) first;
                        Context context = (Context) second;
                        Void result = (Void) o;
                        binder.bind(target, context.getApplicationContext());
                        // The Void argument is passed back as the result.
                        return result;
                    }
                case 8:
                    {
                        String vehicleId = (String) owner;
                        VehicleSetupFragment setup = (VehicleSetupFragment) first;
                        ThresholdKey threshold = (ThresholdKey) second;
                        Double limit = (Double) o;
                        double limitValue = limit;
                        // Limits are saved only for the vehicle this editor was opened for. After
                        // a vehicle switch, the user is asked to reopen instead.
                        if (vehicleId.equals(setup.getVehicleKey())) {
                            setup.getProfileStore().setOverride(vehicleId, threshold, limit);
                            setup.refreshRow(threshold);
                            FileLogger.log(category, "setup threshold " + threshold.id + "=" + limitValue);
                        } else {
                            setup.showMessage("Vehicle changed. Reopen Vehicle & Protocol before editing limits.");
                        }
                        return unit;
                    }
                case 9:
                    {
                        Iterable aliases = (List) owner;
                        String selectedId = (String) first;
                        String selectedName = (String) second;
                        String id = (String) o;
                        id.getClass();
                        Object found = null;
                        // The first alias with a matching id wins.
                        for (Object item : aliases) {
                            if (Intrinsics.areEqual(((DeviceAlias) item).id, id)) {
                                found = item;
                                break;
                            }
                        }
                        DeviceAlias alias = (DeviceAlias) found;
                        if (alias != null) {
                            String name = alias.alias;
                            if (name != null) {
                                return name;
                            }
                        }
                        // The selected name is used only for the selected id; otherwise the raw id
                        // is shown.
                        if (!id.equals(selectedId) || selectedName == null) {
                            selectedName = id;
                        }
                        return selectedName;
                    }
                case 10:
                    {
                        TransportController controller = (TransportController) owner;
                        ResultFactory factory = (ResultFactory) second;
                        Throwable error = (Throwable) o;
                        // Only a TransportException with code 3 starts a reconnect. Any other
                        // value, including null, is ignored.
                        if (!(error instanceof TransportException) || ((TransportException) error).code != 3) {
                            return unit;
                        }
                        EcuPulseUtils.startCoroutineDeferred(controller.session.scope, null, null, new ReconnectTask(controller, factory, null, null), 3);
                        return unit;
                    }
                default:
                    {
                        BurnInRecorder controller = (BurnInRecorder) owner;
                        Uri uri = (Uri) first;
                        OverlayVideoEncoder options = (OverlayVideoEncoder) second;
                        FailureUtils result = (FailureUtils) o;
                        // The export runs on the io dispatcher, not on the caller's thread.
                        EcuPulseUtils.startCoroutineDeferred(controller.scope, DispatcherPool.io, null, new SaveMediaLambda(result, uri, options, controller, null, 3), 2);
                        return unit;
                    }
            }
        } catch (Throwable thrown) {
            // Throwables are rethrown unchanged, so checked exceptions keep their type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as those of JSONObject.put) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
