/*
 * Shows a row of user avatars, making the current user's avatar (uid equal to AppSettings.uid)
 * larger and padded. Every other user gets a smaller avatar with vertical margins. The last item
 * gets a wide end margin, and users with a null uid show an empty transparent slot. All sizing
 * happens in onBindView, which rewrites the layout params on every bind because holders are
 * reused.
 */
package com.dornenex.main.adapter

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dornenex.main.R
import com.dornenex.mvpbase.adapter.AppAdapter
import com.dornenex.xin.db.bean.UserInfo
import unnamed.AppSettings
import unnamed.CircleCropTransform
import unnamed.DensityUtils
import unnamed.ImageLoader
import unnamed.PlaceholderTransform
import unnamed.RequestOptionsHolder

class HealthTitleSelectUserAdapter @JvmOverloads constructor(context: Context) : AppAdapter<UserInfo>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        return UserSelectViewHolder()
    }

    inner class UserSelectViewHolder : AppViewHolder(R.layout.adapter_health_select_user_item_layout) {
        private val mHealthUserHeaderSIV:  com.dornenex.layout.widget.shape.view.ShapeImageView? by lazy {
            findViewById(R.id.mHealthUserHeaderSIV)
        }

        override fun onBindView(position: Int) {
            val userInfo = getItem(position)
            val padding=DensityUtils.dp2px(getContext(), 3)
            val margin=DensityUtils.dp2px(getContext(), 6)
            val userHeadSize=DensityUtils.dp2px(getContext(), 56)
            val userHeadSizeSmall=DensityUtils.dp2px(getContext(),44)
            val surplus=DensityUtils.dp2px(getContext(), 12)
            // The cast needs the header view to be present and placed inside a LinearLayout.
            val layoutParams = mHealthUserHeaderSIV?.layoutParams as LinearLayout.LayoutParams
            // Only a non-null uid equal to the stored current uid counts as the selected user.
            if (userInfo.uid != null && userInfo.uid == AppSettings.uid) {
                mHealthUserHeaderSIV?.setPadding(padding, padding, padding, padding)
                // 设置大小
                layoutParams.width = userHeadSize
                layoutParams.height = userHeadSize
                layoutParams.topMargin = 0
                layoutParams.bottomMargin = 0
            } else {
                // 设置大小
                layoutParams.width=userHeadSizeSmall
                layoutParams.height=userHeadSizeSmall
                // The 6 dp margins on each side keep both cases 56 dp tall: 44 + 6 + 6 = 56, the
                // same as the large avatar.
                layoutParams.topMargin=margin
                layoutParams.bottomMargin=margin
                mHealthUserHeaderSIV?.setPadding(0,0,0,0)
            }
            // The last avatar's end margin is 56 × 3 + 6 = 174 dp. Every other position resets it
            // to 0 so a recycled holder drops the extra space.
            if (position == count - 1) {
                layoutParams.setMarginEnd(userHeadSize*3+margin)
            } else {
                layoutParams.setMarginEnd(0)
            }
            // The modified params are set back on the view so the new size and margins take
            // effect.
            mHealthUserHeaderSIV?.setLayoutParams(layoutParams)

            mHealthUserHeaderSIV?.let {
                if (userInfo.uid != null){
                    // A real user gets a white background, and the image is cropped to a circle
                    // with the default header image as placeholder.
                    it.shapeDrawableBuilder?.setSolidColor(Color.WHITE)?.intoBackground()
                    ImageLoader.with(getContext())
                        .load(userInfo.userHeadImage)
                        .placeholder(com.dornenex.mvpbase.R.drawable.icon_user_default_header_image)
                        .transform(RequestOptionsHolder(CircleCropTransform(), PlaceholderTransform()))
                        .into(it)
                }else{
                    // An entry with a null uid clears both the background colour and the image.
                    it.shapeDrawableBuilder?.setSolidColor(Color.TRANSPARENT)?.intoBackground()
                    it.setImageIcon(null)
                }
            }
        }
    }
}
