/*
 * Shows unclaimed device measurement records as a list with two row kinds, chosen by each item's
 * viewType: 0 is a date title row and 1 is a weight record row with a checkbox. Tapping a record
 * row flips its isSelect flag. The listener is then told whether any record row is selected, which
 * drives whether delete can be clicked; binding a record row reports the same state.
 * deleteSelectedItems removes every item whose isSelect is set from the backing list and redraws
 * the whole list.
 */
package com.dornenex.device.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import com.dornenex.layout.widget.shape.layout.ShapeLinearLayout
import com.dornenex.layout.widget.view.DrawableTextView
import com.dornenex.mvpbase.adapter.AppAdapter
import com.dornenex.xin.db.bean.DeviceHistoryData
import com.dornenex.xin.device.R
import unnamed.AppSettings
import unnamed.DateUtils
import unnamed.DeviceRepository
import unnamed.WeightFormatter
import kotlin.jvm.JvmOverloads

/**
 * Description: 设备待认领测量数据列表，按日期分组，支持选中删除
 *
 */
class DeviceClaimMeasureDataAdapter @JvmOverloads constructor(context: Context) : AppAdapter<DeviceHistoryData>(context) {

    private val selectedPositionsTemp: MutableList<Int> = ArrayList()
    /**
     * Set through setOnSelectDeleteListener; while it is null, no selection state is reported.
     */
    private var onSelectDeleteListener: OnSelectDeleteListener? = null

    //删除
    fun deleteSelectedItems() {
        // The adapter's own list is changed in place, so removals change what later getItem calls
        // return.
        val originalData = getData()
        var mDeleteCanClick = false
        if (!originalData.isEmpty()) {
            // 必选已选中 然后删除
            val mSelectModel: MutableList<DeviceHistoryData> = ArrayList()
            // Selected items are collected first and removed in a second loop, because removing
            // from the list while iterating it with for-in would throw
            // ConcurrentModificationException.
            for (i in originalData) {
                if (i.isSelect()) {
                    mSelectModel.add(i)
                }
            }
            for (i in mSelectModel) {
                originalData.remove(i)
            }
            // A full refresh is used because the removed positions can be scattered across the
            // list.
            notifyDataSetChanged()
        }
        if (selectedPositionsTemp.size > 0) {
            mDeleteCanClick = true
        }
        onSelectDeleteListener?.onDeleteStateChanged(mDeleteCanClick)
    }

    /**
     * The item decides its row kind; onCreateViewHolder accepts only 0 and 1.
     */
    override fun getItemViewType(position: Int): Int {
        val item: DeviceHistoryData = getItem(position)
        return item.getViewType()
    }

    /**
     *获取被选中的数据表
     */
    fun getSelectDataList(): List<DeviceHistoryData> {
        // Only record rows with viewType 1 are returned, so a title row never counts as a
        // selection.
        val originalData = data
        return if (!originalData.isEmpty()) {
            originalData
                .filter { it.isSelect && it.viewType == 1 }
                .toList()
        } else {
            ArrayList()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        val mAppViewHolder: AppViewHolder = when (viewType) {
            0 -> {
                TitleViewHolder()
            }
            1 -> {
                ItemViewHolder()
            }
            else -> {
                // Any view type other than 0 or 1 fails immediately when the holder is created.
                throw IllegalArgumentException("写法有问题,请检查")
            }
        }
        return mAppViewHolder
    }

    inner class TitleViewHolder : AppViewHolder(R.layout.adapter_device_claim_data_item_title_layout) {
        //data
        private val mHistoryTimeYYMMDD: AppCompatTextView? by lazy { findViewById(R.id.mDeviceClaimTimeYYMMDD) }
        override fun onBindView(position: Int) {
            val item: DeviceHistoryData = getItem(position)
            if (mHistoryTimeYYMMDD != null) {
                // The title row shows the group date from timeYYMMDD, and record rows show only
                // the time of day.
                mHistoryTimeYYMMDD!!.text = item.timeYYMMDD.toString()
            }
        }
    }

    inner class ItemViewHolder : AppViewHolder(R.layout.adapter_device_claim_item_layout) {
        //data
        private val mClaimMeasureTimeDTV: DrawableTextView? by lazy { findViewById(R.id.mClaimMeasureTimeDTV) }
        private val mClaimWeightNameACTV: AppCompatTextView? by lazy { findViewById(R.id.mClaimWeightNameACTV) }
        private val mClaimWeightValueACTV: AppCompatTextView? by lazy { findViewById(R.id.mClaimWeightValueACTV) }
        private val mClaimDeleteSelectCB: AppCompatCheckBox? by lazy { findViewById(R.id.mClaimDeleteSelectCB) }

        //触摸整个linearLayout 刷新
        private val mItemClickSpLL: ShapeLinearLayout? by lazy { findViewById(R.id.mItemClickSpLL) }

        @SuppressLint("SetTextI18n")
        override fun onBindView(position: Int) {
            //设置数据源
            val item: DeviceHistoryData = getItem(position)
            val dateUtils = DateUtils.instance
            // The timestamp is formatted as hours, minutes and seconds, for example 08:05:30.
            mClaimMeasureTimeDTV?.text= dateUtils.formatDateTime(item.timestamp, "HH:mm:ss").toString()
            mClaimWeightNameACTV?.text = AppSettings.StringResources.getString("Weight_name")

            // The weight text is set only when the record has a MAC. Precision comes from the
            // matching device's deviceAccuracyType, and 2 is used when no device is found for that
            // MAC.
            if (item.deviceMac != null) {
                mClaimWeightValueACTV?.text = WeightFormatter.formatWeight(
                    item.weight,
                    DeviceRepository.getInstance().getDeviceByMac(item.deviceMac)?.deviceAccuracyType ?: 2
                ) + "${AppSettings.StringResources.getWeightUnitLabel()}"
            }

            mClaimDeleteSelectCB?.isChecked = item.isSelect
            // The click handler captures this bind's item, and binding the row again replaces the
            // handler.
            mItemClickSpLL?.setOnClickListener { v -> //选择和不选择
                var isCanCheckedChecker = false
                // The model flag is flipped first and the checkbox is then synced to it, so the
                // check mark follows isSelect rather than the raw click.
                item.isSelect = !item.isSelect
                mClaimDeleteSelectCB?.isChecked = item.isSelect
                val selectDataList = getSelectDataList()
                if (!selectDataList.isEmpty()) {
                    isCanCheckedChecker = true
                }
                //删除按钮刷新
                onSelectDeleteListener?.onDeleteStateChanged(isCanCheckedChecker)
            }

            // Each bind of a record row also pushes the current selection state, so the delete
            // control stays in step after scrolling or a refresh.
            var isCanCheckedChecker = false

            val selectDataList = getSelectDataList()
            if (!selectDataList.isEmpty()) {
                isCanCheckedChecker = true
            }

            onSelectDeleteListener?.onDeleteStateChanged(isCanCheckedChecker)

        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnSelectDeleteListener(listener: OnSelectDeleteListener) {
        onSelectDeleteListener = listener
    }

    interface OnSelectDeleteListener {
        fun onDeleteStateChanged(isDeleteCanClick: Boolean)
    }
}
