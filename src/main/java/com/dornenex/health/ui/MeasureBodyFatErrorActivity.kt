/*
 * Shows the error screen for a failed body-fat measurement, with its title and pictures chosen by
 * an error code held in the companion object. Callers set errorTypeUi and errorTips before the
 * screen opens; initView reads both once. For the impedance code it shows one picture and hides
 * the row of three. The age, height and weight codes instead show that row and fill its three
 * pictures with the matching drawables. The companion values are static, so they stay set after
 * the screen closes and carry over to the next launch unless changed.
 */
package com.dornenex.health.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dornenex.health.R
import com.dornenex.mvpbase.ui.AppActivity
import unnamed.StringResources

class MeasureBodyFatErrorActivity : AppActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_measure_body_fat_error_layout
    }

    /**
     * findViewById runs only when a field is first read, so these must not be read before the
     * layout is inflated; each is nullable, and every use goes through ?. so a missing view is
     * skipped.
     */
    private val mErrorTipsTV: TextView? by lazy { findViewById(R.id.mErrorTipsTV) }
    private val mImpedanceErrorIV: ImageView? by lazy { findViewById(R.id.mImpedanceErrorIV) }
    private val mErrorIV1: ImageView? by lazy { findViewById(R.id.mErrorIV1) }
    private val mErrorIV2: ImageView? by lazy { findViewById(R.id.mErrorIV2) }
    private val mErrorIV3: ImageView? by lazy { findViewById(R.id.mErrorIV3) }
    private val mErrorLL: LinearLayout? by lazy { findViewById(R.id.mErrorLL) }

    override fun initView() {
        // Matches the stored code against the enum values, e.g. errorTypeUi = 2 takes the
        // HeightError branch; a code outside 0 to 3 matches nothing and leaves title and pictures
        // as the layout defines them.
        when (errorTypeUi) {
            MeasureBodyFatErrorType.ImpedanceError.type -> {
                setBigTitle(StringResources.getString("ZU_KANG_CE_LIANG_SHI_BAI"))
                mImpedanceErrorIV?.visibility = View.VISIBLE
                mErrorLL?.visibility = View.GONE
            }
            MeasureBodyFatErrorType.AgeError.type -> {
                setBigTitle(StringResources.getString("NIAN_LING"))
                mImpedanceErrorIV?.visibility = View.GONE
                mErrorLL?.visibility = View.VISIBLE
                mErrorIV1?.setImageResource(R.drawable.bg_age_error_1)
                mErrorIV2?.setImageResource(R.drawable.bg_age_error_2)
                mErrorIV3?.setImageResource(R.drawable.bg_age_error_3)

            }
            MeasureBodyFatErrorType.HeightError.type -> {
                setBigTitle(StringResources.getString("SHEN_GAO"))
                mImpedanceErrorIV?.visibility = View.GONE
                mErrorLL?.visibility = View.VISIBLE
                mErrorIV1?.setImageResource(R.drawable.bg_height_error_1)
                mErrorIV2?.setImageResource(R.drawable.bg_height_error_2)
                mErrorIV3?.setImageResource(R.drawable.bg_height_error_3)
            }
            MeasureBodyFatErrorType.WeightError.type -> {
                setBigTitle(StringResources.getString("TI_ZHONG"))
                mImpedanceErrorIV?.visibility = View.GONE
                mErrorLL?.visibility = View.VISIBLE
                mErrorIV1?.setImageResource(R.drawable.bg_weight_error_1)
                mErrorIV2?.setImageResource(R.drawable.bg_weight_error_2)
                mErrorIV3?.setImageResource(R.drawable.bg_weight_error_3)
            }
        }

        // Runs after the when, so the tips text is set for every code, including unmatched ones.
        mErrorTipsTV?.text = errorTips

    }

    override fun initData() {

    }

    companion object {
        // Holds one of the MeasureBodyFatErrorType.type values
        var errorTypeUi: Int = 0
        var errorTips: String = ""

        /**
         * initView compares errorTypeUi against these numbers, so changing one changes which
         * screen a caller's stored code selects.
         */
        enum class MeasureBodyFatErrorType(val type: Int) {
            ImpedanceError(0),
            AgeError(1),
            HeightError(2),
            WeightError(3)

        }
    }
}
