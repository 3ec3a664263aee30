/*
 * Stands in for the spanned text with one glyph from a FaultCodeTable's FontFace. getSize must run
 * first: it reads field 14 of the table as a stored height and field 12 as a stored width, then
 * sets scale to the font's height over that height and advanceWidth to the width times scale. draw
 * reuses advanceWidth for an optional background box, then draws two chars of the face's glyph
 * array in the face's typeface. Before any getSize call, advanceWidth is still -1.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ReplacementSpan;

import java.nio.ByteBuffer;

/**
 * Span which replaces the text with one glyph of the given table, scaled to
 * the height of the surrounding font.
 */
public final class GlyphSpan extends ReplacementSpan {
    /**
     * Reused across draws so merging styles does not allocate a TextPaint each time; it is reset
     * from the incoming paint on every use.
     */
    public TextPaint cachedPaint;
    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    public short advanceWidth = -1;
    public float scale = 1.0f;
    public final FaultCodeTable table;

    public GlyphSpan(FaultCodeTable flatTable) {
        CollectionUtils.checkNotNull(flatTable, "rasterizer cannot be null");
        table = flatTable;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int i, int i1, float v, int i2, int i3, int i4, Paint paint) {
        TextPaint textPaint;
        boolean isSpanned = charSequence instanceof Spanned;
        if (isSpanned) {
            CharacterStyle[] characterStyleArr = ((Spanned) charSequence)
                    .getSpans(i, i1, CharacterStyle.class);
            int n = characterStyleArr.length;
            // Styles are merged only when the range carries some CharacterStyle other than this
            // span alone. With no styles, or only this span, the incoming paint is used as is if
            // it is a TextPaint; otherwise textPaint stays null.
            if (n != 0 && (n != 1 || characterStyleArr[0] != this)) {
                TextPaint cached = this.cachedPaint;
                if (cached == null) {
                    textPaint = new TextPaint();
                    this.cachedPaint = textPaint;
                } else {
                    textPaint = cached;
                }
                textPaint.set(paint);
                int length = characterStyleArr.length;
                for (int i5 = 0; i5 < length; i5++) {
                    characterStyleArr[i5].updateDrawState(textPaint);
                }
            } else if (paint instanceof TextPaint) {
                textPaint = (TextPaint) paint;
            } else {
                textPaint = null;
            }
        } else if (paint instanceof TextPaint) {
            textPaint = (TextPaint) paint;
        } else {
            textPaint = null;
        }

        // The box runs from x to x plus advanceWidth and from the line top to its bottom. The
        // paint's color and style are put back afterwards because it may be the caller's paint.
        if (textPaint != null && textPaint.bgColor != 0) {
            float right = v + advanceWidth;
            float bottom = i4;
            int color = textPaint.getColor();
            Paint.Style style = textPaint.getStyle();
            textPaint.setColor(textPaint.bgColor);
            textPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(v, i2, right, bottom, textPaint);
            textPaint.setStyle(style);
            textPaint.setColor(color);
        }

        TextRenderer.instance().getClass();
        float y = i3;
        Paint drawPaint = textPaint;
        if (drawPaint == null) {
            drawPaint = paint;
        }

        FontFace source = table.source;
        Typeface face = (Typeface) source.typeface;
        // The table's typeface is set only for this drawText call and the previous one is
        // restored, so the paint is unchanged for the text that follows.
        Typeface old = drawPaint.getTypeface();
        drawPaint.setTypeface(face);
        // Each code takes two chars in the glyph array, so codeAt 5 draws chars 10 and 11 at x on
        // baseline y.
        int start = this.table.codeAt * 2;
        canvas.drawText((char[]) source.glyphs, start, 2, v, y, drawPaint);
        drawPaint.setTypeface(old);
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int i, int i1, Paint.FontMetricsInt fontMetricsInt) {
        paint.getFontMetricsInt(this.fontMetrics);
        // The target height is the font's ascent-to-descent span; for example, ascent -30 and
        // descent 8 give 38.
        float desiredSpriteSize = (float) Math.abs(this.fontMetrics.descent - this.fontMetrics.ascent) * 1.0f;
        FlatTable heightTable = this.table.openTable();
        int heightOffset = heightTable.fieldOffset(14);
        // An absent field reads as 0, and the float division then yields Infinity.
        short spriteSize = heightOffset != 0 ? ((ByteBuffer) heightTable.buffer).getShort(heightOffset + heightTable.position) : (short) 0;
        this.scale = desiredSpriteSize / spriteSize;

        FlatTable heightTable2 = this.table.openTable();
        int heightOffset2 = heightTable2.fieldOffset(14);
        if (heightOffset2 != 0) {
            ((ByteBuffer) heightTable2.buffer).getShort(heightOffset2 + heightTable2.position);
        }

        FlatTable widthTable = this.table.openTable();
        int widthOffset = widthTable.fieldOffset(12);
        short width = widthOffset != 0 ? ((ByteBuffer) widthTable.buffer).getShort(widthOffset + widthTable.position) : (short) 0;
        // The width is scaled, truncated toward zero and narrowed to short; for example, a stored
        // width of 100 at scale 0.5 gives 50.
        this.advanceWidth = (short) (int) (width * this.scale);

        // Reporting the surrounding font's metrics keeps the line height the same as it is for
        // plain text.
        if (fontMetricsInt != null) {
            fontMetricsInt.ascent = this.fontMetrics.ascent;
            fontMetricsInt.descent = this.fontMetrics.descent;
            fontMetricsInt.top = this.fontMetrics.top;
            fontMetricsInt.bottom = this.fontMetrics.bottom;
        }

        return this.advanceWidth;
    }
}
