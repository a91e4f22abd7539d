/*
 * Shows the images picked for feedback plus an add tile, choosing each row's layout from the
 * item's own viewType. Rows whose viewType equals ViewType.IMAGE.ordinal load the image and send a
 * delete tap to the presenter. Every other value gets the add tile, whose tap calls the
 * presenter's onAddImageClick. The presenter held in mFeedbackPresenter receives both events, and
 * no code here changes the item list.
 */
package com.dornenex.mine.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.dornenex.mine.R
import com.dornenex.mvpbase.adapter.AppAdapter
import unnamed.DensityUtils
import unnamed.FeedbackPresenter
import unnamed.ImageLoader
import unnamed.ImageRequestOptions
import unnamed.RoundCornerTransform

class FeedbackUploadImageAdapter @JvmOverloads constructor(context: Context, feedbackPresenter: FeedbackPresenter) :
    AppAdapter<FeedbackUploadImageItem>(context) {

    private var mFeedbackPresenter: FeedbackPresenter? = null

    init {
        this.mFeedbackPresenter = feedbackPresenter
    }

    /**
     * The stored viewType is returned as is, so items must carry ViewType ordinals for
     * onCreateViewHolder to match them.
     */
    override fun getItemViewType(position: Int): Int {
        val item: FeedbackUploadImageItem = getItem(position)
        return item.viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        // Only an exact match with IMAGE's ordinal gives an image row; any other number, including
        // unknown ones, gets the add tile.
        return if (viewType == ViewType.IMAGE.ordinal)
            ViewHolder()
        else
            AddImageViewHolder()
    }

    inner class ViewHolder : AppViewHolder {

        private val mUploadImageIV: ImageView? by lazy {
            findViewById(R.id.mUploadImageIV)
        }

        private val mFeedbackDeleteImageIV: ImageView? by lazy {
            findViewById(R.id.mFeedbackDeleteImageIV)
        }

        constructor() : super(R.layout.adapter_feedback_upload_image_item_layout) {
        }

        override fun onBindView(position: Int) {
            val uploadImageIV = mUploadImageIV
            if (uploadImageIV != null) {
                // The image is sized to a 56 dp square on both sides and rounded with corner value
                // 24.
                ImageLoader.with(this@FeedbackUploadImageAdapter.getContext())
                    .load(getItem(position).imageUrl)
                    .override(DensityUtils.dp2px(this@FeedbackUploadImageAdapter.getContext(), 56), DensityUtils.dp2px(this@FeedbackUploadImageAdapter.getContext(), 56))
                    .apply(ImageRequestOptions().transform(RoundCornerTransform(24)))
                    .into(uploadImageIV)
            }

            val deleteImageIV = mFeedbackDeleteImageIV
            if (deleteImageIV != null) {
                // The listener reads getItem(position) at tap time, using the position captured
                // when this row was bound.
                deleteImageIV.setOnClickListener {
                    mFeedbackPresenter?.deleteImage(getItem(position))
                }
            }
        }

    }

    inner class AddImageViewHolder : AppViewHolder {

        private val mFeedbackAddImageRL: RelativeLayout? by lazy {
            findViewById(R.id.mFeedbackAddImageRL)
        }

        constructor() : super(R.layout.adapter_feedback_add_image_item_layout) {
        }

        override fun onBindView(position: Int) {
            val addImageRL = mFeedbackAddImageRL
            if (addImageRL != null) {
                addImageRL.setOnClickListener {
                    mFeedbackPresenter?.onAddImageClick()
                }
            }
        }
    }
}
