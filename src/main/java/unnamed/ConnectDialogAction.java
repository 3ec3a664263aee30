/*
 * Runs one of several Connect screen actions chosen by caseId, reading and changing the
 * ConnectFragment it holds. The lower cases react to taps: disconnecting, opening system settings
 * screens with fallbacks, requesting the Bluetooth permission, offering the layout scan and
 * launching the setup wizard. Case 7 builds a dialog of observed channels from the fragment's
 * sample store and the view model's definitions and alias map, folding any alias row that mirrors
 * another row into that row. The remaining cases load a bundled font and return it at a fixed
 * weight, with a separate path for API levels below 28.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Job;
import kotlin.Pair;
import kotlin.Unit;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.ecupulse.app.MainActivity;
import com.ecupulse.app.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One action for ConnectFragment, selected by caseId. Cases 8 and above return a Typeface and the
 * rest return Unit. Any id above 10, or below 0, takes the default case.
 */
public final class ConnectDialogAction implements ValueSupplier {
    /**
     * Selects the branch that get() runs; it is set once in the constructor, so each instance
     * always performs the same action.
     */
    public final int caseId;
    /**
     * Fragment that every branch acts on; branches calling requireContext() need it attached when
     * get() runs.
     */
    public final ConnectFragment owner;

    public ConnectDialogAction(ConnectFragment connectFragment, int i) {
        this.caseId = i;
        this.owner = connectFragment;
    }

