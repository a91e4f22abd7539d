/*
 * Collects a Wi-Fi password for a device and hands it to DeviceDistributionNetworkActivity. The
 * device arrives through the companion field mDeviceInfo, which the caller sets before launching.
 * Pressing Next copies the password and the device into the next activity's companion fields,
 * starts that activity and finishes this one. Pressing back instead leaves the device's
 * configuration mode through exitConfigWifi.
 */
package com.dornenex.device.ui.settingnet

import android.text.InputFilter
import android.view.View
import com.dornenex.layout.widget.shape.view.ShapeButton
import com.dornenex.layout.widget.view.PasswordEditText
import com.dornenex.mvpbase.ui.AppActivity
import com.dornenex.xin.db.bean.Device
import com.dornenex.xin.device.R
import unnamed.AppSettings
import unnamed.DeviceProtocolChecker
import unnamed.ScaleDeviceManager
import unnamed.ScaleDeviceManager2

class DeviceSettingNetworkActivity : AppActivity() {

    companion object {
        var mDeviceInfo : Device ?=null
    }

    private val mEnterWifPasswordPET: PasswordEditText? by lazy {
        findViewById(R.id.mEnterWifPasswordPET)
    }

    private val mSettingNetNextShapeButton: ShapeButton? by lazy {
        findViewById(R.id.mSettingNetNextShapeButton)
    }

    // Leaves Wi-Fi configuration mode on the device, depending on its protocol type
    private fun exitConfigWifi(){
        // The Torre check runs first and the V4 check second; if the protocol type matches
        // neither, no device call is made.
        if(DeviceProtocolChecker.isTorreProtocol(mDeviceInfo?.deviceProtocolType)){
            ScaleDeviceManager2.stopScanning()
        }else if(DeviceProtocolChecker.isV4Protocol(mDeviceInfo?.deviceProtocolType)){
            ScaleDeviceManager.closeWeighing()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting_network_layout
    }

    override fun initView() {
        setTitle(AppSettings.translate("PEI_ZHI_WANG_LUO"))
        mEnterWifPasswordPET?.hint = AppSettings.translate("MI_MA")
        mSettingNetNextShapeButton?.text = AppSettings.translate("XIA")
        // Caps input at 63 characters, which is the maximum length of a WPA passphrase.
        mEnterWifPasswordPET?.addFilters(InputFilter.LengthFilter(63))
        // Clicks on the Next button are routed to onClick below.
        setOnClickListener(mSettingNetNextShapeButton)
    }

    override fun initData() {
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Configuration mode is exited only on back press, while the Next path leaves the device
        // in configuration for the following screen.
        exitConfigWifi()
    }

    override fun onClick(view: View) {
        when (view) {
            mSettingNetNextShapeButton -> {
                // A null text becomes an empty password; otherwise the editable text is converted
                // to a String.
                if(mEnterWifPasswordPET?.text==null) {
                    DeviceDistributionNetworkActivity.pwd = ""
                }else {
                    DeviceDistributionNetworkActivity.pwd = mEnterWifPasswordPET?.text.toString()
                }
                // Both fields are set before startActivity so they are in place when the next
                // screen starts.
                DeviceDistributionNetworkActivity.mDeviceInfo = mDeviceInfo
                startActivity(DeviceDistributionNetworkActivity::class.java)
                // Finishing removes this screen from the back stack, so backing out of the next
                // screen does not return here.
                finish()
            }
        }
    }
}
