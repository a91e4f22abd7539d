/*
 * Shows a dialog whose RecyclerView lists Device records or plain strings, and reports a tapped
 * row or the close icon through a SelectListener. The Builder inflates the layout in init and
 * wires up the adapter and close icon. setItems fills the adapter and arms a one-shot layout
 * listener, which posts run() to cap the list at half the screen height. MenuAdapter binds each
 * Device to its display name, type label and logo. Both click paths dismiss the dialog before
 * calling the listener unless setDismissOnClick(false) was set.
 */
package com.dornenex.health.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.health.R
import com.dornenex.mvpbase.adapter.AppAdapter
import com.dornenex.mvpbase.adapter.BaseAdapter
import com.dornenex.mvpbase.basedialog.BaseDialog
import com.dornenex.xin.db.bean.Device
import com.norveto.ppscale.vo.PPScaleDefine
import unnamed.AppSettings
import unnamed.DeviceProtocolChecker
import unnamed.ImageLoader
import unnamed.SingleClick
import unnamed.ToastAnimations

/**
 *    desc   : 列表选择对话框
 */
class DeviceSelectListMenuDialog  {

    interface SelectListener<T> {
        /**
         * 选择回调
         */
        fun onItemSelected(dialog: BaseDialog?, position: Int, item: T)

