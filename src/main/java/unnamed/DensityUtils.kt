package unnamed

import android.content.Context
import android.util.TypedValue

/**
 * Unit conversions for layout sizes set from code.
 */
object DensityUtils {
    /** dp to whole pixels at the context's display density. */
    @JvmStatic
    fun dp2px(context: Context, dp: Number): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()
}
