/*
 * Shows whether Fitbit access is authorized and lets the user grant or revoke it. The screen state
 * comes from the AppSettings flag isFitbitOpen. showFitbitStatus repaints the label and button
 * from that flag when the view is set up, on resume, and after token calls. Granting opens a web
 * browser activity on the authorize URL; when that activity returns the success result code,
 * onActivityResult exchanges the stored code for tokens and saves them in AppSettings. Revoking
 * asks for confirmation in a dialog, revokes the saved access token and clears the flag.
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
import com.dornenex.mvpbase.ui.BaseActivity
import com.dornenex.toolsutils.AppConfigCommon
import com.dornenex.toolsutils.log.LogUtils

import unnamed.ActivityBootstrap
import unnamed.AppSettings
import unnamed.DateUtils
import unnamed.DialogBuilder
import unnamed.FitbitAuth
import unnamed.ToastUtils

/**
 * Implements ActivityResultCallback so that startActivityForResult(intent, this) in
 * openFitbitEmpowerUI delivers its result to onActivityResult here.
 */
class ThirdHealthFitbitServerActivity : AppActivity(), BaseActivity.ActivityResultCallback {

    /**
     * Each view is found lazily on first access and stays nullable, so every use goes through ?.
     * and does nothing if the id is missing from the layout.
     */
    private val mFitbitStatusTV: TextView? by lazy { findViewById(R.id.mFitbitStatusTV) }
    private val mBigTitleTv: TextView? by lazy { findViewById(R.id.mBigTitleTv) }
    private val mTipTV: TextView? by lazy { findViewById(R.id.mTipTV) }
    private val mFitbitTipTV: TextView? by lazy { findViewById(R.id.mFitbitTipTV) }
    private val mTestWeight: ShapeButton? by lazy { findViewById(R.id.mTestWeight) }
    private val mTestRefreshToken: ShapeButton? by lazy { findViewById(R.id.mTestRefreshToken) }
    private val mGoEmpowerSB: ShapeButton? by lazy { findViewById(R.id.mGoEmpowerSB) }


    override fun getLayoutId(): Int = R.layout.activity_third_health_layout

    /**
     * With a saved access token, asks FitbitAuth whether it is still active and repaints the
     * status only when it is not; the callback leaves the open flag unchanged. With an empty
     * token, the flag is cleared first so the repaint shows the unauthorized state.
     */
    override fun initData() {
        val appSettings = AppSettings
        val fitbitAccessToken: String = appSettings.fitbitAccessToken
        val fitbitRefreshToken: String = appSettings.fitbitRefreshToken
        if (fitbitAccessToken.isNotEmpty()) {
            //验证token是否过期
            FitbitAuth.verifyTokenActive(fitbitAccessToken,fitbitRefreshToken) { active, errorMsg ->
                LogUtils.d("Fitbit是否过期:$active")
                ToastUtils.show("是否过期true为不过期:$active")
                if (!active) {
                    showFitbitStatus()
                }
            }
        } else {
            //没有token时标记为未授权
            appSettings.setFitbitOpen(false)
            showFitbitStatus()
        }
    }

    override fun initView() {
        showFitbitStatus()
        mBigTitleTv?.text = AppSettings.translate("DI_SAN_FANG_FU")
        mTipTV?.text = AppSettings.translate("SHUO_MING")
        mFitbitTipTV?.text = AppSettings.translate("FIBIT_SHUO_MING")
        // One onClick handler serves all three buttons and tells them apart by reference.
        setOnClickListener(mGoEmpowerSB, mTestWeight, mTestRefreshToken)

        //展示上传体重和刷新token的测试按钮
        if (AppConfigCommon.isAutoBaseUrl) {
            mTestWeight?.visibility = View.VISIBLE
            mTestRefreshToken?.visibility = View.VISIBLE
        }

    }

