/*
 * Looks up high-speed video frame-rate ranges for an output size from the camera's
 * StreamConfigurationMap, which it reads through the configMap lazy. getHighSpeedRanges accepts a
 * stream list only when it has one or two entries that are all the same size; with two entries it
 * keeps just the fixed ranges, whose lower and upper bounds match. A failed lookup or a missing
 * map gives an empty list, and getHighSpeedRanges then returns null. intersectRanges keeps the
 * elements common to every list in a list of lists.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Range;
import android.util.Size;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class HighSpeedFpsRanges {
    /**
     * A fixed 120-to-120 frames-per-second range, built once when the class loads.
     */
    public static final Range FPS_RANGE_120;
    public final CharacteristicsSource provider;
    public final SynchronizedLazy rangesBySize;
    public final SynchronizedLazy supportedSizes;
    public final SynchronizedLazy configMap;
    public final SynchronizedLazy highSpeedSizes;

    static {
        Integer fps = 120;
        FPS_RANGE_120 = new Range<>(fps, fps);
    }

    public HighSpeedFpsRanges(CharacteristicsSource characteristicsProvider) {
        this.provider = characteristicsProvider;
        // Each lazy wraps a RangeSupplier with its own index from 0 to 3; only configMap is read
        // in this class.
        this.rangesBySize = new SynchronizedLazy(new RangeSupplier(this, 0));
        this.supportedSizes = new SynchronizedLazy(new RangeSupplier(this, 1));
        this.configMap = new SynchronizedLazy(new RangeSupplier(this, 2));
        this.highSpeedSizes = new SynchronizedLazy(new RangeSupplier(this, 3));
    }

    /**
     * Starts from an ArrayList of the first list and retains only the elements present in each
     * later list, so the first list's order and duplicates survive; an empty outer list gives
     * EmptyList.
     */
    public static List intersectRanges(List values) {
        if (values.isEmpty()) {
            return EmptyList.INSTANCE;
        }
        ArrayList result = CollectionUtils2.copyToArrayList((Collection) CollectionUtils2.firstOf(values));
        Iterator rest = CollectionUtils2.drop(1, values).iterator();
        while (rest.hasNext()) {
            result.retainAll((List) rest.next());
        }
        return result;
    }

    public final Range[] getHighSpeedRanges(List sizes) {
        int count = sizes.size();
        // Example: [1920x1080] or [1920x1080, 1920x1080] pass; an empty list, three sizes, or two
        // different sizes fall through to null.
        if (1 <= count && count < 3 && CollectionUtils2.copyList(CollectionUtils2.distinct(sizes)).size() == 1) {
            List supported = getHighSpeedFpsRanges((Size) sizes.get(0));
            // An empty lookup result counts as no support, so the method falls through to return
            // null.
            if (supported.isEmpty()) {
                supported = null;
            }
            List ranges = supported;
            if (ranges != null) {
                if (sizes.size() == 2) {
                    // two streams only support fixed ranges
                    ArrayList fixedRanges = new ArrayList<>();
                    for (Object element : ranges) {
                        Range range = (Range) element;
                        if (Intrinsics.areEqual(range.getLower(), range.getUpper())) {
                            fixedRanges.add(element);
                        }
                    }
                    ranges = fixedRanges;
                }
                // Example: ranges [120,120] and [30,120] with two streams leave only [120,120].
                return (Range[]) ranges.toArray(new Range[0]);
            }
        }
        return null;
    }

    public final List getHighSpeedFpsRanges(Size size) {
        Object rangesOrFailure;
        // Any throwable from the lazy, the holder or the map lookup is caught and wrapped in
        // FailureResult instead of propagating.
        try {
            CharacteristicsHolder holder = (CharacteristicsHolder) this.configMap.getValue();
            StreamConfigWrapper streamConfig = holder.streamConfig;
            StreamConfigurationMap map = (StreamConfigurationMap) streamConfig.map;
            if (map != null) {
                rangesOrFailure = map.getHighSpeedVideoFpsRangesFor(size);
            } else {
                rangesOrFailure = null;
            }
        } catch (Throwable e) {
            rangesOrFailure = new FailureResult(e);
        }
        // A FailureResult and a null array both end as EmptyList; only a real array is turned into
        // a list.
        Range[] ranges = (Range[]) (!(rangesOrFailure instanceof FailureResult) ? rangesOrFailure : null);
        return ranges != null ? CollectionUtils2.copyList(ByteArrayUtils.asList(ranges)) : EmptyList.INSTANCE;
    }
}
