/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.data.BarData): only named, as the data of a
 * bar chart that unnamed.BarDataProvider hands out; nothing here draws bars.
 */
package com.github.mikephil.charting.data;

public class BarData {
}
