/*
 * Lets the user grant or revoke Google Fit access through HealthConnectHelper and shows the
 * current state. The AppSettings flag isOpenGoogleFit drives the whole screen: showGoogleFitStatus
 * reads it to pick the status text, colors and button label. Each path that changes the flag
 * writes it first and then calls showGoogleFitStatus: the permission callback,
 * GoogleFitCancelCallback after a revoke, and onActivityResult.
 */
package com.dornenex.mine.ui

import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.dornenex.layout.widget.shape.view.ShapeButton
import com.dornenex.mine.R
import com.dornenex.mvpbase.basedialog.BaseDialog
import com.dornenex.mvpbase.ui.AppActivity
import com.dornenex.toolsutils.AppConfigCommon
import unnamed.ApiProvider
import unnamed.AppSettings
import unnamed.DialogBuilder
import unnamed.FitResultParser
import unnamed.HealthConnectHelper
import unnamed.NetworkChecker

class ThirdHealthGoogleFitServerActivity : AppActivity() {

    /**
     * Each view is looked up on first access, so it resolves only after the layout from
     * getLayoutId is set; all are nullable and used with safe calls.
     */
    private val mFitbitStatusTV: TextView? by lazy { findViewById(R.id.mFitbitStatusTV) }
    private val mBigTitleTv: TextView? by lazy { findViewById(R.id.mBigTitleTv) }
    private val mTipTV: TextView? by lazy { findViewById(R.id.mTipTV) }
    private val mFitbitTipTV: TextView? by lazy { findViewById(R.id.mFitbitTipTV) }
    private val mTestWeight: ShapeButton? by lazy { findViewById(R.id.mTestWeight) }
    private val mGoEmpowerSB: ShapeButton? by lazy { findViewById(R.id.mGoEmpowerSB) }

    override fun getLayoutId(): Int {
        return R.layout.activity_third_health_google_fit_layout
    }

    override fun initData() {
        HealthConnectHelper.instance.initialize(this)
    }

    /**
     * mTestWeight is made visible only when isAutoBaseUrl is true; otherwise it keeps the
     * visibility the layout gives it.
     */
    override fun initView() {
        showGoogleFitStatus()
        mBigTitleTv?.text = AppSettings.instance.getString("DI_SAN_FANG_FU")
        mTipTV?.text = AppSettings.instance.getString("SHUO_MING")
        mFitbitTipTV?.text = AppSettings.instance.getString("FIBIT_SHUO_MING_GOOGLE_FIT")

        setOnClickListener(mGoEmpowerSB, mTestWeight)

        if (AppConfigCommon.instance.isAutoBaseUrl) {
            mTestWeight?.visibility = View.VISIBLE
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onClick(view: View) {
        when (view) {
            // One button toggles the state: when access is stored as open it asks whether to
            // revoke, otherwise it starts the permission request.
            mGoEmpowerSB -> {
                if (AppSettings.instance.isOpenGoogleFit()) {
                    showCancelGoogleFitDialog()
                } else {
                    startRequestPermissions()
                }
            }

            mTestWeight -> {
                // A fixed weight of 65.3 is written only when Health Connect reports itself
                // available; the refresh call runs either way.
                if (HealthConnectHelper.instance.isAvailable(this)) {
                    HealthConnectHelper.instance.writeWeight(this, 65.3f)
                }
                ApiManager.refresh()
            }
        }
    }

    /**
     * Needs a network; without one, only a toast is shown and the stored flag stays as it was. Its
     * only caller runs it while the flag is false, so false is passed in; the callback stores
     * whatever success value it gets and redraws.
     */
    private fun startRequestPermissions() {
        if (NetworkChecker.isNetworkAvailable(this)) {
            HealthConnectHelper.instance.requestPermissions(this, AppSettings.instance.isOpenGoogleFit()) { isSuccess ->
                AppSettings.instance.setOpenGoogleFit(isSuccess)
                showGoogleFitStatus()
            }
        } else {
            toast(AppSettings.instance.getString("WANG_LUO_YI_CHANG"))
        }
    }

    private fun showCancelGoogleFitDialog() {
        // The revoke runs only after the user confirms the dialog.
        val builder = DialogBuilder.Builder(this)
            .setMessage(AppSettings.instance.getString("SHI_FOU_QU_XIAO_FITBIT"))
            .setListener(object : DialogBuilder.Listener {
                override fun onConfirm(dialog: BaseDialog?) {
                    HealthConnectHelper.instance.revokeAccess(this@ThirdHealthGoogleFitServerActivity, GoogleFitCancelCallback(this@ThirdHealthGoogleFitServerActivity))
                }
            })
        builder.show()
    }

    /**
     * Internal so GoogleFitCancelCallback can call it. When authorized, the button uses the 30
     * gradient pair with black80 text; otherwise it uses the full start and end gradient with
     * white text, and the status turns col_F43F31.
     */
    internal fun showGoogleFitStatus() {
        val appSettings = AppSettings.instance
        if (appSettings.isOpenGoogleFit()) {
            mFitbitStatusTV?.text = appSettings.getString("YI_SHOU_QUAN")
            mFitbitStatusTV?.setTextColor(AppConfigCommon.instance.getThemeColor(this, AppConfigCommon.ThemeColorSelector.MainColor))
            mGoEmpowerSB?.shapeDrawableBuilder?.setSolidGradientColors(
                AppConfigCommon.instance.getThemeColor(this, AppConfigCommon.ThemeColorSelector.StartColor30),
                AppConfigCommon.instance.getThemeColor(this, AppConfigCommon.ThemeColorSelector.EndColor30)
            )?.intoBackground()
            mGoEmpowerSB?.setTextColor(resources.getColor(com.dornenex.theme.R.color.black80))
            mGoEmpowerSB?.text = appSettings.getString("CHE_XIAO_SHOU_QUAN")
        } else {
            mFitbitStatusTV?.text = appSettings.getString("WEI_SHOU_QUAN")
            mFitbitStatusTV?.setTextColor(ContextCompat.getColor(this, com.dornenex.theme.R.color.col_F43F31))
            mGoEmpowerSB?.shapeDrawableBuilder?.setSolidGradientColors(
                AppConfigCommon.instance.getThemeColor(this, AppConfigCommon.ThemeColorSelector.StartColor),
                AppConfigCommon.instance.getThemeColor(this, AppConfigCommon.ThemeColorSelector.EndColor)
            )?.intoBackground()
            mGoEmpowerSB?.setTextColor(resources.getColor(com.dornenex.theme.R.color.white))
            mGoEmpowerSB?.text = appSettings.getString("QU_SHOU_QUAN")
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 is handled. A missing intent, a null parse or a non-success result
        // all store false.
        if (requestCode == 1) {
            val fitResult = data?.let { FitResultParser.instance.parseResult(it) }
            if (fitResult != null && fitResult.isSuccess) {
                AppSettings.instance.setOpenGoogleFit(true)
                showGoogleFitStatus()
            } else {
                AppSettings.instance.setOpenGoogleFit(false)
                showGoogleFitStatus()
            }
        }
    }

    /**
     * Redraws on each return to the screen so the display matches the stored flag as it is now.
     */
    override fun onResume() {
        super.onResume()
        showGoogleFitStatus()
    }
}
