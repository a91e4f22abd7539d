/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.data.Entry): one point of a data set,
 * written from the app's calls (Entry(x, y), getX() read as the x value).
 */
package com.github.mikephil.charting.data;

public class Entry {

    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** The x value (the app reads it as the record's index). */
    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
