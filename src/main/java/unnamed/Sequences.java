/*
 * Sequence helpers: asSequence wraps an iterator in an IterableWrapper inside a OnceSequence, and
 * toList drains a sequence into a list.
 */
package unnamed;

import kotlin.sequences.Sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class Sequences extends SequencesBase {
    public static final Sequence asSequence(final Iterator it) {
        // getClass makes a null argument fail at once with NullPointerException.
        it.getClass();
        IterableWrapper iterableWrapper = new IterableWrapper(3, it);
        return new OnceSequence(iterableWrapper);
    }

    public static final List toList(Sequence source) {
        source.getClass();
        Iterator it = source.iterator();
        // An empty sequence returns the shared empty list and one element returns a single-element
        // list; longer sequences are copied into a new ArrayList.
        if (!it.hasNext()) {
            return EmptyLists.INSTANCE;
        }
        Object next = it.next();
        if (!it.hasNext()) {
            return ListUtils.listOf(next);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(next);
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return arrayList;
    }
}
