/*
 * Binds Device records to rows. Each row shows the name, the MAC, the battery percentage, a logo
 * loaded through ImageLoader, and a type label. The type label is chosen by matching deviceType
 * against PPScaleDefine.PPDeviceType ordinals. Every label text is looked up by key in
 * AppSettings.StringResources.
 */
package com.dornenex.mine.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.dornenex.layout.widget.shape.view.ShapeButton
import com.dornenex.mine.R
import com.dornenex.mvpbase.adapter.AppAdapter
import com.dornenex.xin.db.bean.Device
import com.norveto.ppscale.vo.PPScaleDefine
import unnamed.AppSettings
import unnamed.ImageLoader

class DevicesListAdapter constructor(context: Context)
    : AppAdapter<Device>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        return ViewHolder()
    }

    inner class ViewHolder : AppViewHolder(R.layout.adapter_mine_device_list_layout) {

        /**
         * Views are found lazily once per holder, and each one is nullable, so a missing id skips
         * that view.
         */
        private val mDeviceIconSIV: ImageView? by lazy { findViewById(R.id.mMineDeviceIconSIV) }
        private val mDeviceNameAPTV: AppCompatTextView? by lazy { findViewById(R.id.mMineDeviceNameAPTV) }
        private val mDeviceTypeNameACTV: AppCompatTextView? by lazy { findViewById(R.id.mMineDeviceTypeNameACTV) }
        private val mHealthDevicePower: TextView? by lazy {
            findViewById(R.id.mMineDevicePower)
        }
        private val mMineDeviceBrandLogoIV: ImageView? by lazy {
            findViewById(R.id.mMineDeviceBrandLogoIV)
        }
        private val mDeviceTypeButton: ShapeButton? by lazy { findViewById(R.id.mDeviceTypeButton) }
        override fun onBindView(position: Int) {
            // A null item leaves every view in the row as it was.
            val item: Device? = getItem(position)
            item?.let {
                // If name is null or empty, deviceName is shown; calling toString() on a null
                // value yields the text "null".
                mDeviceNameAPTV?.text = if (item.name.isNullOrEmpty()) item.deviceName.toString() else item.name.toString()
                mDeviceTypeNameACTV?.text = item.deviceMac.toString()
                // Builds the looked-up label, a full-width colon, the power value and "%"; for
                // example, a power of 80 ends in "：80%".
                mHealthDevicePower?.text =
                    AppSettings.StringResources.getString("DIAN_LIANG") + "：" + item.devicePower + "%"
                mDeviceIconSIV?.let {
                    // The logo is loaded with the view's own context, and the mvpbase default
                    // device logo is given as the placeholder.
                    ImageLoader.with(it.context)
                        .load(item.deviceLogo)
                        .placeholder(com.dornenex.mvpbase.R.drawable.device_ic_normal_logo)
                        .into(it)
                }

                // deviceType is an Int compared with enum ordinals, so a match depends on the
                // enum's declaration order; a stored 0 matches the first constant declared.
                when(item.deviceType){
                    PPScaleDefine.PPDeviceType.PPDeviceTypeCA.ordinal->{
                        mDeviceTypeButton?.text = AppSettings.StringResources.getString("CHU_FANG_CHENGCHU_FANG_CHENG")
                    }
                    PPScaleDefine.PPDeviceType.PPDeviceTypeCB.ordinal->{
                        mDeviceTypeButton?.text = AppSettings.StringResources.getString("YING_ER_CHENG")
                    }
                    PPScaleDefine.PPDeviceType.PPDeviceTypeCF.ordinal->{
                        mDeviceTypeButton?.text = AppSettings.StringResources.getString("TI_ZHI_CHENG")
                    }
                    PPScaleDefine.PPDeviceType.PPDeviceTypeCE.ordinal->{
                        mDeviceTypeButton?.text = AppSettings.StringResources.getString("TI_ZHONG_CHENGTI_ZHONG_CHENG")
                    }
                }
            }
        }

    }

}
