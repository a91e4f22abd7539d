/*
 * Lets the user set the connected device's screen brightness with a SeekBar. initData asks
 * ScaleDeviceManager2 for device info, and the brightness callback moves the bar to the reported
 * value. Dragging only updates mProgress. The value is sent once, when the finger lifts, and only
 * if DeviceDetailBaseActivity reports the current device as connected.
 */
package com.dornenex.device.ui.common

import android.os.Build
import android.widget.SeekBar
import com.dornenex.device.ui.manager.DeviceDetailBaseActivity
import com.dornenex.mvpbase.ui.AppActivity
import com.dornenex.xin.device.R
import unnamed.AppSettings
import unnamed.DeviceInfoListener
import unnamed.ScaleDeviceManager2

/**
 * 设备屏幕亮度调节
 */
class DeviceBrightnessActivity : AppActivity() {

    val mDeviceLightProgressSB: SeekBar? by lazy { findViewById(R.id.mDeviceLightProgressSB) }

    /**
     * Starting value shown until the device reports its brightness; both the fetch callback and
     * the drag listener overwrite it.
     */
    var mProgress: Int = 20

    override fun getLayoutId(): Int {
        return R.layout.device_brightness_layout
    }

    override fun initData() {
        ScaleDeviceManager2.fetchDeviceInfo(object : DeviceInfoListener {
            override fun onBrightnessResult(process: Int) {
                mProgress = process
                mDeviceLightProgressSB?.progress = mProgress
            }
        })
    }

    override fun initView() {
        setBigTitle(AppSettings.getString("PING_MU_LIANG_DU"))
        // SeekBar.min exists only from API 26; on older devices the bar can reach 0, and the clamp
        // in onStopTrackingTouch raises such values to 10.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mDeviceLightProgressSB?.min = 10
        }
        mDeviceLightProgressSB?.max = 100
        mDeviceLightProgressSB?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                mProgress = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            // Sending on release rather than in onProgressChanged gives one setBrightness call per
            // drag. For example, a drag ending at 5 on an older device is sent as 10.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (DeviceDetailBaseActivity.isCurrentDeviceConnect) {
                    if (mProgress < 10)
                        mProgress = 10
                    ScaleDeviceManager2.setBrightness(mProgress)
                }
            }


        })
    }
}
