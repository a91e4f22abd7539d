/*
 * Binds a history list of body-fat measurements that mixes date title rows and measurement rows,
 * picking the holder from each item's own viewType. Measurement rows show the device logo and
 * name, the time, and a nested list built by buildThreeOrTwoBodyDataIndex. Whether that list holds
 * body fat and muscle or BMI is chosen from the device type found by MAC, else from whether fat is
 * above zero. In delete mode, checkboxes record adapter positions in selectedItems, and each
 * change tells OnSelectDeleteListener whether anything is still selected. getSelectDeleteDataList
 * and deleteSelectedItems read the same selection, and deletion drops every selected key, so
 * callers must collect the selected data before deleting.
 */
package com.dornenex.health.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.dornenex.health.R
import com.dornenex.layout.widget.shape.view.ShapeImageView
import com.dornenex.layout.widget.view.DrawableTextView
import com.dornenex.mvpbase.adapter.AppAdapter
import com.dornenex.xin.db.bean.BodyFat
import com.dornenex.xin.db.bean.HistoryBodyFatItemVo
import unnamed.AppSettings
import unnamed.ImageLoader
import unnamed.UserInfoRepository
import unnamed.WeightFormatter
import unnamed.DateUtils
import unnamed.DeviceRepository

class HistoryMeasureDataAdapter @JvmOverloads constructor(context: Context) : AppAdapter<HistoryBodyFatItemVo>(context) {

    /**
     * These values must match what each item's viewType returns, since onCreateViewHolder throws
     * for any other value.
     */
    companion object {
        const val TYPE_TITLE = 0
        const val TYPE_ITEM = 1
    }

    /**
     * Keyed by the adapter position at check time. Unchecking stores false rather than removing
     * the key, so readers must test valueAt, not just the presence of a key.
     */
    private val selectedItems = SparseBooleanArray()

    /**
     * 是否是删除形态
     */
    var isDeleteUI = false
    /**
     * Rebuilt from selectedItems after every change; only its emptiness is read, to enable or
     * disable the delete button.
     */
    private val selectedPositionsTemp = mutableListOf<Int>()  // 临时缓存

    fun deleteSelectedItems() {
        // Keys come out of SparseBooleanArray in ascending order, so reversing removes the highest
        // position first. With 2 and 5 selected, removing 5 first leaves row 2 in place, while
        // removing 2 first would move the row at 5 to index 4.
        val toDelete = mutableListOf<Int>()
        // 遍历 SparseBooleanArray
        for (i in 0 until selectedItems.size()) {
            if (selectedItems.valueAt(i)) {
                toDelete.add(selectedItems.keyAt(i))
            }
        }
        // 从后往前删除，避免前面的删除使后面的位置偏移
        toDelete.asReversed().forEach { position ->
            data.removeAt(position)
            // Dropping the key stops the row that slides into this position from showing as
            // checked.
            selectedItems.delete(position) // 删除位置
            notifyItemRemoved(position)
        }

        // 更新 selectedPositionsTemp
        selectedPositionsTemp.clear()
        // Every true key was deleted in the loop above, so this rebuild ends up empty and the
        // listener is told false.
        for (i in 0 until selectedItems.size()) {
            if (selectedItems.valueAt(i)) {
                selectedPositionsTemp.add(selectedItems.keyAt(i))
            }
        }
        onSelectDeleteListener?.onItemsDeleted()

        onSelectDeleteListener?.onDeleteButtonStateChanged(selectedPositionsTemp.isNotEmpty())
    }

