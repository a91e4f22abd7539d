/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.formatter.IFillFormatter): gives the y
 * value down to which a filled line data set is filled.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public interface IFillFormatter {

    /**
     * This takes a LineChart; MPAndroidChart passes a LineDataProvider.
     */
    float getFillLinePosition(ILineDataSet dataSet, LineChart chart);
}
