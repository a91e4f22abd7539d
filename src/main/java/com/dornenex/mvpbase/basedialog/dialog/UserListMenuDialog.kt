/*
 * Builds a bottom menu of UserInfo rows. Each row shows the user's name and round header image,
 * plus a mark on the selected row. The builder inflates the layout, wires the list, and receives
 * both row taps and cancel taps. Row taps call onItemSelected and cancel taps call onCancel, each
 * after dismissing. Each setter has a short alias (title, data, cancelText, listener) that calls
 * it, so both call styles set the same views. The selected index lives in the adapter and is
 * compared with each position when a row binds.
 */
package com.dornenex.mvpbase.basedialog.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.mvpbase.R
import com.dornenex.mvpbase.adapter.AppAdapter
import com.dornenex.mvpbase.adapter.BaseAdapter
import com.dornenex.mvpbase.basedialog.BaseDialog
import com.dornenex.xin.db.bean.UserInfo
import unnamed.CenterCropTransform
import unnamed.CircleCropTransform
import unnamed.CombinedTransform
import unnamed.ImageLoader
import unnamed.ToastAnimations

/**
 * 选择用户: the users of the account with their header images, the current one marked, and a
 * cancel button. A tap on a user closes it and hands the user and its position to the listener.
 */
class UserListMenuDialog {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context), BaseAdapter.OnItemClickListener {
        /**
         * The views are looked up lazily on first use, which happens in init after setContentView;
         * a missing id gives null and the safe calls skip it.
         */
        private val titleView: TextView? by lazy { findViewById(R.id.mDialogTitleTV) }
        private val listView: RecyclerView? by lazy { findViewById(R.id.rv_menu_list) }
        private val cancelButton: AppCompatButton? by lazy { findViewById(R.id.mCancelShapeButton) }
        private val adapter = UserAdapter(context)
        /**
         * Typed to UserInfo, so the tapped item is passed without the cast MenuDialog needs.
         */
        private var listener: Listener<UserInfo>? = null

        init {
            // This must come before listView and cancelButton are first read below.
            setContentView(R.layout.dialog_user_menu_select)
            setGravity(Gravity.BOTTOM)
            setAnimStyle(ToastAnimations.defaultStyle)
            listView?.layoutManager = LinearLayoutManager(context)
            listView?.adapter = adapter
            adapter.setOnItemClickListener(this)
            // Taps on the cancel button arrive in onClick below.
            setOnClickListener(cancelButton)
        }

        fun setTitle(title: CharSequence?): Builder {
            // Unlike MenuDialog, the title stays visible whatever text it gets, including null or
            // empty.
            titleView?.text = title
            return this
        }

        fun title(title: CharSequence?): Builder = setTitle(title)

        fun setList(users: List<UserInfo>): Builder {
            // toMutableList makes a new list, so later changes to the caller's list do not reach
            // the adapter.
            adapter.setData(users.toMutableList())
            return this
        }

        fun data(users: List<UserInfo>): Builder = setList(users)

        /** Marks the user at the position as the current one. */
        fun selectedIndex(position: Int): Builder {
            // -1, or any position with no row, marks nothing.
            adapter.selected = position
            adapter.notifyDataSetChanged()
            return this
        }

        fun setCancelText(text: CharSequence?): Builder {
            cancelButton?.text = text
            return this
        }

        fun cancelText(text: CharSequence?): Builder = setCancelText(text)

        fun setItemListener(listener: Listener<UserInfo>?): Builder {
            this.listener = listener
            return this
        }

        fun listener(listener: Listener<UserInfo>?): Builder = setItemListener(listener)

        /**
         * The dialog is dismissed before the user at the tapped position goes to the listener.
         */
        override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
            dismiss()
            listener?.onItemSelected(getDialog(), position, adapter.getItem(position))
        }

        override fun onClick(view: View) {
            // Other clicks routed here are ignored; only the cancel button dismisses the dialog
            // and reports a cancel.
            if (view == cancelButton) {
                dismiss()
                listener?.onCancel(getDialog())
            }
        }
    }

    interface Listener<T> {
        /** 选中用户时回调 */
        fun onItemSelected(dialog: BaseDialog?, position: Int, data: T)

        /** 点击取消时回调 */
        fun onCancel(dialog: BaseDialog?) {}
    }

    /** The same listener under the name some screens use. */
    interface ItemListener<T> : Listener<T>

    private class UserAdapter(context: Context) : AppAdapter<UserInfo>(context) {
        /**
         * -1 means no user is marked.
         */
        var selected = -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder = ViewHolder()

        inner class ViewHolder : AppViewHolder(R.layout.adapter_user_menu_item) {
            private val nameView: TextView? by lazy { findViewById(R.id.tv_menu_text) }
            private val headView: ImageView? by lazy { findViewById(R.id.mUserImageClaimDataIV) }
            private val selectView: ImageView? by lazy { findViewById(R.id.mIsSelectUserIV) }
            private val lineView: View? by lazy { findViewById(R.id.v_menu_line) }

            override fun onBindView(position: Int) {
                val user = getItem(position)
                nameView?.text = user.userName
                // The default header image shows until the user's image loads. The loaded image is
                // center-cropped and circle-cropped, giving a round picture.
                headView?.let {
                    ImageLoader.with(it)
                        .load(user.userHeadImage)
                        .placeholder(R.drawable.icon_user_default_header_image)
                        .transform(CombinedTransform(CenterCropTransform(), CircleCropTransform()))
                        .into(it)
                }
                // The mark is set in both cases, so a recycled row does not keep the mark of an
                // earlier position.
                selectView?.visibility = if (position == selected) View.VISIBLE else View.GONE
                // The divider is hidden under the last row; with 2 users, only position 1 has no
                // line.
                lineView?.visibility = if (position == getCount() - 1) View.GONE else View.VISIBLE
            }
        }
    }
}
