/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.data.CandleEntry): only named as the entry
 * type of unnamed.CandleStyleSet; a candle keeps its high, low, open and close values.
 */
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {

    public final float high;
    public final float low;
    public final float open;
    public final float close;

    public CandleEntry(float x, float high, float low, float open, float close) {
        super(x, (high + low) / 2f);
        this.high = high;
        this.low = low;
        this.open = open;
        this.close = close;
    }
}
