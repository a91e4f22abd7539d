/*
 * These default methods come with any implementing screen, and each one does nothing when the view
 * is null or no input method service is available.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Shows and hides the soft keyboard for a view.
 */
interface KeyboardAction {
    fun showKeyboard(view: View?) {
        view ?: return
        inputMethod(view)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard(view: View?) {
        view ?: return
        // Hiding goes by the view's window token, not by the view itself.
        inputMethod(view)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun toggleSoftInput(view: View?) {
        view ?: return
        inputMethod(view)?.toggleSoftInput(0, 0)
    }

    private fun inputMethod(view: View): InputMethodManager? =
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
}
