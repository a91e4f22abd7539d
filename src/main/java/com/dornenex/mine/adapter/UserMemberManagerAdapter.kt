/*
 * Shows a list of user members in a RecyclerView, mixing heading rows and member rows according to
 * each item's own view type. Member rows show an avatar, a name and a relation type, and mark the
 * row whose uid equals the shared AppSettings.uid as the current user. Tapping a row's select area
 * writes that row's uid into AppSettings.uid and rebinds every row, so the marks always follow the
 * shared setting. The last row gets an extra bottom margin.
 */
package com.dornenex.mine.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dornenex.layout.widget.shape.view.ShapeImageView
import com.dornenex.layout.widget.shape.view.ShapeTextView
import com.dornenex.mine.R
import com.dornenex.mvpbase.adapter.AppAdapter
import com.dornenex.xin.db.bean.UserInfo

import unnamed.AppSettings
import unnamed.CircleCropTransform
import unnamed.DensityUtils
import unnamed.ImageLoader
import unnamed.PlaceholderTransform
import unnamed.RelationTypeNames
import unnamed.RequestOptionsHolder

class UserMemberManagerAdapter @JvmOverloads constructor(context: Context) : AppAdapter<UserInfo>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {

        // View type 0 builds a heading row; every other value, including unknown ones, builds a
        // member row.
        return if (viewType == 0) TitleViewHolder() else ViewHolder()
    }

    override fun getItemViewType(position: Int): Int {
        // The type comes from the item itself, so headings and members share one list of UserInfo.
        return getItem(position).getViewType()
    }

    inner class TitleViewHolder : AppViewHolder(R.layout.adapter_mine_user_manager_title_item) {

        private val mUserTitleTV: TextView? by lazy { findViewById<TextView>(R.id.mUserTitleTV) }
        override fun onBindView(position: Int) {
            val userInfo = getItem(position)
            // A heading row shows its item's user-name field as the heading text.
            mUserTitleTV?.setText(userInfo.getUserName())
        }

    }

    inner class ViewHolder : AppViewHolder(R.layout.adapter_mine_user_manager_item) {
        private val mUserImageClaimDataIV: ImageView? by lazy { findViewById<ImageView>(R.id.mUserImageClaimDataIV) }
        private val mUserNameSTV: ShapeTextView? by lazy { findViewById<ShapeTextView>(R.id.mUserNameSTV) }
        private val mUserTypeSTV: ShapeTextView? by lazy { findViewById<ShapeTextView>(R.id.mUserTypeSTV) }
        private val mSelectUserTagSIV: ShapeImageView? by lazy { findViewById<ShapeImageView>(R.id.mSelectUserTagSIV) }
        private val mCurrentUserTipsTV: TextView? by lazy { findViewById<TextView>(R.id.mCurrentUserTipsTV) }
        private val mLinearLayout: LinearLayout? by lazy { findViewById<LinearLayout>(R.id.mLinearLayout) }
        private val mSelectDefaultUserLL: LinearLayout? by lazy { findViewById<LinearLayout>(R.id.mSelectDefaultUserLL) }


        override fun onBindView(position: Int) {
            val userInfo = this@UserMemberManagerAdapter.getItem(position)

            mUserImageClaimDataIV?.let {
                ImageLoader.with(getContext())
                    .load(userInfo.getUserHeadImage())
                    .placeholder(com.dornenex.mvpbase.R.drawable.icon_user_default_header_image)
                    .transform(
                        RequestOptionsHolder(
                            CircleCropTransform(),
                            PlaceholderTransform()
                        )
                    ).into(it)
            }
            mUserNameSTV?.setText(userInfo.getUserName())
            mUserTypeSTV?.setText(RelationTypeNames.typeName(userInfo.getUserType()))


            // The check runs on every bind, so only the row matching the stored uid gets the
            // current icon and tip.
            if (AppSettings.uid == userInfo.getUid()) {
                mCurrentUserTipsTV?.setText(AppSettings.translate("DANG_QIAN_YONG_HU"))
                mSelectUserTagSIV?.setImageResource(R.drawable.icon_select_current_user)
            } else {
                mSelectUserTagSIV?.setImageResource(R.drawable.icon_select_user_normal)
                // The tip is cleared because a recycled view may still hold the text from an
                // earlier current-user row.
                mCurrentUserTipsTV?.setText("")
            }

            mSelectDefaultUserLL?.setOnClickListener { v ->
                AppSettings.uid = userInfo.getUid()
                // Every row is rebound so the old current row loses its mark and the new one gains
                // it.
                notifyDataSetChanged()

            }

            val layoutParams =
                mLinearLayout?.getLayoutParams() as RecyclerView.LayoutParams
            val b = DensityUtils.dp2px(getContext(), 80)
            // With count 5, only position 4 gets the 80dp margin, converted to pixels; the other
            // rows are reset to 0 because recycled views keep their old params.
            if (position == count - 1) {
                layoutParams.bottomMargin = b
            } else {
                layoutParams.bottomMargin = 0
            }
            // The edited params are set back on the view so the new margin is applied.
            mLinearLayout?.setLayoutParams(layoutParams)


        }
    }

}
