/*
 * Stand-in for MPAndroidChart's y axis renderer base, under the name the renamed renderers in unnamed/
 * (YAxisRenderer, RadarYAxisRenderer) extend. By itself it draws a y axis on the left or right side:
 * labels, grid lines, limit lines and the zero line at the label values it computes; subclasses
 * lay the axis out otherwise.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class AbstractRenderer {

    public ViewPortHandler viewPortHandler;
    public Transformer transformer;
    public YAxis yAxis;

    public Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint axisLinePaint = new Paint();
    public Paint gridPaint = new Paint();
    public Paint limitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint zeroLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF limitLineClippingRect = new RectF();
    public RectF zeroLineClippingRect = new RectF();
    public RectF gridClippingRect = new RectF();
    public float[] positionsBuffer = new float[2];

    public AbstractRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer transformer) {
        this.viewPortHandler = viewPortHandler;
        this.yAxis = yAxis;
        this.transformer = transformer;
        axisLinePaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.GRAY);
        zeroLinePaint.setStyle(Paint.Style.STROKE);
        limitLinePaint.setStyle(Paint.Style.STROKE);
    }

    /** Works out the label values for the value range min..max. */
    public void computeAxisMinMax(float min, float max, boolean inverted) {
        // inverted is ignored and the range is used as given. The library narrows the range to the
        // zoomed-in view and swaps its ends when inverted.
        computeAxisValues(min, max);
    }

    /** Sets the axis range to min..max and its label values, evenly spread over it. */
    public void computeAxisValues(float min, float max) {
        yAxis.axisMinimum = min;
        yAxis.axisMaximum = max;
        yAxis.axisRange = Math.abs(max - min);
        yAxis.computeEntries(min, max);
    }

    public void drawLabels(Canvas c) {
        if (!yAxis.isEnabled() || !yAxis.isDrawLabelsEnabled()) {
            return;
        }
        // Labels go only outside the content here; the library can also place them inside when the
        // axis asks for it.
        labelPaint.setTextAlign(yAxis.getAxisDependency() == YAxis.AxisDependency.LEFT ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float offset = ChartMath.dpToPx(yAxis.getXOffset());
        float x = yAxis.getAxisDependency() == YAxis.AxisDependency.LEFT
                ? viewPortHandler.contentLeft() - offset : viewPortHandler.contentRight() + offset;
        drawLabelsAt(c, x, computeTransformedPositions(), ChartMath.textHeight(labelPaint, "A") / 2f);
    }

    /** Draws each label at the fixed x, at its own y (the odd slots of positions). */
    public void drawLabelsAt(Canvas canvas, float fixedPosition, float[] positions, float offset) {
        labelPaint.setTypeface(yAxis.getTypeface());
        labelPaint.setTextSize(yAxis.getTextSize());
        labelPaint.setColor(yAxis.getTextColor());
        for (int i = 0; i < yAxis.entryCount; i++) {
            canvas.drawText(yAxis.getFormattedLabel(i), fixedPosition, positions[i * 2 + 1] + offset, labelPaint);
        }
    }

    public void drawGridLines(Canvas c) {
        if (!yAxis.isEnabled() || !yAxis.isDrawGridLines()) {
            return;
        }
        int count = c.save();
        c.clipRect(getGridClippingRect());
        gridPaint.setColor(yAxis.getGridColor());
        gridPaint.setStrokeWidth(yAxis.getGridLineWidth());
        gridPaint.setPathEffect(yAxis.getGridDashPathEffect());
        float[] positions = computeTransformedPositions();
        Path path = new Path();
        for (int i = 0; i < positions.length; i += 2) {
            c.drawPath(linePathAt(path, i, positions), gridPaint);
            path.reset();
        }
        c.restoreToCount(count);
    }

    public void drawLimitLines(Canvas c) {
        float[] pts = new float[2];
        for (LimitLine l : yAxis.getLimitLines()) {
            if (!l.isEnabled()) {
                continue;
            }
            pts[1] = l.getLimit();
            transformer.valuesToPixels(pts);
            limitLinePaint.setColor(l.getLineColor());
            limitLinePaint.setStrokeWidth(l.getLineWidth());
            limitLinePaint.setPathEffect(l.getDashPathEffect());
            c.drawLine(viewPortHandler.contentLeft(), pts[1], viewPortHandler.contentRight(), pts[1], limitLinePaint);
        }
    }

    public void drawZeroLine(Canvas c) {
        // The library clips this line to the content and draws it only when the zero line is
        // enabled; here it is always drawn, unclipped.
        PointD p = transformer.valueToPixel(0, 0);
        zeroLinePaint.setColor(yAxis.getZeroLineColor());
        zeroLinePaint.setStrokeWidth(yAxis.getZeroLineWidth());
        c.drawLine(viewPortHandler.contentLeft(), (float) p.y, viewPortHandler.contentRight(), (float) p.y, zeroLinePaint);
        PointD.recycle(p);
    }

    public RectF getGridClippingRect() {
        gridClippingRect.set(viewPortHandler.getContentRect());
        gridClippingRect.inset(0.f, -yAxis.getGridLineWidth());
        return gridClippingRect;
    }

    /** The pixel positions of the label values, as x,y pairs with the values in the y slots. */
    public float[] computeTransformedPositions() {
        if (positionsBuffer.length != yAxis.entryCount * 2) {
            positionsBuffer = new float[yAxis.entryCount * 2];
        }
        for (int i = 0; i < positionsBuffer.length; i += 2) {
            positionsBuffer[i] = 0f;
            positionsBuffer[i + 1] = yAxis.entries[i / 2];
        }
        transformer.valuesToPixels(positionsBuffer);
        return positionsBuffer;
    }

    /** A horizontal line across the content at the y of the position pair starting at positionIndex. */
    public Path linePathAt(Path outputPath, int positionIndex, float[] transformedPositions) {
        outputPath.moveTo(viewPortHandler.contentLeft(), transformedPositions[positionIndex + 1]);
        outputPath.lineTo(viewPortHandler.contentRight(), transformedPositions[positionIndex + 1]);
        return outputPath;
    }
}
