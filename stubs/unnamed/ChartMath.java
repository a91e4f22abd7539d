/*
 * Stand-in for MPAndroidChart's drawing helpers, under the name the renamed chart files in unnamed/ give
 * them: dp to pixels, text height, rounding of label steps and points on a circle.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

import java.math.BigDecimal;
import java.math.MathContext;

public final class ChartMath {

    private ChartMath() {
    }

    public static float dpToPx(float dp) {
        // Before Utils.init MPAndroidChart returns dp unchanged; this stub always multiplies by
        // the system display density.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** The height of the text as the paint draws it. */
    public static int textHeight(Paint paint, String text) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    /** The value rounded to one significant digit (0 for 0, infinite or NaN). */
    public static float roundToNextSignificant(double value) {
        if (value == 0 || Double.isInfinite(value) || Double.isNaN(value)) {
            return 0f;
        }
        return new BigDecimal(value).round(new MathContext(1)).floatValue();
    }

    /** The next double above the value, so that a loop running to it keeps the value despite rounding. */
    public static double ceilToNiceValue(double value) {
        return value == Double.POSITIVE_INFINITY ? value : Math.nextUp(value);
    }

    /** Writes into out the point at the distance from center in the direction of angle (degrees). */
    public static void getPosition(MutablePoint center, float distance, float angle, MutablePoint out) {
        double radians = Math.toRadians(angle);
        out.x = (float) (center.x + distance * Math.cos(radians));
        out.y = (float) (center.y + distance * Math.sin(radians));
    }
}
