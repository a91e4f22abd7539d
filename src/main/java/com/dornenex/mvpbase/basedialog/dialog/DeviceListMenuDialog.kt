/*
 * Builds a dialog that lists Device records or plain strings in a RecyclerView, marks one row as
 * selected and reports row taps to a listener. The builder inflates the layout in its init block
 * and attaches a MenuAdapter, and setData hands the items to that adapter and registers a one-shot
 * layout listener. After the list's next layout the builder posts itself, and run() caps the list
 * height at three fifths of the screen. Tapping a row may dismiss the dialog first, then passes
 * the adapter item at that position to onItemSelected.
 */
package com.dornenex.mvpbase.basedialog.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dornenex.layout.widget.shape.layout.ShapeLinearLayout
import com.dornenex.layout.widget.shape.view.ShapeTextView
import com.dornenex.mvpbase.R
import com.dornenex.mvpbase.adapter.AppAdapter
import com.dornenex.mvpbase.adapter.BaseAdapter
import com.dornenex.mvpbase.basedialog.BaseDialog
import com.dornenex.xin.db.bean.Device
import com.norveto.ppscale.vo.PPScaleDefine

import unnamed.AppSettings
import unnamed.ImageLoader
import unnamed.SingleClick
import unnamed.ToastAnimations

/** 设备列表选择  */
class DeviceListMenuDialog {


    /** 条目选择监听器  */
    interface DeviceMenuListener<T> {

        /**
         * 当item被点击时回调
         */
        fun onItemSelected(dialog: BaseDialog?, position: Int, data: T)

        /**
         * 当弹窗被取消时回调
         */
        fun onDismiss(dialog: BaseDialog?) {}
    }

    /**
     * The builder is its own item-click listener, layout listener and Runnable, so the same
     * instance is handed to the adapter, the RecyclerView and post().
     */
    class DeviceListMenuBuilder(context: Context) :
        BaseDialog.Builder<DeviceListMenuBuilder>(context), BaseAdapter.OnItemClickListener,
        View.OnLayoutChangeListener, Runnable {

        /**
         * Both lookups are lazy and cache their first result, so they must not be read before
         * setContentView has run.
         */
        private val titleViewLazy: Lazy<TextView?> = lazy { findViewById<TextView?>(R.id.mDialogTitleTV) }
        private val recyclerViewLazy = lazy { findViewById<RecyclerView>(R.id.rv_menu_list) }

        /** 是否点击后自动消失  */
        private var autoDismiss = true

        /**
         * Property initializers run in declaration order before the init block, so the adapter
         * exists when init wires it up.
         */
        private val adapter = MenuAdapter(getContext())

        /** 事件监听器  */
        private var itemListener: DeviceMenuListener<Any>? = null

        init {
            // Must come before getRecyclerView() below, because the lazy lookup would otherwise
            // cache a view that is not in the inflated layout.
            setContentView(R.layout.dialog_device_select_list)
            // Default animation; setGravity may replace it later.
            setAnimStyle(ToastAnimations.defaultStyle)
            adapter.setOnItemClickListener(this)
            getRecyclerView()?.adapter = adapter
        }

        fun getTitleView() = titleViewLazy.value
        fun getRecyclerView() = recyclerViewLazy.value

        fun getScreenHeight(): Int {
            return getResources().displayMetrics.heightPixels
        }

        /**
         * 设置点击自动消失
         */
        fun setAutoDismiss(autoDismiss: Boolean): DeviceListMenuBuilder {
            this.autoDismiss = autoDismiss
            return this
        }

        override fun setGravity(gravity: Int): DeviceListMenuBuilder {
            // Only CENTER or CENTER_VERTICAL switch to the scale animation; any other gravity
            // keeps the style already set.
            if (gravity == Gravity.CENTER_VERTICAL || gravity == Gravity.CENTER) {
                setAnimStyle(ToastAnimations.scaleStyle)
            }
            super.setGravity(gravity)
            return this
        }

        /**
         * 设置数据
         */
        fun setData(data: List<Any>): DeviceListMenuBuilder {
            // Every call also registers the layout listener again, so the height cap is recomputed
            // for the new item count.
            adapter.setData(data as MutableList<Any>)
            // 当 item 的布局发生改变时
            getRecyclerView()?.addOnLayoutChangeListener(this)
            return this
        }

        /**
         * 设置数据
         */
        fun setItemsByIds(vararg ids: Int): DeviceListMenuBuilder {
            // Resolves each string resource id in the given order and then delegates to setData.
            val data = ArrayList<String>(ids.size)
            for (id in ids) {
                data.add(getString(id)!!)
            }
            return setData(data)
        }

        /**
         * 设置数据
         */
        fun setItems(vararg items: String): DeviceListMenuBuilder {
            return setData(items.toMutableList())
        }

        /**
         * 设置事件监听
         */
        @Suppress("UNCHECKED_CAST")
        fun setItemListener(listener: DeviceMenuListener<*>?): DeviceListMenuBuilder {
            // The generic cast is unchecked at runtime, so the listener receives adapter items as
            // stored, whatever its declared type; null clears the listener.
            itemListener = listener as? DeviceMenuListener<Any>?
            return this
        }

        /**
         * 设置默认选中的条目
         */
        fun setSelectPosition(position: Int): DeviceListMenuBuilder {
            // Stores the index and redraws every row, so it can be called before or after setData.
            adapter.setSelect(position)
            return this
        }

        /**
         * 设置标题
         */
        fun setTitle(title: CharSequence?): DeviceListMenuBuilder {
            getTitleView()?.text = title
            return this
        }

        /**
         * A plain click only dismisses when autoDismiss is set and never notifies the item
         * listener.
         */
        @SingleClick
        override fun onClick(view: View) {
            // 判断是否需要自动消失
            if (autoDismiss) {
                dismiss()
            }
        }

        /**
         * Dismissal happens before the callback, so the listener receives a dialog that is already
         * closing.
         */
        override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
            // 判断是否需要自动消失
            if (autoDismiss) {
                dismiss()
            }
            itemListener?.onItemSelected(getDialog(), position, adapter.getItem(position))
        }

