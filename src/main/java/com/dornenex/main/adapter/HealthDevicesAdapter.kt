/*
 * Binds a list of Device records into rows showing the display name, MAC address, power
 * percentage, device logo, an optional brand logo, and a type-specific image and button label.
 * onCreateViewHolder makes one ViewHolder per row, and onBindView fills it from the item at the
 * given position. Each view is looked up on first access and then kept for the holder's lifetime.
 * The type branch compares the stored deviceType integer with enum ordinals, so the stored value
 * must follow the enum's declaration order.
 */
package com.dornenex.main.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dornenex.main.R
import com.dornenex.mvpbase.adapter.AppAdapter
import com.dornenex.xin.db.bean.Device
import com.norveto.ppscale.vo.PPScaleDefine
import unnamed.AppSettings
import unnamed.DeviceManager
import unnamed.ImageLoader

class HealthDevicesAdapter(context: Context) : AppAdapter<Device>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        return ViewHolder()
    }

    inner class ViewHolder : AppViewHolder(R.layout.adapter_health_device_data_layout) {
        private val mDeviceIconSIV:  ImageView? by lazy{
            findViewById(R.id.mDeviceIconSIV)
        }
        private val mDeviceNameAPTV by lazy {
            findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.mDeviceNameAPTV)
        }
        private val mDeviceTypeNameACTV by lazy {
            findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.mDeviceTypeNameACTV)
        }
        private val mHealthDevicePower by lazy {
            findViewById<TextView>(R.id.mHealthDevicePower)
        }
        private val mDeviceToScaleIV by lazy {
            findViewById<ImageView>(R.id.mDeviceToScaleIV)
        }
        private val mDeviceBrandLogoIV by lazy {
            findViewById<ImageView?>(R.id.mDeviceBrandLogoIV)
        }
        private val mDeviceTypeButton by lazy {
            findViewById<com.dornenex.layout.widget.shape.view.ShapeButton>(R.id.mDeviceTypeButton)
        }

        override fun onBindView(position: Int) {
            // A missing item ends binding without touching any view, so a reused holder keeps
            // whatever the previous row put there.
            val device = getItem(position) ?: return
            // The name falls back to deviceName when name is null or empty; for example, name ""
            // with deviceName "S1" shows "S1".
            mDeviceNameAPTV?.text=(if (device.name != null && device.name.isNotEmpty()) device.name else device.deviceName).toString()
            mDeviceTypeNameACTV?.text=(device.deviceMac.toString())
            // The text is the label looked up by key, a full-width colon, the power value and a
            // percent sign; power 80 gives "<label>：80%".
            mHealthDevicePower?.text=(AppSettings.getString("DIAN_LIANG")+"："+device.devicePower + "%")

            mDeviceIconSIV?.let {
                // The placeholder drawable is shown until deviceLogo has loaded.
                ImageLoader.with(it.context)
                    .load(device.deviceLogo)
                    .placeholder(com.dornenex.mvpbase.R.drawable.device_ic_normal_logo)
                    .into(it)
            }

            mDeviceBrandLogoIV?.let {
                // The device config is found by deviceSettingId, and any part of the brand chain
                // may be null.
                val deviceScaleVo= DeviceManager.findDeviceConfigById(device.deviceSettingId)
                val brandLogoUrl=(deviceScaleVo?.brand?.brandLogo)
                // The brand logo is loaded only for a non-empty URL; otherwise the image view is
                // left as it is.
                if(brandLogoUrl!=null && brandLogoUrl .length>0){
                    ImageLoader.with(getContext())
                        .load(brandLogoUrl)
                        .into(it)
                }
            }

            // A type that matches none of the four ordinals leaves both the image and the button
            // text unchanged.
            val deviceType: Int = device.deviceType
            if (deviceType == PPScaleDefine.PPDeviceType.PPDeviceTypeCA.ordinal) {
                // This type uses its own drawable, while the other three share device_ic_to_scale
                // from the theme module.
                mDeviceToScaleIV?.setImageResource(R.drawable.ic_chu_fang_scale)
                mDeviceTypeButton?.setText(AppSettings.getString("CHU_FANG_CHENGCHU_FANG_CHENG"))
            } else if (deviceType == PPScaleDefine.PPDeviceType.PPDeviceTypeCB.ordinal) {
                mDeviceToScaleIV?.setImageResource(com.dornenex.theme.R.drawable.device_ic_to_scale)
                mDeviceTypeButton?.setText(AppSettings.getString("YING_ER_CHENG"))
            } else if (deviceType == PPScaleDefine.PPDeviceType.PPDeviceTypeCF.ordinal) {
                mDeviceToScaleIV?.setImageResource(com.dornenex.theme.R.drawable.device_ic_to_scale)
                mDeviceTypeButton?.setText(AppSettings.getString("TI_ZHI_CHENG"))
            } else if (deviceType == PPScaleDefine.PPDeviceType.PPDeviceTypeCE.ordinal) {
                mDeviceToScaleIV?.setImageResource(com.dornenex.theme.R.drawable.device_ic_to_scale)
                mDeviceTypeButton?.setText(AppSettings.getString("TI_ZHONG_CHENGTI_ZHONG_CHENG"))
            }
        }
    }
}
