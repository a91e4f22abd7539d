/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.interfaces.datasets.ILineDataSet): what a
 * line chart reads from a data set to draw it.
 */
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public interface ILineDataSet {

    List<Entry> getEntries();

    String getLabel();

    int getColor();

    int getCircleColor();

    int getCircleHoleColor();

    float getLineWidth();

    float getCircleRadius();

    boolean isDrawCirclesEnabled();

    boolean isDrawFilledEnabled();

    boolean isDrawValuesEnabled();

    boolean isCubic();

    Drawable getFillDrawable();

    IFillFormatter getFillFormatter();

    ValueFormatter getValueFormatter();
}
