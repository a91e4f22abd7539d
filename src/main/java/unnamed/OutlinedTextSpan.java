/*
 * A text span that draws its characters as outlines. On each draw it copies the text paint into
 * its own paint, switches that paint to stroke style with the configured width and color, and
 * draws the text range with it. The setters return the span for chaining, and the size comes from
 * the base span.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OutlinedTextSpan extends TextSpanBase {

  public final Paint paint;
  public int strokeWidth;
  public int color;

  public OutlinedTextSpan() {
    paint = new Paint();
  }

  @Override
  public void drawSpan(@NonNull Canvas canvas, @NonNull Paint textPaint, CharSequence text, int start,
      int end, float x, int top, int y, int bottom) {
    // Copying first keeps the typeface and other text settings from the text paint while leaving
    // that paint unchanged.
    paint.set(textPaint);
    paint.setAntiAlias(true);
    paint.setDither(true);
    paint.setTextSize(textPaint.getTextSize());
    // Width and color are read on each draw, so a setter takes effect on the next draw. Both
    // default to 0, which is a hairline stroke and a fully transparent color.
    paint.setStrokeWidth(strokeWidth);
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(color);
    canvas.drawText(text, start, end, x, y, paint);
  }

  @Override
  public float getSpanSize(@NonNull Paint paint, @Nullable Paint.FontMetricsInt fm, CharSequence text,
      int start, int end) {
    return super.getSpanSize(paint, fm, text, start, end);
  }

  public OutlinedTextSpan setColor(int color) {
    this.color = color;
    return this;
  }

  public OutlinedTextSpan setStrokeWidth(int strokeWidth) {
    this.strokeWidth = strokeWidth;
    return this;
  }
}
