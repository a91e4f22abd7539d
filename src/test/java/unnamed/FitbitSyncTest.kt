/*
 * Links a Fitbit account against a FitbitStandIn and the shared server, then uploads a main-user
 * measurement and expects it at Fitbit with a renewed token. The system property xin.fitbitUrl
 * points the app at the Fitbit server and is cleared afterwards. Linking exchanges an issued code
 * and stores the refresh token and user id. The access token is then replaced with one the server
 * rejects. PresenterBase.uploadBodyFat sends the record, and until waits for the weight log.
 */
package unnamed

import android.content.Context
import android.os.Looper
import com.dornenex.standin.fitbit.FitbitStandIn
import com.dornenex.standin.server.SharedServer
import com.dornenex.xin.db.bean.BodyFat
import com.dornenex.xin.db.bean.UserInfo
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.dornenex.standin.server.until

/** A measurement of the main user goes to Fitbit once the account is linked, renewing an expired token. */
@RunWith(RobolectricTestRunner::class)
class FitbitSyncTest {

    /**
     * Started when the test instance is created and stopped in tearDown, so each test has its own
     * Fitbit server.
     */
    private val fitbit = FitbitStandIn().start()

    @After
    fun tearDown() {
        fitbit.stop()
        // Cleared so that later tests do not inherit this test's Fitbit address.
        System.clearProperty("xin.fitbitUrl")
    }

    @Test
    fun measurementIsLoggedAtFitbitWithARenewedToken() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app.filesDir.absolutePath + "/mmkv") {}
        SharedServer.use()
        System.setProperty("xin.fitbitUrl", fitbit.baseUrl)
        DatabaseManager.init(app)
        UserInfoRepository.instance.saveUser(UserInfo().apply { uid = "u1"; accountId = "a1"; userType = 0; height = 170f })
        AppSettings.uid = "u1"
        AppSettings.setFitbitOpen(true)
        var linked = false
        // The callback stores what later renewals need (refresh token and Fitbit user id) and sets
        // linked, which until waits on.
        FitbitAuth.exchangeCodeForToken(fitbit.issueCode(), 3600) { token, _ ->
            AppSettings.fitbitRefreshToken = token!!.refreshToken
            AppSettings.setFitbitUserId(token.userId)
            linked = true
        }
        until { linked }
        // Set after linking, so the upload has to renew the token before logging the weight.
        AppSettings.fitbitAccessToken = "expired-token"

        // The presenter's callback supplies only a context, here the application.
        val presenter = PresenterBase(object : RepositoryCallback {
            override val mContext: Context get() = app
        })
        presenter.uploadBodyFat(BodyFat().apply { uid = "u1"; infoId = "i1"; weightKg = 72.5; fat = 21.0; timestamp = 1_700_000_000_000L })
        until { fitbit.weightLogs.isNotEmpty() }

        assertEquals(72.5, fitbit.weightLogs.single().weightKg, 1e-9)
        // The logged date is the record's timestamp formatted by DateUtils.formatIsoDate.
        assertEquals(DateUtils.formatIsoDate(1_700_000_000_000L), fitbit.weightLogs.single().date)
        assertNotEquals("expired-token", AppSettings.fitbitAccessToken)
    }
}
