/*
 * Builds a dialog that lists users, plus an add-user row, above a cancel button, and reports taps
 * to a DialogListener. Builder inflates the layout, wires the cancel button and a MenuAdapter, and
 * passes itself as the adapter's item listener. Each setData call fills the adapter and registers
 * Builder as a layout-change listener on the list. After the next layout, that listener removes
 * itself and posts Builder as a Runnable, which caps the list at three fifths of the screen height
 * or restores wrap_content. MenuAdapter picks the row layout from UserInfo.viewType: 0 gives a
 * user row and any other value gives the add-user row.
 */
package com.dornenex.mvpbase.basedialog.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.mvpbase.R
import com.dornenex.mvpbase.adapter.AppAdapter
import com.dornenex.mvpbase.adapter.BaseAdapter
import com.dornenex.mvpbase.basedialog.BaseDialog
import com.dornenex.xin.db.bean.UserInfo
import unnamed.AppConfig
import unnamed.AppSettings
import unnamed.CenterCropTransform
import unnamed.CircleCropTransform
import unnamed.SingleClick
import unnamed.ImageLoader
import unnamed.TransformationPair
import unnamed.UserTypeLabels

class UserListMenuAndAddUserDialog {

    /**
     * T should be the type of the items passed to setData, because onItemClick receives the
     * adapter item cast to T.
     */
    interface DialogListener<T> {
        /**
         * 选中条目时回调
         */
        fun onItemClick(dialog: BaseDialog?,position: Int,data: T)
        /**
         * 点击取消时回调
         */
        fun onCancelClick(dialog: BaseDialog?) {}
    }

    /**
     * Builder implements the item-click, layout-change and Runnable interfaces so it can hand
     * itself to the adapter, to the RecyclerView and to post().
     */
    class Builder(context: Context): BaseDialog.Builder<Builder>(context),
        BaseAdapter.OnItemClickListener, View.OnLayoutChangeListener, Runnable {


        /** 取消按钮 */
        private val cancelButton: AppCompatButton? by lazy { findViewById(R.id.mCancelShapeButton) }


        /**
         * This is a lazy lookup in the content view; if the layout has no such id it is null and
         * setTitle does nothing.
         */
        private val titleView: TextView? by lazy { findViewById(R.id.mDialogTitleTV) }

        /** 菜单列表 */
        private val menuList: RecyclerView? by lazy { findViewById(R.id.rv_menu_list) }

        /** 点击按钮后是否自动关闭对话框 */
        private var dismissOnClick: Boolean = true

        /** 菜单适配器 */
        private val menuAdapter: MenuAdapter = MenuAdapter(context)

        /** 事件监听 */
        private var listener: DialogListener<Any>? = null

        /**
         * setContentView must run first, because cancelButton and menuList are lazy findViewById
         * lookups that are first read further down in this block.
         */
        init {
            setContentView(R.layout.dialog_user_menu_select_add_user)
            setAnimStyle(AppConfig.DefaultAnimation.animStyle())
            setOnClickListener(cancelButton)
            menuAdapter.setOnItemClickListener(this)
            menuList?.adapter = menuAdapter
        }

        /**
         * The flag covers both cancel-button clicks and row clicks.
         */
        fun autoDismiss(dismiss: Boolean): Builder {
            dismissOnClick = dismiss
            return this
        }

        /**
         * This is the raw pixel height from the display metrics, and run() uses it to compute the
         * list's height cap.
         */
        private fun screenHeight(): Int {
            return resources.displayMetrics.heightPixels
        }

        fun setCancelText(@StringRes id: Int): Builder {
            return setCancelText(getString(id))
        }

        fun setCancelText(text: CharSequence?): Builder {
            cancelButton?.text = text
            return this
        }

        /**
         * Each call adds the layout listener again; onLayoutChange removes it after one layout, so
         * the height check runs once per setData.
         */
        fun setData(data: List<Any>): Builder {
            menuAdapter.setData(data as MutableList<Any>)
            // 布局完成后再调整列表高度
            menuList?.addOnLayoutChangeListener(this)
            return this
        }

        /**
         * The varargs are spread into a new mutable list before being passed to the List overload.
         */
        fun setData(vararg data: String): Builder {
            return setData(mutableListOf(*data))
        }

        /**
         * Each string resource id is resolved to text, and the !! throws if getString returns null
         * for an id.
         */
        fun setDataFromIds(vararg id: Int): Builder {
            val data = id.map {it ->  getString(it)!! }
            return setData(data)
        }

        fun setListener(listener: DialogListener<out Any>?): Builder {
            // The cast is unchecked because generics are erased, so a listener with a different T
            // fails only when onItemClick is called with an item of another type.
            this.listener = listener as DialogListener<Any>?
            return this
        }

        override fun setGravity(gravity: Int): Builder {
            // For CENTER or CENTER_VERTICAL, the cancel text is cleared and the default animation
            // is applied again before the superclass handles the gravity.
            if (gravity == Gravity.CENTER_VERTICAL || gravity == Gravity.CENTER) {
                // 清除取消按钮的文本
                setCancelText(null)
                setAnimStyle(AppConfig.DefaultAnimation.animStyle())
            }
            super.setGravity(gravity)
            return this
        }

        fun setTitle(title: CharSequence?): Builder {
            titleView?.text = title
            return this
        }

        fun setSelect(position: Int): Builder {
            // The adapter stores the position and redraws every row.
            menuAdapter.setSelect(position)
            return this
        }

        @SingleClick
        override fun onClick(view: View) {
            // The dialog is dismissed before any callback runs, so listeners get a dialog that is
            // already closing.
            if (dismissOnClick) {
                dismiss()
            }
            // onCancelClick fires only for the cancel button, not for other views routed here.
            if (view === cancelButton) {
                listener?.onCancelClick(getDialog())
            }
        }

        override fun onItemClick(
            recyclerView: RecyclerView?,
            itemView: View?,
            position: Int
        ) {
            if (dismissOnClick) {
                dismiss()
            }
            // The position is used to look up the adapter item, which is handed to the listener as
            // data.
            listener?.onItemClick(getDialog(),position,menuAdapter.getItem(position))
        }
        /**
         * [View.OnLayoutChangeListener]
         */
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // The listener is removed first so the later height change, which triggers another
            // layout, does not schedule the check again; post() moves the resize out of the
            // current layout pass.
            menuList?.removeOnLayoutChangeListener(this)
            post(this)
        }