    @Override
    public final Object get() {
        int i = this.caseId;
        ConnectFragment connectFragment = this.owner;
        switch (i) {
            case 0:
                boolean z = ConnectFragment.bluetoothPermissionRequested;
                // Logged before disconnect() so the confirmation is recorded even if the
                // disconnect throws.
                FileLogger.log(LogCategory.UI, "[CONNECT] hold-to-disconnect confirmed");
                connectFragment.getViewModel().disconnect();
                return Unit.INSTANCE;
            case 1:
                boolean z2 = ConnectFragment.bluetoothPermissionRequested;
                try {
                    // Opens this app's details page through a package URI built from the
                    // fragment's own package name; any exception, such as no activity handling the
                    // intent, is swallowed, so the tap then does nothing.
                    connectFragment.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.fromParts("package", connectFragment.requireContext().getPackageName(), null)));
                } catch (Exception unused) {
                }
                return Unit.INSTANCE;
            case 2:
                // Clearing the remembered device means this permission request carries no device
                // with it, unlike the device tap in DeferredAction2, which stores one before
                // asking.
                connectFragment.connectedDevice = null;
                // requireContext() throws IllegalStateException when the fragment is detached, so
                // a detached fragment fails here before the launcher is used.
                connectFragment.requireContext();
                // BLUETOOTH_CONNECT is requested only on API 31 and above; below that the launcher
                // gets an empty array.
                connectFragment.permissionLauncher.launch(Build.VERSION.SDK_INT >= 31 ? new String[]{"android.permission.BLUETOOTH_CONNECT"} : new String[0]);
                return Unit.INSTANCE;
            case 3:
                boolean z3 = ConnectFragment.bluetoothPermissionRequested;
                try {
                    // Asks the system to turn Bluetooth on; if that cannot be started, Bluetooth
                    // settings are tried next, and a second failure is ignored.
                    connectFragment.startActivity(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"));
                } catch (Exception unused2) {
                    try {
                        connectFragment.startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
                    } catch (Exception unused3) {
                    }
                }
                return Unit.INSTANCE;
            case 4:
                boolean z4 = ConnectFragment.bluetoothPermissionRequested;
                FileLogger.log(LogCategory.UI, "[CONNECT] open Bluetooth settings (first run)");
                try {
                    // Falls back to the general settings screen when Bluetooth settings cannot be
                    // started; a failure there too is ignored.
                    connectFragment.startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
                } catch (Exception unused4) {
                    try {
                        connectFragment.startActivity(new Intent("android.settings.SETTINGS"));
                    } catch (Exception unused5) {
                    }
                }
                return Unit.INSTANCE;
            case 5:
                Job deferredJob = connectFragment.setupCheckJob;
                // The dialog appears only while there is no setup check job or it is still
                // running; once that job has completed, the tap shows nothing.
                if (deferredJob == null || !deferredJob.isCompleted()) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(connectFragment.requireContext(), 0).setTitle("Discover ECU layout?");
                    alertDialogBuilder.setMessage("This ROM isn't in the bundled definitions and no sibling layout matched it. EcuPulse can sweep RAM directly for a knock cluster (IAM / FBKC / FLKC).\n\nTakes 1–5 minutes and briefly pauses logging. For a clean read, keep the engine idle and the car stationary until it finishes.\n\nAnything found is provisional until a real knock event confirms it.");
                    // The scan is started through DialogClickHandler case 0 with this fragment; no
                    // negative button is set.
                    alertDialogBuilder.setPositiveButton("Start scan", new DialogClickHandler(0, connectFragment));
                    alertDialogBuilder.create().show();
                }
                return Unit.INSTANCE;
            case 6:
                boolean z5 = ConnectFragment.bluetoothPermissionRequested;
                String str = connectFragment.getViewModel().profileManager.profileKey;
                // Uses the profile key, or the fallback key when that is null; with both null the
                // tap does nothing.
                if (str != null || (str = connectFragment.getViewModel().profileManager.fallbackKey) != null) {
                    // REFLASH_REVIEW is chosen when the prefs store says this key, the fallback
                    // key and the ROM id call for a review; otherwise the wizard reruns.
                    WizardMode wizardMode = new PrefsStore(connectFragment.requireContext(), 1).shouldPromptReview(str, connectFragment.getViewModel().profileManager.fallbackKey, connectFragment.getViewModel().romId) ? WizardMode.REFLASH_REVIEW : WizardMode.RERUN;
                    String vehicleName = connectFragment.getViewModel().vehicleNames.displayNameFor(str);
                    // Keys of 11 or more characters are logged as their first 3 and last 4
                    // characters joined by an ellipsis, so a 16-character key shows as 8
                    // characters, while a 10-character key is logged whole.
                    FileLogger.log(LogCategory.UI, "[CONNECT] SET UP THIS CAR tapped key=" + (str.length() < 11 ? str : kotlin.text.StringsKt.take(str, 3) + "…" + kotlin.text.StringsKt.takeLast(str, 4)) + " mode=" + wizardMode);
                    Object hostActivity = connectFragment.getActivity();
                    // The wizard is launched only when the host activity is MainActivity; any
                    // other activity, or none, leaves the tap without effect.
                    MainActivity mainActivity = hostActivity instanceof MainActivity ? (MainActivity) hostActivity : null;
                    if (mainActivity != null) {
                        mainActivity.launchSetupWizard(wizardMode, str, vehicleName);
                    }
                }
                return Unit.INSTANCE;
            case 7:
                boolean z6 = ConnectFragment.bluetoothPermissionRequested;
                Iterable emptyList = EmptyCollections.LIST;
                long currentTimeMillis = System.currentTimeMillis();
                // The untyped primary, secondary and tertiary fields of this store are read below
                // as a key-to-series map, a key set and a stored time.
                EcuProfileStore ecuProfileStore = connectFragment.frameLimiter;
                Number lastSampleTime = (Long) ecuProfileStore.tertiary;
                // a stored time later than now clears the collected samples
                if (lastSampleTime != null && lastSampleTime.longValue() > currentTimeMillis) {
                    ecuProfileStore.clearSamples();
                }
                // The same now is later handed to the details listener, so pruning and the click
                // listener share one reference time.
                ecuProfileStore.pruneExpiredSamples(currentTimeMillis);
                LinkedHashMap linkedHashMap = (LinkedHashMap) ecuProfileStore.primary;
                ArrayList arrayList = new ArrayList(linkedHashMap.size());
                Iterator it = linkedHashMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    String str2 = (String) entry.getKey();
                    SampleSeries sampleSeries = (SampleSeries) entry.getValue();
                    // The stored timestamps are reversed first, so span, rate and the last gap all
                    // read them in that reversed order.
                    List timestamps = CollectionUtils2.reversed(sampleSeries.timestamps);
                    long span;
                    if (timestamps.size() > 1) {
                        span = ((Number) CollectionUtils2.last(timestamps)).longValue() - ((Number) CollectionUtils2.first(timestamps)).longValue();
                    } else {
                        span = 0L;
                    }
                    // Rate is samples per second over the span: five timestamps running from 1000
                    // to 3000 ms give 4 × 1000 / 2000 = 2.0. With fewer than two timestamps, or a
                    // span of zero or less, rate is null rather than infinite or negative.
                    Double rate = span > 0L ? Double.valueOf((timestamps.size() - 1) * 1000.0d / span) : null;
                    // gaps between consecutive timestamps
                    Iterator timeIterator = timestamps.iterator();
                    Iterable intervals;
                    // No timestamps yields the shared empty list and a single timestamp yields an
                    // empty gaps list, so in both cases the last gap passed below is null.
                    if (!timeIterator.hasNext()) {
                        intervals = emptyList;
                    } else {
                        ArrayList gaps = new ArrayList();
                        intervals = gaps;
                        Object previous = timeIterator.next();
                        while (timeIterator.hasNext()) {
                            Object current = timeIterator.next();
                            gaps.add(Long.valueOf(((Long) current).longValue() - ((Long) previous).longValue()));
                            previous = current;
                        }
                    }
                    // The last gap comes from the end of the gaps list, that is, between the final
                    // two entries of the reversed timestamps.
                    arrayList.add(new TextHolder(str2, sampleSeries.unit, sampleSeries.lastTimestamp, timestamps.size(), rate, (Long) CollectionUtils2.lastOrNull((List) intervals), ((Set) ecuProfileStore.secondary).contains(str2)));
                }
                EcuDefinitions ecuDefinitions = connectFragment.getViewModel().getParameterSnapshot();
                Iterable channels = ecuDefinitions != null ? ecuDefinitions.channels : null;
                if (channels == null) {
                    channels = emptyList;
                }
                // Names come from the definition channels and then the params, each as id-to-name
                // pairs; with no snapshot both are empty and so is the name map.
                ArrayList arrayList2 = new ArrayList(CollectionUtils.collectionSizeOrDefault(channels, 10));
                for (ChannelDescriptor channelDescriptor : (Iterable<ChannelDescriptor>) channels) {
                    arrayList2.add(new Pair(channelDescriptor.id, channelDescriptor.name));
                }
                Iterable params = ecuDefinitions != null ? ecuDefinitions.params : null;
                if (params == null) {
                    params = emptyList;
                }
                ArrayList arrayList3 = new ArrayList(CollectionUtils.collectionSizeOrDefault(params, 10));
                for (EcuParamEntry ecuParamEntry : (Iterable<EcuParamEntry>) params) {
                    arrayList3.add(new Pair(ecuParamEntry.id, ecuParamEntry.name));
                }
                Map map = CollectionUtils.toMap(CollectionUtils2.plus(arrayList2, arrayList3));
                ConnectionManager viewModel = connectFragment.getViewModel();
                Object transport = viewModel.transport;
                DataPoller dataPoller = transport instanceof DataPoller ? (DataPoller) transport : null;
                Map aliases;
                // With a DataPoller transport, each role's list of substitute ids is inverted into
                // substitute-to-role pairs; otherwise the session snapshotter's cache serves as
                // the same id-to-target map.
                if (dataPoller != null) {
                    Iterable iterable3 = dataPoller.roleSubstitutions.entrySet();
                    ArrayList arrayList4 = new ArrayList();
                    for (Map.Entry entry2 : (Iterable<Map.Entry>) iterable3) {
                        String key = (String) entry2.getKey();
                        Iterable value = (List) entry2.getValue();
                        ArrayList arrayList5 = new ArrayList(CollectionUtils.collectionSizeOrDefault(value, 10));
                        for (String str3 : (Iterable<String>) value) {
                            arrayList5.add(new Pair(str3, key));
                        }
                        CollectionUtils2.addAll(arrayList4, arrayList5);
                    }
                    aliases = CollectionUtils.toMap(arrayList4);
                } else {
                    aliases = ((SensorSnapshotter) viewModel.sessionLazy.getValue()).cache;
                }
                ArrayList arrayList6 = new ArrayList();
                for (Map.Entry entry3 : (Set<Map.Entry>) aliases.entrySet()) {
                    String str4 = (String) entry3.getKey();
                    String str5 = (String) entry3.getValue();
                    Pair pair;
                    String targetName;
                    // An aliased id borrows its target's name only when it has no name of its own
                    // and the target has one; for example, alias x pointing at role r named Boost
                    // gives x the name Boost.
                    if (!map.containsKey(str4) && (targetName = (String) map.get(str5)) != null) {
                        pair = new Pair(str4, targetName);
                    } else {
                        pair = null;
                    }
                    if (pair != null) {
                        arrayList6.add(pair);
                    }
                }
                Map displayNames;
                // Alias-derived names are added after the definition names, and since they exist
                // only for keys the definitions lack, no definition name is replaced.
                if (map.isEmpty()) {
                    displayNames = CollectionUtils.toMap(arrayList6);
                } else {
                    LinkedHashMap mergedNames = new LinkedHashMap(map);
                    CollectionUtils.putAll(mergedNames, arrayList6);
                    displayNames = mergedNames;
                }
                // Sized for the number of rows with a floor of 16; this map lets the fold step
                // look up a row by its key.
                int mapCapacity = CollectionUtils.mapCapacity(CollectionUtils.collectionSizeOrDefault(arrayList, 10));
                if (mapCapacity < 16) {
                    mapCapacity = 16;
                }
                LinkedHashMap linkedHashMap2 = new LinkedHashMap(mapCapacity);
                for (Object obj : arrayList) {
                    linkedHashMap2.put(((TextHolder) obj).key, obj);
                }
                LinkedHashMap linkedHashMap3 = new LinkedHashMap();
                LinkedHashSet linkedHashSet = new LinkedHashSet();
                for (Map.Entry entry4 : (Set<Map.Entry>) aliases.entrySet()) {
                    String key2 = (String) entry4.getKey();
                    String value2 = (String) entry4.getValue();
                    // Only single-hop aliases fold: entries mapping a key to itself, or to a
                    // target that is itself an alias key, are skipped.
                    if (!Intrinsics.areEqual(value2, key2) && !aliases.containsKey(value2)) {
                        TextHolder textHolder = (TextHolder) linkedHashMap2.get(key2);
                        // Both the alias and its target need an observed row; otherwise the alias
                        // keeps its own row.
                        if (textHolder == null) {
                            continue;
                        }
                        TextHolder targetHolder = (TextHolder) linkedHashMap2.get(value2);
                        if (targetHolder == null) {
                            continue;
                        }
                        Long l = targetHolder.firstSeen;
                        // The alias row is folded into its target only when the target's firstSeen
                        // is non-null and equal, and label and contained also match; folded keys
                        // are collected so their rows are dropped in the next loop.
                        if (l != null && (l.equals(textHolder.firstSeen) && targetHolder.label.equals(textHolder.label) && targetHolder.contained == textHolder.contained)) {
                            Object obj2 = linkedHashMap3.get(value2);
                            if (obj2 == null) {
                                obj2 = new ArrayList();
                                linkedHashMap3.put(value2, obj2);
                            }
                            ((List) obj2).add(textHolder);
                            linkedHashSet.add(key2);
                        }
                    }
                }
                ArrayList arrayList7 = new ArrayList();
                for (Object obj3 : arrayList) {
                    if (!linkedHashSet.contains(((TextHolder) obj3).key)) {
                        arrayList7.add(obj3);
                    }
                }
                ArrayList arrayList8 = new ArrayList(CollectionUtils.collectionSizeOrDefault(arrayList7, 10));
                Iterator it2 = arrayList7.iterator();
                while (it2.hasNext()) {
                    TextHolder textHolder2 = (TextHolder) it2.next();
                    String str6 = textHolder2.key;
                    String displayName2 = (String) displayNames.get(str6);
                    if (displayName2 == null) {
                        displayName2 = str6;
                    }
                    // A surviving row lists the alias rows folded into it, sorted with
                    // RecordComparator(17); rows with none get the empty list.
                    Iterable servedChannels = (List) linkedHashMap3.get(str6);
                    if (servedChannels == null) {
                        servedChannels = emptyList;
                    }
                    List sortedWith = CollectionUtils2.sortedWith(servedChannels, new RecordComparator(17));
                    String str8 = (String) aliases.get(str6);
                    // A current alias is kept only for a real mapping; a key mapped to itself, or
                    // not mapped at all, gets null.
                    if (str8 == null || str8.equals(str6)) {
                        str8 = null;
                    }
                    arrayList8.add(new ChannelRow(textHolder2, displayName2, sortedWith, str8));
                }
                RecordComparator recordComparator = new RecordComparator(16);
                // Rows are ordered through KeyComparator 0 wrapping RecordComparator 16, and this
                // same list indexes the dialog items for the click listener.
                List sortedWith2 = CollectionUtils2.sortedWith(arrayList8, new KeyComparator(0, recordComparator));
                // An empty list, such as before any sample arrives or after pruning removes them
                // all, shows an explanatory info dialog instead of an empty picker.
                if (sortedWith2.isEmpty()) {
                    CollectionUtils.showInfoDialog(connectFragment.requireContext(), "Live channel details", ListUtils.listOf(new ReportSection("No observed samples", "Keep Connect open after connecting to observe local channel delivery. Missing channels are not zero readings.")));
                } else {
                    AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(connectFragment.requireContext(), 0).setTitle("Observed channels");
                    ArrayList arrayList9 = new ArrayList(CollectionUtils.collectionSizeOrDefault(sortedWith2, 10));
                    Iterator it3 = sortedWith2.iterator();
                    while (it3.hasNext()) {
                        ChannelRow channelRow = (ChannelRow) it3.next();
                        String str9 = channelRow.displayName;
                        String line;
                        // A row that absorbed aliases lists them instead of its own alias. For
                        // example, key rpm2 named Engine speed, with nothing folded in and alias
                        // rpm, shows Engine speed on one line above rpm2 · current alias of rpm.
                        if (!channelRow.aliases.isEmpty()) {
                            line = channelRow.holder.key + " · also serves " + CollectionUtils2.joinToString(channelRow.aliases, null, null, null, new ValueDecoder(23), 31);
                        } else {
                            line = channelRow.holder.key;
                            if (channelRow.currentAlias != null) {
                                line = line + " · current alias of " + channelRow.currentAlias;
                            }
                        }
                        if (!Intrinsics.areEqual(str9, channelRow.holder.key)) {
                            line = str9 + "\n" + line;
                        }
                        arrayList9.add(line);
                    }
                    // Item positions match sortedWith2, which the listener receives together with
                    // the definitions and the dialog's reference time.
                    alertDialogBuilder2.setItems((CharSequence[]) arrayList9.toArray(new String[0]), new ReadingDetailsClickListener(sortedWith2, connectFragment, ecuDefinitions, currentTimeMillis));
                    alertDialogBuilder2.setNegativeButton("Close", null);
                    alertDialogBuilder2.show();
                }
                return Unit.INSTANCE;
            case 8:
                boolean z8 = ConnectFragment.bluetoothPermissionRequested;
                // Falls back to the system default typeface when the bundled font cannot be
                // loaded, then applies weight 400.
                Typeface baseTypeface = FontLoader.load(connectFragment.requireContext(), R.font.titillium_web);
                if (baseTypeface == null) {
                    baseTypeface = Typeface.DEFAULT;
                }
                Typeface typeface;
                // From API 28 the weight is applied directly; below that the helper needs the
                // application context, which must already be set, or an
                // UninitializedPropertyAccessException is thrown.
                if (Build.VERSION.SDK_INT >= 28) {
                    typeface = FontHelper.createWeighted(baseTypeface, 400);
                } else {
                    Context context = AppGlobals.appContext;
                    if (context != null) {
                        // The weight must lie in 1..1000, which 400 satisfies.
                        CollectionUtils.checkInRange(400, 1, 1000, "weight");
                        typeface = FontHelper.instance.applyWeight(context, baseTypeface == null ? Typeface.DEFAULT : baseTypeface, 400);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("appContext");
                        throw null;
                    }
                }
                return typeface;
            case 9:
                boolean z9 = ConnectFragment.bluetoothPermissionRequested;
                // Same steps as case 8, at weight 700.
                Typeface baseTypeface2 = FontLoader.load(connectFragment.requireContext(), R.font.titillium_web);
                if (baseTypeface2 == null) {
                    baseTypeface2 = Typeface.DEFAULT;
                }
                Typeface typeface2;
                if (Build.VERSION.SDK_INT >= 28) {
                    typeface2 = FontHelper.createWeighted(baseTypeface2, 700);
                } else {
                    Context context2 = AppGlobals.appContext;
                    if (context2 != null) {
                        CollectionUtils.checkInRange(700, 1, 1000, "weight");
                        typeface2 = FontHelper.instance.applyWeight(context2, baseTypeface2 == null ? Typeface.DEFAULT : baseTypeface2, 700);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("appContext");
                        throw null;
                    }
                }
                return typeface2;
            case 10:
                boolean z10 = ConnectFragment.bluetoothPermissionRequested;
                // Monospace font at weight 400, falling back to Typeface.MONOSPACE when loading
                // returns null.
                Typeface baseTypeface3 = FontLoader.load(connectFragment.requireContext(), R.font.chivo_mono);
                if (baseTypeface3 == null) {
                    baseTypeface3 = Typeface.MONOSPACE;
                }
                Typeface typeface3;
                if (Build.VERSION.SDK_INT >= 28) {
                    typeface3 = FontHelper.createWeighted(baseTypeface3, 400);
                } else {
                    Context context3 = AppGlobals.appContext;
                    if (context3 != null) {
                        CollectionUtils.checkInRange(400, 1, 1000, "weight");
                        typeface3 = FontHelper.instance.applyWeight(context3, baseTypeface3 == null ? Typeface.DEFAULT : baseTypeface3, 400);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("appContext");
                        throw null;
                    }
                }
                return typeface3;
            default:
                boolean z11 = ConnectFragment.bluetoothPermissionRequested;
                // Bold monospace at weight 700, with the same fallbacks and API split as case 10.
                Typeface baseTypeface4 = FontLoader.load(connectFragment.requireContext(), R.font.chivo_mono);
                if (baseTypeface4 == null) {
                    baseTypeface4 = Typeface.MONOSPACE;
                }
                Typeface typeface4;
                if (Build.VERSION.SDK_INT >= 28) {
                    typeface4 = FontHelper.createWeighted(baseTypeface4, 700);
                } else {
                    Context context4 = AppGlobals.appContext;
                    if (context4 != null) {
                        CollectionUtils.checkInRange(700, 1, 1000, "weight");
                        typeface4 = FontHelper.instance.applyWeight(context4, baseTypeface4 == null ? Typeface.DEFAULT : baseTypeface4, 700);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("appContext");
                        throw null;
                    }
                }
                return typeface4;
        }
    }
}
