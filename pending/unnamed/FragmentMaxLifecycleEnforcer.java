/*
 * Keeps the pager's current page fragment at RESUMED and caps every other added page fragment at
 * STARTED, marking only the current one as primary. updateFragmentMaxLifecycle reads the holder's
 * fragment map, item ids and fragment manager state. It builds one transaction of max-lifecycle
 * changes, commits it immediately, then runs the collected callback lists in reverse order.
 * lastItemId records which item was last made primary, so repeated calls for the same page do
 * nothing unless the data set changed.
 */
package unnamed;

import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FragmentMaxLifecycleEnforcer {
    public CallbackDispatcher adapter;
    public PageChangeCallback callback;
    public PagerLayoutManager layoutManager;
    public TourPager viewPager;
    public final AdapterHolder adapterHolder;
    /**
     * Starts at -1 before any page has been made primary, so the first eligible call goes ahead.
     */
    public long lastItemId = -1;

    public FragmentMaxLifecycleEnforcer(AdapterHolder adapterHolder) {
        this.adapterHolder = adapterHolder;
    }

    /**
     * Looks one level up only: the RecyclerView must sit directly inside the pager, and any other
     * parent fails with that parent shown in the message.
     */
    public static TourPager findViewPager(RecyclerView recyclerView) {
        ViewParent parent = recyclerView.getParent();
        if (parent instanceof TourPager) {
            return (TourPager) parent;
        }
        Preconditions.failWith(parent, "Expected ViewPager2 instance. Got: ");
        return null;
    }

    public final void updateFragmentMaxLifecycle(boolean dataSetChanged) {
        AdapterHolder holder = this.adapterHolder;
        ContractResult manager = holder.transactions;
        LongObjectSparseArray fragments = holder.fragments;
        ItemCollection items = holder.items;
        // Nothing changes once the manager's state is saved, while a scroll is under way (scroll
        // state not 0), or when there are no fragments or no items.
        if (!items.isStateSaved()) {
            if (this.viewPager.getScrollState() != 0) {
                return;
            }
            if (fragments.size2() == 0 || holder.getItemCount() == 0) {
                return;
            }
            int currentItem = this.viewPager.getCurrentItem();
            // Guards against a stale current index after items were removed, for example index 5
            // with only 3 items.
            if (currentItem < holder.getItemCount()) {
                long itemId = holder.getItemId(currentItem);
                if (itemId == this.lastItemId && !dataSetChanged) {
                    return;
                }
                BaseFragment baseFragment = (BaseFragment) fragments.get(itemId);
                // The page's fragment must exist and be attached before its lifecycle can be
                // capped.
                if (baseFragment == null || !baseFragment.isAdded()) {
                    return;
                }
                // Recorded before the transaction is built, so a later call for the same id
                // returns early unless dataSetChanged is set.
                this.lastItemId = itemId;
                ItemCollection itemCollection = items;
                itemCollection.getClass();
                FragmentTransaction fragmentTransaction = new FragmentTransaction(itemCollection);
                ArrayList arrayList = new ArrayList();
                BaseFragment baseFragment2 = null;
                // Visits every entry of the sparse array by index; only added fragments take part.
                for (int keyIndex = 0; keyIndex < fragments.size2(); keyIndex++) {
                    long keyAt = fragments.keyAt(keyIndex);
                    BaseFragment baseFragment3 = (BaseFragment) fragments.valueAt(keyIndex);
                    if (baseFragment3.isAdded()) {
                        if (keyAt != this.lastItemId) {
                            fragmentTransaction.setMaxLifecycle(baseFragment3, LifecycleState2.STARTED);
                            manager.getClass();
                            ArrayList arrayList2 = new ArrayList();
                            Iterator iterator = ((CopyOnWriteArrayList) manager.callbacks).iterator();
                            if (iterator.hasNext()) {
                                throw PaintFactory.concurrentModification(iterator);
                            }
                            arrayList.add(arrayList2);
                        } else {
                            baseFragment2 = baseFragment3;
                        }
                        // isPrimary follows whether this key is the current item, and is written
                        // only when it differs.
                        boolean z = keyAt == this.lastItemId;
                        if (baseFragment3.isPrimary != z) {
                            baseFragment3.isPrimary = z;
                        }
                    }
                }
                if (baseFragment2 != null) {
                    // The current fragment is handled after the loop, so its RESUMED change is the
                    // last operation in the transaction.
                    fragmentTransaction.setMaxLifecycle(baseFragment2, LifecycleState2.RESUMED);
                    manager.getClass();
                    ArrayList arrayList3 = new ArrayList();
                    Iterator iterator2 = ((CopyOnWriteArrayList) manager.callbacks).iterator();
                    if (iterator2.hasNext()) {
                        throw PaintFactory.concurrentModification(iterator2);
                    }
                    arrayList.add(arrayList3);
                }
                // Commits synchronously only when at least one operation was added; a transaction
                // already marked committed fails instead of being committed twice.
                if (!fragmentTransaction.operations.isEmpty()) {
                    if (fragmentTransaction.committed) {
                        CodeSwitcher.throwIllegalState("This transaction is already being added to the back stack");
                        return;
                    }
                    fragmentTransaction.manager.commitNow(fragmentTransaction, false);
                    // The callback lists run in the reverse of the order in which they were
                    // collected.
                    Collections.reverse(arrayList);
                    Iterator it2 = arrayList.iterator();
                    while (it2.hasNext()) {
                        List largeList = (List) it2.next();
                        manager.getClass();
                        ContractResult.execute(largeList);
                    }
                }
            }
        }
    }
}
