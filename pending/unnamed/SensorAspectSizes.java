/*
 * Chooses stream sizes for a camera setup in which one parent stream feeds several child streams,
 * working in two aspect-ratio families, 4:3 and 16:9. The constructor puts the sensor into one
 * family by its width-to-height ratio and sets targetAspectRatio to the other. getChildSizes turns
 * each child config's supported sizes into a reduced list and caches it in childConfigCache.
 * pickSizesForAspect, reached through filterSizesByAspect, tests parent candidates against those
 * lists, and chooseResolution picks a child size and crop for a region. Every child config passed
 * in must belong to childConfigs.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Pair;
import android.util.Rational;
import android.util.Size;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

public final class SensorAspectSizes {
   // Geometric mean of 4:3 and 16:9; wider sensors count as 16:9.
   public static final double SENSOR_ASPECT_THRESHOLD;
   public final CameraIdHolder sensorConfig;
   public final Size sensorSize;
   public final Rational sensorAspectRatio;
   public final Rational targetAspectRatio;
   /**
    * Child configs this instance accepts; getChildSizes fails for any other, and
    * pickSizesForAspect checks parent sizes against every member.
    */
   public final HashSet childConfigs;
   public final ContinuationState sizeProvider;
   /**
    * Reduced size list per child config, filled on first request by getChildSizes and not cleared
    * anywhere in this class.
    */
   public final HashMap childConfigCache;

   /**
    * The sensor size comes from the sensor rect of the camera's id holder, and the same holder and
    * size seed the size provider.
    */
   public SensorAspectSizes(CameraInfo cameraInfo, HashSet childConfigs) {
      super();
      Size size = TransformUtils.rectToSize(cameraInfo.getIdHolder().getSensorRect());
      CameraIdHolder config = cameraInfo.getIdHolder();
      ContinuationState sizeProvider = new ContinuationState(config, size);
      this.childConfigCache = new HashMap();
      this.sensorSize = size;
      Rational sensorAspectRatio;
      // E.g. 4032x3024 gives 1.333, under the threshold of about 1.54, so 4:3; 1920x1080 gives
      // 1.778, so 16:9.
      if ((double)this.sensorSize.getWidth() / (double)this.sensorSize.getHeight()
         > SENSOR_ASPECT_THRESHOLD) {
         sensorAspectRatio = AspectRatios.RATIO_16_9;
      } else {
         sensorAspectRatio = AspectRatios.RATIO_4_3;
      }

      this.sensorSize.toString();
      Objects.toString(sensorAspectRatio);
      this.sensorAspectRatio = sensorAspectRatio;
      Rational target;
      // The target is the family the sensor is not in.
      if (sensorAspectRatio.equals(AspectRatios.RATIO_4_3)) {
         target = AspectRatios.RATIO_16_9;
      } else {
         if (!sensorAspectRatio.equals(AspectRatios.RATIO_16_9)) {
            Preconditions.fail(sensorAspectRatio, "Invalid sensor aspect-ratio: ");
            throw null;
         }

         target = AspectRatios.RATIO_4_3;
      }

      this.targetAspectRatio = target;
      this.sensorConfig = config;
      this.childConfigs = childConfigs;
      this.sizeProvider = sizeProvider;
   }

   /**
    * Returns the crop region, crop size and child size for a region of a stream turned by rotation
    * degrees. With isFullSensor the first child size whose centered crop at the region's aspect
    * fits inside the region wins; otherwise the first child size that fits and passes
    * isAspectMismatch for the region's ratio wins, falling back to the first size that merely
    * fits.
    */
   public final SizeSelection chooseResolution(UseCaseConfigBase config, Rect region, int rotation,
      boolean isFullSensor) {
      boolean isRotated;
      if (TransformUtils.is90or270(rotation)) {
         // Swaps x and y so the work runs in unrotated axes, e.g. Rect(10, 20, 110, 220) becomes
         // Rect(20, 10, 220, 110).
         region = new Rect(region.top, region.left, region.bottom, region.right);
         isRotated = true;
      } else {
         isRotated = false;
      }

      Size childSize;
      Size cropSize;
      if (isFullSensor) {
         Size targetSize = TransformUtils.rectToSize(region);
         Iterator iterator = this.getChildSizes(config).iterator();
         Pair pair;
         while (true) {
            if (!iterator.hasNext()) {
               // No child size fits, so the region's own size serves as both child and crop size.
               pair = Pair.create(targetSize, targetSize);
               break;
            }

            Size candidate = (Size) iterator.next();
            Size fitted = TransformUtils.rectToSize(aspectFitRect(candidate, targetSize));
            // E.g. candidate 1920x1080 against a 1600x1200 region is cropped to 1440x1080, which
            // fits, so it is chosen.
            if (!isLargerThan(fitted, targetSize)) {
               pair = Pair.create(candidate, fitted);
               break;
            }
         }

         childSize = (Size) pair.first;
         cropSize = (Size) pair.second;
      } else {
         Size targetSize = TransformUtils.rectToSize(region);
         List childSizes = this.getChildSizes(config);
         Iterator iterator = childSizes.iterator();
         Rational targetRatio;
         do {
            if (!iterator.hasNext()) {
               // No size matches the aspect ratio: take the first one that fits.
               Iterator fallback = childSizes.iterator();
               do {
                  if (!fallback.hasNext()) {
                     // With no size that fits at all, the region's own size is used as the child
                     // size.
                     childSize = targetSize;
                     break;
                  }

                  childSize = (Size) fallback.next();
               } while (isLargerThan(childSize, targetSize));
               break;
            }

            childSize = (Size) iterator.next();
            targetRatio = AspectRatios.RATIO_4_3;
            // Classifies the region as 4:3 if it nearly matches, else 16:9, else its exact ratio;
            // this depends only on targetSize, so each pass gets the same value.
            if (!AspectRatios.hasMatchingAspectRatio(targetSize, targetRatio, SizeDefaults.REFERENCE_SIZE)) {
               targetRatio = AspectRatios.RATIO_16_9;
               if (!AspectRatios.hasMatchingAspectRatio(targetSize, targetRatio, SizeDefaults.REFERENCE_SIZE)) {
                  targetRatio = aspectRatioOf(targetSize);
               }
            }
         } while (this.isAspectMismatch(targetRatio, childSize) || isLargerThan(childSize, targetSize));

         // The new region is a centered crop at the child's aspect inside a rect of targetSize
         // placed at (0, 0).
         region = aspectFitRect(targetSize, childSize);
         cropSize = childSize;
      }

      SizeSelection selection = new SizeSelection(region, cropSize, childSize);
      // Turns the region and crop size back to the rotated axes; the child size is returned as
      // chosen.
      if (isRotated) {
         return new SizeSelection(new Rect(region.top, region.left, region.bottom, region.right),
            new Size(cropSize.getHeight(), cropSize.getWidth()), childSize);
      }

      return selection;
   }

   /**
    * Precondition: childConfig is in childConfigs, otherwise Preconditions.fail is called. Sizes
    * are walked in the provider's order, and each joins the first group whose ratio it nearly
    * matches or starts a group keyed by its own exact ratio.
    */
   public final List getChildSizes(UseCaseConfigBase childConfig) {
      if (this.childConfigs.contains(childConfig)) {
         HashMap cache = this.childConfigCache;
         if (cache.containsKey(childConfig)) {
            List cached = (List) cache.get(childConfig);
            Objects.requireNonNull(cached);
            return cached;
         }

         ArrayList sizes = this.sizeProvider.getSupportedSizes(childConfig);
         // Per aspect ratio, keeps each size smaller than the last one kept.
         HashMap map = new HashMap();
         ArrayList selected = new ArrayList();
         for (int i = 0; i < sizes.size(); i++) {
            Size size = (Size) sizes.get(i);
            Rational aspectRatio = null;
            Iterator keys = map.keySet().iterator();
            while (keys.hasNext()) {
               Rational key = (Rational) keys.next();
               // Keys are scanned in HashMap order, so a size near two keys may land in either
               // group.
               if (AspectRatios.hasMatchingAspectRatio(size, key, SizeDefaults.REFERENCE_SIZE)) {
                  aspectRatio = key;
                  break;
               }
            }

            if (aspectRatio != null) {
               Size kept = (Size) map.get(aspectRatio);
               Objects.requireNonNull(kept);
               // E.g. after 1920x1080 is kept, 1280x720 is kept too, while a repeated 1920x1080 or
               // a 2560x1440 is dropped.
               if (size.getHeight() > kept.getHeight() || size.getWidth() > kept.getWidth()
                  || size.getWidth() == kept.getWidth() && size.getHeight() == kept.getHeight()) {
                  continue;
               }
            } else {
               aspectRatio = aspectRatioOf(size);
            }

            selected.add(size);
            map.put(aspectRatio, size);
         }

         cache.put(childConfig, selected);
         return selected;
      }

      Preconditions.fail(childConfig, "Invalid child config: ");
      return null;
   }

   /**
    * Returns true only when the child ratio differs from the sensor's, the size does not nearly
    * match the child ratio, and the size's family ratio lies on the sensor's side of the child
    * ratio. E.g. with a 4:3 sensor and a 16:9 child, 1600x1200 (1.333) is a mismatch while
    * 2560x1080 (about 2.37) is not.
    */
   public final boolean isAspectMismatch(Rational childAspectRatio, Size size) {
      Rational sensorAspectRatio = this.sensorAspectRatio;
      if (!sensorAspectRatio.equals(childAspectRatio)) {
         if (!AspectRatios.hasMatchingAspectRatio(size, childAspectRatio, SizeDefaults.REFERENCE_SIZE)) {
            float sensorRatioValue = sensorAspectRatio.floatValue();
            float childRatioValue = childAspectRatio.floatValue();
            Rational ratio = AspectRatios.RATIO_4_3;
            if (!AspectRatios.hasMatchingAspectRatio(size, ratio, SizeDefaults.REFERENCE_SIZE)) {
               ratio = AspectRatios.RATIO_16_9;
               if (!AspectRatios.hasMatchingAspectRatio(size, ratio, SizeDefaults.REFERENCE_SIZE)) {
                  ratio = aspectRatioOf(size);
               }
            }

            float sizeRatioValue = ratio.floatValue();
            // Equal float values on either side mean no mismatch.
            if (sensorRatioValue != childRatioValue && childRatioValue != sizeRatioValue) {
               if (sensorRatioValue > childRatioValue) {
                  if (childRatioValue < sizeRatioValue) {
                     return true;
                  }
               } else if (childRatioValue > sizeRatioValue) {
                  return true;
               }
            }
         }
      }

      return false;
   }

   /**
    * Groups sizes under 4:3 and 16:9 first, then under each new exact ratio, which later near
    * matches also join. Only the 4:3 and 16:9 groups reach the result, in comparator order.
    */
   public final ArrayList filterSizesByAspect(List supportedSizes,
      boolean includeNineSixteenOverOneTwenty) {
      HashMap map = new HashMap();
      Rational ratio1 = AspectRatios.RATIO_4_3;
      map.put(ratio1, new ArrayList());
      Rational ratio2 = AspectRatios.RATIO_16_9;
      map.put(ratio2, new ArrayList());
      ArrayList commonRatios = new ArrayList();
      commonRatios.add(ratio1);
      commonRatios.add(ratio2);
      Iterator iterator = supportedSizes.iterator();

      while (iterator.hasNext()) {
         Size size = (Size) iterator.next();
         // Sizes with zero or negative height are skipped before any ratio is built from them.
         if (size.getHeight() <= 0) {
            continue;
         }

         List list = null;
         for (int i = 0; i < commonRatios.size(); i++) {
            Rational ratio = (Rational) commonRatios.get(i);
            if (AspectRatios.hasMatchingAspectRatio(size, ratio, SizeDefaults.REFERENCE_SIZE)) {
               list = (List) map.get(ratio);
               break;
            }
         }

         if (list == null) {
            list = new ArrayList();
            // A size matching no listed ratio starts a group keyed by its exact ratio, which later
            // near matches can join.
            Rational ratio = aspectRatioOf(size);
            commonRatios.add(ratio);
            map.put(ratio, list);
         }

         list.add(size);
      }

      ArrayList sortedRatios = new ArrayList(map.keySet());
      Rational sensorRatio = aspectRatioOf(this.sensorSize);
      Collections.sort(sortedRatios, new KeyComparator(6, sensorRatio));
      ArrayList selected = new ArrayList();
      for (int i = 0; i < sortedRatios.size(); i++) {
         Rational ratio = (Rational) sortedRatios.get(i);
         if (ratio.equals(AspectRatios.RATIO_16_9) || ratio.equals(AspectRatios.RATIO_4_3)) {
            List sizes = (List) map.get(ratio);
            Objects.requireNonNull(sizes);
            selected.addAll(this.pickSizesForAspect(ratio, sizes, includeNineSixteenOverOneTwenty));
         }
      }

      return selected;
   }

   /**
    * Starts with the sizes that nearly match ratio, sorted by BoolComparator, and drops those that
    * every child config placed in its all-fit list other than that list's last entry. Unless
    * isVideoCapture, child sizes first pass through isAspectMismatch; any config left with no
    * usable child size empties the result.
    */
   public final ArrayList pickSizesForAspect(Rational ratio, List sizes,
      boolean isVideoCapture) {
      ArrayList candidates = new ArrayList();
      for (Size size : (List<Size>) sizes) {
         if (AspectRatios.hasMatchingAspectRatio(size, ratio, SizeDefaults.REFERENCE_SIZE)) {
            candidates.add(size);
         }
      }

      Collections.sort(candidates, new BoolComparator(true));
      HashSet resultSet = new HashSet(candidates);
      Iterator configIterator = this.childConfigs.iterator();

      while (configIterator.hasNext()) {
         List compatibleChildSizes = this.getChildSizes((UseCaseConfigBase) configIterator.next());
         if (!isVideoCapture) {
            ArrayList filtered = new ArrayList();
            for (Size childSize : (List<Size>) compatibleChildSizes) {
               if (!this.isAspectMismatch(ratio, childSize)) {
                  filtered.add(childSize);
               }
            }
            compatibleChildSizes = filtered;
         }

         // One config with no usable child size ends the search with an empty list.
         if (compatibleChildSizes.isEmpty()) {
            return new ArrayList();
         }

         if (!compatibleChildSizes.isEmpty() && !candidates.isEmpty()) {
            // Keep the candidates that at least one child size fits into.
            ArrayList childSizesAreSmaller = new ArrayList();
            for (int i = 0; i < candidates.size(); i++) {
               Size candidate = (Size) candidates.get(i);
               for (Size childSize : (List<Size>) compatibleChildSizes) {
                  if (!isLargerThan(childSize, candidate)) {
                     childSizesAreSmaller.add(candidate);
                     break;
                  }
               }
            }
            // candidates only shrinks across configs, so later configs see only sizes earlier ones
            // accepted.
            candidates = childSizesAreSmaller;
         } else {
            candidates = new ArrayList();
         }

         ArrayList parentMoreUnique;
         if (!compatibleChildSizes.isEmpty() && !candidates.isEmpty()) {
            List uniqueCandidates;
            if (candidates.isEmpty()) {
               uniqueCandidates = candidates;
            } else {
               // LinkedHashSet drops duplicates and keeps first-seen order.
               uniqueCandidates = new ArrayList(new LinkedHashSet(candidates));
            }

            // Candidates that every child size fits into, except the smallest one.
            parentMoreUnique = new ArrayList();
            for (int i = 0; i < uniqueCandidates.size(); i++) {
               Size uniqueCandidate = (Size) uniqueCandidates.get(i);
               boolean isOutlier = false;
               for (Size childSize : (List<Size>) compatibleChildSizes) {
                  if (isLargerThan(childSize, uniqueCandidate)) {
                     isOutlier = true;
                     break;
                  }
               }

               if (!isOutlier) {
                  parentMoreUnique.add(uniqueCandidate);
               }
            }

            if (!parentMoreUnique.isEmpty()) {
               // The last entry stays out of resultSet for this config, so it survives into the
               // result.
               parentMoreUnique.remove(parentMoreUnique.size() - 1);
            }
         } else {
            parentMoreUnique = new ArrayList();
         }

         // resultSet narrows to the sizes found in every config's list so far.
         resultSet.retainAll(parentMoreUnique);
      }

      // The result keeps the order of candidates.
      ArrayList result = new ArrayList();
      for (int i = 0; i < candidates.size(); i++) {
         Size size = (Size) candidates.get(i);
         if (!resultSet.contains(size)) {
            result.add(size);
         }
      }

      return result;
   }

   // Centered crop of size that has the aspect ratio of aspectRatioSize.
   public static Rect aspectFitRect(Size size, Size aspectRatioSize) {
      Rational targetAspect = aspectRatioOf(aspectRatioSize);
      int width = size.getWidth();
      int height = size.getHeight();
      Rational sourceAspect = aspectRatioOf(size);
      RectF result;
      // E.g. 4000x3000 cropped to 16:9: 1.778 > 1.333, so the width stays, the height becomes 2250
      // and the top 375, giving Rect(0, 375, 4000, 2625).
      if (targetAspect.floatValue() == sourceAspect.floatValue()) {
         result = new RectF(0.0F, 0.0F, width, height);
      } else if (targetAspect.floatValue() > sourceAspect.floatValue()) {
         float fullWidth = width;
         float croppedHeight = fullWidth / targetAspect.floatValue();
         float top = (height - croppedHeight) / 2.0F;
         result = new RectF(0.0F, top, fullWidth, croppedHeight + top);
      } else {
         float fullHeight = height;
         float croppedWidth = targetAspect.floatValue() * fullHeight;
         float left = (width - croppedWidth) / 2.0F;
         result = new RectF(left, 0.0F, croppedWidth + left, fullHeight);
      }

      Rect rect = new Rect();
      // Rounds each edge to the nearest integer.
      result.round(rect);
      return rect;
   }

   /**
    * True if either side of containerSize exceeds size, so false means it fits in both; e.g.
    * 1920x1080 against 1600x1200 is true by width.
    */
   public static boolean isLargerThan(Size containerSize, Size size) {
      return containerSize.getHeight() > size.getHeight() || containerSize.getWidth() > size
         .getWidth();
   }

   public static Rational aspectRatioOf(Size size) {
      return new Rational(size.getWidth(), size.getHeight());
   }

   static {
      // 64/27, the product of 4/3 and 16/9, so the threshold is about 1.54.
      SENSOR_ASPECT_THRESHOLD = Math.sqrt(2.3703703703703702);
   }
}
