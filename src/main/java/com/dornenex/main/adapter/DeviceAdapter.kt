/*
 * Binds each Device to one row of a quick-adapter list. convert first looks up the row's name,
 * MAC, power and image views from the holder. It then fills the texts from the item and loads the
 * device logo into the image view, with a placeholder drawable.
 */
package com.dornenex.main.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dornenex.main.R
import com.dornenex.xin.db.bean.Device
import unnamed.AppSettings
import unnamed.ImageLoader

class DeviceAdapter : BaseQuickAdapter<Device, BaseViewHolder>(R.layout.device_item_layout) {
    override fun convert(helper:BaseViewHolder?, item: Device?) {
        var mDeviceItemNameTV:TextView ?= null
        var mDeviceItemDeviceTypeTV:TextView ?= null
        var mDeviceItemImage:ImageView ?= null
        var mDevicePower:TextView ?= null
        // When helper is null the views stay null, so every later safe-call set is skipped.
        if ( helper != null){
            mDeviceItemNameTV = helper?.getView(R.id.mDeviceItemNameTV)
            mDevicePower = helper?.getView(R.id.mDevicePower)
            mDeviceItemDeviceTypeTV = helper?.getView(R.id.mDeviceItemDeviceTypeTV)
            mDeviceItemImage = helper?.getView(R.id.mDeviceItemImage)
        }
        if (item != null){
            // Falls back to deviceName when name is null or empty, e.g. name "" and deviceName
            // "Scale" shows "Scale".
            val name = if (item.name.isNullOrEmpty()) item.deviceName else item.name

            mDeviceItemNameTV?.text = name
            mDeviceItemDeviceTypeTV?.text = item.deviceMac
            // Joins the text AppSettings returns for DIAN_LIANG, a full-width colon, the power and
            // a percent sign, e.g. power 80 ends in "：80%".
            mDevicePower?.text = AppSettings.getString("DIAN_LIANG") + "：" + item.devicePower + "%"
        }
        if (item?.deviceLogo.equals("https://unique.lefuenergy.com/dev/scale_img/default.png") && item != null) {
            item.deviceLogo=("https://unique.lefuenergy.com/dev/scale_img/default.png")
        }
        if (mDeviceItemImage != null){
            val view = mDeviceItemImage
            // Runs whenever the image view was found, even for a null item, in which case the logo
            // passed is null.
            ImageLoader.with(view.context).load(item?.deviceLogo).placeholder(com.dornenex.mvpbase.R.drawable.device_ic_normal_logo).into(view)
        }
    }
}
