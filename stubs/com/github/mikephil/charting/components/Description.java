/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.components.Description): the text a chart
 * draws in its lower right corner; the app only switches it off.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String text = "Description Label";

    public String getText() {
        return text;
    }
}
