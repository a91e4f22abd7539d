/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.data.RadarData): the data sets of a radar
 * chart.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class RadarData {

    private final List<RadarDataSet> dataSets;

    public RadarData(List<RadarDataSet> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<RadarDataSet>() : dataSets;
    }

    public List<RadarDataSet> getDataSets() {
        return dataSets;
    }

    /** The data set with the most entries (null without data sets). */
    public RadarDataSet getMaxEntryCountSet() {
        RadarDataSet max = null;
        for (RadarDataSet set : dataSets) {
            if (max == null || set.getEntryCount() > max.getEntryCount()) max = set;
        }
        return max;
    }

    /**
     * Unlike MPAndroidChart, which caches the y bounds until notifyDataChanged, this stub scans
     * every entry on each call.
     */
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (RadarDataSet set : dataSets) for (Entry e : set.getEntries()) min = Math.min(min, e.getY());
        return min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (RadarDataSet set : dataSets) for (Entry e : set.getEntries()) max = Math.max(max, e.getY());
        return max;
    }
}
