/*
 * Checks which of the three wheels WeightMoreDialog and HeightInchDialog show, and what the weight
 * dialog returns on confirm. Given 72.3, the weight dialog shows wheels one and three. It returns
 * the whole part, an empty middle value and the tenth. HeightInchDialog shares the layout but
 * shows wheels one and two.
 */
package com.dornenex.mvpbase.basedialog.dialog

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.mvpbase.R
import com.dornenex.mvpbase.basedialog.BaseDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class WeightMoreDialogTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Maps each id, in the order given, to whether that RecyclerView is VISIBLE, so the result
     * compares directly with a listOf of Booleans.
     */
    private fun BaseDialog.shown(vararg ids: Int) = ids.map { findViewById<RecyclerView>(it)!!.visibility == View.VISIBLE }

    @Test
    fun kilogramWeightComesBackAsWholeAndTenthWheels() {
        var picked: List<String>? = null
        val dialog = WeightMoreDialog.Builder(activity)
            .setWeight("72.3")
            .setListener(object : WeightMoreDialog.OnWeightSelectListener {
                override fun onConfirm(dialog: BaseDialog?, inchOne: String, inchTwo: String, inchThree: String) {
                    picked = listOf(inchOne, inchTwo, inchThree)
                }
            })
            .show()
        ShadowLooper.idleMainLooper()
        // kilograms: the stone-pound wheel stays hidden
        assertEquals(listOf(true, false, true), dialog.shown(R.id.mInchOneRV, R.id.mInchTwoRV, R.id.mInchThreeRV))

        dialog.findViewById<View>(R.id.mCommonDialogConfirmACB)!!.performClick()

        // 72.3 splits at the point: "72" from wheel one, "" for the hidden wheel and ".3", dot
        // included, from wheel three.
        assertEquals(listOf("72", "", ".3"), picked)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun heightInFeetShowsTwoWheelsOfTheSharedLayout() {
        val dialog = HeightInchDialog.Builder(activity).show()
        // Only the first two wheels are visible here, the reverse of the weight dialog's third
        // wheel.
        assertEquals(listOf(true, true, false), dialog.shown(R.id.mInchOneRV, R.id.mInchTwoRV, R.id.mInchThreeRV))
    }
}
