package unnamed

import android.content.Context
import com.dornenex.standin.server.SharedServer
import com.dornenex.xin.db.bean.DeviceHistoryData
import com.dornenex.xin.db.bean.UserInfo
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Claiming the scale's measurements that no user owns, as the claim screen's presenter does it. */
@RunWith(RobolectricTestRunner::class)
class DeviceClaimTest {

    private val mac = "CF:E7:55:27:B0:01"

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app.filesDir.absolutePath + "/mmkv") {}
        DatabaseManager.init(app)
        SharedServer.use()
    }

    @Test
    fun claimedMeasurementBecomesTheUsersAndLeavesTheList() {
        val user = UserInfo().apply {
            uid = "claim-user"; userName = "Ann"; sex = 0; height = 168f; userType = 0
            birthdayTime = 631_152_000_000L
        }
        UserInfoRepository.instance.saveUser(user)
        val unowned = DeviceHistoryData().apply {
            deviceMac = mac; weight = 61.4; impedance = 480; timestamp = 1_700_000_000_000L
            timeYYMMDD = "2023-11-14"; infoId = "history-1"
        }
        DeviceHistoryDao.getInstance().saveAll(listOf(unowned))

        var shown: List<DeviceHistoryData>? = null
        val presenter = DeviceClaimDataPresenter(object : DeviceHistoryClaimView {
            override val mContext: Context get() = RuntimeEnvironment.getApplication()
            override fun handleClaimDataSuccess(claimList: List<DeviceHistoryData>) {}
            override fun getDeviceHistoryClaimDataSuccess(data: List<DeviceHistoryData>) { shown = data }
        })
        presenter.loadClaimData(mac)
        assertEquals(listOf("history-1"), shown?.map { it.infoId })

        presenter.claimData(mac, shown!!, user)

        assertTrue(shown!!.isEmpty())
        val record = BodyFatRepository.getInstance().getAllByUid("claim-user").single()
        assertEquals(61.4, record.weightKg, 0.01)
        assertEquals(1_700_000_000_000L, record.timestamp)
    }
}
