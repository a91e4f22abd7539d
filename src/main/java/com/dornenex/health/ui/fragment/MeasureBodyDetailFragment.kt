/*
 * Shows the detail screen for one body-composition index that arrives as a serialized
 * BodyFatItemVo. newInstance stores the item in the arguments, and initView sets the fixed labels
 * and binds the adapters to their RecyclerViews. On the first onResume, initData reads the item
 * back and picks either the body-type layout or the single-value layout. It then fills the
 * standards lists and calls showBodyInfo for the texts, grade colour and circular progress. Views
 * are found lazily and may be null, so each access is null-safe, and the trend button passes
 * indexType to TrendChartMeasureDataActivity through a static field.
 */
package com.dornenex.health.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.bodyindex.BodyFatItemType
import com.dornenex.bodyindex.BodyFatItemVo
import com.dornenex.health.R
import com.dornenex.health.adapter.BodyTypeIndexStandardAdapter
import com.dornenex.health.adapter.BodyTypeIndexStandardAdapterVo
import com.dornenex.health.adapter.WeightIndexStandardAdapter
import com.dornenex.health.model.BodyFatIndexStandardVo
import com.dornenex.health.ui.TrendChartMeasureDataActivity
import com.dornenex.layout.widget.shape.layout.ShapeLinearLayout
import com.dornenex.layout.widget.shape.view.ShapeButton
import com.dornenex.layout.widget.shape.view.ShapeTextView
import com.dornenex.layout.widget.view.CircularProgressBar
import com.dornenex.mvpbase.config.BodyFatIndexConfig
import com.dornenex.mvpbase.ui.AppActivity
import com.dornenex.mvpbase.ui.AppFragment
import com.dornenex.toolsutils.AppConfigCommon
import java.util.ArrayList
import unnamed.BodyFatDataUtils
import unnamed.UserInfoRepository

