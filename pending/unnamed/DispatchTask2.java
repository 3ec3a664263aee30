/*
 * A small Runnable that performs one fixed action, chosen by the constructor used. Each
 * constructor sets kind and stores its own target, and run switches on kind. Kind 0 walks a copied
 * list of InitCallback, kind 1 smooth-scrolls a list view to position i, and any other kind passes
 * i to ClientSession.dispatch. All fields are final, so every run of one task repeats the same
 * action on the same target.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class DispatchTask2 implements Runnable {
    public final int kind;
    public final int i;
    public final Object target;

    public DispatchTask2(List list, int i, Throwable error) {
        this.kind = 0;
        CollectionUtils.checkNotNull(list, "initCallbacks cannot be null");
        // The callbacks are copied into a new ArrayList when the task is created, so later changes
        // to the caller's list do not change which callbacks run.
        this.target = new ArrayList(list);
        this.i = i;
    }

    public DispatchTask2(int i, ItemListView recyclerView) {
        this.kind = 1;
        this.i = i;
        this.target = recyclerView;
    }

    public DispatchTask2(ClientSession done, int i) {
        this.kind = 2;
        this.target = done;
        this.i = i;
    }

    @Override
    public final void run() {
        int i = this.i;
        Object t = this.target;
        switch (kind) {
            case 0:
                ArrayList initResultCallbacks = (ArrayList) t;
                int i3 = 0;
                int size = initResultCallbacks.size();
                // Only when i is 1 is onInitialized called. For any other value the loop below
                // just calls getClass on each element, which throws NullPointerException on a null
                // entry but notifies nobody.
                if (i != 1) {
                    while (i3 < size) {
                        InitCallback callback = (InitCallback) initResultCallbacks.get(i3);
                        callback.getClass();
                        i3++;
                    }
                    return;
                }
                while (i3 < size) {
                    InitCallback callback = (InitCallback) initResultCallbacks.get(i3);
                    callback.onInitialized();
                    i3++;
                }
                return;
            case 1:
                // The ItemListView stored by the second constructor must be a RecyclerView, or
                // this cast throws ClassCastException.
                RecyclerView rv = (RecyclerView) t;
                rv.smoothScrollToPosition(i);
                return;
            // Kind 2 lands here. It is the only other value any constructor sets.
            default:
                ClientSession session = (ClientSession) t;
                session.dispatch(i);
                return;
        }
    }
}
