/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.BarLineChartBase): a chart with an
 * x axis, a left and a right y axis, a zoomable and draggable x window, taps that select an entry, and
 * the drawing of grid, axes, limit lines, labels, legend, description, highlight and marker.
 * Subclasses draw the data itself in drawData.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public abstract class BarLineChartBase<T extends LineData> extends Chart<T> {

    protected final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected boolean highlightPerDragEnabled = true;
    protected boolean dragEnabled = true;
    /**
     * Unlike MPAndroidChart, nothing in this stub reads scaleEnabled or pinchZoom, and it has no
     * pinch or double-tap zoom. The x window changes only through the view port's x scale,
     * setVisibleXRangeMaximum, moveViewToX and drags.
     */
    protected boolean scaleEnabled = true;
    protected boolean pinchZoom;
    protected boolean drawGridBackground;
    protected float visibleXRangeMaximum = Float.MAX_VALUE;
    /** The visible x window: its left value and its width. */
    protected float windowLeft;
    protected float windowWidth = 1f;
    protected float yMin;
    protected float yMax = 1f;
    private boolean windowMoved;
    private float lastTouchX;
    private float downX;
    private boolean dragging;
    protected final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint limitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setStyle(Paint.Style.STROKE);
        limitPaint.setStyle(Paint.Style.STROKE);
        setWillNotDraw(false);
    }

    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }

    public void setHighlightPerDragEnabled(boolean enabled) { highlightPerDragEnabled = enabled; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
    }

    /** Moves the x window so that it shows x at its left edge, as far as the data goes. */
    public void moveViewToX(float x) {
        windowLeft = x;
        windowMoved = true;
        invalidate();
    }

    /** Works out the content area again and redraws. */
    public void calculateOffsets() {
        computeLayout();
        invalidate();
    }

    @Override
    public void setData(T data) {
        windowMoved = false;
        super.setData(data);
    }

    @Override
    protected boolean hasEntries() {
        return data != null && data.getEntryCount() > 0;
    }

    /** The x value of a pixel column. */
    public float valueForPixelX(float px) {
        RectF c = viewPortHandler.getContentRect();
        return windowLeft + (px - c.left) / c.width() * windowWidth;
    }

    public float pixelX(float x) {
        RectF c = viewPortHandler.getContentRect();
        return c.left + (x - windowLeft) / windowWidth * c.width();
    }

    public float pixelY(float y) {
        RectF c = viewPortHandler.getContentRect();
        return c.bottom - (y - yMin) / (yMax - yMin) * c.height();
    }

    /** The x window, the y range and the content area for the current data, size and zoom. */
    protected void computeLayout() {
        float textHeight = dp(12f);
        float left = dp(10f);
        float right = dp(10f);
        float top = dp(10f);
        float bottom = dp(10f);
        // Each y axis that shows labels gets a fixed 40 dp margin here, where MPAndroidChart
        // measures the widest label. Long labels, drawn right-aligned 4 dp left of the content,
        // can therefore run past the view's edge.
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) left += dp(40f);
        if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) right += dp(40f);
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            if (xAxis.getPosition() == XAxis.XAxisPosition.TOP) top += textHeight + dp(4f);
            else bottom += textHeight + dp(4f);
        }
        if (legend.isEnabled() && legend.getForm() != Legend.LegendForm.NONE) {
            if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) bottom += textHeight + dp(4f);
            else top += textHeight + dp(4f);
        }
        viewPortHandler.getContentRect().set(left, top, getWidth() - right, getHeight() - bottom);
        if (!hasEntries()) {
            return;
        }
        xAxis.calculate(data.getXMin(), data.getXMax());
        float range = xAxis.axisRange;
        windowWidth = range / viewPortHandler.getScaleX();
        if (visibleXRangeMaximum > 0f && windowWidth > visibleXRangeMaximum) {
            windowWidth = visibleXRangeMaximum;
        }
        if (windowWidth <= 0f) {
            windowWidth = 1f;
        }
        if (!windowMoved) {
            windowLeft = xAxis.axisMinimum;
        }
        windowLeft = Math.max(xAxis.axisMinimum, Math.min(windowLeft, xAxis.axisMaximum - windowWidth));
        xAxis.computeEntries(windowLeft, windowLeft + windowWidth);

        float min = data.getYMin();
        float max = data.getYMax();
        // Limit lines widen the y range here, unlike MPAndroidChart, whose axis range ignores
        // them. Both axes also get one shared range from all data sets, where the library computes
        // each axis from the sets that depend on it.
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.isEnabled()) continue;
            for (LimitLine l : axis.getLimitLines()) {
                min = Math.min(min, l.getLimit());
                max = Math.max(max, l.getLimit());
            }
        }
        float space = (max - min) * 0.1f;
        if (space == 0f) space = Math.abs(max) * 0.1f + 1f;
        min -= space;
        max += space;
        axisLeft.calculate(min, max);
        axisRight.calculate(min, max);
        axisLeft.computeEntries(axisLeft.axisMinimum, axisLeft.axisMaximum);
        axisRight.computeEntries(axisRight.axisMinimum, axisRight.axisMaximum);
        yMin = axisRight.isEnabled() && !axisLeft.isEnabled() ? axisRight.axisMinimum : axisLeft.axisMinimum;
        yMax = axisRight.isEnabled() && !axisLeft.isEnabled() ? axisRight.axisMaximum : axisLeft.axisMaximum;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            return;
        }
        computeLayout();
        RectF c = viewPortHandler.getContentRect();
        if (drawGridBackground) {
            Paint bg = new Paint();
            bg.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(c, bg);
        }
        drawGrid(canvas, c);
        drawLimitLines(canvas, c);
        int count = canvas.save();
        canvas.clipRect(c.left - dp(6f), c.top - dp(6f), c.right + dp(6f), c.bottom + dp(6f));
        drawData(canvas);
        canvas.restoreToCount(count);
        drawLabels(canvas, c);
        drawLegend(canvas, c);
        if (description.isEnabled() && description.getText() != null) {
            labelPaint.setColor(description.getTextColor());
            labelPaint.setTextSize(dp(description.getTextSize()));
            labelPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - dp(description.getXOffset()), getHeight() - dp(description.getYOffset()), labelPaint);
        }
        drawHighlight(canvas, c);
    }

    /** Draws the entries of the data sets. */
    protected abstract void drawData(Canvas canvas);

    private void drawGrid(Canvas canvas, RectF c) {
        if (xAxis.isEnabled()) {
            if (xAxis.isDrawGridLines()) {
                applyGridPaint(xAxis);
                for (float v : xAxis.entries) {
                    float x = pixelX(v);
                    canvas.drawLine(x, c.top, x, c.bottom, gridPaint);
                }
            }
            if (xAxis.isDrawAxisLineEnabled()) {
                applyAxisLinePaint(xAxis);
                float y = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? c.top : c.bottom;
                canvas.drawLine(c.left, y, c.right, y, gridPaint);
            }
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.isEnabled()) continue;
            if (axis.isDrawGridLines()) {
                applyGridPaint(axis);
                for (float v : axis.entries) {
                    float y = pixelY(v);
                    canvas.drawLine(c.left, y, c.right, y, gridPaint);
                }
            }
            if (axis.isDrawAxisLineEnabled()) {
                applyAxisLinePaint(axis);
                float x = axis.getAxisDependency() == YAxis.AxisDependency.LEFT ? c.left : c.right;
                canvas.drawLine(x, c.top, x, c.bottom, gridPaint);
            }
        }
    }

    private void applyGridPaint(AxisBase axis) {
        gridPaint.setColor(axis.getGridColor());
        gridPaint.setStrokeWidth(dp(axis.getGridLineWidth()));
        gridPaint.setPathEffect(axis.getGridDashPathEffect());
    }

    private void applyAxisLinePaint(AxisBase axis) {
        gridPaint.setColor(axis.getAxisLineColor());
        gridPaint.setStrokeWidth(dp(axis.getAxisLineWidth()));
        gridPaint.setPathEffect(null);
    }

    private void drawLimitLines(Canvas canvas, RectF c) {
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.isEnabled()) continue;
            for (LimitLine l : axis.getLimitLines()) {
                if (!l.isEnabled()) continue;
                float y = pixelY(l.getLimit());
                limitPaint.setColor(l.getLineColor());
                limitPaint.setStrokeWidth(dp(l.getLineWidth()) / 2f);
                limitPaint.setPathEffect(l.getDashPathEffect());
                canvas.drawLine(c.left, y, c.right, y, limitPaint);
                if (l.getLabel() != null && !l.getLabel().isEmpty()) {
                    labelPaint.setColor(l.getTextColor());
                    labelPaint.setTextSize(dp(l.getTextSize()));
                    labelPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(l.getLabel(), c.right, y - dp(2f), labelPaint);
                }
            }
        }
    }

    private void drawLabels(Canvas canvas, RectF c) {
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            labelPaint.setColor(xAxis.getTextColor());
            labelPaint.setTextSize(dp(xAxis.getTextSize()));
            labelPaint.setTextAlign(Paint.Align.CENTER);
            float y = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? c.top - dp(4f) : c.bottom + dp(4f) + dp(xAxis.getTextSize());
            for (int i = 0; i < xAxis.entries.length; i++) {
                String text = xAxis.getFormattedLabel(i);
                float x = pixelX(xAxis.entries[i]);
                if (xAxis.isAvoidFirstLastClipping()) {
                    float half = labelPaint.measureText(text) / 2f;
                    x = Math.max(half, Math.min(x, getWidth() - half));
                }
                canvas.drawText(text, x, y, labelPaint);
            }
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) continue;
            labelPaint.setColor(axis.getTextColor());
            labelPaint.setTextSize(dp(axis.getTextSize()));
            boolean leftSide = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
            labelPaint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = leftSide ? c.left - dp(4f) : c.right + dp(4f);
            for (int i = 0; i < axis.entries.length; i++) {
                canvas.drawText(axis.getFormattedLabel(i), x, pixelY(axis.entries[i]) + dp(axis.getTextSize()) / 3f, labelPaint);
            }
        }
    }

    private void drawLegend(Canvas canvas, RectF c) {
        if (!legend.isEnabled() || legend.getForm() == Legend.LegendForm.NONE) return;
        labelPaint.setTextSize(dp(legend.getTextSize()));
        labelPaint.setColor(legend.getTextColor());
        labelPaint.setTextAlign(Paint.Align.LEFT);
        float form = dp(legend.getFormSize());
        float gap = dp(legend.getXEntrySpace());
        float width = 0f;
        List<ILineDataSet> sets = data.getDataSets();
        for (ILineDataSet set : sets) {
            String label = set.getLabel() == null ? "" : set.getLabel();
            width += form + dp(4f) + labelPaint.measureText(label) + gap;
        }
        float x;
        switch (legend.getHorizontalAlignment()) {
            case RIGHT: x = getWidth() - width - dp(legend.getXOffset()); break;
            case CENTER: x = (getWidth() - width) / 2f; break;
            default: x = dp(legend.getXOffset());
        }
        float y = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM
                ? getHeight() - dp(legend.getYOffset()) : dp(legend.getYOffset()) + dp(legend.getTextSize());
        Paint formPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (ILineDataSet set : sets) {
            formPaint.setColor(set.getColor());
            float mid = y - dp(legend.getTextSize()) / 3f;
            if (legend.getForm() == Legend.LegendForm.LINE) {
                formPaint.setStrokeWidth(dp(legend.getFormLineWidth()));
                formPaint.setPathEffect(legend.getFormLineDashEffect());
                canvas.drawLine(x, mid, x + form, mid, formPaint);
            } else if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + form / 2f, mid, form / 2f, formPaint);
            } else if (legend.getForm() != Legend.LegendForm.EMPTY) {
                canvas.drawRect(x, mid - form / 2f, x + form, mid + form / 2f, formPaint);
            }
            x += form + dp(4f);
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, x, y, labelPaint);
            x += labelPaint.measureText(label) + gap;
        }
    }

    private void drawHighlight(Canvas canvas, RectF c) {
        if (highlighted == null) return;
        // Only a vertical line in the data set's own colour marks the highlight, while
        // MPAndroidChart's line charts draw vertical and horizontal indicators in the set's
        // highlight colour.
        float x = pixelX(highlighted.getX());
        float y = pixelY(highlighted.getY());
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        List<ILineDataSet> sets = data.getDataSets();
        int index = highlighted.getDataSetIndex();
        p.setColor(index >= 0 && index < sets.size() ? sets.get(index).getColor() : Color.GRAY);
        p.setStrokeWidth(dp(1f));
        canvas.drawLine(x, c.top, x, c.bottom, p);
        if (marker != null) {
            Entry e = entryAt(highlighted);
            marker.refreshContent(e, highlighted);
            marker.draw(canvas, x, y);
        }
    }

    private Entry entryAt(Highlight h) {
        List<ILineDataSet> sets = data.getDataSets();
        if (h.getDataSetIndex() >= 0 && h.getDataSetIndex() < sets.size()) {
            for (Entry e : sets.get(h.getDataSetIndex()).getEntries()) {
                if (e.getX() == h.getX() && e.getY() == h.getY()) return e;
            }
        }
        return new Entry(h.getX(), h.getY());
    }

    /** The highlight of the entry nearest to a pixel column, or null. */
    public Highlight highlightForPixelX(float px) {
        if (!hasEntries()) return null;
        float x = valueForPixelX(px);
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        List<ILineDataSet> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            for (Entry e : sets.get(i).getEntries()) {
                // The nearest entry is chosen by x distance alone, with the first set and entry
                // winning ties through the strict comparison. MPAndroidChart also weighs the
                // touch's y distance when several sets share an x.
                float d = Math.abs(e.getX() - x);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return best;
    }

    private void select(float px) {
        Highlight h = highlightForPixelX(px);
        highlighted = h;
        if (selectionListener != null) {
            if (h == null) selectionListener.onNothingSelected();
            else selectionListener.onValueSelected(entryAt(h), h);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                lastTouchX = downX;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging && hasEntries()) {
                    if (dragEnabled && windowWidth < xAxis.axisRange) {
                        float dx = event.getX() - lastTouchX;
                        windowLeft -= dx / viewPortHandler.contentWidth() * windowWidth;
                        windowMoved = true;
                        invalidate();
                    } else if (highlightPerDragEnabled) {
                        select(event.getX());
                    }
                }
                lastTouchX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // A tap always selects again here, while MPAndroidChart clears the highlight
                    // and reports nothing selected when the tapped entry is already highlighted.
                    // Releasing a drag also brings no fling deceleration.
                    if (highlightPerTapEnabled && hasEntries()) {
                        select(event.getX());
                    }
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
