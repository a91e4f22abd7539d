/*
 * This test covers the head-picture picker. It lays out the picture list, taps the fourth picture
 * and checks the result the screen hands back. The choice is read from the screen's companion
 * static, the result code from the shadow, and the screen must be finishing.
 */
package com.dornenex.mine.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.mine.R
import com.dornenex.mvpbase.ui.BaseActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The head picture choice: ten pictures, a tap picks one and returns it to the caller. */
@RunWith(RobolectricTestRunner::class)
class HeadPictureChoiceTest {

    @Test
    fun tappedPictureIsTheChoice() {
        MMKV.initialize(RuntimeEnvironment.getApplication().filesDir.absolutePath + "/mmkv") {}
        val screen = Robolectric.buildActivity(DeviceUserHeaderSelectActivity::class.java).setup().visible().get()
        val list = screen.findViewById<RecyclerView>(R.id.mDeviceUserHeardSelectRV)!!
        // The list is given an exact 1080 x 1920 size, because view holders exist only for rows
        // that have been laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals(10, list.adapter!!.itemCount)

        // Position 3 is the fourth picture.
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()

        // The choice is kept in a companion static of the screen rather than in the result intent.
        assertEquals(3, DeviceUserHeaderSelectActivity.mPositionSelect)
        assertEquals(BaseActivity.Companion.ResultCode.DEVICE_USER_HEADER_SELECT.code, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
    }
}
