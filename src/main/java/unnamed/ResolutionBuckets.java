/*
 * Sorts camera-supported sizes into buckets keyed by quality level and aspect-ratio id. Each
 * quality level gets a -1 bucket holding its profile size. It also gets one bucket per known
 * ratio, holding the supported sizes whose height falls in that level's range and whose shape
 * matches the ratio. Every bucket whose level has a profile size is then sorted by
 * TargetSizeComparator against the area of that profile size.
 */
package unnamed;

import android.util.Range;
import android.util.Rational;
import android.util.Size;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ResolutionBuckets {

    // 质量等级对应的高度范围
    public static final HashMap<QualityLevel, Range<Integer>> HEIGHT_RANGES = new HashMap<>();

    static {

        // Heights from 1440 to 2159, heights of 240 and below, and heights of 4320 and up match no
        // range, so such sizes are left out of every bucket.
        HEIGHT_RANGES.put(QualityLevel.UHD, Range.create(2160, 4319));

        HEIGHT_RANGES.put(QualityLevel.FHD, Range.create(1080, 1439));

        HEIGHT_RANGES.put(QualityLevel.HD, Range.create(720, 1079));

        HEIGHT_RANGES.put(QualityLevel.SD, Range.create(241, 719));

    }

    // 宽高比对应的标识符
    public static final HashMap<Integer, Rational> ASPECT_RATIOS = new HashMap<>();

    static {

        ASPECT_RATIOS.put(0, AspectRatios.RATIO_4_3);

        ASPECT_RATIOS.put(1, AspectRatios.RATIO_16_9);

    }
    /**
     * Holds one list for each quality level paired with -1, 0 and 1; all of them are created in
     * the constructor even when they stay empty.
     */
    public final HashMap<BucketKey, List<Size>> buckets = new HashMap<>();

    public ResolutionBuckets(final List<Size> sortedSupportedSizes, final HashMap<QualityLevel, Size> cameraProfile) {

        // 初始化 buckets HashMap
        // 为每个质量等级添加一个空列表，用于存储后续分类的 Size
        for (QualityLevel qualityLevel : HEIGHT_RANGES.keySet()) {

            // 为默认的 -1 宽高比添加一个空列表
            buckets.put(new BucketKey(qualityLevel, -1), new ArrayList<>());

            // 为每个支持的宽高比添加一个空列表
            for (int ratio : ASPECT_RATIOS.keySet()) {

                buckets.put(new BucketKey(qualityLevel, ratio), new ArrayList<>());

            }

        }

        // 添加质量等级默认的 Size
        for (Map.Entry<QualityLevel, Size> entry : cameraProfile.entrySet()) {

            // 获取当前质量等级对应的 -1 宽高比 List
            final List<Size> list = buckets.get(new BucketKey(entry.getKey(), -1));

            // 将默认 Size 添加到 -1 宽高比 List 中
            Objects.requireNonNull(list);

            // A profile key absent from HEIGHT_RANGES has no -1 bucket, so requireNonNull throws
            // for it.
            list.add(entry.getValue());

        }
        // 为每个 Size 找到对应的质量等级和宽高比，并添加到相应的 buckets 列表中
        for (Size size : sortedSupportedSizes) {

            // 1. 根据 Size 元素的高度找到对应的质量等级
            QualityLevel currentQualityLevel = null;

            // The ranges do not overlap, so at most one level matches whatever the HashMap order:
            // height 1080 gives FHD and height 720 gives HD.
            for (Map.Entry<QualityLevel, Range<Integer>> entry : HEIGHT_RANGES.entrySet()) {

                if (entry.getValue().contains(size.getHeight())) {

                    currentQualityLevel = entry.getKey();

                    break;

                }

            }
            // 如果未找到质量等级，则跳过这个 Size 元素
            if (currentQualityLevel == null) {

                continue;

            }
            // 2. 根据 Size 元素的宽度和高度找到对应的宽高比标识符
            Integer currentAspectRatio = null;

            // The first ratio within SizeDefaults.TOLERANCE wins, in HashMap iteration order; a
            // size matching neither 4:3 nor 16:9 is dropped.
            for (Map.Entry<Integer, Rational> entry : ASPECT_RATIOS.entrySet()) {

                if (AspectRatios.matches(size, entry.getValue(), SizeDefaults.TOLERANCE)) {

                    currentAspectRatio = entry.getKey();

                    break;

                }

            }
            // 3. 根据质量等级和宽高比添加到相应的 buckets 列表中
            // 如果未找到宽高比，则跳过这个 Size 元素
            if (currentAspectRatio == null) {

                continue;

            }
            // 找到对应的列表
            final List<Size> list = buckets.get(new BucketKey(currentQualityLevel, currentAspectRatio));

            // 添加当前元素
            Objects.requireNonNull(list);

            list.add(size);

        }
        // 对每个 buckets 列表进行排序
        for (Map.Entry<BucketKey, List<Size>> entry : buckets.entrySet()) {
            // 获取当前质量等级对应的默认 Size
            final Size defaultSize = cameraProfile.get(entry.getKey().qualityLevel);

            // 如果没有找到默认 Size，则跳过当前列表
            if (defaultSize == null) {

                continue;

            }
            final Size zeroSize = SizeDefaults.ZERO_SIZE;

            // 获取默认 Size 的宽度和高度，得到面积
            final int defaultArea = defaultSize.getHeight() * defaultSize.getWidth();

            // 使用 TargetSizeComparator 对当前列表进行排序
            Collections.sort(entry.getValue(), new TargetSizeComparator(defaultArea));

        }

    }

}
