package unnamed

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Tells a screen when the soft keyboard opens or closes, from the height its window loses at the
 * bottom of the content view (more than a sixth of the screen counts as a keyboard).
 */
class SoftKeyboardHelper private constructor(private val root: View) : ViewTreeObserver.OnGlobalLayoutListener {

    interface Listener {
        fun onSoftKeyboardOpened(keyboardHeight: Int)
        fun onSoftKeyboardClosed()
    }

    private val listeners = mutableListOf<Listener>()
    private var opened = false

    init {
        root.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    fun addListener(listener: Listener): SoftKeyboardHelper {
        listeners += listener
        return this
    }

    override fun onGlobalLayout() {
        val visible = Rect()
        root.getWindowVisibleDisplayFrame(visible)
        // The height lost below the visible frame: a 2400 px root whose frame ends at 1500 loses
        // 900 px, which is more than 400, so the keyboard counts as open.
        val hidden = root.rootView.height - visible.bottom
        // The opened flag makes listeners hear one open and one close for each change, not one for
        // every layout pass.
        if (!opened && hidden > root.rootView.height / 6) {
            opened = true
            listeners.forEach { it.onSoftKeyboardOpened(hidden) }
        } else if (opened && hidden <= root.rootView.height / 6) {
            opened = false
            listeners.forEach { it.onSoftKeyboardClosed() }
        }
    }

    companion object {
        fun bind(activity: Activity): SoftKeyboardHelper =
            SoftKeyboardHelper(activity.findViewById(android.R.id.content))
    }
}
