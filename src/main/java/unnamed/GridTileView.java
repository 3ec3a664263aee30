package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * One gauge of the layout editor's grid: a tile with the gauge's description. The drag overlay
 * (DragReorderView) marks the tile under the finger as hovered, the dragged one as focused and the
 * drop target as pressed; each state draws its own border.
 */
public final class GridTileView extends View {
    public final DriveCell cell;
    public final float density = getResources().getDisplayMetrics().density;
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public boolean hovered;
    public boolean focused;
    public boolean pressed;

    public GridTileView(GaugeLayoutEditor editor, Context context, DriveCell cell) {
        super(context);
        this.cell = cell;
        strokePaint.setStyle(Paint.Style.STROKE);
        textPaint.setTypeface(editor.getTypeface());
        textPaint.setTextAlign(Paint.Align.CENTER);
        setContentDescription(GaugeLayoutEditor.describeCell(cell));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        EmberPalette palette = ThemeHolder.current();
        float inset = density * 3.0f;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        fillPaint.setColor(palette.surface);
        canvas.drawRoundRect(bounds, density * 6.0f, density * 6.0f, fillPaint);
        // A drop target shows the accent, the dragged tile the primary text colour, a hovered one
        // a faint accent; an idle tile only its hairline.
        strokePaint.setColor(pressed ? palette.accent : focused ? palette.textPrimary
                : hovered ? ThemeHolder.withAlpha(palette.accent, 140) : palette.hairline);
        strokePaint.setStrokeWidth(density * (pressed || focused || hovered ? 2.0f : 1.0f));
        canvas.drawRoundRect(bounds, density * 6.0f, density * 6.0f, strokePaint);
        textPaint.setColor(palette.textPrimary);
        textPaint.setTextSize(density * 13.0f);
        String text = GaugeLayoutEditor.describeCell(cell);
        float width = bounds.width() - density * 8.0f;
        while (text.length() > 1 && textPaint.measureText(text) > width) {
            text = text.substring(0, text.length() - 1);
        }
        canvas.drawText(text, getWidth() / 2.0f, getHeight() / 2.0f - (textPaint.descent() + textPaint.ascent()) / 2.0f, textPaint);
    }
}
