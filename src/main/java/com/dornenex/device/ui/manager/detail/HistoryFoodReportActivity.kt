/*
 * Shows a paged list of past food-scale records and opens a web page for the tapped day. Loading
 * starts in initData and goes through the presenter. Results come back through
 * showFoodHistoryReportList, which replaces the list, or addFoodHistoryReportList, which appends
 * to it. Pull-to-refresh resets the shared page counter and load-more advances it. While
 * registered between initView and onDestroy, EventBus events update or remove rows whose day key
 * matches. The share icon and its action depend on whether the last full load held data.
 */
package com.dornenex.device.ui.manager.detail

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hjq.bar.TitleBar
import com.dornenex.device.adapter.HistoryFoodReportAdapter
import com.dornenex.mvpbase.adapter.BaseAdapter
import com.dornenex.mvpbase.api.FoodDetailHistoryVo
import com.dornenex.mvpbase.ui.BaseActivityWithPresenter
import com.dornenex.mvpbase.ui.WebBrowserActivity
import com.dornenex.mvpbase.widget.StatusLayout
import com.dornenex.network.gson.GsonFactory
import com.dornenex.toolsutils.log.LogUtils
import com.dornenex.toolsutils.vo.CommonMessageEvent
import com.dornenex.xin.device.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.ThreadMode
import unnamed.DeviceListView
import org.greenrobot.eventbus.EventBus
import unnamed.FoodReportPresenter
import unnamed.FoodReportView
import unnamed.H5UrlBuilder
import unnamed.NetworkChecker
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.AppSettings
import unnamed.shareMeasureData
import org.greenrobot.eventbus.Subscribe

/**
 * 食物秤的历史记录
 */

class HistoryFoodReportActivity : BaseActivityWithPresenter<FoodReportPresenter, FoodReportView>(), FoodReportView,DeviceListView, BaseAdapter.OnItemClickListener,OnRefreshListener,OnLoadMoreListener {

    private val mEmptyStatusLayout by lazy {
        findViewById<StatusLayout>(R.id.mEmptyFoodHistoryStatusLayout)
    }
    private val mFoodReportDataRV by lazy {
        findViewById<RecyclerView>(R.id.mFoodReportDataRV)
    }

    private val mNoMoreFoodReportDataACTV by lazy {
        findViewById<TextView>(R.id.mNoMoreFoodReportDataACTV)
    }

    private val mRefreshData by lazy {
        findViewById<SmartRefreshLayout>(R.id.mRefreshData)
    }

    private val mFoodReportAdapter by lazy {
        HistoryFoodReportAdapter(this)
    }
    /**
     * Sent with every page request, for first load, refresh and load-more alike.
     */
    private val pageSize = 40
    /**
     * One-based page counter: onRefresh sets it back to 1 and onLoadMore adds 1 before requesting,
     * so two load-mores after a refresh request page 3.
     */
    private var page = 1
    /**
     * Written only by showFoodHistoryReportList, so an appended page never changes whether sharing
     * is allowed.
     */
    private var mHasHistoryData = false

