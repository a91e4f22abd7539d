/*
 * Fills a list of body-index cards and picks one of three row layouts for each item.
 * getItemViewType returns the item's indexType, and onCreateViewHolder uses it to choose between
 * the standalone weight card, the combined weight/body-fat card and the generic trend row, with a
 * global config flag deciding the weight case. Each holder reads its item by position in
 * onBindView and fills in the name, value, unit and icon. The chart rows also load trend values
 * from BodyFatRepository, and some rows show targets taken from the user found by AppSettings.uid.
 * Taps on target controls go to the HealthPresenter passed to the constructor.
 */
package com.dornenex.main.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.github.mikephil.charting.charts.LineChart
import com.dornenex.bodyindex.BodyFatItemVo
import com.dornenex.layout.widget.shape.layout.ShapeLinearLayout
import com.dornenex.layout.widget.shape.view.ShapeImageView
import com.dornenex.layout.widget.view.DrawableTextView
import com.dornenex.main.R
import com.dornenex.mvpbase.adapter.AppAdapter
import com.dornenex.mvpbase.config.BodyFatIndexConfig
import com.dornenex.toolsutils.CommonUtils
import com.dornenex.bodyindex.BodyFatItemType
import com.dornenex.xin.db.bean.UserInfo
import java.math.BigDecimal
import java.math.RoundingMode
import unnamed.AppSettings
import unnamed.BodyFatRepository
import unnamed.DateUtils
import unnamed.HealthPresenter
import unnamed.ImageLoader
import unnamed.UserInfoRepository
import unnamed.WeightFormatter
import unnamed.configureLast7DayChart
import unnamed.configureWeightAndBodyFatLast7DayChart
import unnamed.drawTrendChart
import unnamed.drawWeightAndBodyFatTrendChart

@Suppress("DEPRECATION")
class HealthBodyDataAdapter(context: Context,presenter: HealthPresenter) : AppAdapter<BodyFatItemVo?>(context) {

    /**
     * Set once in init from the constructor argument and read only by the target-prompt click
     * listeners.
     */
    private var mPresenter: HealthPresenter? = null

    init {
        mPresenter = presenter
    }

    /**
     * The returned view type is the raw indexType, so onCreateViewHolder routes on index types
     * directly. A null item gives 0, which is then routed like any other type value.
     */
    override fun getItemViewType(position: Int): Int {
        val data: BodyFatItemVo? = getItem(position)
        return data?.indexType ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        // The config flag is read each time a holder is created, so only holders created after a
        // change follow it. For example, with the flag true a WEIGHT item gets WeightViewHolder
        // and a FAT item gets WeightAndBodyFatViewHolder. With the flag false, both get
        // WeightAndBodyFatViewHolder.
        return if (viewType == BodyFatItemType.WEIGHT.type || viewType == BodyFatItemType.FAT.type) {
            // 这里主要是对应以下几种场景：
            // 1、体重和体脂肪，或者体重和体脂肪是独立UI的情况。
            // 2、体脂肪是独立UI的情况
            // 以上两种情况需要，通过全局配置BodyFatIndexConfig去判断，体重和体脂肪是独立UI
            if (BodyFatIndexConfig.AppConfigInfo().homeBodyWeightHasIndependenceUI && viewType == BodyFatItemType.WEIGHT.type) {
                //体重独立UI
                WeightViewHolder()
            } else {
                //体重和体脂肪
                //体脂肪是独立UI的情况
                WeightAndBodyFatViewHolder()
            }
        } else {
            // Every index type other than weight and fat uses the generic row with a trend chart.
            ViewHolder()
        }

    }


