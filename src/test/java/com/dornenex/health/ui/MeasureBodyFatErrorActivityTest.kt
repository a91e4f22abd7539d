/*
 * These Robolectric tests cover the body-fat error screen. Each test sets the screen's two
 * companion statics, the error type and the tips text, and then builds the activity through its
 * lifecycle. It then checks which picture group is visible and what the tips say. MMKV is
 * initialised under the app's files directory before each test, ahead of any screen.
 */
package com.dornenex.health.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dornenex.health.R
import com.dornenex.health.ui.MeasureBodyFatErrorActivity.Companion.MeasureBodyFatErrorType
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MeasureBodyFatErrorActivityTest {

    @Before
    fun setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication().filesDir.absolutePath + "/mmkv") {}
    }

    private fun open(type: MeasureBodyFatErrorType, tips: String): MeasureBodyFatErrorActivity {
        // As the result screen does before it starts the error screen.
        MeasureBodyFatErrorActivity.errorTypeUi = type.type
        MeasureBodyFatErrorActivity.errorTips = tips
        return Robolectric.buildActivity(MeasureBodyFatErrorActivity::class.java).setup().get()
    }

    @Test
    fun heightErrorShowsTheHeightPicturesAndTheTips() {
        val activity = open(MeasureBodyFatErrorType.HeightError, "Height 100-220 cm")

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.mErrorLL)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.mImpedanceErrorIV)!!.visibility)
        val picture = activity.findViewById<ImageView>(R.id.mErrorIV2)!!
        // The shadow's createdFromResId names the resource the ImageView's drawable was loaded
        // from, so this checks which picture was chosen and not just that one is shown.
        assertEquals(R.drawable.bg_height_error_2, shadowOf(picture.drawable).createdFromResId)
        assertEquals("Height 100-220 cm", activity.findViewById<TextView>(R.id.mErrorTipsTV)!!.text.toString())
    }

    @Test
    fun impedanceErrorShowsOnlyTheImpedancePicture() {
        val activity = open(MeasureBodyFatErrorType.ImpedanceError, "Bare feet")

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.mImpedanceErrorIV)!!.visibility)
        // An impedance error hides the whole height group mErrorLL, the reverse of the height case
        // above.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.mErrorLL)!!.visibility)
    }
}
