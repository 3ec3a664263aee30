package unnamed;

import kotlinx.coroutines.CompletableDeferred;
import kotlin.Unit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class HandlerAction implements ItemSelectionListener {
    public final int kind;
    public final Object owner;
    public final Object target;

    public HandlerAction(Object target, int kind, Object owner) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object obj) {
        // Kind 0 treats target as an AtomicBoolean and owner as a ValueSupplier. Every other kind
        // treats them as a CompletableDeferred and its DeferredHolder.
        switch (this.kind) {
            case 0:
                AppUtils2.runOnce((AtomicBoolean) this.target, (ValueSupplier) this.owner);
                return Unit.INSTANCE;
            default:
                CompletableDeferred deferred = (CompletableDeferred) this.target;
                DeferredHolder holder = (DeferredHolder) this.owner;
                // Clears pending only if it still refers to this deferred, so a newer pending
                // value set meanwhile is kept.
                if (deferred == holder.pending) {
                    holder.pending = null;
                }
                return Unit.INSTANCE;
        }
    }
}
