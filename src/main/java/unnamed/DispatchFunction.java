/*
 * Implements a two-argument Kotlin function whose behaviour switching_field picks, with target
 * cast per branch. One branch runs a block on a main-thread handler. One finds the list index
 * whose parsed channel name matches a fragment's enum label, and one refreshes a legend. One folds
 * a coroutine context into a count while checking the emitting Job against a flow collector's. The
 * last two search a character sequence from a start index for any of several chars or strings,
 * returning a Pair of match position and match length, or null when nothing matches.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlin.jvm.internal.Intrinsics;
import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;
import java.util.List;

public final class DispatchFunction implements Function2 {
    /**
     * Any value outside 0 to 4 takes the default string search.
     */
    public final int switching_field;
    /**
     * Cast per branch: AlarmSoundPlayer, RuleEditorFragment, PullReviewFragment, SafeCollector, a
     * char array, or a list of strings for the default.
     */
    public final Object target;

    public DispatchFunction(int i, Object obj) {
        this.switching_field = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        Object result = null;
        Object target = this.target;
        switch (this.switching_field) {
            case 0: {
                Handler handler = ((AlarmSoundPlayer) target).mainHandler;
                long longValue = (Long) obj;
                ValueSupplier block = (ValueSupplier) obj2;
                // The block runs inline only when the delay is 0 and the caller is already on the
                // handler's looper; otherwise it is posted. So 0 from another thread still moves
                // to the handler thread, and 500 from anywhere is posted for 500 ms.
                if (longValue != 0 || !Intrinsics.areEqual(Looper.myLooper(), handler.getLooper())) {
                    handler.postDelayed(new ActionRunnable2(block, 1), longValue);
                } else {
                    block.get();
                }
                return unit;
            }
            case 1: {
                RuleEditorFragment ruleEditorFragment = (RuleEditorFragment) target;
                String str = (String) obj;
                List list = (List) obj2;
                // With no label for this key there is nothing to match, so the result is null
                // rather than an index.
                String str2 = (String) ruleEditorFragment.enumLabels.get(str);
                if (str2 == null) {
                    return null;
                }
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    RegexWrapper pattern = HeaderTable.PATTERN;
                    // Each entry is split into name and value, and only the name is compared with
                    // the label; the first matching index wins.
                    if (StringUtils2.matchesName(HeaderTable.channelSpec.parseNameAndValue((String) list.get(i)).getFirst(), str2)) {
                        return i;
                    }
                }
                return null;
            }
            case 2: {
                PullReviewFragment pullReviewFragment = (PullReviewFragment) target;
                pullReviewFragment.updateOverlayLegend();
                return unit;
            }
            case 3: {
                SafeCollector collector = (SafeCollector) target;
                // obj is the running count from the previous fold step and obj2 the next element
                // of the emitting context; the returned value becomes the next count.
                int intValue = (Integer) obj;
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                CoroutineContext.Key key = element.getKey();
                // The element stored under the same key in the collector's recorded context is the
                // one the emitting element must match.
                CoroutineContext.Element current = collector.collectContext.get(key);
                if (key == Job.Key) {
                    Job expectedJob = (Job) current;
                    Job job = (Job) element;
                    Object found = null;
                    // Walk up the parent chain until the expected job or a non-scope job is reached
                    while (job != null) {
                        if (job == expectedJob || !(job instanceof ScopeCoroutine)) {
                            found = job;
                            break;
                        }
                        ChildHandle handle = ((ScopeCoroutine) job).getParentHandle$kotlinx_coroutines_core();
                        job = handle != null ? handle.getParent() : null;
                    }
                    // A chain that never meets expectedJob ends at a non-scope Job or at null, and
                    // either differs from a non-null expectedJob, so emission from an unrelated
                    // coroutine throws here.
                    if (found != expectedJob) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                + found + ", expected child of " + expectedJob
                                + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                                .toString());
                    }
                    // The Job counts only when the collector's context has one, so when neither
                    // context holds a Job the count stays unchanged.
                    if (expectedJob != null) {
                        intValue++;
                    }
                } else if (element != current) {
                    // A differing element sets the count to Integer.MIN_VALUE, so the few
                    // increments that can follow leave it negative.
                    intValue = Integer.MIN_VALUE;
                } else {
                    // Same element under the same key: one more match.
                    intValue++;
                }
                return intValue;
            }
            case 4: {
                char[] chars = (char[]) target;
                CharSequence sequence = (CharSequence) obj;
                int intValue = (Integer) obj2;
                // Case-sensitive search from intValue; for example, chars {',', ';'} on "a;b,c"
                // from 0 give index 1 and return Pair(1, 1), since each match is one char long.
                int index = StringsKt.indexOfAny(sequence, chars, intValue, false);
                if (index >= 0) {
                    result = new Pair(index, 1);
                }
                return result;
            }
            default: {
                List list = (List) target;
                CharSequence sequence = (CharSequence) obj;
                int intValue = (Integer) obj2;
                Pair match;
                search: {
                    // With one candidate the search goes to indexOf; several candidates are scanned
                    // position by position.
                    if (list.size() == 1) {
                        // single() takes the only element; indexOf then starts at the unclamped
                        // intValue and compares case-sensitively.
                        String single = (String) CollectionsKt.single(list);
                        int index = StringsKt.indexOf(sequence, single, intValue, false);
                        if (index >= 0) {
                            match = new Pair(index, single);
                        } else {
                            match = null;
                        }
                    } else {
                        // Negative starts become 0. The range's last position is the sequence
                        // length itself, one past the final char, where only an empty candidate
                        // can match.
                        intValue = intValue < 0 ? 0 : intValue;
                        IntProgression range = new IntRange(intValue, sequence.length());
                        int step = range.getStep();
                        int last = range.getLast();
                        // Strings are compared with regionMatches; other CharSequences go through
                        // regionMatches.
                        if (sequence instanceof String) {
                            // Skips the scan for an empty range, such as a start beyond the
                            // sequence length, giving no match.
                            if (step > 0 && intValue <= last || step < 0 && last <= intValue) {
                                while (true) {
                                    // At each position, candidates are tried in list order and the
                                    // first match wins, not the longest: ["a", "ab"] on "ab"
                                    // matches "a" at 0. Positions advance one at a time, so the
                                    // earliest matching position is returned.
                                    Iterator iterator = list.iterator();
                                    String found = null;
                                    while (iterator.hasNext()) {
                                        String candidate = (String) iterator.next();
                                        // Compares candidate.length() chars of the sequence from
                                        // intValue; a candidate that runs past the end fails.
                                        if (candidate.regionMatches(0, (String) sequence, intValue, candidate.length())) {
                                            found = candidate;
                                            break;
                                        }
                                    }
                                    if (found != null) {
                                        match = new Pair(intValue, found);
                                        break search;
                                    }
                                    if (intValue == last) {
                                        break;
                                    }
                                    intValue += step;
                                }
                                match = null;
                            } else {
                                match = null;
                            }
                        } else if (step > 0 && intValue <= last || step < 0 && last <= intValue) {
                            while (true) {
                                Iterator iterator = list.iterator();
                                String found = null;
                                while (iterator.hasNext()) {
                                    String candidate = (String) iterator.next();
                                    // ignoreCase is false, so this branch is as case-sensitive as
                                    // the String branch.
                                    if (StringsKt.regionMatches(candidate, 0, sequence, intValue, candidate.length(), false)) {
                                        found = candidate;
                                        break;
                                    }
                                }
                                if (found != null) {
                                    match = new Pair(intValue, found);
                                    break search;
                                }
                                if (intValue == last) {
                                    break;
                                }
                                intValue += step;
                            }
                            match = null;
                        } else {
                            match = null;
                        }
                    }
                }
                // The matched string is reduced to its length: ["ab", "c"] on "xxcab" from 0 finds
                // "c" at 2 and returns Pair(2, 1).
                if (match != null) {
                    Object position = match.getFirst();
                    Integer length = ((String) match.getSecond()).length();
                    result = new Pair(position, length);
                }
                return result;
            }
        }
    }
}
