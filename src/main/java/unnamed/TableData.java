/*
 * Immutable value holding a two-dimensional grid of cell values with per-cell counts, bin labels
 * for both axes, axis titles and a value range. The same data is also exposed under a second set
 * of names. equals, hashCode and toString cover only the first nine constructor values, which the
 * alias fields just mirror.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.Arrays;
import java.util.List;

public final class TableData {
   /**
    * Stored as passed, without a copy, so the caller's array is shared with this object and its
    * aliases.
    */
   public final double[][] cells;
   public final int[][] counts;
   public final List xBinLabels;
   public final String xLabel;
   public final List yBinLabels;
   public final String yLabel;
   public final String zLabel;
   public final double zMax;
   public final double zMin;
   /** The same table under the names the heatmap view reads: cells by row, row (Y) and column (X) labels, axis titles, range. */
   public final double[][] values;
   public final List rowLabels;
   public final List columnLabels;
   public final String xAxisLabel;
   public final String yAxisLabel;
   public final double minValue;
   public final double maxValue;

   public TableData(List xBinLabels, List yBinLabels, double[][] cells, int[][] counts, String xLabel, String yLabel, String zLabel, double zMin, double zMax) {
      this.xBinLabels = xBinLabels;
      this.yBinLabels = yBinLabels;
      this.cells = cells;
      this.counts = counts;
      this.xLabel = xLabel;
      this.yLabel = yLabel;
      this.zLabel = zLabel;
      this.zMin = zMin;
      this.zMax = zMax;
      // Each alias refers to the same object as its primary field: rowLabels mirrors the Y bins
      // and columnLabels mirrors the X bins.
      this.values = cells;
      this.rowLabels = yBinLabels;
      this.columnLabels = xBinLabels;
      this.xAxisLabel = xLabel;
      this.yAxisLabel = yLabel;
      this.minValue = zMin;
      this.maxValue = zMax;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TableData)) {
         return false;
      } else {
         TableData data = (TableData)other;
         if (!Intrinsics.areEqual(this.xBinLabels, data.xBinLabels)) {
            return false;
         } else if (!Intrinsics.areEqual(this.yBinLabels, data.yBinLabels)) {
            return false;
         } else if (!Intrinsics.areEqual(this.cells, data.cells)) {
            return false;
         } else if (!Intrinsics.areEqual(this.counts, data.counts)) {
            return false;
         } else if (!Intrinsics.areEqual(this.xLabel, data.xLabel)) {
            return false;
         } else if (!Intrinsics.areEqual(this.yLabel, data.yLabel)) {
            return false;
         } else if (!Intrinsics.areEqual(this.zLabel, data.zLabel)) {
            return false;
         } else if (Double.compare(this.zMin, data.zMin) != 0) {
            return false;
         } else {
            return Double.compare(this.zMax, data.zMax) == 0;
         }
      }
   }

   @Override
   public int hashCode() {
      // Combines the same nine fields that equals compares, multiplying by 31 at each step in
      // field order, so equal tables give equal hashes. Each list and string has hashCode called
      // on it directly.
      int xBinHash = this.xBinLabels.hashCode();
      int yBinHash = this.yBinLabels.hashCode();
      int cellsHash = Arrays.hashCode(this.cells);
      int countsHash = Arrays.hashCode(this.counts);
      int xLabelHash = this.xLabel.hashCode();
      int yLabelHash = this.yLabel.hashCode();
      return (((((((xBinHash * 31 + yBinHash) * 31 + cellsHash) * 31 + countsHash) * 31 + xLabelHash) * 31 + yLabelHash) * 31 + this.zLabel.hashCode()) * 31 + Double.hashCode(this.zMin))
         * 31
         + Double.hashCode(this.zMax);
   }

   @Override
   public String toString() {
      // Arrays.toString on the two-dimensional arrays prints each row as an array reference, not
      // as its numbers.
      return "TableData(xBinLabels="
         + this.xBinLabels
         + ", yBinLabels="
         + this.yBinLabels
         + ", cells="
         + Arrays.toString(this.cells)
         + ", counts="
         + Arrays.toString(this.counts)
         + ", xLabel="
         + this.xLabel
         + ", yLabel="
         + this.yLabel
         + ", zLabel="
         + this.zLabel
         + ", zMin="
         + this.zMin
         + ", zMax="
         + this.zMax
         + ")";
   }
}
