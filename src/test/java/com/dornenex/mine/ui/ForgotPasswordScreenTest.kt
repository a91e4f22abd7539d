package com.dornenex.mine.ui

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import com.dornenex.mine.R
import com.dornenex.mvpbase.api.UserApi
import com.dornenex.mvpbase.model.UserInfoVo
import com.dornenex.network.net.ContentVo
import com.dornenex.network.net.NetDataObserverImpl
import com.dornenex.network.net.NetHttps
import com.dornenex.standin.server.SharedServer
import com.dornenex.xin.db.bean.UserInfo
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.ToastUtils
import com.dornenex.standin.server.until

/** The forgot-password screen against the stand-in backend: code mailed, password reset. */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordScreenTest {

    private val server = SharedServer.use()

    @Before
    fun setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication().filesDir.absolutePath + "/mmkv") {}
        ToastUtils.init(RuntimeEnvironment.getApplication())
        // Every test starts with this account on the server.
        signUp("ann@example.com", "old-hash")
    }

    private fun signUp(email: String, password: String): Int {
        var code = -1
        val user = UserInfo().apply { this.email = email; this.password = password; doing = if (password == "old-hash") 1 else 0 }
        // The account is registered through the app's own API client. The callbacks record the
        // HTTP-like result that until waits for.
        NetHttps.createApi(UserApi::class.java).registerUser(user).subscribe(object : NetDataObserverImpl<UserInfoVo>() {
            // A successful response is recorded as 200. An error response carries the server's own
            // code instead.
            override fun onResponse(vo: UserInfoVo?, status: Int) { code = 200 }
            override fun onResponseCode(t: ContentVo<*>?) { code = t!!.code }
        })
        // The code stays -1 until one of the two callbacks has fired.
        until { code != -1 }
        return code
    }

    private fun open(): ForgotPasswordActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ForgotPasswordActivity::class.java)
            .putExtra("jumType", ForgotPasswordActivity.Companion.JumType.ForgotPassword.value)
        return Robolectric.buildActivity(ForgotPasswordActivity::class.java, intent).setup().get()
    }

    private fun android.app.Activity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

    @Test
    fun mailedCodeResetsThePassword() {
        val screen = open()
        screen.type(R.id.mForgotPasswordEnterEmailSET, "ann@example.com")
        screen.findViewById<android.view.View>(R.id.mForgotPasswordCountDownCV)!!.performClick()
        // Tapping the countdown mails a code, which the server appends to its outbox as a pair
        // whose second part is the code.
        until { server.outbox.isNotEmpty() }
        screen.type(R.id.mEnterVerificationCodeSET, server.outbox.last().second)
        screen.type(R.id.mEnterNewPasswordPET, "new-secret")
        screen.type(R.id.mTwoEnterPasswordPET, "new-secret")
        screen.findViewById<android.view.View>(R.id.mForgotPasswordCommitShapeButton)!!.performClick()
        // A successful reset finishes the screen.
        until { screen.isFinishing }

        assertTrue(screen.isFinishing)
        // the new password logs in on the login screen, to the home screen of an account with its profile
        server.accounts.values.single { it.email == "ann@example.com" }.profileDone = true
        val login = Robolectric.buildActivity(UserLoginActivity::class.java).setup().get()
        login.type(R.id.mEnterEmailSET, "ann@example.com")
        login.type(R.id.mLoginPasswordPET, "new-secret")
        login.findViewById<android.view.View>(R.id.mLoginCommitShapeButton)!!.performClick()
        until { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals("com.dornenex.main.ui.HomeActivity", shadowOf(login).nextStartedActivity.component!!.className)
    }

    @Test
    fun wrongCodeKeepsTheScreenAndShowsTheServerMessage() {
        val screen = open()
        screen.type(R.id.mForgotPasswordEnterEmailSET, "ann@example.com")
        // No code was ever mailed in this test, so the server rejects this one.
        screen.type(R.id.mEnterVerificationCodeSET, "000000")
        screen.type(R.id.mEnterNewPasswordPET, "new-secret")
        screen.type(R.id.mTwoEnterPasswordPET, "new-secret")
        screen.findViewById<android.view.View>(R.id.mForgotPasswordCommitShapeButton)!!.performClick()
        // The server's message is shown word for word as a toast.
        until { ShadowToast.showedToast("wrong verification code") }

        assertTrue(ShadowToast.showedToast("wrong verification code"))
        assertFalse(screen.isFinishing)
    }
}
