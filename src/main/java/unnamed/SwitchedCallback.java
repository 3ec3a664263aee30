/*
 * One callable whose invoke body is chosen by the int mode given at construction. target is the
 * object that branch works on, and each branch casts target and its argument to its own types.
 * Results are Strings, Booleans, byte arrays, other objects or Unit, depending on the branch. A
 * mode with no case throws IllegalArgumentException. The constructor that takes the application
 * fixes mode 8, stores only the settings, and never keeps the application. handle forwards a
 * posted payload to invoke, so the mode decides what happens to it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.Job;
import kotlin.Unit;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.camera2.CaptureResult;

import com.ecupulse.app.EcuPulseApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;

/**
 * Modes 6, 12, 14, 17, 18, 26, 27, 28 and the camera-graph default are left out of the build
 * (nothing in the app builds them; they need library internals or members that are not in the
 * first commit); the whole class stands in pending/leftout/unnamed/SwitchedCallback.java.
 *
 * Listener whose behaviour depends on mode; target must have the type that mode casts it to, or
 * invoke throws ClassCastException.
 */
public final class SwitchedCallback implements ItemSelectionListener, Function1<Object, Object> {
    public final int mode;
    public final Object target;

    public SwitchedCallback(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    public SwitchedCallback(EcuPulseApp application, SharedPreferences settings) {
        this.mode = 8;
        this.target = settings;
    }

    /** Hands a payload posted to the main thread to invoke. */
    public final void handle(CallbackPayload payload) {
        // invoke's result is dropped here.
        invoke(payload);
    }

    @Override
    public final Object invoke(Object obj) {
        // Starts false. It becomes the result in mode 3 and the flag in mode 10.
        boolean shouldContinue = false;
        switch (this.mode) {
            case 0:
                // Prints "(this Collection)" when the element is the collection itself, so a
                // collection that contains itself is not rendered recursively.
                return obj == ((BaseCollection) this.target) ? "(this Collection)" : String.valueOf(obj);
            case 1:
                AlarmListFragment alarmListFragment = (AlarmListFragment) this.target;
                RuleCondition it = (RuleCondition) obj;
                return alarmListFragment.formatCondition(it);
            case 2:
                AlarmConfigStore alarmConfigStore = (AlarmConfigStore) this.target;
                boolean v = (Boolean) obj;
                // apply saves in the background and returns nothing, so the branch returns Unit.
                SharedPreferences.Editor editor = alarmConfigStore.prefs.edit();
                editor.putBoolean("alarm_screen_flash", v);
                editor.apply();
                return Unit.INSTANCE;
            case 3:
                Context context = (Context) this.target;
                String permission = (String) obj;
                // A status of 0 gives true and any other status gives false, returned as a boxed
                // Boolean.
                if (AppUtils2.checkPermissionStatus(context, permission) == 0) {
                    shouldContinue = true;
                }
                return shouldContinue;
            case 4:
                ConnectionManager2 connectionManager2 = (ConnectionManager2) this.target;
                // Compares by reference identity, not equals, so only the very same manager
                // instance matches.
                return Boolean.valueOf(((ListenerWrapper) obj).listener == connectionManager2);
            case 5:
                CodesFragment codesFragment = (CodesFragment) this.target;
                // The tab is stored before renderDtcList runs, so the redraw reads the new value.
                codesFragment.selectedTab = (Integer) obj;
                codesFragment.renderDtcList();
                return Unit.INSTANCE;
            case 7:
                // For the candidate at position index, offsets index*8 and index*8+4 are checked
                // in data; candidate 2, for example, checks 16 and 20. A candidate is kept when
                // the first offset holds data and the second does not. No survivors sets
                // NOT_FOUND; otherwise the search goes on with only the survivors.
                BankSearcher bankSearcher = (BankSearcher) this.target;
                byte[] data = (byte[]) obj;
                ArrayList matching = new ArrayList();
                int index = 0;
                for (Object obj2 : bankSearcher.bankCandidates) {
                    int nextIndex = index + 1;
                    if (index < 0) {
                        ListUtils.throwIndexOverflow();
                        throw null;
                    }
                    IntPair intPair = (IntPair) obj2;
                    int midpoint = index * 8;
                    if (BankSearcher.containsData(data, midpoint) && !BankSearcher.containsData(data, midpoint + 4)) {
                        matching.add(obj2);
                    }
                    index = nextIndex;
                }
                if (matching.isEmpty()) {
                    bankSearcher.setState(SearchState.NOT_FOUND);
                } else {
                    bankSearcher.searchMidpoints(matching);
                }
                return Unit.INSTANCE;
            case 8:
                SharedPreferences preferences = (SharedPreferences) this.target;
                String v2 = (String) obj;
                int defaultMode = EcuPulseApp.DEFAULT_MODE;
                // commit writes straight away and reports success, and that result is the branch's
                // return value, unlike the apply calls elsewhere.
                return Boolean.valueOf(preferences.edit().putString("v1", v2).commit());
            case 9:
                TripleFunction tripleFunction = (TripleFunction) this.target;
                PresetDraft draft = (PresetDraft) obj;
                // The draft's three fields become apply's three arguments, and apply's result is
                // discarded.
                tripleFunction.apply(draft.first, draft.second, draft.third);
                return Unit.INSTANCE;
            case 10:
                RunListFragment runListFragment = (RunListFragment) this.target;
                int selectedIndex = ((Integer) obj).intValue();
                // Selection 0 (RUN CLIPS) shows only runs with a clip; 1 (ALL) shows every run.
                if (selectedIndex == 0) {
                    shouldContinue = true;
                }
                runListFragment.runClipsOnly = shouldContinue;
                runListFragment.rebuildList();
                return Unit.INSTANCE;
            case 11:
                // obj is ignored; the holder's binding is returned as is.
                return ((BindingHolder) this.target).binding;
            case 13:
                ParameterSearchDialog parameterSearchDialog = (ParameterSearchDialog) this.target;
                ChannelDescriptor channelInfo = (ChannelDescriptor) obj;
                // Used as a filter: a channel passes only when its name is not blank and its key
                // is not already among the selected keys.
                boolean hidden = StringUtils.isBlank(channelInfo.name) || parameterSearchDialog.selectedKeys.contains(channelInfo.key);
                return Boolean.valueOf(!hidden);
            case 15:
                CompletableDeferred completable = (CompletableDeferred) this.target;
                Unit unit = Unit.INSTANCE;
                // The deferred's own boolean result is ignored; the same Unit is returned whether
                // or not this call completed it.
                completable.complete(unit);
                return unit;
            case 16:
                CompletableDeferred completion = ((PendingCompletion) this.target).completion;
                completion.complete(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 19:
                RomProfileStore romProfileStore = (RomProfileStore) this.target;
                String romId = (String) obj;
                // The ROM id is wrapped with two null fields, and the descriptor's primary id
                // becomes the settings lookup key.
                return romProfileStore.resolveSettings(new TrackDescriptor(romId, null, null).getPrimaryId());
            case 20:
                WotLogRecorder wotLogRecorder = (WotLogRecorder) this.target;
                String calId = (String) obj;
                // A new RomProfileStore is built from the recorder's application on every call.
                RomProfileStore romProfileStore2 = new RomProfileStore(wotLogRecorder.application);
                return romProfileStore2.resolveSettings(new TrackDescriptor(calId, null, null).getPrimaryId());
            case 21:
                Map map = (Map) this.target;
                SampleValue sampleValue = (SampleValue) obj;
                // Returns true only when, for every key, the sample's result for that key is in
                // that key's allowed list. The first miss returns false, and an empty map returns
                // true.
                for (Map.Entry entry2 : (Set<Map.Entry>) map.entrySet()) {
                    CaptureResult.Key key = (CaptureResult.Key) entry2.getKey();
                    List list = (List) entry2.getValue();
                    if (!CollectionUtils2.contains(list, sampleValue.results.get(key))) {
                        return Boolean.FALSE;
                    }
                }
                return Boolean.TRUE;
            case 22:
                WatchSyncFragment watchSyncFragment = (WatchSyncFragment) this.target;
                boolean isChecked = ((Boolean) obj).booleanValue();
                EcuPulseApp ecuPulseApp = watchSyncFragment.getEcuPulseApp();
                // The flag is saved to the private "wear_sync" file first. The sync helper is then
                // started or stopped to match, and the coordinator is rescheduled and notified
                // last.
                SharedPreferences settings = ecuPulseApp.getApplicationContext().getSharedPreferences("wear_sync", 0);
                SharedPreferences.Editor editor2 = settings.edit();
                editor2.putBoolean("sync_enabled", isChecked);
                editor2.apply();
                SynchronizedLazy lazyValue = ecuPulseApp.wearSyncHelper;
                if (isChecked) {
                    ((WearSyncHelper) lazyValue.getValue()).start();
                } else {
                    ((WearSyncHelper) lazyValue.getValue()).stop();
                }
                ecuPulseApp.getSyncCoordinator().reschedule();
                ecuPulseApp.getSyncCoordinator().notifyChanged();
                return Unit.INSTANCE;
            case 23:
                SettingsStore settingsStore = (SettingsStore) this.target;
                boolean enabled = ((Boolean) obj).booleanValue();
                SharedPreferences.Editor editor3 = settingsStore.prefs.edit();
                editor3.putBoolean("remote_enabled", enabled);
                editor3.apply();
                return Unit.INSTANCE;
            case 24:
                Snapshot2 snapshot = (Snapshot2) this.target;
                String channelName = (String) obj;
                String alias = (String) snapshot.paramNames.get(channelName);
                // Channels with no alias keep their own name.
                return alias != null ? alias : channelName;
            case 25:
                int[] expectedValues = (int[]) this.target;
                byte[] response = (byte[]) obj;
                byte[] data2 = null;
                // An empty response gives null. Otherwise the first byte is read as 0 to 255, and
                // only 232 or 224 lets the bytes after it through. For example, a 5-byte response
                // starting with 224 yields 4 bytes.
                if (!(response.length == 0)) {
                    int echo = response[0] & 255;
                    if (echo == 232 || echo == 224) {
                        data2 = ByteArrayUtils.copyOfRange(1, response.length, response);
                    } else {
                        data2 = null;
                    }
                }
                // The stripped bytes are kept only when their count equals expectedValues.length,
                // so a 5-byte response needs a 4-entry array to produce a result.
                if (data2 == null || data2.length != expectedValues.length) {
                    data2 = null;
                }
                return data2;
            default:
                // Modes with no case, including the gaps between the numbered cases, fail here
                // with the mode number in the message.
                throw new IllegalArgumentException("mode " + this.mode);
        }
    }
}
