/*
 * Shows the user's latest body fat readings as a list of index items and opens the trend chart for
 * whichever item is tapped. Loading runs through the presenter. `loadLastBodyFat` is requested on
 * resume or on demand, and the answer comes back in `getLastBodyFatSuccess`. That callback asks
 * the presenter to build either real or default items, and the built list arrives in
 * `buildBodyFatDataSuccess`. There it is sorted, filtered and given weight icons before it reaches
 * the adapter. The target dialogs prefill from the stored user record for `AppSettings.uid`.
 */
package com.dornenex.main.ui.health

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.bodyindex.BodyFatItemVo
import com.dornenex.health.ui.TrendChartMeasureDataActivity
import com.dornenex.layout.widget.shape.layout.ShapeRecyclerView
import com.dornenex.main.R
import com.dornenex.main.adapter.HealthBodyDataAdapter
import com.dornenex.mvpbase.adapter.BaseAdapter
import com.dornenex.mvpbase.config.BodyFatIndexConfig
import com.dornenex.mvpbase.ui.BaseFragmentTitleBarWithPresenter
import com.dornenex.xin.db.bean.BodyFat
import unnamed.AppLogger
import unnamed.AppSettings
import unnamed.HealthPresenter
import unnamed.HomeView
import unnamed.TargetInputDialogs
import unnamed.UserInfoRepository
import unnamed.WeightFormatter

class HealthBodyDataFragment : BaseFragmentTitleBarWithPresenter<HealthPresenter, HomeView>(), HomeView, BaseAdapter.OnItemClickListener {
    
    var mHealthBodyDataAdapter: HealthBodyDataAdapter? = null
    private val mHealthBodyDataSRV: ShapeRecyclerView? by lazy { findViewById(R.id.mHealthBodyDataSRV) }
    
    override val mContext: Context get() {
        return requireActivity()
    }

    override fun getLayoutId(): Int = R.layout.fragment_health_body_data

    override fun getCreatePresenter(): () -> HealthPresenter = { HealthPresenter(this) }
    
    override fun initData() {}
    
    override fun initView() {
        // The adapter receives the same presenter instance as the fragment, and this fragment
        // handles its row clicks; `attachActivity!!` throws if the fragment is not attached when
        // the view is set up.
        mHealthBodyDataAdapter = HealthBodyDataAdapter(attachActivity!!, presenter).apply {
            setOnItemClickListener(this@HealthBodyDataFragment)
        }
        mHealthBodyDataSRV?.adapter = mHealthBodyDataAdapter
    }

    fun loadLastBodyFatData() {
        // This can be called from outside the fragment's lifecycle, so it only reaches the
        // presenter once the fragment is added to an activity.
        if (isAdded) {
            presenter.loadLastBodyFat()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the list reflects any measurement taken while another screen
        // was in front.
        presenter.loadLastBodyFat()
    }
    override fun setUserBodyFatTarget() {
        val userInfo = UserInfoRepository.instance.getUserByUid(AppSettings.uid)
        // When there is no user record or no stored body fat target, the dialog opens prefilled
        // with "15.0".
        val defaultValue = userInfo?.targetBodyFat ?: 15.0
        TargetInputDialogs.showBodyFatTargetDialog(
            owner = this,
            defaultValue = defaultValue.toString(),
            title = AppSettings.translate("MU_BIAO_YA_FEI")
        )
    }
    override fun setUserWeightTarget() {
        val userInfo = UserInfoRepository.instance.getUserByUid(AppSettings.uid)
        // A missing weight target falls back to 0.0, which is passed through
        // `WeightFormatter.formatToWeight` before it is shown.
        val defaultValue = userInfo?.targetWeight ?: 0.0
        TargetInputDialogs.showWeightTargetDialog(
            owner = this,
            defaultValue = WeightFormatter.formatToWeight(defaultValue),
            title = AppSettings.translate("MU_BIAO_YA_FEI")
        )
    }
    override fun getLastBodyFatSuccess(lastBodyFatByUid: BodyFat?) {
        // With no saved measurement, the presenter builds default items instead, so the list still
        // shows rows rather than staying empty.
        if (lastBodyFatByUid != null) {
            presenter.buildBodyFatItems(lastBodyFatByUid)
        } else {
            presenter.buildDefaultBodyFatItems()
        }
    }
    
    override fun buildBodyFatDataSuccess(listData: List<com.dornenex.bodyindex.BodyFatItemVo>, lastBodyFatByUid: BodyFat) {
        // An empty result leaves whatever the adapter already shows; sorting, filtering and icon
        // assignment happen only on non-empty lists.
        if (listData.isNotEmpty()) {
            val adjusted = BodyFatIndexConfig.sortAndFilterItems(listData)
            val processed = BodyFatIndexConfig.applyWeightIcon(adjusted)
            mHealthBodyDataAdapter?.setData(processed)
        }
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        when(recyclerView) {
            mHealthBodyDataSRV -> {
                AppLogger.info("启动TrendChartMeasureDataActivity")
                val item = mHealthBodyDataAdapter?.getItem(position) as BodyFatItemVo?
                TrendChartMeasureDataActivity.mCurrentTrendChartPosition = item?.indexType ?: 0
                startActivity(TrendChartMeasureDataActivity::class.java)
            }
        }
    }
}
