/*
 * Draws a grid of table cells colored by value, with column labels above, row labels to the left
 * and axis captions below and beside it. Layout uses density-scaled units: a 54-unit left margin,
 * a 20-unit header and 32-unit rows, while the columns share the remaining width equally. setData
 * stores the table and asks for both layout and redraw, because onMeasure works out the height
 * from the row count.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.List;

public final class HeatmapView extends View {
   public final Paint paint = new Paint(1);
   public final RectF cellRect = new RectF();
   /**
    * Null until setData; onDraw then draws nothing and onMeasure defers to View.
    */
   public TableData data;

   public HeatmapView(Context context) {
      super(context, null);
   }

   /**
    * Interpolates each RGB channel linearly and truncates toward zero; the result is fully opaque
    * whatever the inputs' alpha, with fraction 0 giving from and 1 giving to.
    */
   public static int blendColor(float fraction, int from, int to) {
      int red = (int)((float) Color.red(from) + (float) (Color.red(to) - Color.red(from)) * fraction);
      int green = (int)((float) Color.green(from) + (float) (Color.green(to) - Color.green(from)) * fraction);
      return Color.rgb(red, green, (int)((float) Color.blue(from) + (float) (Color.blue(to) - Color.blue(from)) * fraction));
   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      TableData data = this.data;
      if (data != null) {
         double minValue = data.minValue;
         List rowLabels = data.rowLabels;
         List columnLabels = data.columnLabels;
         float density = this.getResources().getDisplayMetrics().density;
         int columns = columnLabels.size();
         int rows = rowLabels.size();
         // Nothing is drawn unless both label lists are non-empty; counts and values are indexed
         // by row then column and must cover every label.
         if (columns != 0) {
            if (rows != 0) {
               float left = 54.0F * density;
               float top = 20.0F * density;
               float gridWidth = this.getWidth() - left;
               float cellWidth = gridWidth / columns;
               float cellHeight = 32.0F * density;
               float textSize = 9.0F * density;
               Paint paint = this.paint;
               paint.setTextSize(textSize);
               paint.setColor(Color.parseColor("#BDBDBD"));
               paint.setTextAlign(Paint.Align.CENTER);
               for (int column = 0; column < columns; column++) {
                  canvas.drawText((String) columnLabels.get(column), cellWidth / 2.0F + (column * cellWidth + left), top - 4.0F * density, paint);
               }

               paint.setTextAlign(Paint.Align.RIGHT);
               for (int row = 0; row < rows; row++) {
                  canvas.drawText((String) rowLabels.get(row), left - 4.0F * density, 3.0F * density + (cellHeight / 2.0F + (row * cellHeight + top)), paint);
               }

               // A range of zero means every value equals the minimum, which the level calculation
               // below handles.
               double range = data.maxValue - minValue;
               for (int row = 0; row < rows; row++) {
                  for (int column = 0; column < columns; column++) {
                     int count = data.counts[row][column];
                     float cellLeft = column * cellWidth + left;
                     float cellTop = row * cellHeight + top;
                     RectF rect = this.cellRect;
                     rect.set(cellLeft + 1.0F, cellTop + 1.0F, cellLeft + cellWidth - 1.0F, cellTop + cellHeight - 1.0F);
                     // A zero count marks a cell without data: a dark box with a dash, and values
                     // for it are never read.
                     if (count == 0) {
                        paint.setColor(Color.parseColor("#1A1A1A"));
                        canvas.drawRect(rect, paint);
                        paint.setColor(Color.parseColor("#555555"));
                        paint.setTextAlign(Paint.Align.CENTER);
                        paint.setTextSize(density * 8.0F);
                        canvas.drawText("\u2014", rect.centerX(), 3.0F * density + rect.centerY(), paint);
                     } else {
                        double value = data.values[row][column];
                        // Normalizes into 0–1: with min 10 and max 50, a value of 20 gives 0.25,
                        // the start of the teal segment, and 15 gives 0.125, halfway from blue to
                        // teal; with a zero range every filled cell takes 0.5, pure yellow.
                        float level = EcuPulseUtils.coerceInFloat((float) (range > 0.0 ? EcuPulseUtils.coerceInDouble((value - minValue) / range, 0.0, 1.0) : 0.5), 0.0F, 1.0F);
                        // blue -> teal -> yellow -> orange -> red, one quarter per step
                        paint.setColor(level < 0.25F
                              ? blendColor(level / 0.25F, Color.parseColor("#0D47A1"), Color.parseColor("#00BFA5"))
                              : level < 0.5F
                              ? blendColor((level - 0.25F) / 0.25F, Color.parseColor("#00BFA5"), Color.parseColor("#FFEB3B"))
                              : level < 0.75F
                              ? blendColor((level - 0.5F) / 0.25F, Color.parseColor("#FFEB3B"), Color.parseColor("#FF9800"))
                              : blendColor((level - 0.75F) / 0.25F, Color.parseColor("#FF9800"), Color.parseColor("#D50000")));
                        canvas.drawRect(rect, paint);
                        // Reads back the fill just set and weights red, green and blue by 0.299,
                        // 0.587 and 0.114; a result above 0.45 means a light cell.
                        int color = paint.getColor();
                        float red = Color.red(color) / 255.0F;
                        float green = Color.green(color) / 255.0F;
                        // black text on light cells, white text on dark cells
                        paint.setColor(Color.blue(color) / 255.0F * 0.114F + (green * 0.587F + red * 0.299F) > 0.45F
                              ? -16777216 : -1);
                        paint.setTextAlign(Paint.Align.CENTER);
                        paint.setTextSize(textSize);
                        // Larger magnitudes get fewer decimals, in the default locale: 1234.5 and
                        // 123.4 print as whole numbers, 12.34 as "12.3" and 7.456 as "7.46".
                        canvas.drawText(Math.abs(value) >= 1000.0
                              ? String.format("%.0f", Double.valueOf(value))
                              : Math.abs(value) >= 100.0
                              ? String.format("%.0f", Double.valueOf(value))
                              : Math.abs(value) >= 10.0
                              ? String.format("%.1f", Double.valueOf(value))
                              : String.format("%.2f", Double.valueOf(value)),
                              rect.centerX(), 3.5F * density + rect.centerY(), paint);
                     }
                  }
               }

               paint.setColor(Color.parseColor("#BDBDBD"));
               paint.setTextAlign(Paint.Align.CENTER);
               paint.setTextSize(density * 10.0F);
               // The x caption is centered under the grid 18 units below it; the y caption starts
               // 2 units from the left edge at the grid's vertical middle.
               float gridHeight = rows * cellHeight;
               canvas.drawText(data.xAxisLabel + " \u2192", gridWidth / 2.0F + left, 18.0F * density + (top + gridHeight), paint);
               paint.setTextAlign(Paint.Align.LEFT);
               canvas.drawText(PaintFactory.concat("\u2191 ", data.yAxisLabel), density * 2.0F, gridHeight / 2.0F + top, paint);
            }
         }
      }
   }

   @Override
   public final void onMeasure(int widthSpec, int heightSpec) {
      TableData data = this.data;
      if (data == null) {
         super.onMeasure(widthSpec, heightSpec);
      } else {
         // Takes the full width from the spec whatever its mode, and a height of header plus rows
         // plus 28 units for the x caption, each part truncated separately; at density 2 with 3
         // rows that is 3 * 64 + 40 + 56 = 288 pixels.
         int width = View.MeasureSpec.getSize(widthSpec);
         int rows = data.rowLabels.size();
         float density = this.getResources().getDisplayMetrics().density;
         int gridHeight = rows * (int)(32.0F * density);
         int header = (int)(20.0F * density);
         this.setMeasuredDimension(width, gridHeight + header + (int)(28.0F * density));
      }
   }

   /**
    * requestLayout is needed as well as invalidate because a new row count changes the measured
    * height.
    */
   public final void setData(TableData data) {
      this.data = data;
      this.requestLayout();
      this.invalidate();
   }
}
