/*
 * Shows MenuDialog with three units, st marked as current, and taps the second row. The listener
 * must get the zero-based position together with the item, 1 and lb. The dialog must close after
 * the tap.
 */
package com.dornenex.mvpbase.basedialog.dialog

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.mvpbase.R
import com.dornenex.mvpbase.basedialog.BaseDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MenuDialogTest {

    @Test
    fun tappedChoiceComesBackWithItsPositionAndTheCurrentOneIsMarked() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var chosen: Pair<Int, String>? = null
        val dialog = MenuDialog.Builder(activity)
            .setTitle("Unit")
            .setList("kg", "lb", "st")
            .setSelect("st")
            .setCancel("Cancel")
            .setListener(object : MenuDialog.OnListener<String> {
                override fun onSelected(dialog: BaseDialog?, position: Int, data: String) {
                    chosen = position to data
                }
            })
            .show()
        // Idling the main looper lets the dialog lay out its list, so view holders exist for the
        // lookups below.
        ShadowLooper.idleMainLooper()
        val list = dialog.findViewById<RecyclerView>(R.id.rv_menu_list)!!
        // setSelect("st") marks position 2, whose text view carries the selected state.
        assertTrue(list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.tv_menu_text).isSelected)

        // The tapped row is lb, not the marked st, so the result shows the tap decides what comes
        // back.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        assertEquals(1 to "lb", chosen)
        // The tap alone dismisses the dialog; there is no confirm button to press.
        assertFalse(dialog.isShowing)
    }
}
