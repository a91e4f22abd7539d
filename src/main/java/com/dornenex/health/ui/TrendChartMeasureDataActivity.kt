/*
 * Shows a user's body-fat measurement trend as a line chart, value tiles and a list of body index
 * items. The range buttons set mDataRangeType (-1 for all data, 0 for a single day, and 7, 30 or
 * 90 for a day window) and ask BodyFatTrendPresenter to reload. The presenter answers through the
 * BodyFatTrendView callbacks, which fill the text views and the adapter or switch to an empty
 * state. mCurrentTime and mDataRangeType hold the last query so it can be repeated after another
 * screen changes the data. isNeedUploadBodyData then makes the exit paths return
 * HOME_BODY_DATA_UPDATE to the caller.
 */
package com.dornenex.health.ui

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.hjq.bar.TitleBar
import com.dornenex.bodyindex.BodyFatItemType
import com.dornenex.bodyindex.BodyFatItemVo
import com.dornenex.health.R
import com.dornenex.health.adapter.MeasureBodyFatDataAdapter
import com.dornenex.health.ui.chart.MyMarkerView
import com.dornenex.layout.widget.shape.view.ShapeTextView
import com.dornenex.mvpbase.adapter.BaseAdapter
import com.dornenex.mvpbase.config.BodyFatIndexConfig
import com.dornenex.mvpbase.config.TrendChartTipsVo
import com.dornenex.mvpbase.ui.BaseActivity
import com.dornenex.mvpbase.ui.BaseActivity.Companion.ResultCode
import com.dornenex.mvpbase.ui.BaseActivityWithPresenter
import com.dornenex.mvpbase.ui.calendar.CalendarActivity
import com.dornenex.mvpbase.widget.StatusLayout
import com.dornenex.xin.db.bean.BodyFat
import unnamed.AppLogger
import unnamed.AppSettings
import unnamed.BodyFatTrendPresenter
import unnamed.BodyFatTrendView
import unnamed.DateUtils
import unnamed.DeviceListView
import unnamed.ToastUtils
import unnamed.UserInfoRepository
import unnamed.applyLocalizedTexts
import unnamed.refreshIndexName
import unnamed.selectRangeButton
import unnamed.setTimeSelectionVisible
import unnamed.setValueSelectionListener
import unnamed.setupChart
import unnamed.shareMeasureData
import unnamed.showBodyFatData
import unnamed.showChartContent
import unnamed.showEmptyState
import unnamed.showTrendChartMenu

/**
 * Implements the click, adapter-item, activity-result and view interfaces itself, so the same
 * instance is passed to the adapter, to startActivityForResult and to the presenter.
 */
