/*
 * Renders the y axis of a radar chart. computeAxisValues fills the YAxis entries, entryCount,
 * decimals and axis minimum, maximum and range. drawLabels reads those fields, so the values must
 * be computed before drawing. Labels sit along one ray at the rotation angle, and each enabled
 * limit line is drawn as a closed polygon with one vertex per slice. A value's radius is its
 * distance from the minimum times the chart factor.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class RadarYAxisRenderer extends AbstractRenderer {

    public RadarChart radarChart;
    /**
     * Shared by every limit line and reset before each one, so no Path is allocated per draw.
     */
    public Path pathBuffer = new Path();

    public RadarYAxisRenderer(ViewPortHandler viewPort, YAxis yAxis, RadarChart radarChart) {
        super(viewPort, yAxis, null);

        this.radarChart = radarChart;
    }

    @Override
    public void computeAxisValues(float yMin, float yMax) {

        int labelCount = yAxis.getLabelCount();
        double range = Math.abs(yMax - yMin);

        // No labels, a zero range (yMin equal to yMax) or an infinite range clears the entries and
        // returns without touching axisMinimum or axisMaximum.
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            yAxis.entries = new float[]{};
            yAxis.centeredEntries = new float[]{};
            yAxis.entryCount = 0;
            return;
        }

        // Find out how much spacing (in y value space) between axis values
        double rawInterval = range / labelCount;
        double interval = ChartMath.roundToNextSignificant(rawInterval);

        // If granularity is enabled, then do not allow the interval to go below specified granularity.
        if (yAxis.isGranularityEnabled())
            interval = interval < yAxis.getGranularity() ? yAxis.getGranularity() : interval;

        // Normalize interval
        double intervalMagnitude = ChartMath.roundToNextSignificant(Math.pow(10, (int) Math.log10(interval)));
        // With a magnitude of 10, an interval of 70 has leading digit 7, which is above 5, so it
        // becomes floor(10 * 10) = 100.
        int intervalSigDigit = (int) (interval / intervalMagnitude);
        if (intervalSigDigit > 5) {

            // Use one order of magnitude higher, to avoid intervals like 0.9 or 90
            interval = Math.floor(10 * intervalMagnitude);
        }

        boolean centeringEnabled = yAxis.isCenterAxisLabels();
        // n becomes the entry count. Centering starts it at 1, giving one extra entry.
        int n = centeringEnabled ? 1 : 0;
        // force label count
        if (yAxis.isForceLabels()) {

            // Spreads the range over labelCount - 1 gaps, so the first label is yMin and the last
            // is yMax; e.g. 0 to 100 with 5 labels steps by 25.
            float step = (float) range / (float)(labelCount - 1);
            yAxis.entryCount = labelCount;
            n = labelCount;

            // The array only grows, so readers must stop at entryCount; a longer array keeps
            // values left from earlier calls.
            if (yAxis.entries.length < labelCount) {
                // Ensure entries holds at least labelCount elements.
                yAxis.entries = new float[labelCount];
            }

            float v = yMin;

            for (int i = 0; i < labelCount; i++) {
                yAxis.entries[i] = v;
                v += step;
            }

        } else {

            // no forced count

            double first = interval == 0.0 ? 0.0 : Math.ceil(yMin / interval) * interval;

            if (centeringEnabled) {
                // Drops one interval lower before the half-interval shift applied further down.
                first -= interval;
            }

            // The largest multiple of interval at or below yMax, passed through
            // ChartMath.ceilToNiceValue.
            double last = interval == 0.0 ? 0.0 : ChartMath.ceilToNiceValue(Math.floor(yMax / interval) * interval);

            double f;
            int i;

            if (interval != 0.0) {
                for (f = first; f <= last; f += interval) {
                    ++n;
                }
            }

            // One entry beyond the counted ticks; e.g. range 0 to 100 with interval 20 counts 6
            // ticks and gets n = 7, so the entries run 0 to 120 if ceilToNiceValue leaves 100
            // unchanged.
            n += 1;

            yAxis.entryCount = n;

            if (yAxis.entries.length < n) {
                // Ensure entries holds at least n elements.
                yAxis.entries = new float[n];
            }

            for (f = first, i = 0; i < n; f += interval, ++i) {

                if (f == 0.0) { // Fix for negative zero case (Where value == -0.0, and 0.0 == -0.0)
                    f = 0.0;
                }

                yAxis.entries[i] = (float) f;
            }
        }

        // set decimals
        if (interval < 1) {
            // e.g. interval 0.25 gives ceil(0.60) = 1 decimal, and 0.05 gives ceil(1.30) = 2.
            yAxis.decimals = (int) Math.ceil(-Math.log10(interval));
        } else {
            yAxis.decimals = 0;
        }

        if (centeringEnabled) {

            if (yAxis.centeredEntries.length < n) {
                yAxis.centeredEntries = new float[n];
            }

            // Half the gap between the first two entries. The non-forced path always has n of at
            // least 2 here, since it starts at 1 and gains the final increment.
            float shift = (yAxis.entries[1] - yAxis.entries[0]) / 2.0f;

            for (int i = 0; i < n; i++) {
                yAxis.centeredEntries[i] = yAxis.entries[i] + shift;
            }
        }

        // The bounds come from the generated entries rather than yMin and yMax, so the drawn
        // radius covers the widened range, e.g. 0 to 120 above.
        yAxis.axisMinimum = yAxis.entries[0];
        yAxis.axisMaximum = yAxis.entries[n - 1];
        yAxis.axisRange = Math.abs(yAxis.axisMaximum - yAxis.axisMinimum);
    }

    @Override
    public void drawLabels(Canvas c) {

        if (yAxis.isEnabled() && yAxis.isDrawLabelsEnabled()) {

            labelPaint.setTypeface(yAxis.getTypeface());
            labelPaint.setTextSize(yAxis.getTextSize());
            labelPaint.setColor(yAxis.getTextColor());

            final MutablePoint center = radarChart.getCenterOffsets();
            final MutablePoint pOut = MutablePoint.obtain(0, 0);
            final float factor = radarChart.getFactor();

            // When their flags are off, the bottom and top entries are skipped; e.g. 7 entries
            // with both off draws indexes 1 to 5.
            final int from = yAxis.isDrawBottomYLabelEntryEnabled()
                    ? 0 : 1;
            final int to = yAxis.isDrawTopYLabelEntryEnabled() ? yAxis.entryCount
                    : yAxis.entryCount - 1;

            for (int j = from; j < to; j++) {

                // Distance from axisMinimum scaled to pixels. Each label is then drawn at that
                // radius along the rotation angle, 10 px to the right.
                final float r = (yAxis.entries[j] - yAxis.axisMinimum) * factor;

                ChartMath.getPosition(
                        center,
                        r,
                        radarChart.getRotationAngle(),
                        pOut);

                c.drawText(
                        yAxis.getFormattedLabel(j),
                        pOut.x + 10,
                        pOut.y,
                        labelPaint);
            }

            // Both points go to MutablePoint.recycleInstance once the loop ends and must not be
            // used afterwards.
            MutablePoint.recycleInstance(center);
            MutablePoint.recycleInstance(pOut);
        }
    }

    @Override
    public void drawLimitLines(Canvas canvas) {
        List<LimitLine> limitLines = yAxis.getLimitLines();

        if (limitLines == null)
            return;

        float sliceangle = radarChart.getSliceAngle();

        // calculate the factor that is needed for transforming the value to
        // pixels
        float factor = radarChart.getFactor();

        MutablePoint center = radarChart.getCenterOffsets();
        MutablePoint pOut = MutablePoint.obtain(0, 0);

        for (int i = 0; i < limitLines.size(); i++) {

            LimitLine l = limitLines.get(i);

            if (!l.isEnabled())
                continue;

            limitLinePaint.setColor(l.getLineColor());
            limitLinePaint.setPathEffect(l.getDashPathEffect());
            limitLinePaint.setStrokeWidth(l.getLineWidth());

            // Measured from the chart's getYChartMin, while labels measure from yAxis.axisMinimum.
            float r = (l.getLimit() - radarChart.getYChartMin()) * factor;

            Path limitPath = pathBuffer;
            limitPath.reset();

            // Places one vertex per entry of the set with the most entries, each one slice angle
            // further round from the rotation angle. close() joins the last vertex to the first,
            // so 5 entries give a pentagon.
            for (int j = 0; j < radarChart.getData().getMaxEntryCountSet().getEntryCount(); j++) {

                ChartMath.getPosition(center, r, j * sliceangle + radarChart.getRotationAngle(),
                        pOut);

                if (j == 0)
                    limitPath.moveTo(pOut.x, pOut.y);
                else
                    limitPath.lineTo(pOut.x, pOut.y);
            }
            limitPath.close();

            canvas.drawPath(limitPath, limitLinePaint);
        }

        MutablePoint.recycleInstance(center);
        MutablePoint.recycleInstance(pOut);
    }
}
