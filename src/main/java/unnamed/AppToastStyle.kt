package unnamed

import android.view.Gravity

/**
 * Where the app's toasts appear: centred near the bottom of the screen.
 */
open class AppToastStyle {
    open val gravity: Int get() = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
    /**
     * Zero keeps the toast in the middle under CENTER_HORIZONTAL.
     */
    open val xOffset: Int get() = 0
    open val yOffsetDp: Int get() = 100
}
