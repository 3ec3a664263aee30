package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;
import java.util.List;

// Build copy: only kinds 1 (the rule editor's enum column lookup) and 2 (the pull review cursor) are
// kept, the kinds the app builds. Kind 0 (AlarmSoundPlayer's delayed run, which that class now does
// itself), 3 (kotlinx's flow invariant check) and 4 and the default (kotlin's string search) are
// left out; the whole class stands in pending/leftout/unnamed/DispatchFunction.java.
/**
 * switching_field selects the behavior of h, and target must be of the type that branch casts to.
 */
public final class DispatchFunction implements Function2 {
    public final int switching_field;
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
            case 1: {
                RuleEditorFragment ruleEditorFragment = (RuleEditorFragment) target;
                String str = (String) obj;
                List list = (List) obj2;
                String str2 = (String) ruleEditorFragment.enumLabels.get(str);
                // Returns null when the key has no entry in enumLabels.
                if (str2 == null) {
                    return null;
                }
                int size = list.size();
                // Returns the index of the first entry whose split first part matches the label,
                // or null if none matches.
                for (int i = 0; i < size; i++) {
                    RegexWrapper pattern = HeaderTable.PATTERN;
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
            default:
                throw new IllegalStateException("kind " + this.switching_field + " is left out of the build");
        }
    }
}
