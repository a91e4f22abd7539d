/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.RadarChart): draws each data set as a
 * polygon around the centre, one corner per slice, at a distance that grows with the value from the
 * y axis minimum. Gives unnamed.RadarYAxisRenderer its centre, scale and angles.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;

import unnamed.ChartMath;
import unnamed.MutablePoint;

public class RadarChart extends Chart<RadarData> {

    private final YAxis yAxis = new YAxis(YAxis.AxisDependency.LEFT);
    private final float rotationAngle = 270f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getYAxis() { return yAxis; }

    @Override
    protected boolean hasEntries() {
        return data != null && data.getMaxEntryCountSet() != null && data.getMaxEntryCountSet().getEntryCount() > 0;
    }

    /** The centre of the chart; the caller hands it back with MutablePoint.recycleInstance. */
    public MutablePoint getCenterOffsets() {
        return MutablePoint.obtain(getWidth() / 2f, getHeight() / 2f);
    }

    public float getRotationAngle() { return rotationAngle; }

    /** The angle between two slices, in degrees. */
    public float getSliceAngle() {
        return hasEntries() ? 360f / data.getMaxEntryCountSet().getEntryCount() : 360f;
    }

    public float getYChartMin() { return yAxis.axisMinimum; }

    /** Pixels per value unit, so that the y axis maximum reaches 80 % of the half size. */
    public float getFactor() {
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.8f;
        return yAxis.axisRange == 0f ? radius : radius / yAxis.axisRange;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) return;
        yAxis.calculate(Math.min(0f, data.getYMin()), data.getYMax());
        MutablePoint center = getCenterOffsets();
        MutablePoint out = MutablePoint.obtain(0, 0);
        float factor = getFactor();
        // Only each set's outline is drawn, with no web lines or labels, both of which the library
        // draws by default.
        for (RadarDataSet set : data.getDataSets()) {
            Path path = new Path();
            for (int j = 0; j < set.getEntryCount(); j++) {
                float r = (set.getEntries().get(j).getY() - yAxis.axisMinimum) * factor;
                ChartMath.getPosition(center, r, j * getSliceAngle() + rotationAngle, out);
                if (j == 0) path.moveTo(out.x, out.y); else path.lineTo(out.x, out.y);
            }
            path.close();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(2f));
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
        }
        MutablePoint.recycleInstance(center);
        MutablePoint.recycleInstance(out);
    }
}
