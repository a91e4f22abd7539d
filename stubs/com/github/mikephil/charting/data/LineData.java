/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.data.LineData): the data sets of a line
 * chart and the bounds of their entries.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {

    private final List<ILineDataSet> dataSets;

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<ILineDataSet>() : dataSets;
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }

    /** The number of entries of all data sets. */
    public int getEntryCount() {
        int count = 0;
        for (ILineDataSet set : dataSets) {
            count += set.getEntries().size();
        }
        return count;
    }

    public float getXMin() { return bound(true, true); }
    public float getXMax() { return bound(true, false); }
    public float getYMin() { return bound(false, true); }
    public float getYMax() { return bound(false, false); }

    /**
     * Every entry is scanned on each call here; MPAndroidChart returns bounds it cached when the
     * data was built or last notified of a change.
     */
    private float bound(boolean x, boolean min) {
        float result = min ? Float.MAX_VALUE : -Float.MAX_VALUE;
        for (ILineDataSet set : dataSets) {
            for (Entry e : set.getEntries()) {
                float v = x ? e.getX() : e.getY();
                result = min ? Math.min(result, v) : Math.max(result, v);
            }
        }
        return result;
    }
}
