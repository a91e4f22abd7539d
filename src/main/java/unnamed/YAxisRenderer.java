/*
 * Renders a value axis laid out horizontally: values map to x pixels, and labels sit above the
 * content top or below its bottom depending on the axis dependency. Limit lines and the zero line
 * are vertical strokes spanning the content height. drawLabels gets pixel positions from
 * computeTransformedPositions and hands them to drawLabelsAt. Paths, points and rects are reusable
 * fields, so each method resets them before use.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class YAxisRenderer extends AbstractRenderer {

    /**
     * path used for drawing the zero line
     */
    public Path linePath = new Path();

    /**
     * path used for drawing the limit lines
     */
    public Path labelPath = new Path();

    /**
     * start and end points of the current limit line
     */
    public float[] limitPoints = new float[4];

    public YAxisRenderer(ViewPortHandler viewportHandler, YAxis yAxis, Transformer trans) {
        super(viewportHandler, yAxis, trans);

        limitLinePaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    public void computeAxisMinMax(float min, float max, boolean inverted) {

        // calculate the starting and entry point of the y-labels (depending on
        // zoom / contentrect bounds)
        if (viewPortHandler.contentWidth() > 10 && !viewPortHandler
                .isFullyZoomedOut()) {

            // Reached only when the content is wider than 10 px and zoomed in; otherwise the
            // caller's min and max stay. The left and right edges of the top row are turned back
            // into values.
            PointD p1 = transformer.pixelsToValue(viewPortHandler
                    .contentLeft(), viewPortHandler.contentTop());
            PointD p2 = transformer.pixelsToValue(viewPortHandler
                    .contentRight(), viewPortHandler.contentTop());

            // Only x matters, since the axis runs horizontally. If left maps to 20 and right to
            // 80, min is 20 and max is 80. When inverted, left maps to 80 and right to 20, and the
            // swap still gives min 20 and max 80.
            if (!inverted) {

                min = (float) p1.x;
                max = (float) p2.x;
            } else {

                min = (float) p2.x;
                max = (float) p1.x;
            }

            // Both points go back through recycle once their x values are copied, and must not be
            // used afterwards.
            PointD.recycle(p1);
            PointD.recycle(p2);
        }

        computeAxisValues(min, max);
    }

    @Override
    public void drawLabels(Canvas c) {

        if (!yAxis.isEnabled() || !yAxis.isDrawLabelsEnabled()) {
            return;
        }

        float[] positions = computeTransformedPositions();

        labelPaint.setTypeface(yAxis.getTypeface());
        labelPaint.setTextSize(yAxis.getTextSize());
        labelPaint.setColor(yAxis.getTextColor());
        labelPaint.setTextAlign(Paint.Align.CENTER);

        // A 2.5 dp gap separates labels from the content edge. base, the height of "Q", lets
        // baselines below the content clear the edge by a full text height.
        float yoffset = ChartMath.dpToPx(2.5f);

        float base = ChartMath.textHeight(labelPaint, "Q");

        YAxis.AxisDependency dependency = yAxis.getAxisDependency();
        YAxis.YAxisLabelPosition labelPosition = yAxis.getLabelPosition();

        float yPos;

        // Both label-position branches give the same y, so only the dependency matters. LEFT puts
        // baselines 2.5 dp above the content top; otherwise they sit one text height plus 2.5 dp
        // below the bottom.
        if (dependency == YAxis.AxisDependency.LEFT) {
            if (labelPosition == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
                yPos = viewPortHandler.contentTop() - yoffset;
            } else {
                yPos = viewPortHandler.contentTop() - yoffset;
            }
        } else {
            if (labelPosition == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
                yPos = viewPortHandler.contentBottom() + base + yoffset;
            } else {
                yPos = viewPortHandler.contentBottom() + base + yoffset;
            }
        }

        drawLabelsAt(c, yPos, positions, yAxis.getYOffset());
    }

    @Override
    public void drawGridLines(Canvas c) {

        // Draws one horizontal axis line, gated by the axis-line flag, along the content top for a
        // LEFT axis and along the bottom otherwise.
        if (!yAxis.isEnabled() || !yAxis.isDrawAxisLineEnabled()) {
            return;
        }

        axisLinePaint.setColor(yAxis.getAxisLineColor());
        axisLinePaint.setStrokeWidth(yAxis.getAxisLineWidth());

        if (yAxis.getAxisDependency() == YAxis.AxisDependency.LEFT) {

            c.drawLine(viewPortHandler.contentLeft(), viewPortHandler.contentTop(),
                    viewPortHandler.contentRight(), viewPortHandler.contentTop(), axisLinePaint);

        } else {

            c.drawLine(viewPortHandler.contentLeft(), viewPortHandler.contentBottom(),
                    viewPortHandler.contentRight(), viewPortHandler.contentBottom(), axisLinePaint);
        }
    }

    /**
     * Draws the LimitLines associated with this axis to the screen.
     *
     * @param c
     */
    @Override
    public void drawLimitLines(Canvas c) {

        List<LimitLine> limitLines = yAxis.getLimitLines();

        if (limitLines == null || limitLines.size() <= 0) {
            return;
        }

        // The shared point buffer and path are cleared, so nothing from an earlier call leaks into
        // this draw.
        float[] pts = this.limitPoints;
        pts[0] = 0;
        pts[1] = 0;
        pts[2] = 0;
        pts[3] = 0;

        Path limitLinePath = this.labelPath;
        limitLinePath.reset();

        for (int i = 0; i < limitLines.size(); i++) {

            LimitLine l = limitLines.get(i);

            if (!l.isEnabled())
                continue;

            // Each line gets its own save and restore. Its clip is widened sideways by the line
            // width, so a line at the content edge is not cut in half.
            int clipRestoreCount = c.save();
            limitLineClippingRect.set(viewPortHandler.getContentRect());
            limitLineClippingRect.inset(-l.getLineWidth(), 0.f);
            c.clipRect(limitLineClippingRect);

            // Only x matters after the transform; the y slots are then set to the content top and
            // bottom. For example, a limit of 50 mapping to 300 px gives a path from (300, top) to
            // (300, bottom).
            pts[0] = l.getLimit();
            pts[2] = l.getLimit();

            transformer.valuesToPixels(pts);

            pts[1] = viewPortHandler.contentTop();
            pts[3] = viewPortHandler.contentBottom();

            limitLinePath.moveTo(pts[0], pts[1]);
            limitLinePath.lineTo(pts[2], pts[3]);

            limitLinePaint.setStyle(Paint.Style.STROKE);
            limitLinePaint.setColor(l.getLineColor());
            limitLinePaint.setPathEffect(l.getDashPathEffect());
            limitLinePaint.setStrokeWidth(l.getLineWidth());

            c.drawPath(limitLinePath, limitLinePaint);
            limitLinePath.reset();

            String label = l.getLabel();

            // if drawing the limit-value label is enabled
            if (label != null && !label.equals("")) {

                limitLinePaint.setStyle(l.getTextStyle());
                limitLinePaint.setPathEffect(null);
                limitLinePaint.setColor(l.getTextColor());
                limitLinePaint.setTypeface(l.getTypeface());
                limitLinePaint.setStrokeWidth(0.5f);
                limitLinePaint.setTextSize(l.getTextSize());

                // The label is moved off the line by the line width plus the label x offset, and
                // in from the content edge by 2 dp plus the label y offset.
                float xOffset = l.getLineWidth() + l.getXOffset();
                float yOffset = ChartMath
                        .dpToPx(2f) + l.getYOffset();

                LimitLine.LimitLabelPosition position = l.getLabelPosition();

                // Top positions add the text height because drawText places the baseline. RIGHT_*
                // labels start right of the line and the rest end left of it. Any position other
                // than the three named falls to the bottom-left branch.
                if (position == LimitLine.LimitLabelPosition.RIGHT_TOP) {

                    final float labelLineHeight = ChartMath
                            .textHeight(limitLinePaint, label);
                    limitLinePaint.setTextAlign(Paint.Align.LEFT);
                    c.drawText(label, pts[0] + xOffset, viewPortHandler.contentTop() + yOffset + labelLineHeight, limitLinePaint);
                } else if (position == LimitLine.LimitLabelPosition.RIGHT_BOTTOM) {

                    limitLinePaint.setTextAlign(Paint.Align.LEFT);
                    c.drawText(label, pts[0] + xOffset, viewPortHandler.contentBottom() - yOffset, limitLinePaint);
                } else if (position == LimitLine.LimitLabelPosition.LEFT_TOP) {

                    limitLinePaint.setTextAlign(Paint.Align.RIGHT);
                    final float labelLineHeight = ChartMath
                            .textHeight(limitLinePaint, label);
                    c.drawText(label, pts[0] - xOffset, viewPortHandler.contentTop() + yOffset + labelLineHeight, limitLinePaint);
                } else {

                    limitLinePaint.setTextAlign(Paint.Align.RIGHT);
                    c.drawText(label, pts[0] - xOffset, viewPortHandler.contentBottom() - yOffset, limitLinePaint);
                }
            }

            c.restoreToCount(clipRestoreCount);
        }
    }

    /**
     * draws the y-labels at the given fixed position
     *
     * @param canvas
     * @param positions
     */
    @Override
    public void drawLabelsAt(Canvas canvas, float fixedPosition, float[] positions, float yOffset) {

        labelPaint.setTypeface(yAxis.getTypeface());
        labelPaint.setTextSize(yAxis.getTextSize());
        labelPaint.setColor(yAxis.getTextColor());

        // Skips the first entry when the bottom label is off and the last when the top label is
        // off. With 5 entries and both off, i runs from 1 to 3.
        int from = yAxis.isDrawBottomYLabelEntryEnabled() ? 0 : 1;
        int to = yAxis.isDrawTopYLabelEntryEnabled() ? yAxis.entryCount : yAxis.entryCount -
                1;

        for (int i = from; i < to; i++) {

            String text = yAxis.getFormattedLabel(i);
            // Entry i's pixel x is at positions[2i]. The y slots are ignored, and every label
            // shares the fixed baseline.
            canvas.drawText(text, positions[i * 2], fixedPosition - yOffset, labelPaint);
        }
    }

    @Override
    public void drawZeroLine(Canvas c) {

        int clipRestoreCount = c.save();
        zeroLineClippingRect.set(viewPortHandler
                .getContentRect());
        zeroLineClippingRect.inset(-yAxis.getZeroLineWidth(), 0.f);
        c.clipRect(zeroLineClippingRect);

        // draw zero line
        PointD p = transformer.valueToPixel(0, 0);

        zeroLinePaint.setColor(yAxis.getZeroLineColor());
        zeroLinePaint.setStrokeWidth(yAxis.getZeroLineWidth());

        Path z = this.linePath;
        z.reset();
        // Vertical line at the pixel x of value 0, shifted 1 px left, across the content height.
        z.moveTo((float) p.x - 1, viewPortHandler.contentTop());
        z.lineTo((float) p.x - 1, viewPortHandler.contentBottom());
        c.drawPath(z, zeroLinePaint);

        c.restoreToCount(clipRestoreCount);
    }

    @Override
    public RectF getGridClippingRect() {
        // Returns the same shared rect each time, widened horizontally by the grid line width; its
        // contents change on the next call.
        gridClippingRect.set(viewPortHandler
                .getContentRect());
        gridClippingRect.inset(-yAxis.getGridLineWidth(), 0.f);
        return gridClippingRect;
    }

    @Override
    public float[] computeTransformedPositions() {
        // Reallocates only when the entry count changes. The buffer holds x,y pairs with each
        // entry value in the x slot, so entries {0, 50, 100} fill slots 0, 2 and 4.
        if (positionsBuffer.length != yAxis.entryCount * 2) {
            positionsBuffer = new float[yAxis.entryCount * 2];
        }

        float[] transformedPositions = positionsBuffer;

        for (int i = 0; i < transformedPositions.length; i += 2) {
            transformedPositions[i] = yAxis.entries[i / 2];
        }

        transformer.valuesToPixels(transformedPositions);

        return transformedPositions;
    }

    @Override
    public Path linePathAt(Path outputPath, int positionIndex, float[] transformedPositions) {

        // positionIndex indexes the array directly, so entry i is at 2i. The path is appended to,
        // not reset.
        outputPath.moveTo(transformedPositions[positionIndex], viewPortHandler.contentTop());
        outputPath.lineTo(transformedPositions[positionIndex], viewPortHandler.contentBottom());

        return outputPath;
    }

}
