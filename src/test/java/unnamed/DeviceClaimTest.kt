/*
 * Signs in on the shared server, deletes any history rows for the MAC and stores one unowned
 * measurement for it. It then opens DeviceClaimDataActivity for that device, ticks the record,
 * presses claim and picks the first user in the dialog. After that it waits for the list to empty
 * and checks that exactly one body-fat record, carrying the measurement's weight and timestamp,
 * now belongs to AppSettings.uid. until pumps the main looper while server replies arrive on other
 * threads.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.standin.server.signIn
import com.dornenex.device.ui.common.DeviceClaimDataActivity
import com.dornenex.standin.server.SharedServer
import com.dornenex.standin.server.until
import com.dornenex.xin.db.bean.Device
import com.dornenex.xin.db.bean.DeviceHistoryData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Claiming the scale's measurements that no user owns on the claim screen, for a user of the account. */
@RunWith(RobolectricTestRunner::class)
class DeviceClaimTest {

    /**
     * Shared by the stored history row and the device handed to the screen; the screen lists only
     * rows for this MAC.
     */
    private val mac = "CF:E7:55:27:B0:01"

    @Test
    fun claimedMeasurementBecomesTheChosenUsersAndLeavesTheList() {
        // Points the app at the shared server before signIn sends its requests.
        SharedServer.use()
        signIn("claim@example.org")
        // Clears rows left for this MAC, so the list holds only the record saved next.
        DeviceHistoryDao.getInstance().getByMac(mac).let { DatabaseManager.daoSession?.deviceHistoryDataDao?.deleteInTx(it) }
        DeviceHistoryDao.getInstance().saveAll(listOf(DeviceHistoryData().apply {
            deviceMac = mac; weight = 61.4; impedance = 480; timestamp = 1_700_000_000_000L
            timeYYMMDD = "2023-11-14"; infoId = "history-1"
        }))

        // The screen is built without an intent and reads its device from this static field, so
        // the field must be set first.
        DeviceClaimDataActivity.device = Device().apply { deviceMac = mac }
        val claim = Robolectric.buildActivity(DeviceClaimDataActivity::class.java).setup().get()
        val rows = claim.findViewById<RecyclerView>(com.dornenex.xin.device.R.id.mDeviceClaimMeasureDataRV)!!
        // Row 0 is the day's heading and row 1 is the record.
        assertEquals("the day's title and its record", 2, rows.adapter?.itemCount)
        rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(com.dornenex.xin.device.R.id.mItemClickSpLL)!!.performClick() // tick the record
        val claimButton = claim.findViewById<View>(com.dornenex.xin.device.R.id.mClaimDataSB)!!
        assertTrue("claim enabled once a record is ticked", claimButton.isEnabled)
        claimButton.performClick()
        // The user menu in the most recently shown dialog.
        val users = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(com.dornenex.mvpbase.R.id.rv_menu_list)!!
        // Waits until the first user row has been laid out before clicking it.
        until { users.findViewHolderForAdapterPosition(0) != null }
        users.findViewHolderForAdapterPosition(0)!!.itemView.performClick() // the account's main user

        // The list empties once the claim has finished. single() then requires exactly one record
        // for the signed-in user.
        until { rows.adapter?.itemCount == 0 }
        val record = BodyFatRepository.getInstance().getAllByUid(AppSettings.uid).single()
        assertEquals(61.4, record.weightKg, 0.01)
        assertEquals(1_700_000_000_000L, record.timestamp)
    }
}
