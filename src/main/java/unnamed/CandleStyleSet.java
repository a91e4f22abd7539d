/*
 * Read-only style settings for a candle-entry data set: bar spacing, value drawing, shadow colour
 * and width, and the colours and paint styles for increasing, decreasing and neutral candles.
 */
package unnamed;

import android.graphics.Paint;

import com.github.mikephil.charting.data.CandleEntry;

public interface CandleStyleSet extends DataSet2<CandleEntry> {

    float getBarSpace();

    boolean isDrawValues();

    int getShadowColor();

    float getShadowWidth();

    int getNeutralColor();

    int getIncreasingColor();

    Paint.Style getIncreasingPaintStyle();

    int getDecreasingColor();

    Paint.Style getDecreasingPaintStyle();

    boolean isShadowColorSameAsCandle();
}
