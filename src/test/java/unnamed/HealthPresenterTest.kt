/*
 * Loads the current user's newest body-fat record and checks the rows the body card is built from.
 * HealthPresenter calls back into the anonymous HomeView twice: first getLastBodyFatSuccess with
 * the record, which passes it on to buildBodyFatItems, then buildBodyFatDataSuccess with the rows,
 * which are collected into a list. The user, the current uid and the records are all in place
 * before the presenter is made. The asserts follow the load with no looper idling, so both
 * callbacks must have run by the time loadLastBodyFat returns.
 */
package unnamed

import android.content.Context
import com.dornenex.bodyindex.BodyFatItemType
import com.dornenex.bodyindex.BodyFatItemVo
import com.dornenex.xin.db.bean.BodyFat
import com.dornenex.xin.db.bean.UserInfo
import com.norveto.ppscale.vo.PPScaleDefine.PPDeviceCalcuteType
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Health tab's body card: the current user's last record in the database becomes its rows. */
@RunWith(RobolectricTestRunner::class)
class HealthPresenterTest {

    @Test
    fun lastRecordOfTheCurrentUserBecomesTheBodyCardRows() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app.filesDir.absolutePath + "/mmkv") {}
        DatabaseManager.init(app)
        // the context that the scale SDK's start gives the body report
        BodyFatDetailMapper.appContext = app
        UserInfoRepository.instance.saveUser(UserInfo().apply {
            uid = "h1"; accountId = "health-a1"; userName = "Ann"; sex = 0; height = 170f; userType = 0
            birthdayTime = 631152000000L; createTime = "2024-01-02 03:04:05"
        })
        AppSettings.uid = "h1"
        BodyFatRepository.instance.clearAll() // the database outlives a test's application
        // records of a two-leg scale that leaves the body calculation to the app
        val alternate = PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate4_0.ordinal
        // Both records have uid h1. "new" has the later timestamp (2000 against 1000) and a
        // different weight, so it is the one the rows must come from.
        BodyFatRepository.instance.saveAll(listOf(
            BodyFat().apply { uid = "h1"; infoId = "old"; timestamp = 1000L; weightKg = 70.0; sex = 0; height = 170; age = 34; impedance = 480; deviceCalcuteType = alternate },
            BodyFat().apply { uid = "h1"; infoId = "new"; timestamp = 2000L; weightKg = 72.5; sex = 0; height = 170; age = 34; impedance = 480; deviceCalcuteType = alternate }
        ))

        val rows = ArrayList<BodyFatItemVo>()
        // This is lateinit because the view object below calls the presenter, while the presenter
        // takes that same view in its constructor.
        lateinit var presenter: HealthPresenter
        val card = object : HomeView {
            override val mContext: Context get() = app
            override fun getLastBodyFatSuccess(lastBodyFatByUid: BodyFat?) {
                // The !! makes the test fail at once if uid h1 has no record, so an empty card
                // cannot pass.
                presenter.buildBodyFatItems(lastBodyFatByUid!!)
            }
            override fun buildBodyFatDataSuccess(listData: List<BodyFatItemVo>, lastBodyFatByUid: BodyFat) {
                rows.addAll(listData)
            }
        }
        presenter = HealthPresenter(card)
        presenter.loadLastBodyFat()

        // the card's five basic indexes, in their order
        val basic = listOf(BodyFatItemType.WEIGHT, BodyFatItemType.FAT, BodyFatItemType.MUSCLE, BodyFatItemType.WATER, BodyFatItemType.PROTEIN)
        assertEquals(basic.map { it.type }, rows.map { it.indexType })
        // The 72.5 kg weight comes from the "new" record, and the 0.05 tolerance allows for
        // rounding in the shown value.
        assertEquals(72.5, rows.first { it.indexType == BodyFatItemType.WEIGHT.type }.value!!.toDouble(), 0.05)
        // Every row carries the timestamp of its source record, which is 2000 for "new".
        rows.forEach { assertEquals(2000L, it.timeStamp) }
    }
}
