package com.dornenex.mine.ui.device

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.dornenex.mine.R
import com.dornenex.mvpbase.api.UserApi
import com.dornenex.mvpbase.model.UserInfoVo
import com.dornenex.network.net.NetDataObserverImpl
import com.dornenex.network.net.NetHttps
import com.dornenex.standin.server.SharedServer
import com.dornenex.xin.db.bean.UserInfo
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.DatabaseManager
import unnamed.UserInfoLoader
import com.dornenex.standin.server.until

/** Feedback written on its screen reaches the backend's feedback mail. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {

    @Test
    fun feedbackIsSent() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app.filesDir.absolutePath + "/mmkv") {}
        val server = SharedServer.use()
        DatabaseManager.init(app)
        var account: UserInfoVo? = null
        val signUp = UserInfo().apply { email = "fb@example.com"; password = "pw-hash"; doing = 1 }
        NetHttps.createApi(UserApi::class.java).registerUser(signUp).subscribe(object : NetDataObserverImpl<UserInfoVo>() {
            override fun onResponse(vo: UserInfoVo?, status: Int) { account = vo }
        })
        until { account != null }
        UserInfoLoader.loadUserInfo(account) {}
        val before = server.feedback.size

        val screen = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.mEnterEmailEditText)!!.setText("fb@example.com")
        screen.findViewById<EditText>(R.id.mEnterDescribeSET)!!.setText("The scale shows no weight")
        screen.findViewById<View>(R.id.mSubmitFeedbackShapeButton)!!.performClick()
        until { screen.isFinishing }

        assertTrue(screen.isFinishing)
        assertEquals("The scale shows no weight", server.feedback[before].get("description").asString)
    }
}
