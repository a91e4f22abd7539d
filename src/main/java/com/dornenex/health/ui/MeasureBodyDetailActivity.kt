/*
 * Shows body-index details as swipeable pages, with a RecyclerView tab strip kept in step with a
 * NestedViewPager. The pages come from a static list in the companion object, which callers fill
 * before calling start(). initView reads that list and builds one tab and one fragment per item in
 * the same order. initData then selects the start index from the intent. Tab taps move the pager,
 * and page changes move the tab highlight and scroll the strip.
 */
package com.dornenex.health.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dornenex.bodyindex.BodyFatItemVo
import com.dornenex.health.R
import com.dornenex.health.adapter.TabAdapter
import com.dornenex.health.ui.expand.applyScaleFadeTransformer
import com.dornenex.health.ui.fragment.MeasureBodyDetailFragment
import com.dornenex.layout.widget.view.NestedViewPager
import com.dornenex.mvpbase.adapter.FragmentPagerAdapter
import com.dornenex.mvpbase.ui.AppFragment
import com.dornenex.mvpbase.ui.BaseActivityWithPresenter
import unnamed.AppSettings
import unnamed.MeasureBodyDetailPresenter
import unnamed.MeasureBodyDetailView

/**
 * 测量身体详情
 */
class MeasureBodyDetailActivity :
    BaseActivityWithPresenter<MeasureBodyDetailPresenter, MeasureBodyDetailView>(),
    MeasureBodyDetailView, TabAdapter.OnTabListener, ViewPager.OnPageChangeListener {

    companion object {

        /**
         * This intent extra key carries the starting index, which start() writes and initData
         * reads back with getInt.
         */
        private const val positionKey = "positionKey"

        /** 当前身体数据列表 */
        private val mCurrentBodyFatItemListData: ArrayList<BodyFatItemVo> = ArrayList()

        /**
         * Returns the live list, not a copy, so callers fill or clear it directly.
         */
        fun getCurrentBodyFatItemListData(): ArrayList<BodyFatItemVo> {
            return mCurrentBodyFatItemListData
        }

        fun start(context: Context, position: Int) {
            val intent = Intent(context, MeasureBodyDetailActivity::class.java)
            intent.putExtra(positionKey, position)
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
            // an Activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

    }

    private var pagerAdapter: FragmentPagerAdapter<AppFragment<*>>? = null
    private val mBodyDataTabRV: RecyclerView? by lazy {
        findViewById(R.id.mBodyDataTabRV)
    }

    val mBodyDataDetailsViewPager: NestedViewPager? by lazy {
        findViewById(R.id.mBodyDataDetailsViewPager)
    }

    private val tabAdapter: TabAdapter by lazy {
        TabAdapter(getContext())
    }

    override fun getCreatePresenter(): () -> MeasureBodyDetailPresenter =
        { MeasureBodyDetailPresenter(this) }

    override fun getLayoutId(): Int = R.layout.activity_measure_body_details_layout

    override fun initData() {
        tabAdapter.setOnTabListener(this)
        // One index selects both the tab and the page, because both are built in list order.
        val currentPosition: Int = getInt(positionKey)
        tabAdapter.setSelectedPosition(currentPosition)
        mBodyDataTabRV?.scrollToPosition(currentPosition)
        mBodyDataDetailsViewPager?.currentItem = currentPosition
    }

    override fun initView() {
        setTitle(AppSettings.getString("SHU_JU_XIANG_QING"))
        mBodyDataTabRV?.adapter = tabAdapter
        pagerAdapter = FragmentPagerAdapter(this)
        // Tab i and page i always come from the same item, which is what lets the listeners pass
        // positions straight across.
        mCurrentBodyFatItemListData.forEach { bodyFatItemVo ->
            tabAdapter.addItem(AppSettings.getString(bodyFatItemVo.indexName))
            pagerAdapter?.addFragment(MeasureBodyDetailFragment.newInstance(bodyFatItemVo))
        }
        mBodyDataDetailsViewPager?.adapter = pagerAdapter
        mBodyDataDetailsViewPager?.addOnPageChangeListener(this)
        applyScaleFadeTransformer()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Clearing the listener stops the adapter from keeping a reference to this destroyed
        // activity.
        tabAdapter.setOnTabListener(null)
    }

    /**
     * On every scroll callback, when the page after position exists, the fragment at position + 1
     * gets onResume called directly. For example, with 5 pages, positions 0 to 3 resume pages 1 to
     * 4, and position 4 has no next page.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (position <= pagerAdapter!!.getCount()!! - 2) {
            val fragment: MeasureBodyDetailFragment =
                (pagerAdapter!!.getItem(position + 1) as MeasureBodyDetailFragment)
            fragment.onResume()
        }
    }

    /**
     * Keeps the tab highlight and the strip's scroll matched to the page that was swiped to.
     */
    override fun onPageSelected(position: Int) {
        tabAdapter.setSelectedPosition(position)
        mBodyDataTabRV?.scrollToPosition(position)
        mBodyDataDetailsViewPager?.currentItem = position
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * A tab tap only moves the pager. The highlight then follows through onPageSelected.
     */
    override fun onTabSelected(recyclerView: RecyclerView?, position: Int): Boolean {
        mBodyDataDetailsViewPager?.currentItem = position
        return true
    }
}
