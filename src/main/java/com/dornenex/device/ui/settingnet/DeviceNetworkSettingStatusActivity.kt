/*
 * Shows the outcome of a device network configuration attempt. The outcome comes from two
 * companion-object fields, which the caller must set before this screen starts. initView reads
 * configStatus once to pick the success or failure image and text. On failure it also shows an
 * error-code line built from configResultStr and a five-line block of tips. Both buttons simply
 * close the screen.
 */
package com.dornenex.device.ui.settingnet

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dornenex.layout.widget.shape.view.ShapeButton
import com.dornenex.mvpbase.ui.AppActivity
import com.dornenex.xin.device.R
import unnamed.AppSettings

class DeviceNetworkSettingStatusActivity : AppActivity() {

    companion object {
        /**
         * Shared static state that is read only in initView and never reset here, so a value left
         * from an earlier attempt stays until the caller overwrites it.
         */
        var configStatus: Boolean = false
        /**
         * Appended after the translated error-code label and a colon, so "E5" displays as label +
         * ":E5", and an empty value leaves only the label and the colon.
         */
        var configResultStr:String = ""
    }

    /**
     * Each view is resolved by id on first access and is nullable, which is why every use goes
     * through a safe call.
     */
    private val mGoNetworkHelpTV: TextView? by lazy {
        findViewById(R.id.mGoNetworkHelpTV)
    }

    private val mNetworkStatusImageIV: ImageView? by lazy {
        findViewById(R.id.mNetworkStatusImageIV)
    }

    private val mNetworkFailLL: LinearLayout? by lazy {
        findViewById(R.id.mNetworkFailLL)
    }
    private val mNetworkExitSB: ShapeButton? by lazy {
        findViewById(R.id.mNetworkExitSB)
    }
    private val mReuseNetworkSettingSB: ShapeButton? by lazy {
        findViewById(R.id.mReuseNetworkSettingSB)
    }

    private val mNetworkStatusZeroTipsTV: TextView? by lazy {
        findViewById(R.id.mNetworkStatusZeroTipsTV)
    }

    private val mNetworkStatusTipsTV: TextView? by lazy {
        findViewById(R.id.mNetworkStatusTipsTV)
    }

    private val mNetworkStatusFailCodeTipsTV: TextView? by lazy {
        findViewById(R.id.mNetworkStatusFailCodeTipsTV)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_device_network_setting_status_layout
    }

    override fun initView() {
        setBigTitle(AppSettings.translate("PEI_ZHI_WANG_LUO"))
        mNetworkExitSB?.text = AppSettings.translate("TUI_CHU")
        mReuseNetworkSettingSB?.text = AppSettings.translate("FAN_HUI")
        // The success branch hides both the error-code view and the tips view, so only the
        // headline text and the success icon remain.
        if(configStatus) {
            mNetworkStatusZeroTipsTV?.text =
                AppSettings.translate("PEI_ZHI_WANG_LUO_CHENG_GONG")
            mNetworkStatusImageIV?.setImageResource(R.drawable.icon_network_success)
            mNetworkStatusFailCodeTipsTV?.visibility = View.GONE
            mNetworkStatusTipsTV?.visibility = View.GONE
        }else{
            // Visibility is set to VISIBLE explicitly, so the failure layout does not depend on
            // the default visibility declared in the layout file.
            mNetworkStatusTipsTV?.visibility = View.VISIBLE
            mNetworkStatusZeroTipsTV?.text =
                AppSettings.translate("PEI_ZHI_WANG_LUO_SHI_BAI")
            mNetworkStatusFailCodeTipsTV?.visibility = View.VISIBLE
            mNetworkStatusFailCodeTipsTV?.text = AppSettings.translate("CUO_WU_MA")+":"+configResultStr
            mNetworkStatusImageIV?.setImageResource(R.drawable.icon_network_fail)

            // Joins five translated lines with newlines, with no trailing newline after the last
            // one.
            mNetworkStatusTipsTV?.text = AppSettings.translate("PEI_WANG_SHI_BAI_0")+"\n"+
                    AppSettings.translate("PEI_WANG_SHI_BAI_1")+"\n"+
                    AppSettings.translate("PEI_WANG_SHI_BAI_2")+"\n"+
                    AppSettings.translate("PEI_WANG_SHI_BAI_3")+"\n"+
                    AppSettings.translate("PEI_WANG_SHI_BAI_4")
        }
        // Both the return button and the exit button close this screen.
        mNetworkExitSB?.setOnClickListener {
            finish()
        }
        mReuseNetworkSettingSB?.setOnClickListener {
            finish()
        }
    }

    /**
     * Nothing is loaded here, because the whole screen state comes from the companion fields that
     * initView reads.
     */
    override fun initData() {
    }
}
