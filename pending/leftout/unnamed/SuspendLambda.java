/*
 * Kotlin suspend lambda that carries two unrelated sets of behaviour, chosen by kind. Built with a
 * Continuation, it is a two-argument coroutine body: kind 0 pushes the enabled flag into an
 * AlarmServiceHost and reapplies its state, and kind 1 writes the flag into the camera repository
 * of a CaptureController. Built with state, holder, extra and data, it is a one-argument listener.
 * As a listener, kind 0 launches a PullReviewLoader, kind 1 fills IntPair bounds and runs a
 * midpoint search, kind 2 builds a DimeModVerifier, and any other kind saves a button action
 * preference. The coroutine path always runs through create, which gives each run a fresh instance
 * bound to its own continuation.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlin.Unit;
import android.content.SharedPreferences;
import com.ecupulse.app.R;
import java.io.Serializable;
import java.util.ArrayList;

public final class SuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object>, ItemSelectionListener {
    /**
     * The same kind value means different things in the two roles. For example, kind 0 is the
     * alarm host in create and invokeSuspend, but the Bluetooth launch in invoke(Object).
     */
    public final int kind;
    /**
     * Holds the AlarmServiceHost for coroutine kind 0 and the CaptureController for kind 1. The
     * listener constructors leave it null.
     */
    public final Object target;
    public final boolean enabled;
    /**
     * The listener constructors fill state, holder, extra and data, and each listener kind casts
     * them to different types. The coroutine constructors leave all four null.
     */
    public final Object state;
    public final Object holder;
    public final Object extra;
    public final Serializable data;

    public SuspendLambda(Continuation continuation, CaptureController controller, boolean enabled) {
        // Arity 2 matches the two-argument invoke(scope, continuation) that drives the coroutine
        // role.
        super(2, continuation);
        this.kind = 1;
        this.target = controller;
        this.enabled = enabled;
        this.state = this.holder = this.extra = null;
        this.data = null;
    }

    public SuspendLambda(AlarmServiceHost host, boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.kind = 0;
        this.target = host;
        this.enabled = enabled;
        this.state = this.holder = this.extra = null;
        this.data = null;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation cont = (Continuation) continuation;
        // Both branches do the same thing: make a copy bound to the continuation and run its body
        // once with Unit. invokeSuspend here only ever returns Unit or throws, so dropping its
        // result loses no suspension marker.
        switch (kind) {
            case 0: {
                ((SuspendLambda) create(coroutineScope, cont)).invokeSuspend(unit);
                return unit;
            }
            default: {
                ((SuspendLambda) create(coroutineScope, cont)).invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        int kind = this.kind;
        boolean enabled = this.enabled;
        Object target = this.target;
        switch (kind) {
            case 0:
                return new SuspendLambda((AlarmServiceHost) target, enabled, continuation);
            default:
                return new SuspendLambda(continuation, (CaptureController) target, enabled);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            case 0: {
                Preconditions.throwIfFailed(result);
                AlarmServiceHost host = (AlarmServiceHost) this.target;
                // The flag is stored before applyState runs, so applyState sees the new value.
                host.enabled = this.enabled;
                host.applyState();
                return Unit.INSTANCE;
            }
            default:
                Preconditions.throwIfFailed(result);
                // Does nothing once the controller state is released. Otherwise the flag is
                // written under the repository's lock, so any reader that also takes that lock
                // sees a whole write.
                if (!((CaptureController) this.target).state.isReleased()) {
                    Camera camera = ((CaptureController) this.target).cameraSource.getCamera();
                    boolean enabled = this.enabled;
                    CameraRepository2 repository = camera.repository;
                    synchronized (repository.lock) {
                        repository.enabled = enabled;
                    }
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * The listener constructors pass a null continuation and leave target and enabled at null and
     * false, because only the coroutine role reads those fields.
     */
    public SuspendLambda(Object state, Object holder, Object extra, Serializable data, int kind) {
        super(2, null);
        this.target = null;
        this.enabled = false;
        this.kind = kind;
        this.state = state;
        this.holder = holder;
        this.extra = extra;
        this.data = data;
    }

    public SuspendLambda(String key, WatchSyncFragment watchSyncFragment, SettingsStore settingsStore, SegmentedControl segmentedControl) {
        super(2, null);
        this.target = null;
        this.enabled = false;
        // invoke(Object) has no case 3; kind 3 falls into its default branch, and so does every
        // kind above 2.
        this.kind = 3;
        this.data = key;
        this.state = watchSyncFragment;
        this.holder = settingsStore;
        this.extra = segmentedControl;
    }

    public SuspendLambda(Protocol protocol, RomDescriptorImporter romDescriptorImporter, String name, ItemSelectionListener itemSelectionListener) {
        super(2, null);
        this.target = null;
        this.enabled = false;
        this.kind = 2;
        this.state = protocol;
        this.holder = romDescriptorImporter;
        this.data = name;
        this.extra = itemSelectionListener;
    }

    @Override
    public final Object invoke(Object argument) {
        int kind = this.kind;
        Unit unitValue = Unit.INSTANCE;
        Object extra = this.extra;
        Object holder = this.holder;
        Object state = this.state;
        Serializable serializable = this.data;
        int index = 0;
        switch (kind) {
            case 0:
                BluetoothConnector bluetoothConnector = (BluetoothConnector) state;
                Function2 function2 = (Function2) holder;
                VinInfo vinInfo = (VinInfo) extra;
                String name = (String) serializable;
                String input = (String) argument;
                // Starts the coroutine on the connector's scope with default start and returns
                // Unit right away, without waiting for it.
                BuildersKt.launch(bluetoothConnector.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PullReviewLoader(function2, vinInfo, name, input, null, 0));
                return unitValue;
            case 1:
                ArrayList pairs = (ArrayList) state;
                BankSearcher bankSearcher = (BankSearcher) holder;
                ArrayList results = (ArrayList) extra;
                ArrayList values = (ArrayList) serializable;
                byte[] bytes = (byte[]) argument;
                // getClass() throws NullPointerException on a null buffer before the loop starts.
                bytes.getClass();
                // Walks pairs and values in step by position, so values needs at least as many
                // entries as pairs or get throws. For example, the third pair (index 2) takes
                // values.get(2) and its flag from offset 8.
                for (Object item : pairs) {
                    int next = index + 1;
                    // index only goes negative after int overflow, and then the loop throws
                    // instead of continuing.
                    if (index >= 0) {
                        IntPair intPair = (IntPair) item;
                        // each entry's flag lives at a 4-byte stride in the buffer
                        boolean flag = BankSearcher.containsData(bytes, index * 4);
                        int intValue = ((Number) values.get(index)).intValue();
                        // When data is found, the value goes into low; otherwise it goes into
                        // high. Each pair changes only one bound per call.
                        if (flag) {
                            intPair.low = intValue;
                        } else {
                            intPair.high = intValue;
                        }
                        index = next;
                    } else {
                        ListUtils.throwIndexOverflow();
                        throw null;
                    }
                }
                // The midpoint search runs once, after every pair has been updated.
                bankSearcher.searchMidpoints(results);
                return unitValue;
            case 2:
                Protocol protocol = (Protocol) state;
                RomDescriptorImporter romDescriptorImporter = (RomDescriptorImporter) holder;
                String descriptorName = (String) serializable;
                ItemSelectionListener itemSelectionListener = (ItemSelectionListener) extra;
                Transport transport = (Transport) argument;
                transport.getClass();
                protocol.getClass();
                // The two FieldAccessors share the importer and name and differ only in their last
                // argument, 0 or 1. The listener is wrapped in a ValueTransform of kind 2.
                return new DimeModVerifier(new FrameExchange(protocol, transport, null), new FieldAccessor(romDescriptorImporter, descriptorName, 0), new FieldAccessor(romDescriptorImporter, descriptorName, 1), new ValueTransform(2, itemSelectionListener));
            default:
                String key = (String) serializable;
                WatchSyncFragment watchSyncFragment = (WatchSyncFragment) state;
                SettingsStore settingsStore = (SettingsStore) holder;
                SegmentedControl segmentedControl = (SegmentedControl) extra;
                // The argument is unboxed as an Integer, so a null position throws
                // NullPointerException.
                int position = (Integer) argument;
                // A key in restrictedKeys is saved only when actionAvailability reports it
                // available; every other key is always saved.
                if (!StateSnapshots.restrictedKeys.contains(key) || watchSyncFragment.actionAvailability.isAvailable(key)) {
                    ActionType.Companion.getClass();
                    // position indexes ActionType.entries directly, so an out-of-range position
                    // throws.
                    ActionType actionType = (ActionType) ActionType.entries.get(position);
                    key.getClass();
                    actionType.getClass();
                    SharedPreferences.Editor editor = settingsStore.prefs.edit();
                    editor.getClass();
                    // The action is stored by enum constant name under "action_" plus the key; for
                    // example, key "up" becomes preference "action_up". apply() writes
                    // asynchronously.
                    editor.putString("action_".concat(key), actionType.name());
                    editor.apply();
                    // The status text changes only for keys that have a ButtonRow. The label is
                    // read back through getButtonAction after the save.
                    ButtonRow buttonRow = (ButtonRow) watchSyncFragment.buttonRows.get(key);
                    if (buttonRow != null) {
                        buttonRow.statusText.setText(segmentedControl.getResources().getString(R.string.lint_ui_saved_unavailable_action, settingsStore.getButtonAction(key).label));
                    }
                }
                return unitValue;
        }
    }
}
