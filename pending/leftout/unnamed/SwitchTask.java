package unnamed;

import kotlin.Unit;
import java.util.ArrayList;

/**
 * One callable for several no-argument actions. kind picks which action runs on receiver, and
 * every branch except 2 returns the unit value.
 */
public final class SwitchTask extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
    public final int kind;

    public SwitchTask(int arity, Object receiver, Class owner, String name, String signature, int flags, int mode,
            int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object receiver = this.receiver;
        switch (kind) {
            case 0:
                {
                    // The state is only set if it is still null, so a state already set elsewhere
                    // is kept. reconnect is started only when autoReconnect is on.
                    ConnectionManager controller = (ConnectionManager) receiver;
                    boolean autoReconnect = controller.autoReconnect;
                    kotlinx.coroutines.flow.MutableStateFlow state = controller.state;
                    if (autoReconnect) {
                        state.compareAndSet(null, ReconnectingState.INSTANCE);
                        controller.reconnect();
                    } else {
                        state.compareAndSet(null, IdleState.INSTANCE);
                    }
                    return unit;
                }
            case 1:
                ((ConnectionManager) receiver).disconnect();
                return unit;
            case 2:
                {
                    // Keeps only the parameters of the MUT, DSM and EVOX families
                    ConnectionManager manager = (ConnectionManager) receiver;
                    // The result is a new list that keeps the catalog's order of names.
                    Iterable names = manager.paramCatalog.paramNamesFor(manager.protocol);
                    ArrayList list = new ArrayList<>();
                    for (Object o : names) {
                        String s = (String) o;
                        if (!kotlin.text.StringsKt.startsWith(s, "MUT_", false) && !kotlin.text.StringsKt.startsWith(s, "DSM_", false)
                                && !kotlin.text.StringsKt.startsWith(s, "EVOX_", false)) {
                            continue;
                        }
                        list.add(o);
                    }
                    return CollectionUtils2.toList(list);
                }
            case 3:
                ((RefreshController) receiver).refresh();
                return unit;
            // Any kind other than 0 to 3 refreshes, the same as kind 3.
            default:
                ((RefreshController) receiver).refresh();
                return unit;
        }
    }
}
