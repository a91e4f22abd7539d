/*
 * Binds Device records to the device_bind_item row of a RecyclerView. Each row shows the name
 * (falling back to deviceName), the MAC, a logo loaded through ImageLoader, a signal icon bucketed
 * from rssi and a type label picked by matching deviceType against PPDeviceType ordinals. The
 * constructor's type value chooses the layout. In BindDevice mode every row gets a 10dp top
 * margin, the last row also gets a 20dp bottom margin, and the signal icon is hidden. The raw rssi
 * text view is hidden in both branches of the config check.
 */
package com.dornenex.device.adapter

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
import com.dornenex.xin.db.bean.Device
import com.dornenex.xin.device.R
import com.norveto.ppscale.vo.PPScaleDefine.PPDeviceType
import unnamed.AppSettings
import unnamed.DensityUtils
import unnamed.ImageLoader

class DeviceBindAdapter(type: Int) :
    BaseQuickAdapter<Device, BaseViewHolder>(R.layout.device_bind_item) {

    enum class DeviceBindAdapterType(val type: Int) {
        NewDevice(0),
        BindDevice(1)
    }

    /**
     * Compared with DeviceBindAdapterType.type values; any value other than BindDevice skips the
     * margin and icon changes below.
     */
    private val mType = type

    override fun convert(holder: BaseViewHolder, device: Device) {
        val rootLinearLayout = holder.getView<ShapeLinearLayout>(R.id.mBindDeviceLL)
        val deviceNameTV = holder.getView<TextView>(R.id.device_bind_item_id_device_name)
        val deviceLogoIMG = holder.getView<ImageView>(R.id.device_bind_item_id_device_icon)
        val deviceMacTV = holder.getView<TextView>(R.id.device_bind_item_id_bindview)
        val mDeviceRSSI = holder.getView<ImageView>(R.id.mDeviceRSSI)
        val mDeviceRSSITV = holder.getView<TextView>(R.id.mTesTrssiTV)
        val mDeviceTypeButton = holder.getView<ShapeButton>(R.id.mDeviceTypeButton)
        val mDeviceBrandLogo = holder.getView<ImageView>(R.id.mDeviceBrandLogoIV)

        val space10 = DensityUtils.dp2px(mContext, 10)
        val space20 = DensityUtils.dp2px(mContext, 20)
        var laypaPrams =
            rootLinearLayout.layoutParams as RecyclerView.LayoutParams
        // In NewDevice mode the margins are not touched and the layout params keep whatever values
        // they already hold.
        if (mType == DeviceBindAdapterType.BindDevice.type) {
            // 绑定设备
            if (data != null && !data?.isEmpty()!! && holder.layoutPosition == data?.size!! - 1) {
                // Only the last row gets extra bottom space; with 5 items, position 4 gets 10dp
                // top and 20dp bottom, while positions 0 to 3 get 10dp top and 0 bottom.
                laypaPrams.topMargin = space10
                laypaPrams.bottomMargin = space20
            } else {
                laypaPrams.topMargin = space10
                laypaPrams.bottomMargin = 0
            }
            mDeviceRSSI.visibility = View.GONE
        }

        LogUtils.d("设备信号强度:rssi=" + device.rssi)

        if (AppConfigCommon.instance.isAutoBaseUrl) {
            mDeviceRSSITV.visibility = View.GONE
            mDeviceRSSITV.text = "rssi:" + device.rssi
        } else {
            mDeviceRSSITV.visibility = View.GONE
        }
        // The buckets include their upper bounds: -65 and -70 give icon 4, -75 and -80 give icon
        // 3, -85 and -90 give icon 2, and -95 gives icon 1.
        if (device.rssi >= -70) {
            mDeviceRSSI.setImageResource(R.drawable.icon_device_rssi_4)
        } else if (device.rssi < -70 && device.rssi >= -80) {
            mDeviceRSSI.setImageResource(R.drawable.icon_device_rssi_3)
        } else if (device.rssi < -80 && device.rssi >= -90) {
            mDeviceRSSI.setImageResource(R.drawable.icon_device_rssi_2)
        } else if (device.rssi < -90) {
            mDeviceRSSI.setImageResource(R.drawable.icon_device_rssi_1)
        }

        // deviceType is stored as an Int and compared with enum ordinals, so the match depends on
        // PPDeviceType's declaration order; a value matching none of the four sets no text.
        val deviceNumber = device.deviceType
        //根据不同的类型 显示设备类型名称
        if (deviceNumber == PPDeviceType.PPDeviceTypeCA.ordinal) {
            //厨房秤
            mDeviceTypeButton.text =
                AppSettings.StringResources.getString("CHU_FANG_CHENGCHU_FANG_CHENG")
        } else if (deviceNumber == PPDeviceType.PPDeviceTypeCB.ordinal) {
            //婴儿秤
            mDeviceTypeButton.text = AppSettings.StringResources.getString("YING_ER_CHENG")
        } else if (deviceNumber == PPDeviceType.PPDeviceTypeCF.ordinal) {
            //体脂仪
            mDeviceTypeButton.text = AppSettings.StringResources.getString("TI_ZHI_CHENG")
        } else if (deviceNumber == PPDeviceType.PPDeviceTypeCE.ordinal) {
            //体重计体重计
            mDeviceTypeButton.text = AppSettings.StringResources.getString("TI_ZHONG_CHENGTI_ZHONG_CHENG")
        }

        // Assigning the params back applies the margin changes made above.
        rootLinearLayout.layoutParams = laypaPrams

        // A null or empty name falls back to deviceName.
        deviceNameTV.text =
            if (device.name == null || device.name.isEmpty()) device.deviceName else device.name
        deviceMacTV.text = device.deviceMac

        //加载图像
        deviceLogoIMG?.let {
            // The placeholder drawable is shown while deviceLogo loads.
            ImageLoader.with(it.context).load(device.deviceLogo)
                .placeholder(com.dornenex.mvpbase.R.drawable.device_ic_normal_logo).into(it)
        }
    }
}
