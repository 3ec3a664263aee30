package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A value held for a caller, tagged with a kind: a result handed back at once, a queue whose
 * contents are set later (setDelegate), an immutable copy of a list (copyOf), or the owner and
 * handler of a pending action (target, handler).
 */
public final class ContractResult {

    public final int kind;
    public Object value;
    public Object target;
    public Object handler;

    public ContractResult(int kind) {
        this.kind = kind;
    }

    public ContractResult(Object value) {
        this.kind = 0;
        this.value = value;
    }

    public ContractResult(int kind, Object value) {
        this.kind = kind;
        this.value = value;
        this.target = value;
    }

    /** An unmodifiable copy of the items, in their order. */
    public static ContractResult copyOf(Collection items) {
        return new ContractResult(0, Collections.unmodifiableList(new ArrayList(items)));
    }

    /** Sets what the holder hands on from now. */
    public static void setDelegate(ContractResult holder, Object delegate) {
        holder.value = delegate;
    }

}
