/*
 * Shows today's food scale totals in a list and lets the user set a daily calorie target or open a
 * web trend page. Every load goes through `presenter.countFoodByDate` with the current uid and
 * today's date formatted by `DateUtils.formatIsoDate`. Loads are triggered from `initData`,
 * `onResume`, `loadCountByDateByUid` and after a target is saved. The presenter's result arrives
 * in `getFoodCountDataSuccess`, which fills the adapter and caches the current calorie target in
 * `mKcalTargetValue`. The calorie dialog reads that cache as its starting text, so the order is
 * load first, dialog second.
 */
package com.dornenex.main.ui.health

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.health.model.FoodDetailMoreItem
import com.dornenex.main.R
import com.dornenex.main.adapter.HealthFoodDataAdapter
import com.dornenex.main.ui.FoodDataTrendH5Activity
import com.dornenex.mvpbase.adapter.BaseAdapter
import com.dornenex.mvpbase.api.UserRecommendKcalVo
import com.dornenex.mvpbase.basedialog.BaseDialog
import com.dornenex.mvpbase.ui.BaseFragmentTitleBarWithPresenter
import com.dornenex.toolsutils.vo.FoodScaleDetailAllVo
import unnamed.AppSettings
import unnamed.DateUtils
import unnamed.FoodScaleRepo
import unnamed.H5UrlBuilder
import unnamed.HealthPresenter
import unnamed.HomeView
import unnamed.MaterialInputDialog
import unnamed.ToastUtils

class HealthFoodScaleReportDataFragment : BaseFragmentTitleBarWithPresenter<HealthPresenter, HomeView>(), HomeView, BaseAdapter.OnItemClickListener, BaseAdapter.OnChildClickListener {
    
    private var mHealthFoodDataAdapter: HealthFoodDataAdapter? = null
    private val mFoodReportDataRV: RecyclerView? by lazy { findViewById(R.id.mFoodReportDataRV) }

    override val mContext: Context get() {
        return requireActivity()
    }

    override fun getLayoutId(): Int = R.layout.fragment_health_food_scale_report_data

    override fun getCreatePresenter(): () -> HealthPresenter = { HealthPresenter(this) }
    
    override fun initView() {

        mHealthFoodDataAdapter = HealthFoodDataAdapter(mContext).apply {
            setOnItemClickListener(this@HealthFoodScaleReportDataFragment)
        }
        // Child clicks are dispatched only for these two view ids inside list rows; any other
        // child view in a row does not reach `onChildClick`.
        mHealthFoodDataAdapter?.setOnChildClickListener(R.id.mUploadKcalTargetIV, this)
        mHealthFoodDataAdapter?.setOnChildClickListener(R.id.mLineChart, this)
        mFoodReportDataRV?.adapter = mHealthFoodDataAdapter
    }
    
    override fun initData() {
        val uid = AppSettings.uid
        
        val currentTimeMillis = System.currentTimeMillis()
        // The date is taken from the wall clock at call time, so a load that runs after midnight
        // queries the new day.
        val currentDate = DateUtils.formatIsoDate(currentTimeMillis)
        presenter.countFoodByDate(uid, currentDate)
    }

    /**
     * 刷新数据
     */
    fun loadCountByDateByUid() {
        // Only queries when the fragment is attached, so callers outside the lifecycle can invoke
        // it safely before or after the view exists.
        if (isAdded) {
            presenter.countFoodByDate(AppSettings.uid, DateUtils.formatIsoDate(System.currentTimeMillis()))
        }
    }

    /**
     * Holds the calorie target as text. It is set from the first loaded item's `recommendCalorie`,
     * or from the typed text after a successful save, and it prefills the target dialog; while
     * null, the dialog opens empty.
     */
    var mKcalTargetValue: String? = null

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        when(recyclerView) {
            // Tapping any row opens the same trend page for today; the position is not used.
            mFoodReportDataRV -> {
                val currentDate = DateUtils.formatIsoDate(System.currentTimeMillis())
                val url = H5UrlBuilder.buildFoodTrendUrl(currentDate)
                FoodDataTrendH5Activity.start(attachActivity!!, url)
            }
        }
    }

    override fun onChildClick(recyclerView: RecyclerView?, childView: View?, position: Int) {
        when(recyclerView) {
            mFoodReportDataRV -> {
                when(childView?.id) {
                    R.id.mUploadKcalTargetIV -> showKcalTargetDialog()
                    R.id.mLineChart -> {
                        val currentDate = DateUtils.formatIsoDate(System.currentTimeMillis())
                        val url = H5UrlBuilder.buildFoodTrendUrl(currentDate)
                        FoodDataTrendH5Activity.start(attachActivity!!, url)
                    }
                }
            }
        }
    }

    fun showKcalTargetDialog() {
        MaterialInputDialog.Builder(attachActivity!!)
            .setTitle(AppSettings.translate("MU_BIAO_SHE_RU"))
            .setHint("")
            .setInputText(mKcalTargetValue ?: "")
            .setInputType(android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_FLAG_SIGNED)
            .setGravity(Gravity.BOTTOM)
            .setOnInputListener(object : MaterialInputDialog.Listener {
                override fun onConfirm(dialog: BaseDialog?, content: String) {
                    // The dialog closes before validation, so invalid input is reported by a toast
                    // and the user must reopen the dialog to retry.
                    dialog?.dismiss()
                    
                    // For example, "2000" parses to 2000 and is saved, while "-5", "0" and
                    // non-numeric text such as "" give -5, 0 or null and are rejected.
                    val kcal = content.toIntOrNull()
                    if (kcal == null || kcal <= 0) {
                        ToastUtils.show(AppSettings.translate("MU_BIAO_SHE_RU_XU_DA_YU_LING"))
                        return
                    }
                    
                    // 更新推荐热量
                    val addData = UserRecommendKcalVo(
                        kcal,
                        AppSettings.uid,
                        DateUtils.formatIsoDate(System.currentTimeMillis())
                    )
                    // The cache and the list are updated only when the save reports success, so a
                    // failed save keeps the old target in both the dialog and the list.
                    FoodScaleRepo.saveRecommendCalories(addData) { success ->
                        if (success) {
                            mKcalTargetValue = content
                            presenter.countFoodByDate(AppSettings.uid, DateUtils.formatIsoDate(System.currentTimeMillis()))
                           
                            ToastUtils.show(AppSettings.translate("CHENG_GONG"))
                        } else {
                            ToastUtils.show(AppSettings.translate("SHI_BAI"))
                        }
                    }
                }
            })
            .show()
    }

    override fun onResume() {
        super.onResume()
        presenter.countFoodByDate(AppSettings.uid, DateUtils.formatIsoDate(System.currentTimeMillis()))
    }

    override fun countByDateByUidSuccess(foodScaleDetailAllVo: FoodScaleDetailAllVo?) {}
    override fun getFoodCountDataSuccess(foodDetailMoreList: List<FoodDetailMoreItem>) {
        if (foodDetailMoreList.isNotEmpty()) {
            // Only the first item's `recommendCalorie` is read as the target, on the assumption
            // that every row carries the same value for the day.
            mKcalTargetValue = foodDetailMoreList[0].recommendCalorie.toString()
        }
        // The list is passed to the adapter even when empty, so an empty result replaces the
        // previous rows.
        mHealthFoodDataAdapter?.setData(foodDetailMoreList)
    }
}