    /**
     * Generic row that shows name, value with unit, icon and a trend chart for the index.
     */
    inner class ViewHolder() :
        AppAdapter<BodyFatItemVo?>.AppViewHolder(R.layout.adapter_health_body_data_layout) {

        private val mHealthBodyDataItemSLL: ShapeLinearLayout? by lazy {
            findViewById(R.id.mHealthBodyDataItemSLL)
        }

        private val mDataNameDTV: DrawableTextView? by lazy {
            findViewById(R.id.mDataNameDTV)
        }

        //体重数值
        private val mWeightValueACTV: AppCompatTextView? by lazy {
            findViewById(R.id.mWeightValueACTV)
        }

        //体重单位
        private val mDataUnitACTV: AppCompatTextView? by lazy {
            findViewById(R.id.mDataUnitACTV)
        }
        private val mDataNameIconSIV: ShapeImageView? by lazy {
            findViewById(R.id.mDataNameIconSIV)
        }

        /**
         * Unlike the other view fields, this one is not private.
         */
        val mLineChart: LineChart? by lazy {
            findViewById(R.id.mLineChart)
        }


        override fun onBindView(position: Int) {

            // Visibility is set again on every bind because holders are reused. Trend data is
            // still loaded and drawn below even when the chart is GONE.
            if (BodyFatIndexConfig.AppConfigInfo().homeBodyDataHasTrendChart) {
                //一些指数存在折线组件
                mLineChart?.visibility = View.VISIBLE
            } else {
                mLineChart?.visibility = View.GONE
            }
            val indexBean: BodyFatItemVo? = getItem(position)
            // A null item skips all binding, so a reused holder keeps whatever it showed before.
            indexBean?.apply {
                //这里获取这个指数（indexType）的趋势数据
                val mLineChartDataList: ArrayList<Double> =
                    BodyFatRepository.getInstance()
                        .getTrendValues(indexBean.indexType)
                // The chart is configured before the trend line is drawn, using the same list of
                // values.
                this@ViewHolder.configureLast7DayChart(mLineChartDataList)
                this@ViewHolder.drawTrendChart(mLineChartDataList,
                    BodyFatIndexConfig.getIndexColor(indexBean.indexType))

                mDataNameDTV?.text = AppSettings.translate(indexBean.indexName)
                // The checks run in order, so toFloat is reached only after isNumeric accepts the
                // string. A numeric value of zero or less, such as "0" or "-1.5", shows "--" with
                // no unit. "65.2" shows as written with valueUnit.
                if (indexBean.value != null && CommonUtils.isNumeric(indexBean.value!!) && indexBean.value!!.toFloat() <= 0) {
                    mWeightValueACTV?.text = "--"
                    mDataUnitACTV?.text = ""
                } else {
                    mWeightValueACTV?.text = indexBean.value.toString()
                    mDataUnitACTV?.text = indexBean.valueUnit
                }

                //图标
                mDataNameIconSIV?.let {
                    // The local icon resource is the placeholder while indexIconUrl loads.
                    ImageLoader.with(getContext()).load(indexBean.indexIconUrl)
                        .placeholder(indexBean.indexIconId).into(it)
                }

                // The chart gets its own listener that calls onClick with the whole row view
                // rather than the chart.
                mLineChart?.setOnClickListener {
                    onClick(itemView)
                }

            }
        }
    }


