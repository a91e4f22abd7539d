/*
 * Saves users and body-fat records through the two repositories and reads them back. It checks
 * that a repeated uid replaces the row, the derived ideal weight, and the latest, unsynced and
 * per-mac queries.
 */
package unnamed

import com.dornenex.xin.db.bean.BodyFat
import com.dornenex.xin.db.bean.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The greenDAO database on Robolectric's SQLite, through the repositories the screens use. */
@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {

    @Test
    fun userAndBodyFatAreSavedAndReadBack() {
        DatabaseManager.init(RuntimeEnvironment.getApplication())

        val user = UserInfo().apply {
            uid = "u1"; accountId = "a1"; userName = "Ann"; sex = 0; height = 170f; userType = 0
            createTime = "2024-01-02 03:04:05"
        }
        UserInfoRepository.instance.saveUser(user)
        // A second save of the same uid replaces the row instead of adding one.
        UserInfoRepository.instance.saveUser(UserInfo().apply { uid = "u1"; accountId = "a1"; userName = "Anna"; height = 170f })
        val read = UserInfoRepository.instance.getUserByUid("u1")!!
        assertEquals("Anna", read.userName)
        assertEquals(60.0, read.idealWeight, 1e-6) // 0.6 × (170 − 70), filled in on save
        assertEquals("u1", UserInfoRepository.instance.getMainUser("a1")!!.uid)

        // The older record has flag = 1 and no mac. The newer one keeps the default flag and has
        // mac AA.
        val older = BodyFat().apply { uid = "u1"; infoId = "i1"; timestamp = 1000L; weightKg = 61.5; flag = 1 }
        val newer = BodyFat().apply { uid = "u1"; infoId = "i2"; timestamp = 2000L; weightKg = 60.25; deviceMac = "AA" }
        BodyFatRepository.instance.saveAll(listOf(older, newer))
        // Latest goes by timestamp: 2000 beats 1000, so the result is i2's 60.25.
        assertEquals(60.25, BodyFatRepository.instance.getLatestByUid("u1")!!.weightKg, 1e-9)
        // Only i2 comes back, so the record with flag = 1 is the one left out.
        assertEquals(listOf("i2"), BodyFatRepository.instance.getUnsyncedByUid("u1").map { it.infoId })
        // No record of u1 has mac BB, so the lookup gives null.
        assertNull(BodyFatRepository.instance.getLatestByUidAndMac("u1", "BB"))
    }
}