        /**
         * [Runnable]
         */
        override fun run() {
            val params = menuList?.layoutParams ?: return
            val recyclerView = menuList ?: return
            // 列表高度超过屏幕高度的五分之三时，限制其高度
            val maxHeight = screenHeight() / 5 * 3
            if (recyclerView.height > maxHeight) {
                // layoutParams is reassigned only when the height actually changes, which avoids
                // an extra layout request.
                if (params.height != maxHeight) {
                    params.height = maxHeight
                    recyclerView.layoutParams = params
                }
            } else {
                // 否则恢复为自适应高度
                if (params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    recyclerView.layoutParams = params
                }
            }
        }

        /** Shows or hides the line between the list and the cancel button. */
        fun setDividerVisible(isShow: Boolean): Builder {
            // GONE is used rather than INVISIBLE, so the hidden line takes up no space.
            findViewById<View>(R.id.v_ui_line)?.visibility = if (isShow) View.VISIBLE else View.GONE
            return this
        }
    }

    /**
     * 菜单适配器
     */
    class MenuAdapter constructor(context: Context) :
        AppAdapter<Any>(context) {

        /**
         * The value -1 means no row is selected until setSelect is called.
         */
        var mCurrentPosition: Int = -1

        override fun getItemViewType(position: Int): Int {
            // A UserInfo item's viewType picks the row layout. Other items use the user row layout.
            return (getItem(position) as? UserInfo)?.viewType ?: 0
        }

        fun setSelect(position: Int){
            mCurrentPosition = position
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup,viewType: Int): AppViewHolder {
              // A viewType of 0 inflates the user row; any other viewType inflates the add-user
              // row.
              if (viewType == 0){
                  return ViewHolder()
              }else{
                  return AddUserViewHolder()
              }
        }

        inner class ViewHolder :
            AppViewHolder(R.layout.adapter_user_menu_item) {

            private val textView : com.dornenex.layout.widget.shape.view.ShapeTextView? by lazy { findViewById(R.id.tv_menu_text) }


            private val mSelectClaimDataUserLL : com.dornenex.layout.widget.shape.layout.ShapeLinearLayout? by lazy { findViewById(R.id.mSelectClaimDataUserLL) }

            private val mUserImageClaimDataIV  : ImageView? by lazy { findViewById(R.id.mUserImageClaimDataIV) }

            private val tv_menu_user_type : TextView? by lazy { findViewById(R.id.tv_menu_user_type) }

            private val mIsSelectUserIV : ImageView? by lazy { findViewById(R.id.mIsSelectUserIV) }

            private val lineView : View? by lazy { findViewById(R.id.v_menu_line) }

            @SuppressLint("UseCompatLoadingForDrawables")
            override fun onBindView(position: Int) {
                val itemData = getItem(position) as? UserInfo
                // Items that are not UserInfo show only their toString() text and skip the image,
                // the type label and the selection and divider handling.
                if (itemData == null) {
                    textView?.text = getItem(position).toString()
                    return
                }
                textView?.text = itemData.userName
                // The label text comes from UserTypeLabels for the item's userType.
                tv_menu_user_type?.text = UserTypeLabels.typeName(itemData.userType)



                // 设置显示内容

                mUserImageClaimDataIV?.let {
                    // The head image loads with a default placeholder, is center-cropped and then
                    // circle-cropped.
                    ImageLoader.with(it)
                        .load(itemData.userHeadImage)
                        .placeholder(R.drawable.icon_user_default_header_image)
                        .transform(TransformationPair(CenterCropTransform(), CircleCropTransform()))
                        .into(it)
                }
                // 设置选中状态
                if (position == mCurrentPosition) {
                    mIsSelectUserIV?.visibility = View.GONE
                } else {
                    mIsSelectUserIV?.visibility = View.GONE
                }
                // 第一行
                if (position == 0) {
                    if (getCount() == 1)
                    {
                        // 当前只有一个元素，隐藏分割线
                        lineView?.visibility = View.GONE
                    } else {
                        lineView?.visibility = View.GONE
                    }
                } else if(position == getCount() -1) {
                    lineView?.visibility = View.GONE
                }else  {
                    lineView?.visibility = View.GONE
                }


            }
        }

        inner class AddUserViewHolder :
            AppViewHolder(R.layout.adapter_add_user_menu_item) {
            private val mAddUserSTV : com.dornenex.layout.widget.shape.view.ShapeTextView? by lazy { findViewById(R.id.mAddUserSTV) }
            @SuppressLint("UseCompatLoadingForDrawables")
            override fun onBindView(position: Int) {
                // The label is looked up by key from AppSettings string resources; the position is
                // not used.
                mAddUserSTV?.text = AppSettings.StringResources.getString("Add_a_new_member")
            }
        }
    }
}
