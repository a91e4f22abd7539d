/*
 * Binds each PPDeviceModel to one row of a list built from the device_bind_item layout. The
 * constructor's mType sets the mode. In BindDevice mode, rows get fixed margins and the signal
 * icon is hidden; other values leave the margins alone and show the icon. For each row, convert
 * picks a signal-strength icon from rssi and a type label from deviceType. It also shows the MAC
 * address, loads a remote icon image and shows a name, using the custom name from the device
 * config when one is set.
 */
package com.dornenex.device.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dornenex.layout.widget.shape.layout.ShapeLinearLayout
import com.dornenex.layout.widget.shape.view.ShapeButton
import com.dornenex.toolsutils.AppConfigCommon
import com.dornenex.toolsutils.log.LogUtils
import com.dornenex.xin.device.R
import com.norveto.ppscale.vo.PPDeviceModel
import com.norveto.ppscale.vo.PPScaleDefine

import unnamed.AppSettings
import unnamed.DensityUtils
import unnamed.DeviceManager
import unnamed.ImageLoader

class DeviceNewBindAdapter(private val mType: Int) :
    BaseQuickAdapter<PPDeviceModel, BaseViewHolder>(R.layout.device_bind_item) {

    override fun convert(holder: BaseViewHolder, device: PPDeviceModel) {
        var mBindDeviceLL = holder.getView<ShapeLinearLayout>(R.id.mBindDeviceLL)
        var deviceName = holder.getView<TextView>(R.id.device_bind_item_id_device_name)
        var deviceIcon = holder.getView<ImageView>(R.id.device_bind_item_id_device_icon)
        val bindTv = holder.getView<TextView>(R.id.device_bind_item_id_bindview)
        val mDeviceRSSI = holder.getView<ImageView>(R.id.mDeviceRSSI)
        val mDeviceBrandLogoIV = holder.getView<ImageView>(R.id.mDeviceBrandLogoIV)
        var mTesTrssiTV = holder.getView<TextView>(R.id.mTesTrssiTV)
        var mDeviceTypeButton = holder.getView<ShapeButton>(R.id.mDeviceTypeButton)
        var itemMaginTop = DensityUtils.dp2px(mContext, 10)
        var itemMaginBottom = DensityUtils.dp2px(mContext, 20)
        // The cast requires mBindDeviceLL to be the row's root view, so that its params are
        // RecyclerView.LayoutParams; otherwise it throws.
        var layoutParams: RecyclerView.LayoutParams =
            mBindDeviceLL.layoutParams as RecyclerView.LayoutParams
        if (mType == DeviceBindAdapterType.BindDevice.type) {
            // Both branches set both margins because holders are reused, and a holder that showed
            // the last row would otherwise keep its 20dp bottom margin on another row. With five
            // items, only position 4 gets a 10dp top and a 20dp bottom margin.
            if (data != null && data.isNotEmpty() && holder.layoutPosition == data.size - 1) {
                layoutParams.topMargin = itemMaginTop
                layoutParams.bottomMargin = itemMaginBottom
            } else {
                layoutParams.topMargin = itemMaginTop
                layoutParams.bottomMargin = 0
            }
            mDeviceRSSI.visibility = View.GONE
        }
        LogUtils.d("设备信号强度:rssi=" + device.rssi)
        if (AppConfigCommon.isAutoBaseUrl) {
            mTesTrssiTV.visibility = View.GONE
            mTesTrssiTV.text = "rssi:" + device.rssi
        } else {
            mTesTrssiTV.visibility = View.GONE
        }

        // The bands cover every value: -65 gives icon 4, -75 gives icon 3, -85 gives icon 2 and
        // -95 gives icon 1. Boundary values such as -70, -80 and -90 fall into the stronger band.
        if (device.rssi >= -70) {
            mDeviceRSSI.setImageResource(R.drawable.icon_device_rssi_4)
        } else if (device.rssi < -70 && device.rssi >= -80) {
            mDeviceRSSI.setImageResource(R.drawable.icon_device_rssi_3)
        } else if (device.rssi < -80 && device.rssi >= -90) {
            mDeviceRSSI.setImageResource(R.drawable.icon_device_rssi_2)
        } else if (device.rssi < -90) {
            mDeviceRSSI.setImageResource(R.drawable.icon_device_rssi_1)
        }
        val deviceType = device.deviceType
        // Types not listed here leave the button's text as it was.
        when (deviceType) {
            PPScaleDefine.PPDeviceType.PPDeviceTypeCF -> mDeviceTypeButton.setText(
                AppSettings.StringResources.getString("TI_ZHI_CHENG")
            )
            PPScaleDefine.PPDeviceType.PPDeviceTypeCE -> mDeviceTypeButton.setText(
                AppSettings.StringResources.getString("TI_ZHONG_CHENGTI_ZHONG_CHENG")
            )
            PPScaleDefine.PPDeviceType.PPDeviceTypeCA -> mDeviceTypeButton.setText(
                AppSettings.StringResources.getString("CHU_FANG_CHENGCHU_FANG_CHENG")
            )
            PPScaleDefine.PPDeviceType.PPDeviceTypeCB -> mDeviceTypeButton.setText(
                AppSettings.StringResources.getString("YING_ER_CHENG")
            )
            else -> {}
        }

        // The params are written back so the margin changes take effect; in NewDevice mode they
        // are reassigned unchanged.
        mBindDeviceLL.layoutParams = layoutParams

        bindTv.setText(device.deviceMac)
        if (deviceIcon != null) {
            ImageLoader.with(deviceIcon.context).load(device.imgUrl)
                .placeholder(com.dornenex.mvpbase.R.drawable.device_ic_normal_logo).into(deviceIcon)
        }
        // A null config or an empty customDeviceName falls back to the device's own deviceName.
        var deviceSettingVo = DeviceManager.findDeviceConfigById(device.deviceSettingId)
        if (TextUtils.isEmpty(deviceSettingVo?.customDeviceName)) {
            deviceName.setText(device.deviceName)
        } else {
            deviceName.setText(deviceSettingVo?.customDeviceName)
        }
    }

    /**
     * mType is compared against these codes, and only BindDevice's code 1 turns on the margin rule
     * and hides the signal icon.
     */
    enum class DeviceBindAdapterType(val type: Int) {
        NewDevice(0), BindDevice(1)
    }
}
