/*
 * Implementers supply findViewById; the id overloads look each view up through it, and the view
 * overloads take views directly. The overloads without a listener pass this object, whose onClick
 * does nothing unless overridden.
 */
package unnamed

import android.view.View
import androidx.annotation.IdRes

/**
 * Sets one click listener, by default this object, on several views at once.
 */
interface ClickAction : View.OnClickListener {
    fun <V : View> findViewById(@IdRes id: Int): V?

    override fun onClick(view: View) {}

    fun setOnClickListener(@IdRes vararg ids: Int) {
        setOnClickListener(this, *ids)
    }

    fun setOnClickListener(listener: View.OnClickListener?, @IdRes vararg ids: Int) {
        for (id in ids) {
            // An id that finds no view is skipped, as is a null view in the view overloads.
            findViewById<View>(id)?.setOnClickListener(listener)
        }
    }

    fun setOnClickListener(vararg views: View?) {
        setOnClickListener(this, *views)
    }

    fun setOnClickListener(listener: View.OnClickListener?, vararg views: View?) {
        for (view in views) {
            view?.setOnClickListener(listener)
        }
    }
}
