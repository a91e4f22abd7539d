/*
 * Drives UserApi, as built by NetHttps.createApi, against a StandInServer started for each test,
 * with automatic base-URL choice turned off. Every call goes through run, which subscribes a
 * NetDataObserverImpl wrapping an Outcome and pumps the main looper until the call completes or
 * ten seconds pass, so replies from other threads get delivered. signUp stores the returned tokens
 * and account id in AppSettings and rebuilds the HTTP headers, and later calls depend on those
 * headers. The tests cover sign-up then login, a failing envelope reaching onFailure, and an
 * expired access token being renewed and the request retried.
 */
package com.dornenex.network

import a.b.frameworks.Observable
import android.os.Looper
import com.dornenex.mvpbase.api.UserApi
import com.dornenex.mvpbase.model.UserInfoVo
import com.dornenex.network.net.ContentVo
import com.dornenex.network.net.IObserver
import com.dornenex.network.net.NetDataObserverImpl
import com.dornenex.network.net.NetHttps
import com.dornenex.network.utils.NetworkCommonUtils
import com.dornenex.standin.server.StandInServer
import com.dornenex.toolsutils.AppConfigCommon
import com.dornenex.toolsutils.vo.CommonMessageEvent
import com.dornenex.xin.db.bean.UserInfo
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppSettings

/** The network layer against the stand-in backend on a free loopback port. */
@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest {

    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server.
     */
    private lateinit var server: StandInServer
    private lateinit var api: UserApi

    /** What the app's observer reported for one call. */
    private class Outcome<T> : IObserver {
        /**
         * The stop signal for run's loop; it is set only in onCompleteResponse.
         */
        var done = false
        /**
         * Written by the onResponse override in run, not by this class; it stays null when no
         * response arrives.
         */
        var data: T? = null
        var failureKey: String? = null
        override fun onStartRequest() {}
        override fun onCompleteResponse() { done = true }
        override fun onFailure(msgKey: String?) { failureKey = msgKey }
    }

    @Before
    fun setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication().filesDir.absolutePath + "/mmkv") {}
        server = StandInServer().start()
        // Set before createApi builds UserApi, so the API is built against this test's server
        // address.
        AppConfigCommon.isAutoBaseUrl = false
        AppConfigCommon.baseUrl = server.baseUrl
        api = NetHttps.createApi(UserApi::class.java)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Blocks for up to ten seconds. On timeout it still returns the Outcome, with done false and
     * data possibly null.
     */
    private fun <T> run(observable: Observable<ContentVo<T>>): Outcome<T> {
        val outcome = Outcome<T>()
        // Passing outcome to the observer sends the start, completion and failure callbacks to it.
        // The override copies the payload into outcome.data.
        observable.subscribe(object : NetDataObserverImpl<T>(outcome) {
            override fun onResponse(vo: T, status: Int) { outcome.data = vo }
        })
        val deadline = System.currentTimeMillis() + 10_000
        while (!outcome.done && System.currentTimeMillis() < deadline) {
            // idle runs whatever network threads have posted to the main thread; the 5 ms sleep
            // gives them time to post.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return outcome
    }

    /**
     * The tests use the same registerUser endpoint for both cases: doing 1 signs up (status 1
     * comes back), and doing 0 logs in (status 0).
     */
    private fun user(email: String, password: String, doing: Int) =
        UserInfo().apply { this.email = email; this.password = password; this.doing = doing }

    /** Signs up and keeps the tokens the way the app does after sign-up. */
    private fun signUp(email: String): UserInfoVo {
        val vo = run(api.registerUser(user(email, "pw1", 1))).data!!
        AppSettings.accessToken = vo.accessToken!!
        AppSettings.token = vo.token!!
        AppSettings.accountId = vo.accountId!!
        // Run after the tokens are stored, so the following requests carry them.
        NetworkCommonUtils.updateHttpHeaders()
        return vo
    }

    @Test
    fun signUpLogInAndReadTheUserBack() {
        val signedUp = signUp("ann@example.org")
        assertEquals(1, signedUp.status)

        val main = signedUp.users!![0].apply { userName = "Ann"; height = 168f }
        assertNull(run(api.uploadUserInfo(main)).failureKey)

        // Logging in with the same credentials returns the same accountId and the uploaded name
        // and height, which shows the upload was stored.
        val loggedIn = run(api.registerUser(user("ann@example.org", "pw1", 0))).data!!
        assertEquals(signedUp.accountId, loggedIn.accountId)
        assertEquals(0, loggedIn.status)
        assertEquals("Ann", loggedIn.users!![0].userName)
        assertEquals(168f, loggedIn.users!![0].height)
    }

    @Test
    fun failingEnvelopeReachesTheErrorPath() {
        signUp("bob@example.org")
        // A second sign-up with an already used email must produce no data. Instead it must give a
        // failure key plus a message published on CommonMessageEvent.
        val again = run(api.registerUser(user("bob@example.org", "other", 1)))
        assertNull(again.data)
        assertEquals("key_email_registered", again.failureKey)
        assertEquals("the email is already registered", CommonMessageEvent.message)
    }

    @Test
    fun expiredAccessTokenIsRefreshedAndTheRequestRetried() {
        val vo = signUp("cid@example.org")
        // An access token the server rejects. The headers are rebuilt so the next request actually
        // sends it.
        AppSettings.accessToken = "expired"
        NetworkCommonUtils.updateHttpHeaders()

        val outcome = run(api.uploadUserInfo(vo.users!![0].apply { userName = "Cid" }))
        assertNull(outcome.failureKey)
        // Both the access token and the token changed, so the renewal replaced both before the
        // retried upload succeeded.
        assertNotEquals("expired", AppSettings.accessToken)
        assertNotEquals(vo.token, AppSettings.token)
        // Reading the name back proves that the retried upload reached the server.
        val loggedIn = run(api.registerUser(user("cid@example.org", "pw1", 0))).data!!
        assertEquals("Cid", loggedIn.users!![0].userName)
    }
}