        /**
         * The default body lets callers that only care about row selection ignore the close icon.
         */
        fun onConfirm(dialog: BaseDialog?) {}
    }

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context), BaseAdapter.OnItemClickListener, View.OnLayoutChangeListener, Runnable {

        /**
         * Views are looked up lazily on first access, which works because init has already set the
         * content view by then.
         */
        private val recyclerViewLazy: Lazy<RecyclerView?> = lazy {  findViewById<RecyclerView>(R.id.mSelectDeviceMenuRV) }
        private val closeIconLazy: Lazy<ImageView?> = lazy { findViewById<ImageView>(R.id.mDialogCloseIV) }
        private val titleViewLazy: Lazy<AppCompatTextView?> = lazy { findViewById<AppCompatTextView>(R.id.mDialogTitleTV) }
        private val adapter = MenuAdapter(getContext())
        private var dismissOnClick = true
        fun getCloseIcon():ImageView? = closeIconLazy.value
        fun getTitleView():AppCompatTextView? = titleViewLazy.value
        fun getRecyclerView(): RecyclerView? = recyclerViewLazy.value
        /**
         * Stored as SelectListener<Any> so one field can hold listeners of any item type; the item
         * handed back is whatever the adapter holds at that position.
         */
        private var listener: SelectListener<Any>? = null

        fun setDismissOnClick(dismiss: Boolean): Builder {
            dismissOnClick = dismiss
            return this
        }

        public override fun setGravity(gravity: Int): Builder {
            // Centred dialogs get the default toast animation; other gravities keep the current
            // animation style.
            if (gravity == Gravity.CENTER_VERTICAL || gravity == Gravity.CENTER) {
                setAnimStyle(ToastAnimations.defaultStyle)
            }
            super.setGravity(gravity)
            return this
        }

        fun setItems(data: List<Any>): Builder {
            // Any list works here, including the strings built by the two helper setters below,
            // because MenuAdapter binds items of any type.
            adapter.data = data as MutableList<Any?>
            // Each call registers the listener, which then resizes the list once after its next
            // layout.
            getRecyclerView()?.addOnLayoutChangeListener(this)
            return this
        }

        fun setItemsByResIds(vararg ids: Int): Builder {
            val data: MutableList<String> = ArrayList(ids.size)
            for (id in ids) {
                // Each id must name an existing string resource; the non-null assertion throws
                // otherwise.
                data.add(getString(id)!!)
            }
            setItems(data)
            return this
        }

        fun setItemsArray(vararg data: String): Builder {
            setItems(mutableListOf(*data))
            return this
        }

        fun setListener(listener: SelectListener<out Any>?): Builder {
            this@Builder.listener = listener as SelectListener<Any>?
            return this
        }

        fun setTitle(str: CharSequence?): Builder {
            getTitleView()?.text = str
            return this
        }
        @SingleClick
        override fun onClick(view: View) {
            // Dismissal runs before the callback, so onConfirm sees a dialog that is already
            // closing.
            if (dismissOnClick) {
                dismiss()
            }
            // Only the close icon, registered in init, reaches onConfirm.
            if(view == getCloseIcon()){
                listener?.onConfirm(dialog)
            }
        }

        override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
            if (dismissOnClick) {
                dismiss()
            }
            // Position is the adapter index of the tapped row, and its item is passed back
            // unchanged.
            listener?.onItemSelected(dialog, position, adapter.getItem(position))
        }

        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            // Removing the listener first makes the height check run once per setItems call
            // instead of on every later layout.
            getRecyclerView()?.removeOnLayoutChangeListener(this)
            // Posting delays run() until after this layout pass, when the RecyclerView reports its
            // measured height.
            post(this)
        }

        // 列表高度超过屏幕一半时固定为屏幕一半, 否则自适应内容
        override fun run() {
            val recyclerView = getRecyclerView()
            // With no RecyclerView or no layout params yet, there is nothing to resize.
            val layoutParams = recyclerView?.layoutParams ?: return
            getRecyclerView()?.let { recyclerView->
                if (recyclerView.height > screenHeight / 10 * 5) {
                    // Layout params are reassigned only when the height actually changes, which
                    // avoids triggering another layout.
                    if (layoutParams.height != screenHeight / 10 * 5) {
                        layoutParams.height = screenHeight / 10 * 5
                        recyclerView.layoutParams = layoutParams
                    }
                    return
                }
                // Lists shorter than the cap go back to WRAP_CONTENT, so a list shortened by new
                // items shrinks again.
                if (layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    recyclerView.layoutParams = layoutParams
                }
            }
        }

        private val screenHeight: Int
            /**
             * The screen height is read on every access, so it follows the current display
             * metrics.
             */
            private get() = resources.displayMetrics.heightPixels

        init {
            setContentView(R.layout.dialog_device_menu_select)
            setAnimStyle(ToastAnimations.defaultStyle)
            // Registers the close icon so its taps go to onClick.
            setOnClickListener(getCloseIcon())
            adapter.setOnItemClickListener(this)
            getRecyclerView()?.adapter = adapter
        }
    }

    private class MenuAdapter(context: Context) : AppAdapter<Any>(context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder()
        }

        inner class ViewHolder : AppViewHolder(R.layout.adapter_dialog_select_device_menu_item) {
            private val mDeviceImageDataIV: ImageView? by lazy {  findViewById<ImageView>(R.id.mDeviceImageDataIV) }
            private val mDeviceNameIV: TextView? by lazy { findViewById<TextView>(R.id.mDeviceNameIV) }
            private val mDeviceTypeTV: TextView? by  lazy { findViewById<TextView>(R.id.mDeviceTypeTV) }

            @SuppressLint("UseCompatLoadingForDrawables")
            override fun onBindView(position: Int) {
                // Items that are not Device records, such as those from the string setters, show
                // their text only.
                val item = getItem(position) as? Device
                // Non-Device items leave the type label and logo views unchanged.
                if (item == null) {
                    mDeviceNameIV?.text = getItem(position)?.toString()
                    return
                }
                mDeviceNameIV?.text = "${DeviceProtocolChecker.getDisplayName(item)}"

                // deviceType is compared with enum ordinals. A type outside these four leaves the
                // label unset.
                if (item.deviceType == PPScaleDefine.PPDeviceType.PPDeviceTypeCA.ordinal) {
                    mDeviceTypeTV?.text = AppSettings.instance.getString("CHU_FANG_CHENGCHU_FANG_CHENG")
                } else if (item.deviceType == PPScaleDefine.PPDeviceType.PPDeviceTypeCB.ordinal) {
                    mDeviceTypeTV?.text = AppSettings.instance.getString("YING_ER_CHENG")
                } else if (item.deviceType == PPScaleDefine.PPDeviceType.PPDeviceTypeCF.ordinal) {
                    mDeviceTypeTV?.text = AppSettings.instance.getString("TI_ZHI_CHENG")
                } else if (item.deviceType == PPScaleDefine.PPDeviceType.PPDeviceTypeCE.ordinal) {
                    mDeviceTypeTV?.text = AppSettings.instance.getString("TI_ZHONG_CHENGTI_ZHONG_CHENG")
                }
                // The placeholder shows while the logo loads and when deviceLogo gives nothing to
                // load.
                mDeviceImageDataIV?.let {
                    ImageLoader
                        .with(mDeviceImageDataIV?.context!!)
                        .load(item.deviceLogo)
                        .placeholder(com.dornenex.mvpbase.R.drawable.device_ic_normal_logo)
                        .into(it)
                }
            }
        }


    }

}
