/*
 * Performs one rule-editor action on a RuleEditorFragment, chosen by an integer kind that is fixed
 * at construction, each time get() is called. Some branches build a weighted Typeface from the
 * bundled font. Others preview or clear the alarm sound, test or dry-run the rule being edited,
 * delete the stored rule, hide the dry-run overlay, read the unit preference, add a condition row,
 * refresh the voice counter or open the audio picker. All state it reads or changes lives on the
 * host fragment, so get() must run while the host is attached to a context and activity.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ResultKt;
import kotlin.Unit;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.ecupulse.app.R;

import java.util.ArrayList;

/**
 * One supplier per action: kind picks the branch. Kinds 0, 7 and 8 return a Typeface, kind 9
 * returns a Boolean, and all others return Unit.INSTANCE.
 */
public final class AlarmEditorAction implements ValueSupplier {
    /**
     * Selects the branch in get(); any value outside 0..11, negative ones included, reaches the
     * default branch, which opens the audio picker.
     */
    public final int kind;
    /**
     * Fragment that every branch reads from or acts on.
     */
    public final RuleEditorFragment host;

    public AlarmEditorAction(RuleEditorFragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object get() {
        // Result for kind 9; it stays false unless the stored unit system is METRIC.
        boolean metric = false;
        RuleEditorFragment host = this.host;
        // Stays null when MediaPlayer.create returns null, so host.player is then set to null
        // rather than to the player that was just released.
        MediaPlayer mediaPlayer = null;
        int i = kind;
        switch (i) {
            case 0:
                // Kind 0: weight 700 from the bundled titillium_web font, with Typeface.DEFAULT
                // used when the font can't be loaded.
                Typeface boldBase = FontLoader.loadFontWithFallback(host.requireContext(), R.font.titillium_web);
                if (boldBase == null) {
                    boldBase = Typeface.DEFAULT;
                }
                // From API 28 the weight is applied with FontHelper. Older versions go through
                // FontHelper, which needs the application context.
                if (Build.VERSION.SDK_INT >= 28) {
                    Typeface bold = FontHelper.create(boldBase, 700);
                    // getClass() fails fast with a NullPointerException if the helper returned
                    // null.
                    bold.getClass();
                    return bold;
                }
                Context context = AppGlobals.appContext;
                if (context != null) {
                    CollectionUtils.isNonBlank$default(700, 1, 1000, "weight");
                    if (boldBase == null) {
                        boldBase = Typeface.DEFAULT;
                    }
                    Typeface boldWeighted = FontHelper.instance.loadWeighted(context, boldBase, 700);
                    boldWeighted.getClass();
                    return boldWeighted;
                }
                // Reached only when the global application context was never set; the branch
                // throws instead of returning a font.
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            case 1:
                Unit unit = Unit.INSTANCE;
                // Kind 1: previews the chosen sound; with no URI it only shows a toast.
                String soundUri = host.soundUri;
                if (soundUri == null) {
                    host.showToast("No sound selected");
                } else {
                    Object outcome;
                    try {
                        // Releases any earlier preview first, so repeated presses don't leave
                        // older players holding resources.
                        MediaPlayer previous = host.player;
                        if (previous != null) {
                            previous.release();
                        }
                        Context playerContext = host.requireContext();
                        Uri uri = Uri.parse(soundUri);
                        uri.getClass();
                        // MediaPlayer.create returns null when the URI can't be prepared; in that
                        // case nothing plays.
                        MediaPlayer created = MediaPlayer.create(playerContext, uri);
                        if (created != null) {
                            created.start();
                            mediaPlayer = created;
                        }
                        host.player = mediaPlayer;
                        outcome = unit;
                    } catch (Throwable e) {
                        outcome = ResultKt.createFailure(e);
                    }
                    // A failure only shows a toast; the caller still receives Unit.
                    if (FailureUtils.failureOf(outcome) != null) {
                        host.showToast("Can't play that file");
                    }
                }
                return unit;
            case 2:
                // Kind 2: forgets the chosen sound and refreshes the label that shows it.
                host.soundUri = null;
                host.updateSoundLabel();
                return Unit.INSTANCE;
            case 3:
                // Kind 3: builds a rule from the editor's current input; a null rule is reported
                // with the "Add a condition first" toast.
                AlarmRule rule = host.buildRule();
                if (rule == null) {
                    host.showToast("Add a condition first");
                    return Unit.INSTANCE;
                }
                RuleEngine serviceHolder = ((com.ecupulse.app.EcuPulseApp) host.requireActivity().getApplication()).getRuleEngine();
                serviceHolder.getClass();
                AlarmSoundPlayer soundPlayer = serviceHolder.alarmPlayer;
                soundPlayer.getClass();
                // Schedules a task on the app-wide alarm player's scheduler with a delay of 0; the
                // task carries the built rule and that player, so the rule is never saved to the
                // store.
                Gate.schedule(soundPlayer.scheduler, 0L, new ConfigFactory(0), new DispatchTask5(rule, 1, soundPlayer), 1);
                return Unit.INSTANCE;
            case 4:
                AlarmRule testRule = host.buildRule();
                if (testRule == null) {
                    host.showToast("Add a condition first");
                    return Unit.INSTANCE;
                }
                // Kind 4: makes the progress view visible, then starts a coroutine in the host's
                // scope with the built rule.
                View progressView = host.progress;
                if (progressView != null) {
                    progressView.setVisibility(View.VISIBLE);
                    EcuPulseUtils.startCoroutineDeferred(CollectionUtils.scopeOf(host), null, null, new CoroutineTask2(host, testRule, null, 1), 3);
                    return Unit.INSTANCE;
                }
                // progress is a late-initialised view; reaching this line means it was not yet
                // bound.
                Intrinsics.throwUninitializedPropertyAccessException("progress");
                throw null;
            case 5:
                // Kind 5: deletes the rule being edited; a null ruleId makes the branch do
                // nothing.
                String ruleId = host.ruleId;
                if (ruleId != null) {
                    RuleStore ruleStore = host.repo;
                    if (ruleStore == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("repo");
                        throw null;
                    }
                    // The load, filter and save steps run under RuleStore.LOCK, so another writer
                    // holding the lock can't save between loadRules and saveRules and lose either
                    // change.
                    synchronized (RuleStore.LOCK) {
                        Iterable rules = ruleStore.loadRules();
                        ArrayList remaining = new ArrayList();
                        for (Object item : rules) {
                            // Keeps each rule whose id differs, so every rule that shares ruleId
                            // is dropped; an unknown id leaves the list as it was, though it is
                            // still saved again.
                            if (!Intrinsics.areEqual(((AlarmRule) item).id, ruleId)) {
                                remaining.add(item);
                            }
                        }
                        ruleStore.saveRules(remaining);
                    }
                    ((com.ecupulse.app.EcuPulseApp) host.requireActivity().getApplication()).getRuleEngine().refresh();
                    // Only after the store is written and the engine refreshed does the empty
                    // "alarm_editor_result" bundle reach the listener registered for that key; the
                    // editor then closes.
                    host.getParentFragmentManager().setFragmentResult("alarm_editor_result", new Bundle());
                    host.dismiss();
                }
                return Unit.INSTANCE;
            case 6:
                // Kind 6: hides the dry-run overlay, and throws if that view was never bound.
                View overlay = host.dryRunOverlay;
                if (overlay != null) {
                    overlay.setVisibility(View.GONE);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("dryRunOverlay");
                throw null;
            case 7:
                // Kind 7: the same steps as kind 0, with weight 900.
                Typeface blackBase = FontLoader.loadFontWithFallback(host.requireContext(), R.font.titillium_web);
                if (blackBase == null) {
                    blackBase = Typeface.DEFAULT;
                }
                if (Build.VERSION.SDK_INT >= 28) {
                    Typeface black = FontHelper.create(blackBase, 900);
                    black.getClass();
                    return black;
                }
                Context blackContext = AppGlobals.appContext;
                if (blackContext != null) {
                    CollectionUtils.isNonBlank$default(900, 1, 1000, "weight");
                    if (blackBase == null) {
                        blackBase = Typeface.DEFAULT;
                    }
                    Typeface blackWeighted = FontHelper.instance.loadWeighted(blackContext, blackBase, 900);
                    blackWeighted.getClass();
                    return blackWeighted;
                }
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            case 8:
                // Kind 8: the same steps as kind 0, with weight 400.
                Typeface regularBase = FontLoader.loadFontWithFallback(host.requireContext(), R.font.titillium_web);
                if (regularBase == null) {
                    regularBase = Typeface.DEFAULT;
                }
                if (Build.VERSION.SDK_INT >= 28) {
                    Typeface regular = FontHelper.create(regularBase, 400);
                    regular.getClass();
                    return regular;
                }
                Context regularContext = AppGlobals.appContext;
                if (regularContext != null) {
                    CollectionUtils.isNonBlank$default(400, 1, 1000, "weight");
                    if (regularBase == null) {
                        regularBase = Typeface.DEFAULT;
                    }
                    Typeface regularWeighted = FontHelper.instance.loadWeighted(regularContext, regularBase, 400);
                    regularWeighted.getClass();
                    return regularWeighted;
                }
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            case 9:
                // Kind 9: reads the unit choice from the "obd_units" preference file, opened in
                // private mode (0).
                SharedPreferences sharedPreferences = host.requireContext().getApplicationContext().getSharedPreferences("obd_units", 0);
                sharedPreferences.getClass();
                EnumEntriesList entries = UnitSystem.ENTRIES;
                int storedUnits = sharedPreferences.getInt("obd_units", 1);
                // The stored int, which defaults to 1 when the key is missing, is looked up among
                // UnitSystem.ENTRIES; a null result falls back to IMPERIAL, which makes the answer
                // false.
                UnitSystem unitSystem = (UnitSystem) CollectionUtils2.getEnumOrDefault(storedUnits, entries);
                if (unitSystem == null) {
                    unitSystem = UnitSystem.IMPERIAL;
                }
                if (unitSystem == UnitSystem.METRIC) {
                    metric = true;
                }
                return Boolean.valueOf(metric);
            case 10:
                // Kind 10: appends a condition row, passing null.
                host.addConditionRow(null);
                return Unit.INSTANCE;
            case 11:
                // Kind 11: refreshes the voice counter.
                host.updateVoiceCounter();
                return Unit.INSTANCE;
            default:
                try {
                    // Default: opens the picker for any audio MIME type; a launch failure is
                    // swallowed, so the click does nothing.
                    host.ringtonePicker.launch(new String[]{"audio/*"});
                } catch (Throwable ignored) {
                }
                return Unit.INSTANCE;
        }
    }
}
