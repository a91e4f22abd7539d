/*
 * Shows the launch screen, fills it from cached app config and global settings, then after a fixed
 * delay opens the privacy, main or login-guide screen and finishes itself. initData marks that the
 * splash has run and reads the shortcut extras. initView styles the two images from the cached
 * config. onResume schedules runnable, which calls handleJumper, and handleJumper removes that
 * runnable once it has navigated. A repeated launcher start on an existing task finishes before
 * the base initActivity runs.
 */
package com.dornenex.main.ui

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.dornenex.layout.widget.view.SlantedTextView
import com.dornenex.main.R
import com.dornenex.mine.ui.FirstRegisterAppUserPrivacyPolicyActivity
import com.dornenex.mine.ui.LoginOrRegisterGuideActivity
import com.dornenex.mvpbase.other.LanguageUtils
import com.dornenex.mvpbase.ui.AppActivity.Companion.ShortcutIntentKey
import com.dornenex.mvpbase.ui.BaseActivityWithPresenter
import com.dornenex.toolsutils.AppConfigCommon
import java.util.Locale
import unnamed.ActivityBootstrap
import unnamed.AppLogger
import unnamed.AppSettings
import unnamed.DeviceHelper
import unnamed.ImageLoader
import unnamed.ImageTransforms
import unnamed.SplashPresenter
import unnamed.SplashView
import unnamed.ToastUtils

class SplashActivity : BaseActivityWithPresenter<SplashPresenter, SplashView>(), SplashView {

    private val mSplashBg by lazy { findViewById<ImageView>(R.id.mSplashBg) }
    private val mSplashIcon by lazy { findViewById<ImageView>(R.id.mSplashIcon) }
    private val mSplashDebugSTV by lazy { findViewById<SlantedTextView>(R.id.mSplashDebugSTV) }

    private val mAppVersionNameTV by lazy { findViewById<TextView>(R.id.mAppVersionNameTV) }

    /**
     * Both values come from the intent extras in initData and reach ActivityBootstrap.launchMain
     * only on the logged-in route; TransparentActivity sets both extras when it sends a shortcut
     * launch here.
     */
    private var isShortcut = false
    private var address: String? = null


    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig().hideBar(BarHide.FLAG_HIDE_BAR) //是否隐藏状态栏
    }

    override fun getLayoutId(): Int {
        return R.layout.splash_activity_layout
    }

    override fun getCreatePresenter(): () -> SplashPresenter = { SplashPresenter(this) }

    override fun initActivity() {
        // A non-root instance started by a launcher MAIN intent means the app's task already
        // exists, for example when the launcher icon is tapped while the app is in the background.
        // Finishing and returning here skips super.initActivity, so nothing else is set up.
        if (!isTaskRoot) {
            intent?.run {
                if (hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                    /*如果SplashActivity已经启动则结束该SplashActivity）*/
                    finish()
                    return
                }
            }
        }
        super.initActivity()
    }

    override fun initData() {
        // Records that the splash has run in this process; TransparentActivity checks this flag to
        // decide whether a shortcut launch must pass through here first.
        AppConfigCommon.isFirstLaunch = true

        mSplashDebugSTV?.run {
            val userName = AppConfigCommon.userName.toUpperCase(Locale.getDefault())
            text = userName
            if (AppConfigCommon.isAutoBaseUrl) {
                visibility = View.VISIBLE
            } else {
                visibility = View.INVISIBLE
            }
        }
        mAppVersionNameTV?.run {
            val appChannel = AppConfigCommon.appChannel
            text = "V${appChannel}"
        }

        isShortcut = getBoolean(ShortcutIntentKey.IsShortcut.key)
        address = getString(ShortcutIntentKey.Address.key)
        LanguageUtils.syncLanguageToServer {
            if (it) {
                ToastUtils.show("获取翻译成功")
            } else {
                ToastUtils.show("获取翻译失败")
            }
        }

        if (AppSettings.isLogin) {
            DeviceHelper.fetchDeviceConfig { success ->

            }
        }
    }

    override fun initView() {
        // Only cached config is used, so when nothing is cached both images keep their layout
        // defaults.
        val appConfig = DeviceHelper.loadCachedAppConfig()
        appConfig?.run {
            AppLogger.info("SplashActivity AppConfig : $this")
            // The Elvis operator binds tighter than the comparison, so a null launchPage becomes 0
            // > 0, which is false, and an empty one gives 0 > 0 as well; both fall to the else
            // branch.
            if (launchPage != null && launchPage?.length ?: 0 > 0) {
                mSplashBg?.run {
                    // The bundled splash_bg drawable is shown while the image loads and if the
                    // load fails.
                    ImageLoader.with(this@SplashActivity).load(launchPage)
                        .placeholder(R.drawable.splash_bg).error(R.drawable.splash_bg)
                        .apply(ImageTransforms.DEFAULT).into(this)
                }
            } else {
                mSplashBg?.setVisibility(View.VISIBLE)
            }

            if (launchTopIcon != null && launchTopIcon?.length ?: 0 > 0) {
                mSplashIcon?.run {
                    ImageLoader.with(this@SplashActivity).load(launchTopIcon)
                        .apply(ImageTransforms.DEFAULT).into(this)
                }
            } else {
                mSplashIcon?.visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        removeCallbacks()
    }

    override fun onBackPressed() {
        // Back is ignored while the splash screen is shown
    }

    private fun handleJumper() {
        val isNeedShowAppPrivacy = AppSettings.isNeedFirstOpenAppPrivacy()
        val isLogin = AppSettings.isLogin

        // The privacy screen is chosen when isNeedFirstOpenAppPrivacy() returns false. Only
        // otherwise does the login state choose between the main screen, which receives the
        // shortcut info, and the login guide.
        if (!isNeedShowAppPrivacy) {//需要显示同意隐私
            startActivity(FirstRegisterAppUserPrivacyPolicyActivity::class.java)
        } else if (isLogin) {
            ActivityBootstrap.launchMain(this, isShortcut, address)
        } else {
            startActivity(LoginOrRegisterGuideActivity::class.java)
        }
        // Every route finishes the splash. Removing the runnable drops any copy still queued from
        // an earlier onResume, so the jump cannot run a second time.
        finish()
        removeCallbacks(runnable)
    }

    override fun onResume() {
        super.onResume()
        // Navigation fires 2500 ms after the activity resumes. Back presses are ignored, so this
        // delay is the only way forward from the splash.
        postDelayed(runnable, 2500)
    }

    private val runnable = Runnable {
        handleJumper()
    }
}
