/*
 * Lets an implementing screen toast text, a string resource id or any value; each call is handed
 * to ToastUtils.show.
 */
package unnamed

import androidx.annotation.StringRes

/**
 * Toasts from a screen, through [ToastUtils].
 */
interface ToastAction {
    fun toast(text: CharSequence?) {
        ToastUtils.show(text)
    }

    fun toast(@StringRes id: Int) {
        ToastUtils.show(id)
    }

    fun toast(value: Any?) {
        ToastUtils.show(value)
    }
}
