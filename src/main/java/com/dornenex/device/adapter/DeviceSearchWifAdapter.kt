/*
 * Lists found Wi-Fi networks, with one SettingBar row per PPWifiModel that shows its SSID as the
 * left text. Each bind also sets the row's margins: 6dp on top, and an 80dp bottom margin only on
 * the last row.
 */
package com.dornenex.device.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dornenex.layout.widget.view.SettingBar
import com.dornenex.mvpbase.adapter.AppAdapter
import com.dornenex.xin.device.R
import com.norveto.ppscale.vo.PPWifiModel

import unnamed.DensityUtils

class DeviceSearchWifAdapter @JvmOverloads constructor(context: Context) :
    AppAdapter<PPWifiModel>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppAdapter<PPWifiModel>.AppViewHolder {
        return ViewHolder()
    }

    inner class ViewHolder() : AppViewHolder(R.layout.adapter_device_search_item_layout) {

        private val mWifiNameSsidSB: SettingBar? by lazy { findViewById(R.id.mWifiNameSsidSB) }

        override fun onBindView(position: Int) {
            var item = getItem(position)
            mWifiNameSsidSB?.setLeftText(item.ssid.toString())
            // The cast needs the bar to exist and to be the row's root view, so that its params
            // are RecyclerView.LayoutParams.
            var layoutParams: RecyclerView.LayoutParams =
                mWifiNameSsidSB?.layoutParams as RecyclerView.LayoutParams
            var marginTop = DensityUtils.dp2px(getContext(), 6)
            var marginBottom = DensityUtils.dp2px(getContext(), 80)
            // Both margins are set on every bind because holders are reused. With 3 networks, only
            // position 2 gets the 80dp bottom gap.
            if (position == count - 1) {
                layoutParams.topMargin = marginTop
                layoutParams.bottomMargin = marginBottom
            } else {
                layoutParams.topMargin = marginTop
                layoutParams.bottomMargin = 0
            }
            mWifiNameSsidSB?.layoutParams = layoutParams
        }
    }
}