    /**
     * The type comes from the data item, not from the position, so title and measurement rows can
     * be interleaved freely.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item.viewType
    }

    /**
     * 获取选中要删除的数据
     */
    fun getSelectDeleteDataList(): List<HistoryBodyFatItemVo> {
        // Collects checked positions, then keeps the data rows whose index is among them, in data
        // order. Positions past the end of data match nothing, and empty data gives an empty list.
        val selectedPositions = mutableListOf<Int>()
        val result = mutableListOf<HistoryBodyFatItemVo>()
        for (i in 0 until selectedItems.size()) {
            if (selectedItems.valueAt(i)) {
                selectedPositions.add(selectedItems.keyAt(i))
            }
        }
        val dataList = data
        if (dataList.isNotEmpty()) {
            result.addAll(dataList.filterIndexed { index, _ -> selectedPositions.contains(index) })
        }
        return result
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {

        // A viewType other than TYPE_TITLE or TYPE_ITEM is treated as a programming error and
        // fails immediately.
        return when (viewType) {
            TYPE_TITLE -> TitleViewHolder()
            TYPE_ITEM -> ItemViewHolder()
            else -> throw IllegalArgumentException("写法有问题,请检查")
        }
    }

    /**
     * Title rows also carry a bodyFat, and only its day part is shown.
     */
    inner class TitleViewHolder : AppViewHolder(R.layout.adapter_history_body_item_title_layout) {

        // 日期
        private val mHistoryTimeYYMMDD: AppCompatTextView? by lazy {
            findViewById(R.id.mHistoryTimeYYMMDD)
        }

        override fun onBindView(position: Int) {
            //获取到元素
            val item = getItem(position)
            //设置内容
            mHistoryTimeYYMMDD?.setText(item.bodyFat.getTimeYYMMDD().toString())
        }
    }

    // 定义接口
    interface OnSelectDeleteListener {
        /**
         * Called with true while at least one row is checked, and with false after a deletion.
         */
        fun onDeleteButtonStateChanged(isDeleteCanClick: Boolean)
        /**
         * Called after data has been changed and the removals notified.
         */
        fun onItemsDeleted()
    }

    // 添加接口变量
    private var onSelectDeleteListener: OnSelectDeleteListener? = null

    fun setOnSelectDeleteListener(listener: OnSelectDeleteListener) {
        onSelectDeleteListener = listener
    }


    /**
     * Each bind builds a fresh nested adapter and rewires the checkbox, because recycled holders
     * keep state from their previous row.
     */
    inner class ItemViewHolder : AppViewHolder(R.layout.adapter_history_body_item_layout1) {

        // 设备图片
        private val mHistoryDataDeviceImageSIV: ShapeImageView? by lazy {
            findViewById(R.id.mHistoryDataDeviceImageSIV)
        }

        // 设备名称
        private val mDeviceNameTV: TextView? by lazy {
            findViewById(R.id.mDeviceNameTV)
        }

        // 时间
        private val mMeasureTimeDTV: DrawableTextView? by lazy {
            findViewById(R.id.mMeasureTimeDTV)
        }

        // 数据
        private val mShowBodyDataItemRV: RecyclerView? by lazy {
            findViewById(R.id.mShowBodyDataItemRV)
        }

        // 进入详情按钮
        private val mHistoryRightBackACIV: AppCompatImageView? by lazy {
            findViewById(R.id.mHistoryRightBackACIV)
        }

        // 删除选择按钮
        private val mHistoryDeleteSelectCB: AppCompatCheckBox? by lazy {
            findViewById(R.id.mHistoryDeleteSelectCB)
        }

        @SuppressLint("SetTextI18n")
        override fun onBindView(position: Int) {
            //获取到元素
            val item = getItem(position)
            //设置内容
            mHistoryRightBackACIV?.visibility = if (isDeleteUI) View.GONE else View.VISIBLE
            // isDeleteUI is read only here, so rows already on screen keep their old mode until
            // they are rebound.
            mHistoryDeleteSelectCB?.visibility = if (isDeleteUI) View.VISIBLE else View.GONE
            mMeasureTimeDTV?.setText(DateUtils.formatDateTime(item.bodyFat.timestamp, "HH:mm").toString())

            // Both variants are built on every bind, and only one is handed to the nested adapter
            // below.
            val bodyItemList = buildThreeOrTwoBodyDataIndex(item.bodyFat, true)
            val bodyItemList2 = buildThreeOrTwoBodyDataIndex(item.bodyFat, false)

            val bodyDataAdapter = HistoryMeasureDataItemShowAdapter(getContext())
            mShowBodyDataItemRV?.setAdapter(bodyDataAdapter)
            val deviceMac = item.bodyFat.deviceMac
            // A stored device of type 1 gives the fat list, and type 2 gives the weight and BMI
            // list. With no MAC, no device, or any other type, fat decides: 18.5 gives the fat
            // list, 0.0 gives the BMI list.
            if (deviceMac != null && deviceMac.isNotEmpty()) {
                val deviceRepository = DeviceRepository.getInstance()
                val yfDeviceByMac = deviceRepository.getDeviceByMac(deviceMac)

                mHistoryDataDeviceImageSIV?.let {
                    // If no device is found, the logo is null and the placeholder drawable is
                    // shown.
                    ImageLoader.with(it.context).load(yfDeviceByMac?.deviceLogo).placeholder(R.drawable.ic_device_nomal).into(it)
                }

                // A missing device counts as type 0 and falls through to the fat check.
                if ((yfDeviceByMac?.deviceType ?: 0) == 1) {
                    //说明确实就是三形态或者二形态电子称
                    mDeviceNameTV?.text = AppSettings.translate("TI_ZHI_CHENG")
                    bodyDataAdapter.setData(bodyItemList)
                } else if ((yfDeviceByMac?.deviceType ?: 0) == 2) {
                    //说明确实就是三形态或者二形态电子称
                    mDeviceNameTV?.text = AppSettings.translate("TI_ZHONG_CHENGTI_ZHONG_CHENG")
                    bodyDataAdapter.setData(bodyItemList2)
                } else {
                    if (item.bodyFat.fat > 0.0) {
                        //说明确实就是三形态或者二形态电子称
                        mDeviceNameTV?.text = AppSettings.translate("TI_ZHI_CHENG")
                        bodyDataAdapter.setData(bodyItemList)
                    } else {
                        //说明确实就是三形态或者二形态电子称
                        mDeviceNameTV?.text = AppSettings.translate("TI_ZHONG_CHENGTI_ZHONG_CHENG")
                        bodyDataAdapter.setData(bodyItemList2)
                    }
                }
            } else {
                if (item.bodyFat.fat > 0.0) {
                    //说明确实就是三形态或者二形态电子称
                    mDeviceNameTV?.text = AppSettings.translate("TI_ZHI_CHENG")
                    bodyDataAdapter.setData(bodyItemList)
                } else {
                    //说明确实就是三形态或者二形态电子称
                    mDeviceNameTV?.text = AppSettings.translate("TI_ZHONG_CHENGTI_ZHONG_CHENG")
                    bodyDataAdapter.setData(bodyItemList2)
                }
            }

            // 设置复选框监听
            mHistoryDeleteSelectCB?.setOnCheckedChangeListener(null)
            // The old listener is cleared first so that restoring the checked state of a recycled
            // view does not write into selectedItems. Positions never stored read as false.
            mHistoryDeleteSelectCB?.isChecked = selectedItems.get(position)
            // Stores the change under viewHolderPosition at click time, then recomputes whether
            // any row remains checked.
            mHistoryDeleteSelectCB?.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
                selectedItems.put(viewHolderPosition, isChecked)
                // 每次状态变化时同步到 selectedPositionsTemp
                selectedPositionsTemp.clear()
                for (i in 0 until selectedItems.size()) {
                    if (selectedItems.valueAt(i)) {
                        selectedPositionsTemp.add(selectedItems.keyAt(i))
                    }
                }
                onSelectDeleteListener?.onDeleteButtonStateChanged(selectedPositionsTemp.isNotEmpty())
            }
        }
    }

