/*
 * Opens DateDialog on a bare AppCompatActivity with 14 March 1990 set, then reads the centred row
 * of each picker column and confirms. The listener must get exactly the year, month and day the
 * columns show. The month must arrive as 3, turned from Calendar's zero-based MARCH. The dialog
 * must close once confirmed.
 */
package com.dornenex.mvpbase.basedialog.dialog

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.toolsutils.PickerLayoutManager
import com.dornenex.mvpbase.R
import com.dornenex.mvpbase.basedialog.BaseDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DateDialogTest {

    @Test
    fun confirmReturnsTheShownRowsWithTheMonthOneBased() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val calendar = Calendar.getInstance()
        // Calendar months are zero-based, so MARCH is 2 here while the listener is expected to
        // report 3.
        calendar.set(1990, Calendar.MARCH, 14)
        var picked: Triple<Int, Int, Int>? = null
        val dialog = DateDialog.Builder(activity)
            .setTitle("Birthday")
            .setListener(object : DateDialog.DateListener {
                override fun onSelected(dialog: BaseDialog?, year: Int, month: Int, day: Int) {
                    picked = Triple(year, month, day)
                }
            })
            .setDate(calendar.timeInMillis)
            .show()
        // Running the posted main-thread work lets the columns scroll to the date and lay out
        // before they are read.
        ShadowLooper.idleMainLooper()

        // The rows nearest the centre of each column are what the user sees picked.
        fun shown(id: Int): Int {
            val list = dialog.findViewById<RecyclerView>(id)!!
            // pickedPosition from PickerLayoutManager is the adapter position of the row at the
            // column's centre.
            val row = (list.layoutManager as PickerLayoutManager).pickedPosition
            // The row text is parsed with toInt, so a label such as "03" compares as 3.
            return list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<TextView>(R.id.tv_picker_name).text.toString().toInt()
        }
        val seen = Triple(shown(R.id.rv_date_year), shown(R.id.rv_date_month), shown(R.id.rv_date_day))

        dialog.findViewById<android.view.View>(R.id.mCommonDialogConfirmACB)!!.performClick()

        // The listener's result must match what the columns showed, not just the date that was
        // set.
        assertEquals(seen, picked)
        // setDate put the asked date in the centre of the columns.
        assertEquals(Triple(1990, 3, 14), picked)
        assertFalse(dialog.isShowing)
    }
}
