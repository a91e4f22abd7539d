/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.data.RadarDataSet): the entries of one
 * polygon of a radar chart, one per slice.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class RadarDataSet {

    private final List<Entry> entries;
    private final String label;
    private int color = android.graphics.Color.rgb(140, 234, 255);

    public RadarDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<Entry>() : entries;
        this.label = label;
    }

    public List<Entry> getEntries() { return entries; }
    public String getLabel() { return label; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }

    /** The number of entries. */
    public int getEntryCount() {
        return entries.size();
    }
}
