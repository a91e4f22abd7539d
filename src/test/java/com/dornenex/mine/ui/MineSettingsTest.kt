package com.dornenex.mine.ui

import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.mine.R
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import unnamed.AppSettings

/** General settings from the Mine tab: a unit picked in the menu is kept and shown. */
@RunWith(RobolectricTestRunner::class)
class MineSettingsTest {

    private fun Dialog.pick(position: Int) {
        val list = findViewById<RecyclerView>(com.dornenex.mvpbase.R.id.rv_menu_list)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun weightUnitPickedInTheMenuIsKept() {
        MMKV.initialize(RuntimeEnvironment.getApplication().filesDir.absolutePath + "/mmkv") {}
        AppSettings.setWeightUnit("kg")
        val intent = Intent(RuntimeEnvironment.getApplication(), GeneralSettingsActivity::class.java)
            .putExtra("jumType", GeneralSettingsActivity.Companion.JumType.FromMine.type)
        val screen = Robolectric.buildActivity(GeneralSettingsActivity::class.java, intent).setup().get()

        screen.findViewById<View>(R.id.mWeightUnitSettingBar)!!.performClick()
        ShadowDialog.getLatestDialog()!!.pick(1)

        assertEquals(1, AppSettings.weightUnit)
        assertEquals("lb", screen.findViewById<com.dornenex.layout.widget.view.SettingBar>(R.id.mWeightUnitSettingBar)!!.getRightText().toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.mNextShapeButton)!!.visibility)
    }
}