class MeasureBodyDetailFragment : AppFragment<AppActivity>() {
    companion object {
        /**
         * Bundle key shared by newInstance, which writes the item, and initData, which reads it
         * back.
         */
        const val bodyDataKey = "bodyDataKey"
        /**
         * Lives in the companion, so one value is shared by every instance; it starts at 4 and can
         * only be changed through setCurrentBodyType, which initData calls for body-type items.
         */
        var mCurrentBodyType: Int = 4
            private set
        val indexStandardBmiList: List<BodyFatIndexStandardVo> = ArrayList<BodyFatIndexStandardVo>()

        fun setCurrentBodyType(currentBodyType: Int) {
            mCurrentBodyType = currentBodyType
        }



        /**
         * Builds a new list of nine entries, each pairing a numeric level with its name from
         * AppSettings. The entries are not in numeric order: the ids run 6, 7, 8, then 3, 4, 5,
         * then 0, 1, 2. Each name key uses the id plus one, so id 6 reads "BodyType_leve7_name"
         * and id 0 reads "BodyType_leve1_name".
         */
        fun createBodyTypeIndexList(): ArrayList<BodyTypeIndexStandardAdapterVo> {
            val list: ArrayList<BodyTypeIndexStandardAdapterVo> = ArrayList()


            list.add(
                BodyTypeIndexStandardAdapterVo(
                    6,
                    unnamed.AppSettings.getString("BodyType_leve7_name")
                )
            )

            list.add(
                BodyTypeIndexStandardAdapterVo(
                    7,
                    unnamed.AppSettings.getString("BodyType_leve8_name")
                )
            )

            list.add(
                BodyTypeIndexStandardAdapterVo(
                    8,
                    unnamed.AppSettings.getString("BodyType_leve9_name")
                )
            )

            list.add(
                BodyTypeIndexStandardAdapterVo(
                    3,
                    unnamed.AppSettings.getString("BodyType_leve4_name")
                )
            )

            list.add(
                BodyTypeIndexStandardAdapterVo(
                    4,
                    unnamed.AppSettings.getString("BodyType_leve5_name")
                )
            )

            list.add(
                BodyTypeIndexStandardAdapterVo(
                    5,
                    unnamed.AppSettings.getString("BodyType_leve6_name")
                )
            )

            list.add(
                BodyTypeIndexStandardAdapterVo(
                    0,
                    unnamed.AppSettings.getString("BodyType_leve1_name")
                )
            )
            list.add(
                BodyTypeIndexStandardAdapterVo(
                    1,
                    unnamed.AppSettings.getString("BodyType_leve2_name")
                )
            )
            list.add(
                BodyTypeIndexStandardAdapterVo(
                    2,
                    unnamed.AppSettings.getString("BodyType_leve3_name")
                )
            )
            return list
        }

        /**
         * The item goes into the arguments bundle rather than a field, so the platform can restore
         * it if it recreates the fragment; initData depends on this key being present.
         */
        fun newInstance(bodyFatItemVo: BodyFatItemVo): MeasureBodyDetailFragment {
            val fragment = MeasureBodyDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable(bodyDataKey, bodyFatItemVo)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Three separate instances of the same adapter type, one per list, so each list keeps its own
     * data. This one holds the general standards for the current item.
     */
    private var mWeightIndexStandardAdapter: WeightIndexStandardAdapter? = null
    /**
     * Holds the body-fat standards shown inside the body-type layout.
     */
    private var mBodyTypeStandardAdapter: WeightIndexStandardAdapter? = null
    /**
     * Holds the list filled with MUSCLE_RATE standards in the body-type branch.
     */
    private var mBMIStandardListAdapter: WeightIndexStandardAdapter? = null
    private lateinit var mCurrentBodyItemVo: BodyFatItemVo


    override fun getLayoutId(): Int {
        return R.layout.fragment_body_details_layout
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {

        // Requires creation through newInstance: with no arguments or no entry under bodyDataKey,
        // the cast of null to the non-null type throws.
        val mBodyDataInfoVo: BodyFatItemVo = arguments?.getSerializable(bodyDataKey) as BodyFatItemVo

        // Kept in a field because onClick later reads it to tell the trend screen which index to
        // open.
        indexType = mBodyDataInfoVo.indexType


        // For the body-type index, the shared level falls back to 4 when bodyFat or its
        // currentStandard is null. Both body-type lists are filled and the single-value row is
        // hidden. Every other index shows the value row and hides the body-type block.
        if (indexType == BodyFatItemType.BODY_TYPE.type) {
            setCurrentBodyType(mBodyDataInfoVo.bodyFat?.currentStandard ?: 4)
            mBodyTypeIndexStandardAdapter?.setData(createBodyTypeIndexList())
            mBodyTypeRootLL?.visibility = View.VISIBLE
            // The two branches differ only in the boolean passed with the FAT type, which comes
            // from the item's isSDKVersionH8 flag.
            if (mBodyDataInfoVo.isSDKVersionH8) {
                var standardVoList: List<BodyFatIndexStandardVo> =
                    BodyFatDataUtils.getIndexTypeStandardListVo(BodyFatItemType.FAT.type, true)
                mBodyTypeStandardAdapter?.setData(standardVoList)

            } else {
                var standardVoList: List<BodyFatIndexStandardVo> =
                    BodyFatDataUtils.getIndexTypeStandardListVo(BodyFatItemType.FAT.type, false)
                mBodyTypeStandardAdapter?.setData(standardVoList)
            }
            val standardVoListBmi: List<BodyFatIndexStandardVo> =
                BodyFatDataUtils.getIndexTypeStandardListVo(BodyFatItemType.MUSCLE_RATE.type)
            mBMIStandardListAdapter?.setData(standardVoListBmi)
            mValueRL?.visibility = View.GONE
        } else {
            mBodyTypeRootLL?.visibility = View.GONE
            mValueRL?.visibility = View.VISIBLE
        }

        // The trend button is shown only when two conditions both hold: the index type is in the
        // configured display list, and the app config enables the details trend inlet. Failing
        // either one hides it.
        if (BodyFatIndexConfig.getDisplayIndexTypes().contains(indexType)) {
            if (BodyFatIndexConfig.AppConfigInfo().bodyDetailsHasTrendChartInlet) {
                mDataTrendChartSB?.visibility = View.VISIBLE
            } else {
                mDataTrendChartSB?.visibility = View.GONE
            }
        } else {
            mDataTrendChartSB?.visibility = View.GONE
        }



        // The general standards list is filled for every index type, the body-type index included.
        var standardVoList: List<BodyFatIndexStandardVo> =
            BodyFatDataUtils.getIndexStandardListVo(mBodyDataInfoVo.bodyFat)

        mWeightIndexStandardAdapter?.setData(standardVoList)
        // Must be set before showBodyInfo runs, because that method reads babyUser in several
        // visibility checks.
        babyUser =
            UserInfoRepository.getInstance().isUserType2ByUid(unnamed.AppSettings.uid)
        // For baby users four views are hidden first, and showBodyInfo then keeps most of them
        // hidden. It does, however, switch the progress bar from GONE to INVISIBLE, so the bar
        // still takes up space.
        if (babyUser) {
            mCircularProgressBar?.visibility = View.GONE
            mBodyDetailsWeightIndexStandardListRV?.visibility = View.GONE
            mIndexSuggestAndTipsSLL?.visibility = View.GONE
            mBodyStandardNameACTV?.visibility = View.GONE
            mBodyDataInfoVo.showBodyInfo(mBodyDataInfoVo)
        } else {
            mBodyDataInfoVo.showBodyInfo(mBodyDataInfoVo)
        }
        // The raw debug fields are shown only when AppConfigCommon.isAutoBaseUrl is true.
        if (AppConfigCommon.isAutoBaseUrl){
            mTestTV?.visibility = View.VISIBLE
            mTestTV?.text = mBodyDataInfoVo.indexIntroduction+"\n"+mBodyDataInfoVo.indexEevaluation+"\n"+mBodyDataInfoVo.indexSuggestion+"\n"+mBodyDataInfoVo.indexGradeStr+"\n当前区间"+mBodyDataInfoVo.bodyFat?.currentStandard+"\n区间集合:"+mBodyDataInfoVo.bodyFat?.standardArray+"\nprogess:="+mBodyDataInfoVo.progress
        }else{
            mTestTV?.visibility = View.GONE
        }
    }


    /**
     * An extension on the item: the receiver supplies every field, and bodyDataInfoVo is used only
     * for the colour emptiness check. Both callers pass the receiver itself.
     */
    private fun BodyFatItemVo.showBodyInfo(bodyDataInfoVo: BodyFatItemVo) {
        this.apply {
            mBodyNameACTV?.setText(unnamed.AppSettings.getString(this.indexName).toString())
            // Grade-style indices show the localized grade text at 18sp in place of the number.
            // All others show value.toString().
            if (
                indexType == BodyFatItemType.BODY_HEALTH.type
                || indexType == BodyFatItemType.BODY_TYPE.type
                || indexType == BodyFatItemType.OBE_LEVEL.type
            ) {
                mBodyValueACTV?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                mBodyValueACTV?.text = unnamed.AppSettings.getString(indexGradeStr)
            } else {
                mBodyValueACTV?.text = this.value.toString()
            }

            mBodyValueUnitACTV?.text = this.valueUnit.toString()

            mBodyStandardNameACTV?.text = unnamed.AppSettings.getString(indexGradeStr).toString()
            // The grade colour is applied only if the string is non-empty, contains '#' and is at
            // least 7 characters long. For example, "#FF8800" passes, while "FF8800" keeps the
            // view's current colour.
            if (bodyDataInfoVo.indexGradeColor16Str.isNotEmpty()) {
                if (this.indexGradeColor16Str.contains("#") && this.indexGradeColor16Str.length >= 7)
                    mBodyStandardNameACTV?.setTextColor(Color.parseColor(this.indexGradeColor16Str))
            }
            // The text is compared with the "--" placeholder. The grade name is also hidden for
            // the body-type and body-health indices and for baby users.
            if (mBodyStandardNameACTV?.text == "--" || indexType == BodyFatItemType.BODY_TYPE.type || indexType == BodyFatItemType.BODY_HEALTH.type || babyUser) {
                mBodyStandardNameACTV?.visibility = View.GONE
            } else {
                mBodyStandardNameACTV?.visibility = View.VISIBLE
            }
            mBodyStandardExplainTitleACTV?.text = unnamed.AppSettings.getString(indexGradeStr)
            mBodyDescribeACTV?.text = unnamed.AppSettings.getString(indexIntroduction)
            mBodyStandardExplainContentACTV?.text = unnamed.AppSettings.getString(indexEevaluation)
            mBodySuggestContentACTV?.text = unnamed.AppSettings.getString(indexSuggestion)

            // The suggestion title depends on whether the suggestion key is empty, not on what
            // that key resolves to.
            if (indexSuggestion.isNotEmpty()) {
                mBodySuggestTitleACTV?.text = unnamed.AppSettings.getString("CI_CHU_YOU_MIAO")
                mBodySuggestTitleACTV?.visibility = View.VISIBLE
            } else {
                mBodySuggestTitleACTV?.visibility = View.GONE
            }

            // Because && binds tighter than ||, the block hides when all three strings equal "--",
            // or when the index is body type, or when the user is a baby user. A grade of "--"
            // with a real evaluation and suggestion still shows it. If any of the three strings is
            // empty, the block is hidden.
            if (indexGradeStr.isNotEmpty() && indexEevaluation.isNotEmpty() && indexSuggestion.isNotEmpty()) {
                if (indexGradeStr == "--" && indexEevaluation == "--" && indexSuggestion == "--" || indexType == BodyFatItemType.BODY_TYPE.type || babyUser) {

                    mIndexSuggestAndTipsSLL?.visibility = View.GONE
                } else {

                    mIndexSuggestAndTipsSLL?.visibility = View.VISIBLE
                }
            } else {
                mIndexSuggestAndTipsSLL?.visibility = View.GONE
            }



            // Runs after the checks above, so for the obesity-level index it overrides any VISIBLE
            // they set on these two views.
            if (indexType == BodyFatItemType.OBE_LEVEL.type) {
                mIndexSuggestAndTipsSLL?.visibility = View.GONE
                mBodyStandardNameACTV?.visibility = View.GONE
            }

            // A background of -1 counts as having none. In that case, and for baby users, the bar
            // becomes INVISIBLE rather than GONE, so the layout keeps its size.
            if (indexGradeCircularBg != -1 && !babyUser) {
                mCircularProgressBar?.setBackgroundResource(indexGradeCircularBg)
                mCircularProgressBar?.setProgress(this.progress)
                mCircularProgressBar?.visibility = View.VISIBLE
            } else {
                mCircularProgressBar?.visibility = View.INVISIBLE
            }
        }
    }


    /**
     * Creates the adapters that initData fills; until they exist, the null-safe setData calls in
     * initData do nothing. attachActivity!! throws if the fragment has no attached activity.
     */
    override fun initView() {
        setOnClickListener(mDataTrendChartSB)
        mDataTrendChartSB?.text = unnamed.AppSettings.getString("SHU_JU_QU_SHI")
        mBodyFatNameYTipsSTV?.text = unnamed.AppSettings.getString("Bodyfat_name")
        mBodyFatNameYTV?.text = unnamed.AppSettings.getString("Bodyfat_name")
        mXBmiNameTV?.text = unnamed.AppSettings.getString("MusRate_name")
        mXMuscleRateSTV?.text = unnamed.AppSettings.getString("MusRate_name")

        mWeightIndexStandardAdapter = WeightIndexStandardAdapter(attachActivity!!)
        mBodyTypeStandardAdapter = WeightIndexStandardAdapter(attachActivity!!)
        mBMIStandardListAdapter = WeightIndexStandardAdapter(attachActivity!!)

        mBodyDetailsWeightIndexStandardListRV?.adapter = mWeightIndexStandardAdapter

        mBodyTypeStandardListRV?.adapter = mBodyTypeStandardAdapter

        mBMIStandardListRV?.adapter = mBMIStandardListAdapter

        mBodyTypeIndexStandardAdapter = BodyTypeIndexStandardAdapter(attachActivity!!)
        mBodyTypeRV?.adapter = mBodyTypeIndexStandardAdapter
    }


    /**
     * The when compares the clicked view by equality against the lazily found button, which
     * initView registered for clicks.
     */
    override fun onClick(view: View) {
        when (view) {
            mDataTrendChartSB -> {
                // The index type is handed over through a static field on the target activity
                // rather than through Intent extras, and it is set before the activity starts.
                TrendChartMeasureDataActivity.mCurrentTrendChartPosition = indexType
                attachActivity?.startActivity(TrendChartMeasureDataActivity::class.java)
            }
            else -> {}
        }
    }

    private var indexType: Int = 0
    /**
     * Makes initData run only on the first onResume. Later resumes keep the views as they were
     * filled, and only a new fragment instance fills them again.
     */
    private var isShowUI = true
    private var babyUser = false

    override fun onResume() {
        super.onResume()
        if (isShowUI) {
            isShowUI = false
            initData()
        }
    }

    private var mBodyTypeIndexStandardAdapter: BodyTypeIndexStandardAdapter? = null


    /**
     * Each view reference is resolved by findViewById on first access and then cached by the lazy
     * delegate for this fragment instance.
     */
    private val mBodyNameACTV: AppCompatTextView? by lazy { findViewById(R.id.mBodyNameACTV) }

    private val mBodyValueACTV: AppCompatTextView? by lazy { findViewById(R.id.mBodyValueACTV) }

    private val mBodyValueUnitACTV: AppCompatTextView? by lazy { findViewById(R.id.mBodyValueUnitACTV) }

    private val mBodyDescribeACTV: AppCompatTextView? by lazy { findViewById(R.id.mBodyDescribeACTV) }

    private val mBodyStandardNameACTV: AppCompatTextView? by lazy { findViewById(R.id.mBodyStandardNameACTV) }

    private val mBodySuggestTitleACTV: AppCompatTextView? by lazy { findViewById(R.id.mBodySuggestTitleACTV) }

    private val mBodyStandardExplainContentACTV: AppCompatTextView? by lazy {
        findViewById(
            R.id.mBodyStandardExplainContentACTV
        )
    }

    private val mBodySuggestContentACTV: AppCompatTextView? by lazy { findViewById(R.id.mBodySuggestContentACTV) }

    private val mBodyStandardExplainTitleACTV: AppCompatTextView? by lazy {
        findViewById(
            R.id.mBodyStandardExplainTitleACTV
        )
    }

    private val mIndexSuggestAndTipsSLL: ShapeLinearLayout? by lazy { findViewById(R.id.mIndexSuggestAndTipsSLL) }

    private val mBodyDetailsWeightIndexStandardListRV: RecyclerView? by lazy {
        findViewById(
            R.id.mBodyDetailsWeightIndexStandardListRV
        )
    }


    private val mCircularProgressBar: CircularProgressBar? by lazy { findViewById(R.id.mCircularProgressBar) }


    private val mValueRL: RelativeLayout? by lazy { findViewById(R.id.mValueRL) }
    private val mTestTV: TextView? by lazy { findViewById(R.id.mTestTV) }


    private val mDataTrendChartSB: ShapeButton? by lazy { findViewById(R.id.mDataTrendChartSB) }
    private val mBodyFatNameYTipsSTV: ShapeTextView? by lazy { findViewById(R.id.mBodyFatNameYTipsSTV) }
    private val mBodyTypeRV: RecyclerView? by lazy { findViewById(R.id.mBodyTypeRV) }
    private val mBodyTypeStandardListRV: RecyclerView? by lazy { findViewById(R.id.mBodyTypeStandardListRV) }
    private val mBMIStandardListRV: RecyclerView? by lazy { findViewById(R.id.mBMIStandardListRV) }
    private val mBodyTypeRootLL: LinearLayout? by lazy { findViewById(R.id.mBodyTypeRootLL) }
    private val mBodyFatNameYTV: TextView? by lazy { findViewById(R.id.mBodyFatNameYTV) }
    private val mXBmiNameTV: TextView? by lazy { findViewById(R.id.mXBmiNameTV) }
    private val mXMuscleRateSTV: ShapeTextView? by lazy { findViewById(R.id.mXMuscleRateSTV) }
}
