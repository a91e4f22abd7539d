/*
 * Gives a screen default title bar setters and getters that all go through the titleBar property.
 * While that property is null, every setter does nothing and every getter returns null. The obtain
 * methods share one recursive search, used to locate the bar and related app bar views in a
 * layout.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

/**
 * A screen's title bar: found in its layout, and its texts and icons set through it.
 */
interface TitleBarAction : OnTitleBarListener {
    /**
     * The implementing screen supplies this. Every method below reads it on each call, so a bar
     * found later takes effect at once.
     */
    val titleBar: TitleBar?

    fun setTitle(@StringRes id: Int) {
        titleBar?.setTitle(id)
    }

    fun setTitle(title: CharSequence?) {
        titleBar?.setTitle(title)
    }

    fun setLeftTitle(@StringRes id: Int) {
        titleBar?.setLeftTitle(id)
    }

    fun setLeftTitle(text: CharSequence?) {
        titleBar?.setLeftTitle(text)
    }

    val leftTitle: CharSequence? get() = titleBar?.leftTitle

    fun setRightTitle(@StringRes id: Int) {
        titleBar?.setRightTitle(id)
    }

    fun setRightTitle(text: CharSequence?) {
        titleBar?.setRightTitle(text)
    }

    val rightTitle: CharSequence? get() = titleBar?.rightTitle

    fun setLeftIcon(@DrawableRes id: Int) {
        titleBar?.setLeftIcon(id)
    }

    fun setLeftIcon(drawable: Drawable?) {
        titleBar?.setLeftIcon(drawable)
    }

    val leftIcon: Drawable? get() = titleBar?.leftIcon

    fun setRightIcon(@DrawableRes id: Int) {
        titleBar?.setRightIcon(id)
    }

    fun setRightIcon(drawable: Drawable?) {
        titleBar?.setRightIcon(drawable)
    }

    val rightIcon: Drawable? get() = titleBar?.rightIcon

    /** The first TitleBar in the view tree, searched depth first. */
    fun obtainTitleBar(group: ViewGroup?): TitleBar? = find(group, TitleBar::class.java)

    fun obtainAppBarLayout(group: ViewGroup?): AppBarLayout? = find(group, AppBarLayout::class.java)

    fun obtainCollapsingToolbarLayout(group: ViewGroup?): CollapsingToolbarLayout? =
        find(group, CollapsingToolbarLayout::class.java)

    /**
     * Checks each child before descending into it, so a match in an earlier branch wins over any
     * later sibling, however deep it sits. A null group or no match gives null.
     */
    private fun <T> find(group: ViewGroup?, type: Class<T>): T? {
        group ?: return null
        for (i in 0 until group.childCount) {
            val view = group.getChildAt(i)
            if (type.isInstance(view)) return type.cast(view)
            if (view is ViewGroup) find(view, type)?.let { return it }
        }
        return null
    }
}
