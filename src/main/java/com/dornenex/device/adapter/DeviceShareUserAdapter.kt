/*
 * Lists the users a device is shared with, with one SettingBar row per DeviceShareUserVo that
 * shows the user's email.
 */
package com.dornenex.device.adapter

import android.content.Context
import android.view.ViewGroup

import com.dornenex.layout.widget.view.SettingBar
import com.dornenex.mvpbase.adapter.AppAdapter
import com.dornenex.mvpbase.model.DeviceShareUserVo
import com.dornenex.xin.device.R

class DeviceShareUserAdapter @JvmOverloads constructor(
    context: Context,
) : AppAdapter<DeviceShareUserVo>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppAdapter<DeviceShareUserVo>.AppViewHolder {
        return ViewHolder()
    }

    inner class ViewHolder() : AppViewHolder(R.layout.adapter_device_share_user_item) {

        /**
         * The bar is looked up once per holder, on first use, and reused on later binds.
         */
        private val mDeviceShareUserInfo: SettingBar? by lazy { findViewById(R.id.mDeviceShareUserInfo) }

        override fun onBindView(position: Int) {
            var item = getItem(position)
            // The text is set on every bind, so a reused holder never keeps a previous user's
            // email.
            mDeviceShareUserInfo?.setLeftText(item.email.toString())
        }
    }
}