    /**
     * 体重和体脂肪或者体脂肪独立UI
     */
    inner class WeightAndBodyFatViewHolder() :
        AppAdapter<BodyFatItemVo?>.AppViewHolder(R.layout.adapter_health_body_weight_and_fat_data_layout) {

        private val mHealthBodyDataItemSLL: ShapeLinearLayout? by lazy {
            findViewById(R.id.mHealthBodyDataItemSLL)
        }

        private val mDataNameDTV: DrawableTextView? by lazy {
            findViewById(R.id.mDataNameDTV)
        }

        private val mWeightDataTimeDTV: DrawableTextView? by lazy {
            findViewById(R.id.mWeightDataTimeDTV)
        }

        //数值
        private val mWeightValueACTV: AppCompatTextView? by lazy {
            findViewById(R.id.mWeightValueACTV)
        }

        //单位
        private val mDataUnitACTV: AppCompatTextView? by lazy {
            findViewById(R.id.mDataUnitACTV)
        }
        private val mDataNameIconSIV: ShapeImageView? by lazy {
            findViewById(R.id.mDataNameIconSIV)
        }

        private val mClickIconIV: ImageView? by lazy {
            findViewById(R.id.mClickIconIV)
        }

        private val mTargetWeightTV: TextView? by lazy {
            findViewById(R.id.mTargetWeightTV)
        }

        val mLineChart: LineChart? by lazy {
            findViewById(R.id.mLineChart)
        }


        /**
         * The chart's visibility follows the same global flag as the generic row.
         */
        override fun onBindView(position: Int) {
            if (BodyFatIndexConfig.AppConfigInfo().homeBodyDataHasTrendChart) {
                //一些指数存在折线组件
                mLineChart?.visibility = View.VISIBLE
            } else {
                mLineChart?.visibility = View.GONE
            }

            val indexBean: BodyFatItemVo? = getItem(position)
            indexBean?.apply {
                val mLineChartDataList: ArrayList<Double> =
                    BodyFatRepository.getInstance()
                        .getTrendValues(indexBean.indexType)

                // Only the chart setup happens here. The line itself is drawn in the weight or
                // body-fat branch below, where the matching target is known.
                this@WeightAndBodyFatViewHolder.configureWeightAndBodyFatLast7DayChart(mLineChartDataList)

                mWeightDataTimeDTV?.text =
                    if (indexBean.timeStamp > 0) DateUtils.formatSmartDate(indexBean.timeStamp) else ""

                // A WEIGHT item uses the user's targetWeight, and any other type uses
                // targetBodyFat. If no user matches AppSettings.uid, the target falls back to 0.0.
                if (indexBean.indexType == BodyFatItemType.WEIGHT.type) {
                    mWeightDataTimeDTV?.visibility = View.GONE
                    val mainUserInfo: UserInfo? =
                        UserInfoRepository.getInstance().getUserByUid(AppSettings.uid)
                    val mTargetWeight: Double = mainUserInfo?.targetWeight ?: 0.0
                    // INVISIBLE rather than GONE keeps the target label's space in the layout for
                    // these users.
                    if (UserInfoRepository.getInstance().isUserType2(mainUserInfo)) {
                        mTargetWeightTV?.visibility = View.INVISIBLE
                    } else {
                        mTargetWeightTV?.visibility = View.VISIBLE
                        val displayMbWeight = WeightFormatter.format(mTargetWeight)
                        mTargetWeightTV?.text = AppSettings.translate("MU_BIAO_YA_FEI")+" ${displayMbWeight}${AppSettings.getWeightUnitLabel()}"
                    }

                    // 绘制当前体重的趋势
                    this@WeightAndBodyFatViewHolder.drawWeightAndBodyFatTrendChart(
                        mLineChartDataList,
                        mTargetWeight,
                        BodyFatIndexConfig.getIndexColor(indexBean.indexType),
                        indexBean.indexType
                    )
                } else {
                    mWeightDataTimeDTV?.visibility = View.GONE
                    val mainUserInfo: UserInfo? =
                        UserInfoRepository.getInstance().getUserByUid(AppSettings.uid)
                    val mTargetBodyFat: Double = mainUserInfo?.targetBodyFat ?: 0.0
                    if (UserInfoRepository.getInstance().isUserType2(mainUserInfo)) {
                        mTargetWeightTV?.visibility = View.INVISIBLE
                    } else {
                        mTargetWeightTV?.visibility = View.VISIBLE
                        // The body-fat target uses Kotlin's Double text with no formatting, so a
                        // target of 22.0 shows as "22.0%".
                        mTargetWeightTV?.text = AppSettings.translate("MU_BIAO_YA_FEI")+" ${mTargetBodyFat}%"
                    }

                    // 绘制当前的体脂肪趋势
                    this@WeightAndBodyFatViewHolder.drawWeightAndBodyFatTrendChart(
                        mLineChartDataList,
                        mTargetBodyFat,
                        BodyFatIndexConfig.getIndexColor(indexBean.indexType),
                        indexBean.indexType
                    )
                }

                mDataNameDTV?.text = AppSettings.translate(indexBean.indexName)

                // This uses the same zero-or-negative rule as the generic row: "--" with an empty
                // unit.
                if (indexBean.value != null && CommonUtils.isNumeric(indexBean.value!!) && indexBean.value!!.toFloat() <= 0) {
                    mWeightValueACTV?.text = "--"
                    mDataUnitACTV?.text = ""
                } else {
                    mDataUnitACTV?.text = indexBean.valueUnit
                    mWeightValueACTV?.text = indexBean.value.toString()
                }

                //图标
                mDataNameIconSIV?.let {
                    ImageLoader.with(getContext()).load(indexBean.indexIconUrl)
                        .placeholder(indexBean.indexIconId).into(it)
                }

                // Chart taps go to onClick with the row view, as in the generic row.
                mLineChart?.setOnClickListener {
                    onClick(itemView)
                }
                // The icon opens the prompt that matches the row. WEIGHT rows get the
                // weight-target prompt, and every other type gets the body-fat prompt.
                mClickIconIV?.setOnClickListener {
                    if (indexBean.indexType == BodyFatItemType.WEIGHT.type) {
                        mPresenter?.promptWeightTarget()
                    } else {
                        mPresenter?.promptBodyFatTarget()
                    }
                }
            }
        }	

    }


