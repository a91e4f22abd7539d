/*
 * Shows a ViewPager of pictures. The inner adapter builds one ImageView per page and loads it
 * through ImageLoader, and the page listener keeps the "n/total" indicator in step. startPreview
 * ignores an empty list, keeps the index within the list, and adds NEW_TASK when the context is
 * not an activity. initData reads the list, finishes on an empty one, and sets the adapter before
 * choosing the starting page.
 */
package com.dornenex.mvpbase.ui.camer

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dornenex.mvpbase.R
import com.dornenex.mvpbase.ui.AppActivity
import unnamed.ImageLoader

/**
 * 查看大图: the given pictures (paths or addresses) one per page, with "n/total" below them.
 */
class ImagePreviewActivity : AppActivity(), ViewPager.OnPageChangeListener {

    companion object {
        private const val INTENT_KEY_IN_IMAGE_LIST = "imageList"
        private const val INTENT_KEY_IN_IMAGE_INDEX = "imageIndex"

        /**
         * A single picture opens as a one-page list at index 0.
         */
        fun startPreview(context: Context, url: String) {
            startPreview(context, arrayListOf(url), 0)
        }

        fun startPreview(context: Context, urls: ArrayList<String>, index: Int) {
            if (urls.isEmpty()) return
            val intent = Intent(context, ImagePreviewActivity::class.java)
            intent.putStringArrayListExtra(INTENT_KEY_IN_IMAGE_LIST, urls)
            // The index is clamped to the list: index 5 with 3 pictures becomes 2, and -1 becomes
            // 0.
            intent.putExtra(INTENT_KEY_IN_IMAGE_INDEX, index.coerceIn(0, urls.size - 1))
            // Starting an activity from a context that is not an activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private val pagerView: ViewPager? by lazy { findViewById(R.id.vp_image_preview_pager) }
    private val indicatorView: TextView? by lazy { findViewById(R.id.tv_image_preview_indicator) }
    /**
     * Empty until initData fills it; the adapter and indicator read it.
     */
    private var images: List<String> = emptyList()

    override fun getLayoutId(): Int = R.layout.activity_image_preview

    override fun initView() {
        // The listener is added before the adapter is set, so later page changes update the
        // indicator.
        pagerView?.addOnPageChangeListener(this)
    }

    override fun initData() {
        images = getStringArrayList(INTENT_KEY_IN_IMAGE_LIST) ?: arrayListOf()
        // With no pictures there is nothing to page through, so the screen closes.
        if (images.isEmpty()) {
            finish()
            return
        }
        // The adapter must be set before currentItem, or there would be no page to move to.
        pagerView?.adapter = PreviewAdapter()
        val index = getInt(INTENT_KEY_IN_IMAGE_INDEX, 0)
        pagerView?.currentItem = index
        // Called by hand so the indicator is set even when the pager reports no change, as at
        // index 0.
        onPageSelected(index)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        // The string gets position + 1 and the total; the first of 3 pictures gives 1 and 3.
        indicatorView?.text = getString(R.string.image_preview_indicator, position + 1, images.size)
    }

    override fun onPageScrollStateChanged(state: Int) {}

    private inner class PreviewAdapter : PagerAdapter() {
        override fun getCount(): Int = images.size

        /**
         * Each page's key object is its own ImageView, as returned by instantiateItem.
         */
        override fun isViewFromObject(view: android.view.View, item: Any): Boolean = view === item

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = ImageView(container.context)
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            // A tap on the picture closes the preview.
            imageView.setOnClickListener { finish() }
            // The view must be added to the container before it is returned, or the page would
            // stay empty.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            ImageLoader.with(imageView).load(images[position]).into(imageView)
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            // Removes the same ImageView that instantiateItem added for this page.
            container.removeView(item as android.view.View)
        }
    }
}
