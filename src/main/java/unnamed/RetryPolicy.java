package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/** The SNAPS list's diff test (SuspendTask2 kind 4): two rows show the same snapshot when their ids match. */
public final class RetryPolicy implements Function2<Object, Object, Object> {

    public final int kind;

    public RetryPolicy(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object oldItem, Object newItem) {
        return Intrinsics.areEqual(((Snapshot2) oldItem).id, ((Snapshot2) newItem).id);
    }
}