    /**
     * 体重独立UI的样式
     */
    inner class WeightViewHolder() :
        AppAdapter<BodyFatItemVo?>.AppViewHolder(R.layout.adapter_health_body_data_weight_layout) {


        private val mDataNameDTV: DrawableTextView? by lazy {
            findViewById(R.id.mDataNameDTV)
        }

        //数值
        private val mWeightValueACTV: AppCompatTextView? by lazy {
            findViewById(R.id.mWeightValueACTV)
        }

        //单位
        private val mDataUnitACTV: AppCompatTextView? by lazy {
            findViewById(R.id.mDataUnitACTV)
        }


        //目标体重数值
        private val mTargetWeightValueACTV: AppCompatTextView? by lazy {
            findViewById(R.id.mTargetWeightValueACTV)
        }

        //目标体重单位
        private val mTargetDataUnitACTV: AppCompatTextView? by lazy {
            findViewById(R.id.mTargetDataUnitACTV)
        }


        private val mDataNameIconSIV: ShapeImageView? by lazy {
            findViewById(R.id.mDataNameIconSIV)
        }

        //当前体重提示
        private val mCurrentWeightTipsTV: TextView? by lazy {
            findViewById(R.id.mCurrentWeightTipsTV)
        }

        //当前体重和目标体重的差值
        private val mDifferenceWeightTV: TextView? by lazy {
            findViewById(R.id.mDifferenceWeightTV)
        }

        //目标体重提示
        private val mTargetWeightTipsTV: TextView? by lazy {
            findViewById(R.id.mTargetWeightTipsTV)
        }

        //当前体重和目标体重的差值
        private val mDifferenceWeightLL: LinearLayout? by lazy {
            findViewById(R.id.mDifferenceWeightLL)
        }

        //目标体重数据
        private val mTargetWeightValueCL: ConstraintLayout? by lazy {
            findViewById(R.id.mTargetWeightValueCL)
        }


        /**
         * 主用户显示设置体重目标的UI
         */
        private fun showMainUserWeightTarget(isTargetWeight: Boolean) {
            if (isTargetWeight) {
                mTargetWeightTipsTV?.visibility = View.VISIBLE
                mDifferenceWeightLL?.visibility = View.VISIBLE
                mTargetWeightValueCL?.visibility = View.VISIBLE
            } else {
                mTargetWeightTipsTV?.visibility = View.GONE
                mDifferenceWeightLL?.visibility = View.GONE
                mTargetWeightValueCL?.visibility = View.GONE
            }
        }


        /**
         * The labels and target fields come from the user, not the item, so they are filled even
         * when the item is null.
         */
        override fun onBindView(position: Int) {
            mCurrentWeightTipsTV?.text = AppSettings.translate("DANG_QIAN_TI_ZHONG")
            mTargetWeightTipsTV?.text = AppSettings.translate("MU_BIAO_TI_ZHONG")

            // 根据用户类型决定是否显示目标体重相关的控件
            val mUserInfo: UserInfo? =
                UserInfoRepository.getInstance().getUserByUid(AppSettings.uid)
            // isUserType2 users have the target block hidden, but its text is still filled in
            // below.
            if (UserInfoRepository.getInstance().isUserType2(mUserInfo)) {
                showMainUserWeightTarget(false)
            } else {
                showMainUserWeightTarget(true)
            }
            // If no user matches AppSettings.uid, the target is 0.0, so "目标体重" shows the formatted
            // zero.
            val mTargetWeight: Double = mUserInfo?.targetWeight ?: 0.0
            val displayMbWeight = WeightFormatter.format(mTargetWeight)
            mTargetWeightValueACTV?.text = displayMbWeight
            mTargetDataUnitACTV?.text = AppSettings.getWeightUnitLabel()

            val indexBean: BodyFatItemVo? = getItem(position)
            indexBean?.apply {
                mDataNameDTV?.text = AppSettings.translate(indexBean.indexName)
                // A non-positive numeric value also replaces the difference with a "--"
                // placeholder.
                if (indexBean.value != null && CommonUtils.isNumeric(indexBean.value!!) && indexBean.value!!.toFloat() <= 0) {
                    mWeightValueACTV?.text = "--"
                    mDifferenceWeightTV?.text = AppSettings.translate("HAI_CHA")+"-- ${AppSettings.getWeightUnitLabel()}"
                } else {
                    mWeightValueACTV?.text = indexBean.value.toString()
                    //当前体重和目标体重的差值
                    val currentValue: Float? = indexBean.bodyFat?.currentValue;
                    if (currentValue != null && currentValue > 0f) {
                        // The current value goes through its string so BigDecimal keeps its
                        // printed decimals. abs drops the sign, so being over or under the target
                        // reads the same. For example, target 60.0 and current 62.375 give 2.375.
                        var weightDifferenceBD: BigDecimal = (BigDecimal(mTargetWeight)
                            .subtract(BigDecimal(currentValue.toString()))).abs()
                        // DOWN truncates to two decimals instead of rounding, so 2.375 becomes
                        // 2.37 before it reaches WeightFormatter.
                        weightDifferenceBD =
                            weightDifferenceBD.setScale(2, RoundingMode.DOWN)
                        val weightDifference: Double = weightDifferenceBD.toDouble()

                        mDifferenceWeightTV?.text =
                            AppSettings.translate("HAI_CHA")+"${WeightFormatter.format(weightDifference)}${AppSettings.getWeightUnitLabel()}"
                    } else {
                        mDifferenceWeightTV?.text = AppSettings.translate("HAI_CHA")+"-- ${AppSettings.getWeightUnitLabel()}"

                    }
                }
                // Unlike the other rows, the unit is set in every case, including when the value
                // shows "--".
                mDataUnitACTV?.text = indexBean.valueUnit
                //图标
                mDataNameIconSIV?.let {
                    ImageLoader.with(getContext()).load(indexBean.indexIconUrl)
                        .placeholder(indexBean.indexIconId).into(it)
                }
            }

            // The tip listener is set even when the target block is hidden. Tapping the target tip
            // opens the weight-target prompt.
            mTargetWeightTipsTV?.let {
                it.setOnClickListener {
                    mPresenter?.promptWeightTarget()
                }
            }

        }
    }

}
