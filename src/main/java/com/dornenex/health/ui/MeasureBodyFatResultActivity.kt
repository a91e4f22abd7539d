/*
 * Shows one body-fat measurement: the user's name and avatar, the weight with its grade colour and
 * progress ring, the list of body indicators, and a dismissable error banner. initData takes the
 * record from the "BodyFat" intent extra or from the companion's mCurrentBodyFat (filled by
 * start), then asks the presenter for user info and for that record's data or the latest record.
 * Results arrive through the overridden view callbacks. Shared static state links other screens:
 * MeasureBodyFatErrorActivity.errorTypeUi/errorTips are filled before the banner can open that
 * screen, and MeasureBodyDetailActivity's item list is refilled with the same items as the
 * indicator list.
 */
package com.dornenex.health.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.hjq.bar.TitleBar
import com.dornenex.bodyindex.BodyFatItemType
import com.dornenex.bodyindex.BodyFatItemVo
import com.dornenex.health.R
import com.dornenex.health.adapter.MeasureBodyFatDataAdapter
import com.dornenex.health.adapter.WeightIndexStandardAdapter
import com.dornenex.health.model.BodyFatIndexStandardVo
import com.dornenex.health.ui.MeasureBodyFatErrorActivity.Companion.MeasureBodyFatErrorType
import com.dornenex.layout.widget.shape.layout.ShapeLinearLayout
import com.dornenex.layout.widget.shape.view.ShapeButton
import com.dornenex.layout.widget.shape.view.ShapeImageView
import com.dornenex.layout.widget.view.CircularProgressBar
import com.dornenex.mvpbase.adapter.BaseAdapter
import com.dornenex.mvpbase.config.BodyFatIndexConfig
import com.dornenex.mvpbase.ui.BaseActivityWithPresenter
import com.dornenex.mvpbase.ui.WebBrowserActivity
import com.dornenex.toolsutils.AppConfigCommon
import com.dornenex.xin.db.bean.BodyFat
import com.dornenex.xin.db.bean.UserInfo
import com.norveto.ppscale.vo.BodyFatErrorType
import com.norveto.ppscale.vo.PPBodyFatModel
import java.io.File
import unnamed.ActivityBootstrap
import unnamed.AppDispatchers
import unnamed.AppSettings
import unnamed.CenterCropTransform
import unnamed.CircleCropTransform
import unnamed.CombinedTransform
import unnamed.CoroutineLauncher
import unnamed.DateUtils
import unnamed.ImageLoader
import unnamed.MeasureBodyFatResultPresenter
import unnamed.MeasureBodyFatResultView
import unnamed.ToastUtils
import unnamed.UserInfoRepository
import unnamed.ViewUtils
import unnamed.shareFile

