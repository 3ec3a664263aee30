package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/** Range info of a seek position, built through the constructor that API 30 added. */
public final class RangeInfoHelper {
    private RangeInfoHelper() {
    }

    /** An integer range from 0 to max, at current. */
    public static AccessibilityNodeInfo.RangeInfo create(int max, int current) {
        return new AccessibilityNodeInfo.RangeInfo(AccessibilityNodeInfo.RangeInfo.RANGE_TYPE_INT, 0.0f, max, current);
    }
}
