/*
 * Runs a sharing flow end to end against SharedServer. Two accounts are registered and only the
 * second is signed in. A scale is bound through DevicePermissionPresenter, the guest is invited by
 * email from InviteUserUseDeviceActivity, and the share list is read back. Replies come back
 * asynchronously, so each step polls waitFor until a callback has set its flag.
 */
package com.dornenex.device

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.dornenex.device.ui.common.InviteUserUseDeviceActivity
import com.dornenex.mvpbase.api.UserApi
import com.dornenex.mvpbase.model.DeviceShareUserVo
import com.dornenex.mvpbase.ui.BaseActivity.Companion.ResultCode
import com.dornenex.network.net.NetDataObserverImpl
import com.dornenex.network.net.NetHttps
import com.dornenex.network.utils.NetworkCommonUtils
import com.dornenex.mvpbase.model.UserInfoVo
import com.dornenex.standin.server.SharedServer
import com.dornenex.xin.db.bean.Device
import com.dornenex.xin.db.bean.UserInfo
import com.dornenex.xin.device.R
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppSettings
import unnamed.BindDeviceView
import unnamed.DatabaseManager
import unnamed.DevicePermissionPresenter
import unnamed.DeviceRepository

/** Binding a scale to the account and sharing it with another user, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class DeviceShareTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app.filesDir.absolutePath + "/mmkv") {}
        DatabaseManager.init(app)
        SharedServer.use()
    }

    /**
     * Polls for at most 10 seconds of wall time. Each round moves the main looper 20 ms of fake
     * time ahead and sleeps 5 ms so background work can post its reply. On timeout it returns
     * quietly, and the caller's !! or assertion fails instead.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    private fun signUp(email: String): UserInfoVo {
        var vo: UserInfoVo? = null
        // The email becomes the account's identity, and the share list later reports it.
        val user = UserInfo().apply { this.email = email; password = "pw1"; doing = 1 }
        NetHttps.createApi(UserApi::class.java).registerUser(user).subscribe(object : NetDataObserverImpl<UserInfoVo>() {
            override fun onResponse(data: UserInfoVo, status: Int) { vo = data }
        })
        waitFor { vo != null }
        // Throws if no registration reply arrived before waitFor gave up.
        return vo!!
    }

    private fun signIn(vo: UserInfoVo) {
        // The three values must be stored before updateHttpHeaders reads them; !! fails at once if
        // the server left any of them null.
        AppSettings.accessToken = vo.accessToken!!
        AppSettings.token = vo.token!!
        AppSettings.accountId = vo.accountId!!
        NetworkCommonUtils.updateHttpHeaders()
    }

    @Test
    fun boundScaleIsSharedWithAnInvitedUser() {
        // The guest only needs to exist on the server, so its reply is dropped and it is never
        // signed in.
        signUp("scale-guest@example.org")
        signIn(signUp("scale-owner@example.org"))

        var bound = false
        var shareUsers: List<DeviceShareUserVo>? = null
        // Each callback only sets a local flag, which waitFor polls.
        val presenter = DevicePermissionPresenter(object : BindDeviceView {
            override val mContext: android.content.Context get() = RuntimeEnvironment.getApplication()
            override fun bindDeviceSuccess() { bound = true }
            override fun getUserDeviceListSuccess(list: List<DeviceShareUserVo>?) { shareUsers = list }
        })
        presenter.bindDevice(Device().apply { deviceMac = "CF:E7:55:27:B0:02"; deviceName = "CF577" }) // another scale than the simulated one, which the bind test binds
        waitFor { bound }
        val device = DeviceRepository.instance.getDeviceByMac("CF:E7:55:27:B0:02")!!
        // 1 marks the signed-in owner as the device's owner in the local store.
        assertEquals(1, device.isOwner)

        val intent = InviteUserUseDeviceActivity.createIntent(RuntimeEnvironment.getApplication(), device.deviceId)
        val activity: Activity = Robolectric.buildActivity(InviteUserUseDeviceActivity::class.java, intent).setup().get()
        val submit = activity.window.decorView.findViewById<View>(R.id.mInviteCommitShapeButton)
        // With the email field still empty, the submit button starts disabled.
        assertTrue(!submit.isEnabled)
        // The surrounding spaces are typed on purpose, yet the share list below still holds the
        // bare address.
        activity.window.decorView.findViewById<EditText>(R.id.mRegisterEnterEmailSET).setText(" scale-guest@example.org ")
        submit.performClick()
        waitFor { activity.isFinishing }
        // A successful invite finishes the screen with this result code.
        assertEquals(ResultCode.INVITE_USER_DEVICE_UPLOAD.code, shadowOf(activity).resultCode)

        presenter.getUserDeviceList(device.deviceId)
        waitFor { shareUsers != null }
        // The owner is listed first, then the invited guest.
        assertEquals(listOf("scale-owner@example.org", "scale-guest@example.org"), shareUsers!!.map { it.email })
    }
}