        /**
         * [View.OnLayoutChangeListener]
         */
        override fun onLayoutChange(
            v: View, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
        ) {
            // Removing itself keeps this to a single run per setData call, and post() defers run()
            // until the current layout pass has finished.
            getRecyclerView()?.removeOnLayoutChangeListener(this)
            post(this)
        }

        /**
         * 限制列表最大高度为屏幕高度的 3/5
         */
        override fun run() {
            val params = getRecyclerView()?.layoutParams ?: return
            val recyclerView = getRecyclerView()
            if (recyclerView != null) {
                // Integer division happens first: a 2000 px screen gives 2000 / 5 * 3 = 1200, and
                // 1999 gives 399 * 3 = 1197.
                val maxHeight: Int = getScreenHeight() / 5 * 3
                if (recyclerView.height > maxHeight) {
                    // Layout params are only reassigned when the height actually changes, which
                    // avoids triggering another layout.
                    if (params.height != maxHeight) {
                        params.height = maxHeight
                        recyclerView.layoutParams = params
                    }
                } else {
                    // A list shorter than the cap goes back to WRAP_CONTENT, so shrinking the data
                    // lets the dialog shrink as well.
                    if (params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        recyclerView.layoutParams = params
                    }
                }
            }
        }
    }

    /**
     * Menu Adapter 区域
     */
    class MenuAdapter(context: Context) : AppAdapter<Any>(context) {

        /** 当前选中的位置  */
        var mCurrentPosition: Int = -1

        /** 设置选中位置  */
        fun setSelect(position: Int) {
            // -1 marks no row as selected, since adapter positions start at 0.
            mCurrentPosition = position
            // Redraws all rows so the previously selected row loses its highlight.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // The row layout is supplied by the ViewHolder constructor, so viewType is not used.
            return ViewHolder()
        }

        inner class ViewHolder : AppViewHolder(R.layout.adapter_device_menu_item) {
            /**
             * Each lazy lookup runs once per holder and is reused on every later bind.
             */
            private val mDeviceNameSTV by lazy { findViewById<ShapeTextView?>(R.id.mDeviceNameSTV) }
            private val mSelectDeviceLL by lazy { findViewById<ShapeLinearLayout?>(R.id.mSelectDeviceLL) }
            private val mDeviceImageDataIV by lazy { findViewById<ImageView?>(R.id.mDeviceImageDataIV) }
            private val mDeviceTypeSTV by lazy { findViewById<ShapeTextView?>(R.id.mDeviceTypeSTV) }
            private val mIsSelectDeviceIV by lazy { findViewById<ImageView?>(R.id.mIsSelectDeviceIV) }

            @SuppressLint("UseCompatLoadingForDrawables")
            override fun onBindView(position: Int) {
                // Items that are not Device (strings from setItems or setItemsByIds) are shown as
                // plain text with only the name and selection state.
                val data = this@MenuAdapter.getItem(position)
                if (data !is Device) {
                    mDeviceNameSTV?.text = data.toString()
                    // The type text is cleared because a recycled holder may still show the label
                    // of a device it displayed earlier.
                    mDeviceTypeSTV?.text = ""
                    mSelectDeviceLL?.isSelected = position == mCurrentPosition
                    mIsSelectDeviceIV?.visibility =
                        if (position == mCurrentPosition) View.VISIBLE else View.GONE
                    return
                }
                val item: Device = data
                //名称
                val name = item.name
                // Falls back to deviceName when name is null or empty.
                mDeviceNameSTV?.text =
                    if (name?.isNotEmpty() == true) item.name else item.deviceName
                val deviceType = item.deviceType
                // deviceType is stored as an int and compared with enum ordinals, so each matching
                // device type gets its label from AppSettings by key.
                when (deviceType) {
                    PPScaleDefine.PPDeviceType.PPDeviceTypeCA.ordinal -> {
                        mDeviceTypeSTV?.text = AppSettings.getString("CHU_FANG_CHENGCHU_FANG_CHENG")
                    }

                    PPScaleDefine.PPDeviceType.PPDeviceTypeCB.ordinal -> mDeviceTypeSTV?.text =
                        AppSettings.getString("YING_ER_CHENG")

                    PPScaleDefine.PPDeviceType.PPDeviceTypeCF.ordinal -> mDeviceTypeSTV?.text =
                        AppSettings.getString("TI_ZHI_CHENG")

                    PPScaleDefine.PPDeviceType.PPDeviceTypeCE.ordinal -> mDeviceTypeSTV?.text =
                        AppSettings.getString("TI_ZHONG_CHENGTI_ZHONG_CHENG")
                }
                // The logo is loaded into the row image with the default device drawable as its
                // placeholder.
                mDeviceImageDataIV?.let {
                    ImageLoader.with(it.context)
                        .load(item.deviceLogo)
                        .placeholder(R.drawable.device_ic_normal_logo)
                        .into(it)
                }
                // Selection drives both the container's selected state and the visibility of the
                // check icon, and both are reset on every bind so recycled rows do not stay
                // marked.
                mSelectDeviceLL?.isSelected = position == mCurrentPosition
                if (position == mCurrentPosition) {
                    mIsSelectDeviceIV?.visibility = View.VISIBLE
                } else {
                    mIsSelectDeviceIV?.visibility = View.GONE
                }
            }
        }
    }
}