class TrendChartMeasureDataActivity :
    BaseActivityWithPresenter<BodyFatTrendPresenter, BodyFatTrendView>(),
    BodyFatTrendView,
    BaseAdapter.OnItemClickListener,
    BaseActivity.ActivityResultCallback,
    DeviceListView {
    // 是否需更新首页体重体脂数据
    private var isNeedUploadBodyData: Boolean = false

    /**
     * Each view below is looked up on first access and cached. The lookup must not run before the
     * layout is set, and a property is null if the layout lacks that id.
     */
    private val mTitleRightShareIV: ImageView? by lazy { findViewById<ImageView>(R.id.mTitleRightShareIV) }

    val mTitleMoreIV: ImageView? by lazy { findViewById<ImageView>(R.id.mTitleMoreIV) }

    val mIndexNameTV: TextView? by lazy { findViewById<TextView>(R.id.mIndexNameTV) }

    val mSelectTimeTV: TextView? by lazy { findViewById<TextView>(R.id.mSelectTimeTV) }

    val mDaySelectTimeSTV: ShapeTextView? by lazy { findViewById<ShapeTextView>(R.id.mDaySelectTimeSTV) }

    val mIndexUnitTV: TextView? by lazy { findViewById<TextView>(R.id.mIndexUnitTV) }

    val mMinWeightIndexUnitTV: TextView? by lazy {
        findViewById<TextView>(R.id.mMinWeightIndexUnitTV)
    }

    val mTimeTipsTV: TextView? by lazy { findViewById<TextView>(R.id.mTimeTipsTV) }

    val mMinTipsTV: TextView? by lazy { findViewById<TextView>(R.id.mMinTipsTV) }

    val mDaySelectSTV: ShapeTextView? by lazy { findViewById<ShapeTextView>(R.id.mDaySelectSTV) }

    val mDayCountSTV: ShapeTextView? by lazy { findViewById<ShapeTextView>(R.id.mDayCountSTV) }

    val mDay7DataSTV: ShapeTextView? by lazy { findViewById<ShapeTextView>(R.id.mDay7DataSTV) }

    val mDay30DataSTV: ShapeTextView? by lazy { findViewById<ShapeTextView>(R.id.mDay30DataSTV) }

    val mDay90DataSTV: ShapeTextView? by lazy { findViewById<ShapeTextView>(R.id.mDay90DataSTV) }

    val mLineChart: LineChart? by lazy { findViewById<LineChart>(R.id.mLineChart) }

    val mCurrentWeightValueTV: TextView? by lazy {
        findViewById<TextView>(R.id.mCurrentWeightValueTV)
    }

    private val mMinWeightValueTV: TextView? by lazy {
        findViewById<TextView>(R.id.mMinWeightValueTV)
    }

    private val mStatusLayout: StatusLayout? by lazy { findViewById<StatusLayout>(R.id.mStatusLayout) }

    val mMinWeightCL: ConstraintLayout? by lazy { findViewById<ConstraintLayout>(R.id.mMinWeightCL) }

    val mMaxWeightCL: ConstraintLayout? by lazy { findViewById<ConstraintLayout>(R.id.mMaxWeightCL) }

    val mBodyIndexInfoLL: LinearLayout? by lazy { findViewById<LinearLayout>(R.id.mBodyIndexInfoLL) }

    private val mBodyFatDataRV: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.mBodyFatDataRV) }

    var mCurrentTrendChartName: String = AppSettings.getString("TI_ZHONG")

    /**
     * Built lazily from the activity context and handed to mBodyFatDataRV in initView.
     */
    private val mMeasureBodyFatDataAdapter: MeasureBodyFatDataAdapter? by lazy { MeasureBodyFatDataAdapter(context) }

    /**
     * Day used for single-day queries. It is set to now in initView and when the day button is
     * clicked, and it is replaced by a non-zero calendar result.
     */
    var mCurrentTime: Long = 0

    val listBodyFat = mutableListOf<BodyFat>()

    val mMyMarkerView: MyMarkerView? by lazy { MyMarkerView(context, R.layout.custom_marker_view) }

    /**
     * -1 means all data, 0 means a single day, and 7, 30 or 90 is the day window passed to
     * loadDataByRange. onActivityResult and the visibility of mSelectTimeTV branch on it.
     */
    var mDataRangeType: Int = -1

    override fun getLayoutId(): Int = R.layout.activity_trend_chart_layout

    /**
     * Factory the base class uses to create the presenter, giving it this activity as its view.
     */
    override fun getCreatePresenter(): () -> BodyFatTrendPresenter = { BodyFatTrendPresenter(this) }

    override fun getStatusLayout(): StatusLayout? = mStatusLayout

    /**
     * Registers the selection listener first, then configures the chart.
     */
    private fun initChartView() {
        // 设置折线图值选中监听
        setValueSelectionListener()
        // 设置折线图
        setupChart()
    }

    /**
     * Starts in "all data" mode: mDayCountSTV is highlighted to match mDataRangeType -1, and the
     * trend chart is loaded with false, the flag every non-day range uses.
     */
    override fun initView() {
        mCurrentTime = System.currentTimeMillis()
        applyLocalizedTexts()
        refreshIndexName()
        setOnClickListener(
            mTitleRightShareIV, mTitleMoreIV, mDaySelectTimeSTV, mIndexNameTV,
            mDaySelectSTV, mDayCountSTV, mDay7DataSTV, mDay30DataSTV, mDay90DataSTV
        )
        // 身体指定值选中
        mMeasureBodyFatDataAdapter?.setOnItemClickListener(this)
        mBodyFatDataRV?.adapter = mMeasureBodyFatDataAdapter
        selectRangeButton(mDayCountSTV)
        setTimeSelectionVisible(true)
        presenter.loadTrendChartData(mCurrentTrendChartPosition, false)
    }

    override fun initData() {
        // Shows today~today until the presenter reports the real range through showDataTimeRange.
        mSelectTimeTV?.let {
            it.text = DateUtils.formatIsoDate(System.currentTimeMillis()) +
                "~" +
                DateUtils.formatIsoDate(System.currentTimeMillis())
        }
        // Matches the initial all-data mode set in initView.
        presenter.loadAllData()
        // 初始化图标View
        initChartView()
    }

    /**
     * 注册Activity返回的回调方法
     *
     */
    override fun onActivityResult(
        resultCode: Int,
        data: Intent?
    ) {
        // Handles the calendar pick and the "body data changed" signal. Other result codes are
        // ignored.
        if (resultCode == ResultCode.SELECT_TIME_AFTER.code) {
            data?.let {
                val time = it.getLongExtra("selectTimeKey", 0)
                // 0 is the default when the extra is missing, so no date was picked and nothing
                // reloads.
                if (time != 0L) {
                    mCurrentTime = time
                    mDaySelectTimeSTV?.text = DateUtils.formatIsoDate(time) + " >"
                    presenter.loadDataByTime(mCurrentTime)
                }
            }
        } else if (resultCode == ResultCode.HOME_BODY_DATA_UPDATE.code) {
            // Repeats the query of the current mode. For example, mDataRangeType 30 calls
            // loadDataByRange(30), and 0 reloads the day held in mCurrentTime.
            if (mDataRangeType == -1) {
                presenter.loadAllData()
            } else if (mDataRangeType == 0) {
                presenter.loadDataByTime(mCurrentTime)
            } else {
                presenter.loadDataByRange(mDataRangeType)
            }
            // Remembered so that leaving this screen tells its caller to refresh as well.
            isNeedUploadBodyData = true
        }
    }

    /**
     * Reports the update once, clears the flag and finishes without calling super.
     */
    override fun onBackPressed() {
        if (isNeedUploadBodyData) {
            setResult(ResultCode.HOME_BODY_DATA_UPDATE.code)
            isNeedUploadBodyData = false
        }
        finish()
    }

    override fun onClick(view: View) {
        // Matches by identity against the cached views. A view whose lazy lookup returned null can
        // never match the non-null clicked view.
        when (view) {
            mTitleRightShareIV -> {
                shareMeasureData("")
            }
            mTitleMoreIV -> {
                // Resets the static address field of HistoryBodyDataActivity before starting it.
                // Its result comes back to onActivityResult through this callback.
                HistoryBodyDataActivity.address = ""
                val intent1 = Intent(context, HistoryBodyDataActivity::class.java)
                startActivityForResult(intent1, this)
            }
            mDaySelectTimeSTV -> {
                val intent = Intent(context, CalendarActivity::class.java)
                startActivityForResult(intent, this)
            }
            mIndexNameTV -> {
                // 弹出选择分析数据指标
                mLineChart?.highlightValue(null)
                showTrendChartMenu()
            }
            // Single-day mode: jumps back to today, passes true to loadTrendChartData, loads that
            // day and hides the time selection.
            mDaySelectSTV -> {
                // 按天查询
                mCurrentTime = System.currentTimeMillis()
                mDaySelectTimeSTV?.text = DateUtils.formatIsoDate(mCurrentTime) + " >"
                mDataRangeType = 0
                selectRangeButton(mDaySelectSTV)
                mLineChart?.highlightValue(null)
                presenter.loadTrendChartData(mCurrentTrendChartPosition, true)
                presenter.loadDataByTime(mCurrentTime)
                setTimeSelectionVisible(false)
            }
            // Back to all-data mode, the same state initView sets up.
            mDayCountSTV -> {
                mDataRangeType = -1
                selectRangeButton(mDayCountSTV)
                presenter.loadAllData()
                setTimeSelectionVisible(true)
                mLineChart?.highlightValue(null)
                presenter.loadTrendChartData(mCurrentTrendChartPosition, false)
            }
            // The 7, 30 and 90 day buttons run the same steps, and the stored range type equals
            // the day count given to loadDataByRange.
            mDay7DataSTV -> {
                mDataRangeType = 7
                selectRangeButton(mDay7DataSTV)
                setTimeSelectionVisible(true)
                mLineChart?.highlightValue(null)
                presenter.loadDataByRange(7)
                presenter.loadTrendChartData(mCurrentTrendChartPosition, false)
            }
            mDay30DataSTV -> {
                mDataRangeType = 30
                selectRangeButton(mDay30DataSTV)
                setTimeSelectionVisible(true)
                mLineChart?.highlightValue(null)
                presenter.loadDataByRange(30)
                presenter.loadTrendChartData(mCurrentTrendChartPosition, false)
            }
            mDay90DataSTV -> {
                mDataRangeType = 90
                selectRangeButton(mDay90DataSTV)
                setTimeSelectionVisible(true)
                mLineChart?.highlightValue(null)
                presenter.loadDataByRange(90)
                presenter.loadTrendChartData(mCurrentTrendChartPosition, false)
            }
            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mLineChart?.q()
    }

    override fun onItemClick(
        recyclerView: RecyclerView?,
        itemView: View?,
        position: Int
    ) {
        // Only the body data list reacts. position indexes the static list filled in
        // buildBodyFatDataSuccess, which holds the same items as the adapter.
        if (recyclerView == mBodyFatDataRV) {
            ToastUtils.show("点击身体数据第" + position + " 个")
            MeasureBodyDetailActivity.start(context, position)
        }
    }

    override fun onLeftClick(titleBar: TitleBar?) {
        if (isNeedUploadBodyData) {
            setResult(ResultCode.HOME_BODY_DATA_UPDATE.code)
            isNeedUploadBodyData = false
        }
        finish()
    }

    override fun onResume() {
        super.onResume()
        AppLogger.info("TrendChartMeasureDataActivity onResume")
    }

    /**
     * Refills the static item list of MeasureBodyDetailActivity with exactly what the adapter
     * shows, so a clicked position points at the same item on the detail screen. The list is
     * cleared first so that repeated loads do not add duplicate items.
     */
    override fun buildBodyFatDataSuccess(
        listData: List<BodyFatItemVo>,
        lastBodyFatByUid: BodyFat
    ) {
        MeasureBodyDetailActivity.getCurrentBodyFatItemListData().clear()
        // For a user of type 2 only WEIGHT items are kept. Every other user gets the configured
        // order and filter of BodyFatIndexConfig.
        if (UserInfoRepository.getInstance().isUserType2ByUid(AppSettings.uid)) {
            val list = mutableListOf<BodyFatItemVo>()
            val filteredList =
                listData.filter { it.indexType == BodyFatItemType.WEIGHT.type }
            list.addAll(filteredList)
            mMeasureBodyFatDataAdapter?.setData(list)
            MeasureBodyDetailActivity.getCurrentBodyFatItemListData().addAll(list)
        } else {
            val orderedItems = BodyFatIndexConfig.sortAndFilterItems(listData)
            mMeasureBodyFatDataAdapter?.setData(orderedItems)
            MeasureBodyDetailActivity.getCurrentBodyFatItemListData().addAll(orderedItems)
        }
    }

    override fun getChartDataSuccess(list: List<BodyFat>) {
        // Drawing the chart is left to showBodyFatData.
        showBodyFatData(list)
    }

    override fun getMaxMinAndUnitIndexTextSuccess(trendChartTipsVo: TrendChartTipsVo) {
        mTimeTipsTV?.text = trendChartTipsVo.maxTips.toString()
        mMinTipsTV?.text = trendChartTipsVo.minTips.toString()
        mIndexUnitTV?.text = trendChartTipsVo.unit.toString()
        // Both tiles share one unit.
        mMinWeightIndexUnitTV?.text = trendChartTipsVo.unit.toString()
    }

    override fun getAllDataMinAndMaxDataInfo(
        minValue: String,
        maxValue: String
    ) {
        // In this callback the upper tile shows the maximum. getLastDataSuccess writes to the same
        // view, so the callback that runs last decides what it shows.
        mCurrentWeightValueTV?.text = maxValue.toString()
        mMinWeightValueTV?.text = minValue.toString()
    }

    override fun getLastDataSuccess(
        lastDataValue: String,
        lastDataUnit: String
    ) {
        mCurrentWeightValueTV?.text = lastDataValue
        mIndexUnitTV?.text = lastDataUnit
    }

    override fun getLastBodyFatSuccess(lastBodyFatByUid: BodyFat?) {
        // With a record present the chart is shown and the presenter is asked to build the item
        // list, which returns through buildBodyFatDataSuccess. Without one the screen goes to the
        // empty state.
        if (lastBodyFatByUid != null) {
            // The range text is hidden only in single-day mode.
            if (mDataRangeType == 0) {
                mSelectTimeTV?.visibility = View.GONE
            } else {
                mSelectTimeTV?.visibility = View.VISIBLE
            }
            showChartContent()
            mDaySelectTimeSTV?.text = DateUtils.formatIsoDate(mCurrentTime) + " >"
            presenter.loadBodyFatData(lastBodyFatByUid)
        } else {
            mDaySelectTimeSTV?.text = DateUtils.formatIsoDate(mCurrentTime) + " >"
            showEmptyNoData()
        }
    }

    /**
     * Empty selection: the empty state is shown and the range text hidden.
     */
    override fun selectBodyDataIsNull() {
        showEmptyState()
        mSelectTimeTV?.visibility = View.GONE
    }

    /**
     * Empty state that still shows the last value and unit passed in by the presenter.
     */
    override fun bodyDataIsNull(
        lastDataValue: String,
        lastDataUnit: String
    ) {
        showEmptyState()
        mCurrentWeightValueTV?.text = lastDataValue
        mIndexUnitTV?.text = lastDataUnit
        mSelectTimeTV?.visibility = View.GONE
    }

    override fun showDataTimeRange(
        timeRang: String,
        isCurrentDay: Boolean
    ) {
        // A range on the current day is not shown. Otherwise the text is replaced by the range.
        if (isCurrentDay) {
            mSelectTimeTV?.visibility = View.GONE
        } else {
            mSelectTimeTV?.visibility = View.VISIBLE
            mSelectTimeTV?.text = timeRang.toString()
        }
    }

    /**
     * Clears the list with null and puts "--" in both value tiles, keeping the range text visible
     * except in single-day mode.
     */
    override fun showEmptyNoData() {
        showEmptyState()
        mMeasureBodyFatDataAdapter?.setData(null)
        mCurrentWeightValueTV?.text = "--"
        mMinWeightValueTV?.text = "--"
        if (mDataRangeType == 0) {
            mSelectTimeTV?.visibility = View.GONE
        } else {
            mSelectTimeTV?.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Index of the chosen trend index, passed to every loadTrendChartData call. It is stored
         * on the companion, so all instances share it and it keeps its value after this activity
         * closes.
         */
        var mCurrentTrendChartPosition: Int = 0
    }
}