    override fun getCreatePresenter(): () -> FoodReportPresenter = {
        FoodReportPresenter(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_history_food_report

    override fun getStatusLayout(): StatusLayout? = mEmptyStatusLayout

    /**
     * Requests page 1 directly, which matches the counter's starting value, so the first load-more
     * asks for page 2.
     */
    override fun initData() {
        presenter.loadFoodHistory(1,pageSize)
    }
    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Registration here pairs with the unregister in onDestroy, and onEvent receives events
        // only between the two.
        EventBus.getDefault().register(this)
        setBigTitle(AppSettings.translate("QUAN_BU_JI_LU"))
        setRightIcon(com.dornenex.mvpbase.R.drawable.icon_share_data)
        mNoMoreFoodReportDataACTV?.text = AppSettings.translate("MEI_YOU_GENG_DUO")
        mFoodReportAdapter.setOnItemClickListener(this)
        mFoodReportDataRV?.adapter = mFoodReportAdapter
        mRefreshData?.apply {
            setEnableRefresh(true)
            setEnableLoadMore(true)
            setOnRefreshListener(this@HistoryFoodReportActivity)
            setOnLoadMoreListener(this@HistoryFoodReportActivity)
        }
    }
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
    /**
     * Stops the refresh spinner, then either shows the rows and the share icon, or for a null or
     * empty list shows the empty layout, removes the icon and clears the adapter.
     */
    override fun showFoodHistoryReportList(historyFoodList: List<FoodDetailHistoryVo>?) {
        mRefreshData?.finishRefresh()
        if (null != historyFoodList && historyFoodList.isNotEmpty()) {
            mHasHistoryData = true
            setRightIcon(com.dornenex.mvpbase.R.drawable.icon_share_data)
            showComplete()
            mFoodReportAdapter.setData(historyFoodList)
        } else {
            mHasHistoryData = false
            setRightIcon(null)
            showLayoutStr(R.drawable.icon_no_food_report_tips, AppSettings.translate("ZAN_WU_SHU_JU"),null)
            mFoodReportAdapter.data = null
        }
    }

    /**
     * A null or empty page marks the footer as having no more data, so load-more stops firing; the
     * list is still passed to addData in that case.
     */
    override fun addFoodHistoryReportList(historyFoodList: List<FoodDetailHistoryVo>?) {
        if (null == historyFoodList || historyFoodList.isEmpty()) {
            mRefreshData?.finishLoadMoreWithNoMoreData()
        }else{
            mRefreshData?.finishLoadMore()
        }
        mFoodReportAdapter.addData(historyFoodList)
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        if (recyclerView == mFoodReportDataRV) {
            // The position indexes the adapter's current data; when that data is null nothing
            // opens, and otherwise the row's day key builds the page URL.
            val historyFoodDetailVo = mFoodReportAdapter.data?.get(position)
            if(historyFoodDetailVo!=null){
                WebBrowserActivity.start(this,H5UrlBuilder.buildUrl(historyFoodDetailVo.yyyyMMddTime))
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommonMessageEvent) {
        // Only this action string, carrying a non-null detail, changes the list.
        if(event.action == "action_update_food_nutrition" && event.foodScaleDetailVo!=null){
            val mutableList = mFoodReportAdapter.data
            if(null!=mutableList){
                // Walks from the end so that removeItem at an index leaves the indices still to be
                // visited unchanged.
                for (index in mutableList.indices.reversed()) {
                    val foodDetailHistoryVo = mutableList[index]
                    val yyyyMMddTime = foodDetailHistoryVo.yyyyMMddTime
                    if(yyyyMMddTime == event.foodScaleDetailVo?.yyyyMMddTime){
                        LogUtils.w("食物历史列表更新了第${index}条数据,数据对象是=${GsonFactory.getSingletonGson().toJson(event.foodScaleDetailVo)}")
                        // A foodLength of 0 drops the row; otherwise the row is rebuilt from the
                        // event's calories, using 0 for a null calorie and 1500 for a null
                        // recommendation, while keeping the row's own day key.
                        if(event.foodScaleDetailVo?.foodLength==0){
                            mFoodReportAdapter.removeItem(index)
                        } else{
                            mFoodReportAdapter.setItem(index, FoodDetailHistoryVo(
                                event.foodScaleDetailVo?.calorie?:0,
                                event.foodScaleDetailVo?.recommendCalorie?:1500,
                                foodDetailHistoryVo.yyyyMMddTime
                            ))
                        }
                    }
                }
            }
        }
    }
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page+=1
        presenter.loadFoodHistory(page,pageSize)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page=1
        presenter.loadFoodHistory(page,pageSize)
    }

    override fun onRightClick(titleBar: TitleBar?) {
        // Sharing needs both a network and loaded data, and a failure of either check shows the
        // same network-error toast.
        if (NetworkChecker.isNetworkAvailable(this) && mHasHistoryData) {
            shareMeasureData()
        } else {
            toast(AppSettings.translate("WANG_LUO_YI_CHANG"))
        }
    }
}
