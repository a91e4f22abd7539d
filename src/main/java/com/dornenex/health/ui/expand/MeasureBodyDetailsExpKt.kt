/*
 * Offers three page animations for the body-data ViewPager of MeasureBodyDetailActivity. Each
 * function installs its own transformer, replacing any earlier one, so the last call wins; a null
 * pager leaves the pager unchanged. ViewPager passes position 0 for the centred page, -1 for one
 * page left and 1 for one page right.
 */
package com.dornenex.health.ui.expand

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.dornenex.health.ui.MeasureBodyDetailActivity

fun MeasureBodyDetailActivity.applyRotationTransformer() {
    val pager = mBodyDataDetailsViewPager
    pager?.setPageTransformer(false, object : ViewPager.PageTransformer {
        override fun transformPage(page: View, position: Float) {
            // Turns 30 degrees per page of offset, e.g. position -0.5 gives -15 degrees; the pivot
            // sits on the edge facing the centre page.
            val rotation = 30f * position
            page.cameraDistance = 12000f
            page.pivotX = if (position < 0) page.width.toFloat() else 0f
            page.pivotY = page.height * 0.5f
            page.rotationY = rotation
        }
    })
}

fun MeasureBodyDetailActivity.applyScaleFadeTransformer() {
    val pager = mBodyDataDetailsViewPager
    pager?.setPageTransformer(false, object : ViewPager.PageTransformer {
        override fun transformPage(page: View, position: Float) {
            // Scale is 1 at centre and 0.8 one page away; position 0.5 gives scale 0.9 and alpha
            // 0.75.
            page.scaleX = 0.8f + (1 - Math.abs(position)) * 0.2f
            page.scaleY = 0.8f + (1 - Math.abs(position)) * 0.2f
            page.alpha = 0.5f + (1 - Math.abs(position)) * 0.5f
        }
    })
}

fun MeasureBodyDetailActivity.applyFadeSlideTransformer() {
    val pager = mBodyDataDetailsViewPager
    pager?.setPageTransformer(false, object : ViewPager.PageTransformer {
        override fun transformPage(view: View, position: Float) {
            when {
                position < -1 -> view.alpha = 0f
                // Resets every property the next branch changes, since a page can move from one
                // side to the other.
                position <= 0 -> {
                    view.alpha = 1f
                    view.translationX = 0f
                    view.scaleX = 1f
                    view.scaleY = 1f
                }
                position <= 1 -> {
                    view.alpha = 1 - position
                    // Cancels the pager's own sliding so the right page stays put while fading and
                    // shrinking; position 0.5 gives alpha 0.5 and scale 0.875.
                    view.translationX = -view.width * position
                    val scaleFactor = 0.75f + (1 - Math.abs(position)) * 0.25f
                    view.scaleX = scaleFactor
                    view.scaleY = scaleFactor
                }
                else -> view.alpha = 0f
            }
        }
    })
}
