package com.dornenex.mvpbase.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter as PagerAdapter

/**
 * ViewPager adapter over a list of fragments added in page order, with an optional title each.
 * Only the current page is resumed.
 */
class FragmentPagerAdapter<F : Fragment>(manager: FragmentManager) :
    PagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * A pager placed directly in an activity uses the activity's manager.
     */
    constructor(activity: FragmentActivity) : this(activity.supportFragmentManager)

    /**
     * A pager inside a fragment must use the child manager, so its pages go with that fragment.
     */
    constructor(fragment: Fragment) : this(fragment.childFragmentManager)

    private val fragments = ArrayList<F>()
    /**
     * Parallel to fragments: the title at an index belongs to the page at the same index.
     */
    private val titles = ArrayList<CharSequence?>()

    fun addFragment(fragment: F, title: CharSequence? = null) {
        fragments.add(fragment)
        titles.add(title)
        // Tells the ViewPager the page count changed.
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): F = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence? = titles[position]

    /** The page of the first fragment of the class, or -1 when none is. */
    fun getFragmentIndex(clazz: Class<out Fragment>?): Int = fragments.indexOfFirst { it.javaClass == clazz }
}