    /***
     * 获取一个元素的3形态数据/2形态数据列表
     * @param bodyFat BodyFat 体脂数据对象
     * @param hasFat 是否显示体脂率和肌肉量（否则显示 BMI）
     */
    fun buildThreeOrTwoBodyDataIndex(bodyFat: BodyFat, hasFat: Boolean): List<HistoryMeasureDataItemShowVo> {
        // Weight is always first. A user of type 2 gets weight only, one entry. Otherwise hasFat
        // adds fat and muscle for three entries, or BMI for two.
        val result = mutableListOf<HistoryMeasureDataItemShowVo>()

        // 格式化工具 & 设置项
        val weightFormatter = WeightFormatter
        val appSetting = AppSettings

        // 体重（所有形态都有）
        val weightVo = HistoryMeasureDataItemShowVo(
            weightFormatter.formatWeight(bodyFat.getWeightKg(), bodyFat.getAccuracyType()),
            appSetting.getWeightUnitLabel(),
            appSetting.translate("TI_ZHONG")
        )
        result.add(weightVo)

        val uid = appSetting.uid
        val userEntity = UserInfoRepository.getInstance().getUserByUid(uid)
        // A missing user record is not filtered, so it gets the full list.
        if (userEntity != null && userEntity.userType == 2) {
            return result
        }

        if (hasFat) {
            // 体脂率（百分比用 "%"）
            val fatVo = HistoryMeasureDataItemShowVo(
                bodyFat.getFat().toString(),
                "%",
                appSetting.translate("Bodyfat_name")
            )
            result.add(fatVo)

            // 肌肉量
            val muscleVo = HistoryMeasureDataItemShowVo(
                weightFormatter.formatMuscle(bodyFat.getMuscleKg()),
                appSetting.getWeightUnitLabel(),
                appSetting.translate("mus_name")
            )
            result.add(muscleVo)
        } else {
            // 2形态：显示 BMI
            val bmiVo = HistoryMeasureDataItemShowVo(
                bodyFat.getBmi().toString(),
                "",                                     // BMI 无单位
                appSetting.translate("BMI_name")
            )
            result.add(bmiVo)
        }

        return result
    }
}
