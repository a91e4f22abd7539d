/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.LineChart): draws each data set's
 * entries in the visible x window as a line (straight or smoothed), with an optional fill below it,
 * circles at the entries and value labels.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The entries of a data set that the x window and the animation phase show, with one on each side. */
    public List<Entry> visibleEntries(ILineDataSet set) {
        List<Entry> all = set.getEntries();
        int shown = (int) Math.ceil(all.size() * phaseX);
        List<Entry> result = new ArrayList<>();
        float right = windowLeft + windowWidth;
        for (int i = 0; i < shown; i++) {
            Entry e = all.get(i);
            boolean inside = e.getX() >= windowLeft && e.getX() <= right;
            boolean neighbour = (i + 1 < shown && all.get(i + 1).getX() >= windowLeft && e.getX() < windowLeft)
                    || (i > 0 && all.get(i - 1).getX() <= right && e.getX() > right);
            if (inside || neighbour) {
                result.add(e);
            }
        }
        return result;
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF c = viewPortHandler.getContentRect();
        for (ILineDataSet set : data.getDataSets()) {
            List<Entry> entries = visibleEntries(set);
            if (entries.isEmpty()) {
                continue;
            }
            Path line = new Path();
            for (int i = 0; i < entries.size(); i++) {
                float x = pixelX(entries.get(i).getX());
                float y = pixelY(entries.get(i).getY());
                if (i == 0) {
                    line.moveTo(x, y);
                } else if (set.isCubic()) {
                    float px = pixelX(entries.get(i - 1).getX());
                    float py = pixelY(entries.get(i - 1).getY());
                    float mid = (px + x) / 2f;
                    line.cubicTo(mid, py, mid, y, x, y);
                } else {
                    line.lineTo(x, y);
                }
            }
            if (set.isDrawFilledEnabled() && entries.size() > 1) {
                // With no fill formatter the fill reaches down to yMin in this stub;
                // MPAndroidChart replaces a null formatter with its default one, which picks its
                // own fill line.
                float fillTo = set.getFillFormatter() != null
                        ? set.getFillFormatter().getFillLinePosition(set, this) : yMin;
                float base = Math.min(c.bottom, Math.max(c.top, pixelY(fillTo)));
                Path fill = new Path(line);
                fill.lineTo(pixelX(entries.get(entries.size() - 1).getX()), base);
                fill.lineTo(pixelX(entries.get(0).getX()), base);
                fill.close();
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    int count = canvas.save();
                    canvas.clipPath(fill);
                    drawable.setBounds((int) c.left, (int) c.top, (int) c.right, (int) c.bottom);
                    drawable.draw(canvas);
                    canvas.restoreToCount(count);
                } else {
                    Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    fillPaint.setColor(set.getColor());
                    fillPaint.setAlpha(85);
                    canvas.drawPath(fill, fillPaint);
                }
            }
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(line, linePaint);
            for (Entry e : entries) {
                float x = pixelX(e.getX());
                float y = pixelY(e.getY());
                if (set.isDrawCirclesEnabled()) {
                    linePaint.setStyle(Paint.Style.FILL);
                    linePaint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()), linePaint);
                    // A hole colour of 0 means no hole in this stub; MPAndroidChart switches the
                    // hole with its own setting and sizes it by a separate hole radius, not half
                    // the circle radius.
                    if (set.getCircleHoleColor() != 0) {
                        linePaint.setColor(set.getCircleHoleColor());
                        canvas.drawCircle(x, y, dp(set.getCircleRadius()) / 2f, linePaint);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    // Value labels take the line colour and a fixed 9 dp size here; MPAndroidChart
                    // uses the set's own value text colour and size, which default to black and
                    // 17.
                    valuePaint.setColor(set.getColor());
                    valuePaint.setTextSize(dp(9f));
                    valuePaint.setTextAlign(Paint.Align.CENTER);
                    String text = set.getValueFormatter() != null
                            ? set.getValueFormatter().getFormattedValue(e.getY()) : String.valueOf(e.getY());
                    canvas.drawText(text, x, y - dp(set.getCircleRadius()) - dp(3f), valuePaint);
                }
            }
        }
    }
}
