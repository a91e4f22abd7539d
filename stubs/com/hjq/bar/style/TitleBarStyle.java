// Stand-in for TitleBar's default style (com.hjq.bar, not served): the colours and sizes new title bars start with.
package com.hjq.bar.style;

import android.graphics.Color;

public class TitleBarStyle {
    public int getTitleColor() { return Color.BLACK; }

    public int getSideColor() { return 0xFF666666; }

    public float getTitleSizeSp() { return 18f; }

    public float getSideSizeSp() { return 15f; }

    public int getBackgroundColor() { return Color.TRANSPARENT; }
}
