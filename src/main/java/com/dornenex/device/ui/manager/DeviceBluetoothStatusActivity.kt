/*
 * Shows a notice screen with translated texts for a Bluetooth fault and an exit button. The layout
 * views are found lazily, and initView fills them and registers the button for clicks. Pressing
 * exit posts an event on the default EventBus instead of calling finish() directly.
 */
package com.dornenex.device.ui.manager

import android.view.View
import android.widget.TextView
import com.dornenex.layout.widget.shape.view.ShapeButton
import com.dornenex.mvpbase.ui.AppActivity
import com.dornenex.toolsutils.vo.CommonMessageEvent
import com.dornenex.xin.device.R
import unnamed.AppSettings
import org.greenrobot.eventbus.EventBus

class DeviceBluetoothStatusActivity : AppActivity() {

    private val mBigTitleTv: TextView? by lazy {
        findViewById(R.id.mBigTitleTv)
    }

    private val mBluetoothCloseTv: TextView? by lazy {
        findViewById(R.id.mBluetoothCloseTv)
    }

    private val mExit: ShapeButton? by lazy {
        findViewById(R.id.mExit)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_device_bluetooth_status_layout
    }

    override fun initView() {
        mBigTitleTv?.text = AppSettings.instance.translate("LAN_YA_YI_CHANG")
        mBluetoothCloseTv?.text = AppSettings.instance.translate("LAN_YA_YI_GUAN_BI")
        mExit?.text = AppSettings.instance.translate("TUI_CHU")
        setOnClickListener(mExit)
    }

    override fun initData() {

    }

    override fun onClick(view: View) {
        when (view) {
            mExit -> {
                // This screen does not finish itself here; it posts a CommonMessageEvent with the
                // close-all action and leaves it to EventBus subscribers to react.
                EventBus.getDefault()
                    .post(CommonMessageEvent("action_close_all_activity_no_home"))
            }
        }
    }
}