class MeasureBodyFatResultActivity : BaseActivityWithPresenter<MeasureBodyFatResultPresenter, MeasureBodyFatResultView>(),
    MeasureBodyFatResultView, BaseAdapter.OnItemClickListener {

    /**
     * Non-null only while showMeasureReportInlet reported a report entry; onClick refuses to
     * upload the report and shows a failure toast while it is null.
     */
    private var mPPBodyFatModel: PPBodyFatModel? = null // 报告模型

    /**
     * Every view is looked up lazily on first use and typed nullable, so each access goes through
     * ?. and a view absent from the layout is skipped instead of throwing.
     */
    private val mMeasureResultUserHeaderImageSIV: ShapeImageView? by lazy { findViewById(R.id.mMeasureResultUserHeaderImageSIV) }
    private val mMeasureResultUserNameACTV: AppCompatTextView? by lazy { findViewById(R.id.mMeasureResultUserNameACTV) }
    private val mMeasureResultTimeACTV: AppCompatTextView? by lazy { findViewById(R.id.mMeasureResultTimeACTV) }
    private val mMeasureWeightValueACTV: AppCompatTextView? by lazy { findViewById(R.id.mMeasureWeightValueACTV) }
    private val mWeightUnitACTV: AppCompatTextView? by lazy { findViewById(R.id.mWeightUnitACTV) }
    private val mWeightIndexStandardACTV: AppCompatTextView? by lazy { findViewById(R.id.mWeightIndexStandardACTV) }
    private val mWeightIndexStandardListRV: RecyclerView? by lazy { findViewById(R.id.mWeightIndexStandardListRV) }
    private val mBodyFatDataRV: RecyclerView? by lazy { findViewById(R.id.mBodyFatDataRV) }
    /**
     * Internal rather than private; onRightClick captures this container to an image and then
     * restores its layout params and scroll offset.
     */
    internal val mNestedScrollView: NestedScrollView? by lazy { findViewById(R.id.mNestedScrollView) }
    private val mLinearLayoutCompat: LinearLayoutCompat? by lazy { findViewById(R.id.mLinearLayoutCompat) }

    private val mWeightAnalyseTitleSTV: AppCompatTextView? by lazy { findViewById(R.id.mWeightAnalyseTitleSTV) }
    private val mWeightAnalyseDetailedSTV: AppCompatTextView? by lazy { findViewById(R.id.mWeightAnalyseDetailedSTV) }
    private val mCircularProgressBar: CircularProgressBar? by lazy { findViewById(R.id.mCircularProgressBar) }

    private val mMeasureErrorTipsLL: ShapeLinearLayout? by lazy { findViewById(R.id.mMeasureErrorTipsLL) }
    private val mWeightAnalyseLL: ShapeLinearLayout? by lazy { findViewById(R.id.mWeightAnalyseLL) }
    private val mMeasureErrorTipsTV: TextView? by lazy { findViewById(R.id.mMeasureErrorTipsTV) }
    private val mMeasureErrorCloseIV: ImageView? by lazy { findViewById(R.id.mMeasureErrorCloseIV) }
    private val mMeasureReportButton: ShapeButton? by lazy { findViewById(R.id.mMeasureReportButton) }

    private val mDisclaimerTV: TextView? by lazy { findViewById(R.id.mDisclaimerTV) }
    private val mDisclaimerTipsTV: TextView? by lazy { findViewById(R.id.mDisclaimerTipsTV) }

    /**
     * Receives the SDK version in buildBodyFatDataSuccess but is made visible only in initData
     * when AppConfigCommon.isAutoBaseUrl is true.
     */
    private val mTestVersionTV: TextView? by lazy { findViewById(R.id.mTestVersionTV) }

    /**
     * Both adapters are created lazily from getContext() and wired to their RecyclerViews in
     * initView.
     */
    private val mWeightIndexStandardAdapter: WeightIndexStandardAdapter by lazy { WeightIndexStandardAdapter(getContext()) }
    private val mMeasureBodyFatDataAdapter: MeasureBodyFatDataAdapter by lazy { MeasureBodyFatDataAdapter(getContext()) }

    /**
     * Fills the header from the WEIGHT item: record time from bodyFat.timestamp, value with unit,
     * translated grade and evaluation, and the ring background and progress from the same item.
     */
    private fun showAdultInfo(bodyWeightItemModel: BodyFatItemVo, bodyFat: BodyFat){
        mMeasureResultTimeACTV?.text = DateUtils.instance.formatTimestamp(bodyFat.timestamp)
        mMeasureWeightValueACTV?.text = bodyWeightItemModel.value
        mWeightUnitACTV?.text = bodyWeightItemModel.valueUnit
        mWeightIndexStandardACTV?.text = AppSettings.instance.translate(bodyWeightItemModel.indexGradeStr)
        // The grade colour is applied only if it is non-empty, contains '#' and has at least 7
        // characters: "#FF0000" is parsed, while "#F00" (4 characters) leaves the text colour
        // unchanged.
        if (bodyWeightItemModel.indexGradeColor16Str.isNotEmpty() && bodyWeightItemModel.indexGradeColor16Str.contains("#") && bodyWeightItemModel.indexGradeColor16Str.length >= 7) {
            mWeightIndexStandardACTV?.setTextColor(Color.parseColor(bodyWeightItemModel.indexGradeColor16Str))
        }
        mWeightAnalyseDetailedSTV?.text = AppSettings.instance.translate(bodyWeightItemModel.indexEevaluation)
        mCircularProgressBar?.setBackgroundResource(bodyWeightItemModel.indexGradeCircularBg)
        mCircularProgressBar?.setProgress(bodyWeightItemModel.progress)        }

    /**
     * Decides banner visibility and wording from the record's errorType, and stores the matching
     * UI type and tip text on MeasureBodyFatErrorActivity for when the banner is tapped.
     */
    private fun showMeasureErrorTips(bodyFat: BodyFat) {

        // The extra defaults to 0, so only an explicit 1 hides the banner; in that case no error
        // text or error-screen state is written.
        val safeModuleSate = intent.getIntExtra("safeModuleSate", 0);
        // errorType 0 means the record has no error, and the isShowMeasureErrorTips check means
        // the banner is set up at most once until the flag is set true again.
        if (safeModuleSate == 1) {
            mMeasureErrorTipsLL?.visibility = View.GONE
        }else{
            // 判断是否为错误体脂数据
            if (bodyFat.errorType == 0 || !isShowMeasureErrorTips) {
                mMeasureErrorTipsLL?.visibility = View.GONE
                return
            }
            // 设置为 false，表示已经展示过错误提示
            isShowMeasureErrorTips = false

            val userInfoRepository = UserInfoRepository.getInstance()
            val appSettings = AppSettings.instance
// 判断用户类型
            if (userInfoRepository.isUserType2ByUid(appSettings.uid)) {
                mMeasureErrorTipsLL?.visibility = View.GONE
            } else {
                mMeasureErrorTipsLL?.visibility = View.VISIBLE
            }

            val ageRangeTips: String
            val heightRangeTips: String
            val weightRangeTips: String
// 判断设备计算类型
            if (bodyFat.deviceCalcuteType == 2) {
                ageRangeTips = "2~100 " + appSettings.translate("SUI")
                heightRangeTips = "100~200cm"
                weightRangeTips = "10~180kg"
            } else {
                ageRangeTips = "6~99 " + appSettings.translate("SUI")
                heightRangeTips = "90~220cm"
                weightRangeTips = "10~200kg"
            }
// 根据错误类型设置错误提示
            val errorText: String
            // Age, height and weight errors each quote their own range; any other non-zero
            // errorType is treated as an impedance error and gets no range text.
            when (bodyFat.errorType) {
                BodyFatErrorType.PP_ERROR_TYPE_AGE.type -> {
                    errorText = appSettings.translate("TI_ZHI_CE_LIANG_SHI_BAI") +
                            appSettings.translate("NIAN_LING_SHE_ZHI_FAN_WEI") + ageRangeTips

                    // Written before the banner becomes clickable, so tapping it in onClick opens
                    // MeasureBodyFatErrorActivity after these values are set.
                    MeasureBodyFatErrorActivity.errorTypeUi = MeasureBodyFatErrorType.AgeError.type
                    MeasureBodyFatErrorActivity.errorTips = appSettings.translate("NIAN_LING_SHE_ZHI_FAN_WEI") + ageRangeTips
                }
                BodyFatErrorType.PP_ERROR_TYPE_HEIGHT.type -> {
                    errorText = appSettings.translate("TI_ZHI_CE_LIANG_SHI_BAI") +
                            appSettings.translate("SHEN_GAO_SHE_ZHI_FAN_WEI") + heightRangeTips

                    MeasureBodyFatErrorActivity.errorTypeUi = MeasureBodyFatErrorType.HeightError.type
                    MeasureBodyFatErrorActivity.errorTips = appSettings.translate("SHEN_GAO_SHE_ZHI_FAN_WEI") + heightRangeTips
                }
                BodyFatErrorType.PP_ERROR_TYPE_WEIGHT.type -> {
                    errorText = appSettings.translate("TI_ZHI_CE_LIANG_SHI_BAI") +
                            appSettings.translate("TI_ZHONG_SHE_ZHI_FAN_WEI") + weightRangeTips

                    MeasureBodyFatErrorActivity.errorTypeUi = MeasureBodyFatErrorType.WeightError.type
                    MeasureBodyFatErrorActivity.errorTips = appSettings.translate("TI_ZHONG_SHE_ZHI_FAN_WEI") + weightRangeTips
                }
                else -> {
                    errorText = appSettings.translate("TI_ZHI_CE_LIANG_SHI_BAI") +
                            appSettings.translate("QING_JIAN_CHA_GUNAG_JIAO")

                    MeasureBodyFatErrorActivity.errorTypeUi = MeasureBodyFatErrorType.ImpedanceError.type
                    MeasureBodyFatErrorActivity.errorTips = appSettings.translate("QING_JIAN_CHA_GUNAG_JIAO").toString()
                }
            }
// 设置错误提示文本
            mMeasureErrorTipsTV?.text = errorText

        }
    }

    /**
     * Builds the whole result view from the list of items and the record they came from, shows the
     * error banner, and hands the sorted items to both the indicator adapter and
     * MeasureBodyDetailActivity.
     */
    override fun buildBodyFatDataSuccess(listData: List<BodyFatItemVo>, lastBodyFatByUid: BodyFat) {

        mTestVersionTV?.text = "算法版本:"+lastBodyFatByUid.sdkVersion

        // Only the first WEIGHT item is used for the header; with no WEIGHT item the header and
        // the section visibilities below are left untouched.
        val listFiltter = mutableListOf<BodyFatItemVo>()
        listData.forEach {
            if (it.indexType == BodyFatItemType.WEIGHT.type){
                listFiltter.add(it)
            }
        }
        listFiltter.firstOrNull()?.let {
            // Type-2 users see only the header figures: the indicator list, ring, grade label,
            // standard list, analysis panel and disclaimers are hidden.
            if (UserInfoRepository.getInstance().isUserType2ByUid(AppSettings.instance.uid)){
                mBodyFatDataRV?.visibility = View.GONE
                mCircularProgressBar?.visibility = View.GONE
                mWeightIndexStandardACTV?.visibility = View.GONE
                mWeightIndexStandardListRV?.visibility = View.GONE
                mWeightAnalyseLL?.visibility = View.GONE
                showAdultInfo(it,lastBodyFatByUid)
                mDisclaimerTV?.visibility = View.GONE
                mDisclaimerTipsTV?.visibility = View.GONE
            }else{
                mBodyFatDataRV?.visibility = View.VISIBLE
                mDisclaimerTV?.visibility = View.VISIBLE
                mDisclaimerTipsTV?.visibility = View.VISIBLE
                showAdultInfo(it,lastBodyFatByUid)
            }
        }

        // Runs whether or not a WEIGHT item was found, so the banner depends only on the record.
        showMeasureErrorTips(lastBodyFatByUid)

        // The adapter and the shared detail list get the same sorted list, so an adapter position
        // in onItemClick refers to the same item in both.
        val lists = BodyFatIndexConfig.sortAndFilterItems(listData)
        mMeasureBodyFatDataAdapter?.let{ it.data = lists }

        // Cleared before addAll so the shared list holds only this record's items, never items
        // left from an earlier result.
        MeasureBodyDetailActivity.getCurrentBodyFatItemListData().clear()
        MeasureBodyDetailActivity.getCurrentBodyFatItemListData().addAll(lists)
    }

    override fun getCreatePresenter(): () -> MeasureBodyFatResultPresenter =
        { MeasureBodyFatResultPresenter(this) }

    /**
     * A null result changes nothing; a non-null record is loaded the same way initData loads a
     * record that was handed over.
     */
    override fun getLastBodyFatSuccess(bodyFat: BodyFat?) {
        bodyFat?.let {
            presenter.loadBodyFatData(it)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_health_measure_body_result_layout
    }

    override fun getUserInfoSuccess(userInfo: UserInfo) {
        mMeasureResultUserNameACTV?.text = userInfo.userName
        mMeasureResultUserHeaderImageSIV?.let {
            // The avatar is centre-cropped and then cropped to a circle, with the default header
            // image as placeholder.
            ImageLoader.with(getContext()).load(userInfo.userHeadImage)
                .placeholder(com.dornenex.mvpbase.R.drawable.icon_user_default_header_image)
                .transform(CombinedTransform(CenterCropTransform(), CircleCropTransform()))
                .into(it)
        }
    }

    override fun getWeightIndexStandardSuccess(bodyFatIndexStandardVos: List<BodyFatIndexStandardVo>?) {
        mWeightIndexStandardAdapter?.let { it.data = bodyFatIndexStandardVos }
    }

    /**
     * The serialized "BodyFat" extra, when present, overrides whatever start stored in the
     * companion; without either, the latest record is requested instead.
     */
    override fun initData() {
        val bodyFat = intent.getSerializableExtra("BodyFat")
        if (bodyFat != null) {
            mCurrentBodyFat = bodyFat as BodyFat
        }

        presenter.loadUserInfo()
        if (mCurrentBodyFat == null) {
            presenter.loadLastBodyFat()
        } else {
            presenter.loadBodyFatData(mCurrentBodyFat!!)
            // Cleared once handed to the presenter, so a later launch that does not go through
            // start falls back to loading the latest record.
            mCurrentBodyFat = null
        }
        if (AppConfigCommon.isAutoBaseUrl){
            mTestVersionTV?.visibility = View.VISIBLE
        }
    }

    /**
     * Sets fixed translated texts and wires the adapters; the banner text set here is replaced by
     * showMeasureErrorTips when a record has an error.
     */
    override fun initView() {
        val appSettings = AppSettings.instance
        setBigTitle(appSettings.translate("CE_LIANG_JIE_GUO"))
        setRightIcon(com.dornenex.mvpbase.R.drawable.icon_share_data)

        mWeightIndexStandardListRV?.adapter = mWeightIndexStandardAdapter
        mMeasureBodyFatDataAdapter?.setOnItemClickListener(this)
        mBodyFatDataRV?.adapter = mMeasureBodyFatDataAdapter

        mWeightAnalyseTitleSTV?.text = appSettings.translate("FEN_XI_JIE_DU")
        mDisclaimerTV?.text = appSettings.translate("Disclaimer")
        mDisclaimerTipsTV?.text = appSettings.translate("DisclaimerTips")
        mMeasureErrorTipsTV?.text = appSettings.translate("TI_ZHI_CE_LIANG_SHI_BAI") +
                appSettings.translate("QING_JIAN_CHA_GUNAG_JIAO")
        mMeasureReportButton?.text = appSettings.translate("CE_LIANG_BAO_GAO")
        // The three views routed to onClick are the banner close icon, the banner itself and the
        // report button.
        setOnClickListener(mMeasureErrorCloseIV, mMeasureErrorTipsLL, mMeasureReportButton)
    }

    override fun jumperMeasureReportDetailsH5(url: String) {
        WebBrowserActivity.start(this, url, true)
    }

    /**
     * Dispatch compares identity with the lazily found views, so a view missing from the layout
     * never matches.
     */
    override fun onClick(view: View) {
        if (view === mMeasureErrorCloseIV) {
            mMeasureErrorTipsLL?.let { ViewUtils.hideView(it) }
        } else if (view === mMeasureErrorTipsLL) {
            startActivity(MeasureBodyFatErrorActivity::class.java)
        } else if (view === mMeasureReportButton) {
            // Upload requires a model stored by showMeasureReportInlet.
            if (mPPBodyFatModel == null) {
                ToastUtils.show(AppSettings.instance.translate("SHI_BAI"))
                return
            }
            presenter.uploadMeasureReport()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reset on destroy so the error banner is not shown again unless the flag is set back to
        // true.
        isShowMeasureErrorTips = false
    }

    /**
     * Only taps on the indicator list react; the position is passed straight to
     * MeasureBodyDetailActivity.start.
     */
    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        if (recyclerView === mBodyFatDataRV) {
            ToastUtils.debug("点击身体数据第$position 个")
            MeasureBodyDetailActivity.start(
                getContext(),
                position,
            )
        }
    }

    /**设置右边图标点击**/
    override fun onRightClick(titleBar: TitleBar?) {
        // The image is written to the app's private files directory, named from the current time
        // formatted by formatIsoDate plus ".JPEG".
        val fileName: String = DateUtils.instance.formatIsoDate(System.currentTimeMillis()) + ".JPEG"
        val file = File(getContext().filesDir, fileName)

        // 临时存入布局容器的参数，用于后续重新赋值
        val mDefaultLayoutParams = mNestedScrollView?.layoutParams
        // Layout params and scroll offset are saved before capture and reassigned afterwards, so
        // the screen returns to the same size and position the user left.
        val mDefaultScrollY: Int? = mNestedScrollView?.scrollY

        // The progress dialog is dismissed in the coroutine whether or not the save succeeds.
        showDialog("")
        CoroutineLauncher.launch(lifecycleScope) {
            // Sharing happens only when the image was saved; the dialog is dismissed and the
            // restore step below runs in either case.
            if (mNestedScrollView?.let { ViewUtils.saveViewToFile(this@MeasureBodyFatResultActivity, it, file) } == true) {
                shareFile(file)
            }
            post {
                hideDialog()
            }
            // The restore step runs on the main dispatcher because it changes view layout and
            // scroll.
            CoroutineLauncher.runOn(AppDispatchers.main()) {
                // 重新赋值布局参数及跟还原滚动距离
                mNestedScrollView?.layoutParams = mDefaultLayoutParams
                if (mDefaultScrollY != null) {
                    mNestedScrollView?.scrollTo(0, mDefaultScrollY)
                }
            }
        }
    }

    override fun showMeasureReportFail() {
        ToastUtils.show(AppSettings.instance.translate("SHI_BAI"))
    }

    /**
     * The button's visibility and the stored model always change together, so a visible button
     * means a model is available to onClick.
     */
    override fun showMeasureReportInlet(fatModel: PPBodyFatModel?, hasReportInlet: Boolean) {
        if (hasReportInlet) {
            mMeasureReportButton?.visibility = View.VISIBLE
            mPPBodyFatModel = fatModel
        } else {
            mMeasureReportButton?.visibility = View.GONE
            mPPBodyFatModel = null
        }
    }

    /**
     * The companion holds a single process-wide record shared by every instance of this screen.
     */
    companion object {
        // 当前需要展示的体脂数据
        private var mCurrentBodyFat: BodyFat? = null
        fun getCurrentBodyFat(): BodyFat? {
            return mCurrentBodyFat
        }

        fun setCurrentBodyFat(weight: BodyFat?) {
            mCurrentBodyFat = weight
        }
        /**
         * 跳转测量脂身成结果
         * @param context
         * @param bodyFat
         */
        fun start(context: Context, bodyFat: BodyFat) {
            // FLAG_ACTIVITY_NEW_TASK is added only when the context is not an Activity, since
            // Android needs it to start an activity from such a context.
            val intent = Intent(context, MeasureBodyFatResultActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // The record travels through the companion, not the intent, and is stored before
            // startActivity so initData can read it.
            setCurrentBodyFat(bodyFat)
            context.startActivity(intent)
        }
    }
}