    override fun onActivityResult(resultCode: Int, data: Intent?) {
        // Only FITBIT_EMPOWER_SUCCESS starts the token exchange; any other result code leaves
        // tokens and status as they were.
        if (resultCode == BaseActivity.Companion.ResultCode.FITBIT_EMPOWER_SUCCESS.code) {
            //授权获取code成功
            getFitbitAccessToken()
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onClick(view: View) {
        // The same button toggles: when the flag says authorized it offers revocation, otherwise
        // it opens authorization.
        if (view == mGoEmpowerSB) {
            //是否已经授权了，是显示取消授权，否继续授权
            if (AppSettings.isFitbitOpen) showFitbitDialog() else
                openFitbitEmpowerUI()
        } else if (view == mTestWeight) {
            // A single timestamp feeds both the date and the time strings, so they describe the
            // same instant.
            val timestamp: Long = System.currentTimeMillis()
            FitbitAuth.uploadWeightLog(
                AppSettings.fitbitAccessToken,
                AppSettings.fitbitRefreshToken,
                AppSettings.fitbitUserId,
                weightKg = 68.8,
                bmi = 16.9,
                logDate = DateUtils.formatIsoDate(timestamp),
                logTime = DateUtils.formatTimeMillis(timestamp)
            ) { ok, error ->
                ToastUtils.show("上传体重结果:$ok error的值是:$error")
            }
        } else if (view == mTestRefreshToken) {
            // Only reports the outcome; the refreshed token is not written back to AppSettings
            // here.
            FitbitAuth.refreshAccessToken(
                AppSettings.fitbitRefreshToken
            ) { access_token, error_msg ->
                if (access_token != null) {
                    ToastUtils.show("刷新成功")
                }
                LogUtils.d("刷新的token是:${access_token != null}")
            }
        }
    }

    /**
     * 获取fitbit的token
     */
    private fun getFitbitAccessToken() {
        // The callback repaints the status before any token is written, so the screen reflects the
        // flag as it stood. Any result without an access token reopens the browser authorization
        // page, whose success result comes back through onActivityResult to this method again.
        FitbitAuth.exchangeCodeForToken(
            AppSettings.fitbitCode,
            3600
        ) { token, error_msg ->
            showFitbitStatus()
            if (token?.accessToken != null) {
                ToastUtils.show("获取token成功了")
                // The null check above covers this value; !! is used because accessToken is read
                // again through the token property.
                AppSettings.fitbitAccessToken = token.accessToken!!
                AppSettings.fitbitRefreshToken = token.refreshToken
                AppSettings.setFitbitUserId(token.userId)
                AppSettings.fitExpiresInTime = token.expiresIn
            } else {
                //失败启动授权页面
                openFitbitEmpowerUI()
            }
            LogUtils.d("Fitbit的token=${token != null},错误:=$error_msg")
        }
    }


    /**
     * 获取fitbit的refreshToken
     */
    private fun getFitbitRefreshToken() {
        // Tries the stored code first. If no token object comes back, it falls back to the saved
        // refresh token, and it opens authorization only if the refresh also yields no access
        // token. Both success paths write the same four settings.
        FitbitAuth.exchangeCodeForToken(
            AppSettings.fitbitCode,
            3600
        ) { token, error_msg ->
            if (token == null) {
                //获取失败时刷新token，刷新也失败则启动授权页面
                FitbitAuth.refreshAccessToken(
                    AppSettings.fitbitRefreshToken
                ) { access_token, error_msg ->
                    if (access_token?.accessToken != null) {
                        ToastUtils.show("token刷新成功")
                        AppSettings.fitbitAccessToken = access_token.accessToken!!
                        AppSettings.fitbitRefreshToken = access_token.refreshToken
                        AppSettings.setFitbitUserId(access_token.userId)
                        AppSettings.fitExpiresInTime = access_token.expiresIn
                    } else {
                        openFitbitEmpowerUI()
                    }
                }
            } else {
                ToastUtils.show("token获取成功")
                // token is non-null in this branch, so only accessToken is being tested here.
                if (token?.accessToken != null) {
                    AppSettings.fitbitAccessToken = token.accessToken!!
                    AppSettings.fitbitRefreshToken = token.refreshToken
                    AppSettings.setFitbitUserId(token.userId)
                    AppSettings.fitExpiresInTime = token.expiresIn
                }
            }
        }
    }

    /**
     * 启动授权页面
     */
    fun openFitbitEmpowerUI() {
        // The target activity is named by string through setClassName, and the authorize URL
        // travels in the "url" extra.
        val intent = Intent().setClassName(this, ActivityBootstrap.WEB_BROWSER)
        intent.putExtra("url", FitbitAuth.buildAuthorizeUrl())
        startActivityForResult(intent, this)
    }

    /**
     * 提示是否取消授权
     */
    private fun showFitbitDialog() {
        DialogBuilder.Builder(this)
            .setMessage(AppSettings.translate("SHI_FOU_QU_XIAO_FITBIT"))
            .setListener(object : DialogBuilder.Listener {
                override fun onConfirm(dialog: BaseDialog?) {
                    // Revocation sends the current access token. On success only the open flag is
                    // cleared and the tokens stay stored; on failure nothing changes except the
                    // failure toast.
                    FitbitAuth.revokeToken(
                        AppSettings.fitbitAccessToken
                    ) { success ->
                        if (success) {
                            AppSettings.setFitbitOpen(false)
                            ToastUtils.show(AppSettings.translate("CHENG_GONG"))
                            showFitbitStatus()
                        } else {
                            ToastUtils.show(AppSettings.translate("SHI_BAI"))
                        }
                    }
                }
            }).show()
    }

    /**
     * Both branches set the same four properties. When authorized, the label uses the theme main
     * color, the button uses the 30 gradient pair with black80 text, and the button offers to
     * withdraw. When not authorized, the label turns col_F43F31, the button uses the plain
     * gradient pair with white text, and the button offers to authorize.
     */
    fun showFitbitStatus() {
        val isOpen: Boolean = AppSettings.isFitbitOpen
        if (isOpen) {
            mFitbitStatusTV?.text = AppSettings.translate("YI_SHOU_QUAN")
            mFitbitStatusTV?.setTextColor(AppConfigCommon.getThemeColor(this, AppConfigCommon.ThemeColorSelector.MainColor))
            mGoEmpowerSB?.shapeDrawableBuilder?.setSolidGradientColors(
                AppConfigCommon.getThemeColor(this, AppConfigCommon.ThemeColorSelector.StartColor30),
                AppConfigCommon.getThemeColor(this, AppConfigCommon.ThemeColorSelector.EndColor30)
            )
                ?.intoBackground()
            mGoEmpowerSB?.setTextColor(resources.getColor(com.dornenex.theme.R.color.black80))
            mGoEmpowerSB?.setText(AppSettings.translate("CHE_XIAO_SHOU_QUAN"))
        } else {
            mFitbitStatusTV?.text = AppSettings.translate("WEI_SHOU_QUAN")
            mFitbitStatusTV?.setTextColor(ContextCompat.getColor(this, com.dornenex.theme.R.color.col_F43F31))
            mGoEmpowerSB?.shapeDrawableBuilder
                ?.setSolidGradientColors(
                    AppConfigCommon.getThemeColor(this, AppConfigCommon.ThemeColorSelector.StartColor),
                    AppConfigCommon.getThemeColor(this, AppConfigCommon.ThemeColorSelector.EndColor)
                )
                ?.intoBackground()
            mGoEmpowerSB?.setTextColor(resources.getColor(com.dornenex.theme.R.color.white))
            mGoEmpowerSB?.setText(AppSettings.translate("QU_SHOU_QUAN"))
        }
    }

    override fun onResume() {
        // super.onResume must run first; the repaint then picks up flag changes made while the
        // activity was in the background, such as after the browser page closes.
        super.onResume()
        showFitbitStatus()
    }
}
