/*
 * Shows UserListMenuDialog with three UserInfo objects and taps the second row. The listener must
 * receive the tapped position and that user, so Ben at 1, even though selectedIndex marked Anna
 * first. The dialog must close after the tap.
 */
package com.dornenex.mvpbase.basedialog.dialog

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.mvpbase.R
import com.dornenex.mvpbase.basedialog.BaseDialog
import com.dornenex.xin.db.bean.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class UserListMenuDialogTest {

    @Test
    fun tappingAUserHandsThatUserToTheListener() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Only the name is set on each user, since it is all the check below reads.
        val users = listOf("Anna", "Ben", "Cleo").map { name -> UserInfo().apply { setUserName(name) } }
        var picked: Pair<Int, String>? = null
        val dialog = UserListMenuDialog.Builder(activity)
            .title("Who weighed?")
            .data(users)
            .selectedIndex(0)
            .listener(object : UserListMenuDialog.Listener<UserInfo> {
                override fun onItemSelected(dialog: BaseDialog?, position: Int, data: UserInfo) {
                    picked = position to data.userName
                }
            })
            .show()
        // Idling the main looper lets the list lay out, so the view holder at position 1 exists.
        ShadowLooper.idleMainLooper()

        val list = dialog.findViewById<RecyclerView>(R.id.rv_menu_list)!!
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        assertEquals(1 to "Ben", picked)
        assertFalse(dialog.isShowing)
    }
}
