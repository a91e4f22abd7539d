/*
 * Shows a list of drawable resource ids as header images. The row whose position equals
 * DeviceUserHeaderSelectActivity.mPositionSelect gets a status icon, so the selection lives in
 * that shared static value and not in this adapter.
 */
package com.dornenex.mine.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dornenex.mine.R
import com.dornenex.mine.ui.DeviceUserHeaderSelectActivity
import com.dornenex.mvpbase.adapter.AppAdapter

class DeviceUserHeaderSelectAdapter @JvmOverloads constructor(context: Context) :
    AppAdapter<Int>(context) {


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AppViewHolder {
        return ViewHolder()
    }

    inner class ViewHolder : AppViewHolder(R.layout.adapter_device_user_select_item_layout) {
        private val mDeviceUserSelectStatusIV: ImageView? by lazy {
            findViewById<ImageView>(R.id.mDeviceUserSelectStatusIV)
        }
        private val mDeviceUserHeaderItemIV: ImageView? by lazy {
            findViewById<ImageView>(R.id.mDeviceUserHeaderItemIV)
        }

        override fun onBindView(position: Int) {
            val item: Int = getItem(position)
            // Selection is matched by position, not by image: if mPositionSelect is 2, only the
            // third row shows the icon, and a value outside the list marks no row.
            if (position == DeviceUserHeaderSelectActivity.mPositionSelect) {
                mDeviceUserSelectStatusIV?.visibility = View.VISIBLE
            } else {
                mDeviceUserSelectStatusIV?.visibility = View.GONE
            }
            // The item itself is the drawable id.
            mDeviceUserHeaderItemIV?.setImageResource(item)
        }
    }
}
