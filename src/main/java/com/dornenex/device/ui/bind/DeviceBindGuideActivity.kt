/*
 * Guides the user to wake a scale while a 30-second device search countdown runs, picking the
 * prompt text and Lottie animation from the launch type. start() stores the type under the
 * "jumType" extra, and initData reads it back and starts countdownController. When the timer
 * finishes it shows a dialog whose buttons are handled by RescanDialogCallback. The back press and
 * the title bar's left button both cancel the timer, close DeviceBindActivity through
 * ActivityStack and finish this screen, and onDestroy cancels the timer as well.
 */
package com.dornenex.device.ui.bind

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.hjq.bar.TitleBar
import com.dornenex.mvpbase.ui.AppActivity
import com.dornenex.mvpbase.ui.BaseActivity
import com.dornenex.xin.device.R
import unnamed.AppSettings
import unnamed.CountdownTimer
import unnamed.DialogBuilder
import unnamed.ActivityStack

class DeviceBindGuideActivity : AppActivity() {

    companion object{
        /**
         * A context that is not an Activity gets FLAG_ACTIVITY_NEW_TASK, which Android requires
         * when starting an activity from outside an activity.
         */
        fun start(context : Context, jumType: Int) {
            val intent = Intent(context, DeviceBindGuideActivity::class.java)
            intent.putExtra("jumType", jumType)
            if (context is Activity) {
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_device_bind_guide_layout
    }

    /**
     * Stays 0 until initData runs; any value other than the body fat scale type, 0 included, takes
     * the food scale branch.
     */
    var jumpType = 0

    /**
     * These lazy lookups resolve on first access, so they must not be read before the layout is
     * set.
     */
    private val mBindDeviceGuideTV1 by lazy { findViewById<TextView>(R.id.mBindDeviceGuideTV1) }
    private val mDeviceSearchTipTV by lazy { findViewById<TextView>(R.id.mDeviceSearchTipTV) }
    private val mSearchDeviceLoadingIV by lazy { findViewById<ImageView>(R.id.mSearchDeviceLoadingIV) }
    private val mLottieAnimationView by lazy { findViewById<LottieAnimationView>(R.id.mLottieAnimationView) }

    // Offers to rescan or exit when no device was found within 30 seconds
    val countdownController = CountdownTimer(30_000, 1000,
        onTick = TickListener,
        onFinish = {
            DialogBuilder.Builder(this)
                .setTitle(AppSettings.translate("CHAO_SHI_SHI_FOU_XIN_SAO_MIAO"))
                .setCancelable(true)
                .setCancelText(AppSettings.translate("TUI_CHU"))
                .setConfirmText(AppSettings.translate("CHONG_XIN_SAO_MIAO"))
                .setListener(RescanDialogCallback(this))
                .show()
        }
    )

    @SuppressLint("SetTextI18n")
    override fun initData() {

        jumpType = getInt("jumType")
        if (jumpType == BaseActivity.Companion.JumType.DeviceBindBodyFatScale.value) {
            mBindDeviceGuideTV1?.text =
                AppSettings.translate("QING_AN_YA_SHE_BEI_TITLE") + "\n" + AppSettings.translate("PING_MU_CHU_YU_DIAN_LIANG")
            mLottieAnimationView?.setAnimation("body_scale_animation.json")
            mLottieAnimationView?.playAnimation()
        }else{
            mBindDeviceGuideTV1?.text =
                AppSettings.translate("QING_DA_KAI_CHU_FANG_CHENG") + "\n" + AppSettings.translate("AN_YA_SHI_PING_MU_DIAN_LIANG")
            mLottieAnimationView?.setAnimation("food_scale_animation.json")
            mLottieAnimationView?.playAnimation()
        }

        // The timer runs 30_000 ms in 1000 ms steps, so onFinish shows the timeout dialog about 30
        // seconds after this call, with this activity as its context.
        countdownController.start()
    }

    override fun initView() {
        setBigTitle(AppSettings.translate("add_device"))
        mDeviceSearchTipTV?.text = AppSettings.translate("ZI_DONG_SAO_MIAO_SHE_BEI")
        showRotateAnimator(mSearchDeviceLoadingIV)
        mLottieAnimationView?.setRepeatCount(ValueAnimator.INFINITE)
    }

    /**
     * Does not call super; the timer is cancelled first so its dialog cannot appear after the
     * screen is left.
     */
    override fun onBackPressed() {
        countdownController.cancel()
        ActivityStack.getInstance().finishActivity(DeviceBindActivity::class.java)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        cloneRotateAnimator()
        // Cancelling here keeps a pending onFinish from building a dialog on a destroyed activity.
        countdownController.cancel()
    }

    override fun onLeftClick(titleBar: TitleBar?) {
        countdownController.cancel()
        ActivityStack.getInstance().finishActivity(DeviceBindActivity::class.java)
        finish()
    }


}
