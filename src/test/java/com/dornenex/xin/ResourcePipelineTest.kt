/*
 * Inflates home_activity under Theme_Xin and checks three things: the generated ids have the
 * asserted values, the layout holds a NoScrollViewPager and a RecyclerView under those ids, and
 * the pager accepts a page set in code while returning false from onTouchEvent.
 */
package com.dornenex.xin

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import androidx.viewpager.widget.PagerAdapter
import android.view.View
import android.view.ViewGroup
import com.dornenex.main.R
import com.dornenex.theme.widget.NoScrollViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The layout built by aapt inflates with the first commit's ids and its own custom view. */
@RunWith(RobolectricTestRunner::class)
class ResourcePipelineTest {

    @Test
    fun homeLayoutInflatesWithFirstCommitIds() {
        // Pins the generated R values, so a resource build that renumbers these ids fails here.
        assertEquals(2131493058, R.layout.home_activity)
        assertEquals(2131296853, R.id.mHomePagerNVP)
        val context = ContextThemeWrapper(
            RuntimeEnvironment.getApplication(), com.dornenex.xin.R.style.Theme_Xin
        )
        // Inflated with no parent, on the application context wrapped with the app's theme.
        val root = LayoutInflater.from(context).inflate(R.layout.home_activity, null)
        val pager = root.findViewById<NoScrollViewPager>(R.id.mHomePagerNVP)
        // The !! makes the test fail if the navigation list is missing; the view itself is not
        // used further.
        root.findViewById<RecyclerView>(R.id.mHomeNavigationRV)!!

        // Four blank pages, so index 3 is the last valid page (0..3).
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = 4
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                View(context).also { container.addView(it) }
        }
        pager.currentItem = 3
        assertEquals(3, pager.currentItem)
        // A null event is passed, and the call must return false for it.
        assertFalse(pager.onTouchEvent(null))
    }
}
