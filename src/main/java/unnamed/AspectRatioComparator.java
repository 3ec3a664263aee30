/*
 * Orders aspect ratios by how well they fit a target ratio, drawing each inside a reference box of
 * aspectRatio's numerator by denominator, which defaults to 4:3. Ratios whose box covers the
 * target's in both width and height sort first, smallest area first. The rest follow, largest
 * overlap with the target first.
 */
package unnamed;

import android.graphics.RectF;
import android.util.Rational;

import java.util.Comparator;

public final class AspectRatioComparator implements Comparator {
   public final Rational aspectRatio;
   public final RectF targetRect;

   public AspectRatioComparator(Rational targetRatio, Rational aspectRatio) {
      Rational ratio = aspectRatio;
      if (aspectRatio == null) {
         ratio = new Rational(4, 3);
      }

      this.aspectRatio = ratio;
      this.targetRect = this.toRect(targetRatio);
   }

   /**
    * All rectangles start at the origin, so their overlap is simply the smaller width times the
    * smaller height.
    */
   public static float intersectionArea(RectF a, RectF b) {
      float widthIntersection;
      if (a.width() < b.width()) {
         widthIntersection = a.width();
      } else {
         widthIntersection = b.width();
      }

      float heightIntersection;
      if (a.height() < b.height()) {
         heightIntersection = a.height();
      } else {
         heightIntersection = b.height();
      }

      return widthIntersection * heightIntersection;
   }

   /**
    * A wider ratio keeps the box width and shrinks the height, and a narrower one keeps the height
    * and shrinks the width. With a 4:3 box, 16:9 becomes 4 by 2.25 and 1:1 becomes 3 by 3.
    */
   public final RectF toRect(Rational rational) {
      RectF rect;
      if (rational.floatValue() == this.aspectRatio.floatValue()) {
         rect = new RectF(0.0F, 0.0F, (float)this.aspectRatio.getNumerator(), (float)this.aspectRatio.getDenominator());
      } else if (rational.floatValue() > this.aspectRatio.floatValue()) {
         rect = new RectF(0.0F, 0.0F, (float)this.aspectRatio.getNumerator(), (float)rational.getDenominator() * (float)this.aspectRatio.getNumerator() / (float)rational.getNumerator());
      } else {
         rect = new RectF(0.0F, 0.0F, (float)rational.getNumerator() * (float)this.aspectRatio.getDenominator() / (float)rational.getDenominator(), (float)this.aspectRatio.getDenominator());
      }

      return rect;
   }

   @Override
   public final int compare(Object first, Object second) {
      Rational r1 = (Rational)first;
      Rational r2 = (Rational)second;
      if (r1.equals(r2)) {
         return 0;
      } else {
         RectF r1Rect = this.toRect(r1);
         RectF r2Rect = this.toRect(r2);
         boolean isR1MatchTarget;
         if (r1Rect.width() >= this.targetRect.width() && r1Rect.height() >= this.targetRect.height()) {
            isR1MatchTarget = true;
         } else {
            isR1MatchTarget = false;
         }

         boolean isR2MatchTarget;
         if (r2Rect.width() >= this.targetRect.width() && r2Rect.height() >= this.targetRect.height()) {
            isR2MatchTarget = true;
         } else {
            isR2MatchTarget = false;
         }

         int result;
         // Example with a 4:3 box and a 16:9 target (4 by 2.25): 4:3 gives 4 by 3, area 12, and
         // 16:9 gives area 9, so 16:9 sorts first. 1:1 at 3 by 3 is too narrow and sorts after
         // both.
         if (isR1MatchTarget && isR2MatchTarget) {
            result = (int)Math.signum(r1Rect.width() * r1Rect.height() - r2Rect.width() * r2Rect.height());
         } else if (isR1MatchTarget) {
            result = -1;
         } else if (isR2MatchTarget) {
            result = 1;
         } else {
            // Negated so that the larger overlap gives a negative result and comes first.
            result = -((int)Math.signum(intersectionArea(r1Rect, this.targetRect) - intersectionArea(r2Rect, this.targetRect)));
         }

         return result;
      }
   }
}
