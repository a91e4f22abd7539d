/*
 * Avatar picker showing ten fixed drawables in a RecyclerView. Tapping an item stores its position
 * in the companion's mPositionSelect, sets a result code and closes. The chosen index is passed
 * back through this shared static field, not through an Intent extra. A caller must therefore read
 * mPositionSelect after the result arrives, and a later pick overwrites it.
 */
package com.dornenex.mine.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.mine.R
import com.dornenex.mine.adapter.DeviceUserHeaderSelectAdapter
import com.dornenex.mvpbase.adapter.BaseAdapter
import com.dornenex.mvpbase.ui.AppActivity
import com.dornenex.mvpbase.ui.BaseActivity
import unnamed.StringResources

class DeviceUserHeaderSelectActivity : AppActivity(), BaseAdapter.OnItemClickListener{

    private val mDeviceUserHeardSelectRV : RecyclerView? by lazy { findViewById<RecyclerView>(R.id.mDeviceUserHeardSelectRV) }

    companion object{
        /**
         * Shared across all instances and persists after this activity finishes. It starts at 0,
         * which is the first avatar.
         */
        var mPositionSelect = 0
        /**
         * Item positions index into this list: position 3, for example, is icon_device_user_3.
         */
        val mDeviceUserHeardList = arrayListOf(R.drawable.icon_device_user_0, R.drawable.icon_device_user_1, R.drawable.icon_device_user_2, R.drawable.icon_device_user_3, R.drawable.icon_device_user_4, R.drawable.icon_device_user_5, R.drawable.icon_device_user_6, R.drawable.icon_device_user_7, R.drawable.icon_device_user_8,R.drawable.icon_device_user_9)
    }
    private val mDeviceUserHeaderSelectAdapter : DeviceUserHeaderSelectAdapter by lazy{
        DeviceUserHeaderSelectAdapter(getContext())
    }

    override fun getLayoutId(): Int = R.layout.activity_device_user_select_layout

    override fun initView() {
        setBigTitle(StringResources.getString("TOU_XIANG"))
        mDeviceUserHeaderSelectAdapter.apply {
            setOnItemClickListener(this@DeviceUserHeaderSelectActivity)
        }
        mDeviceUserHeardSelectRV?.adapter = mDeviceUserHeaderSelectAdapter
        mDeviceUserHeaderSelectAdapter.setData(mDeviceUserHeardList)
    }

    override fun initData() {

    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        // Guards against clicks reported for any other RecyclerView.
        if (recyclerView == mDeviceUserHeardSelectRV){
            mPositionSelect = position
            // Only a result code is set, with no data; the index lives in mPositionSelect.
            setResult(BaseActivity.Companion.ResultCode.DEVICE_USER_HEADER_SELECT.code)
            finish()
        }
    }
}
