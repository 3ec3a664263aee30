package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Draws the data overlay into each video frame (OverlayVideoEncoder.textRenderer): the two param
 * lines in the top corners, the status in the bottom-left corner and, when there is one, the
 * message with the wall-clock time in the bottom-right corner. Each text sits on a translucent
 * dark box so it stays readable over any picture; sizes follow the frame size.
 */
public final class OverlayTextRenderer {
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint messagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint backgroundPaint = new Paint();
    private final SimpleDateFormat clock = new SimpleDateFormat("HH:mm:ss", Locale.US);

    public OverlayTextRenderer(Typeface typeface) {
        textPaint.setColor(0xFFFFFFFF);
        messagePaint.setColor(0xFFFFB347);
        if (typeface != null) {
            textPaint.setTypeface(typeface);
            messagePaint.setTypeface(typeface);
        }
        backgroundPaint.setColor(0x99000000);
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    private float textSize(int width, int height) {
        return Math.min(width, height) * 0.035f;
    }

    public void drawLabels(Canvas canvas, int width, int height, String topLeft, String topRight, String bottomLeft) {
        float size = textSize(width, height);
        textPaint.setTextSize(size);
        float margin = size * 0.6f;
        drawBoxed(canvas, topLeft, margin, margin + size, false, textPaint);
        drawBoxed(canvas, topRight, width - margin, margin + size, true, textPaint);
        drawBoxed(canvas, bottomLeft, margin, height - margin, false, textPaint);
    }

    public void drawMetrics(Canvas canvas, int width, int height, String message, long nowMs) {
        float size = textSize(width, height);
        messagePaint.setTextSize(size);
        float margin = size * 0.6f;
        String text = clock.format(new Date(nowMs)) + "  " + message;
        drawBoxed(canvas, text, width - margin, height - margin, true, messagePaint);
    }

    /** Draws text with its baseline at y, starting at x or, when alignRight, ending there. */
    private void drawBoxed(Canvas canvas, String text, float x, float y, boolean alignRight, Paint paint) {
        if (text == null || text.isEmpty()) return;
        float textWidth = paint.measureText(text);
        float left = alignRight ? x - textWidth : x;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float pad = paint.getTextSize() * 0.25f;
        canvas.drawRect(left - pad, y + metrics.ascent - pad, left + textWidth + pad, y + metrics.descent + pad, backgroundPaint);
        canvas.drawText(text, left, y, paint);
    }
}
