package unnamed

import android.content.Context
import android.os.Looper
import com.dornenex.health.model.FoodDetailMoreItem
import com.dornenex.mvpbase.model.UserInfoVo
import com.dornenex.network.net.NetDataObserverImpl
import com.dornenex.network.utils.NetworkCommonUtils
import com.dornenex.standin.server.SharedServer
import com.dornenex.xin.db.bean.UserInfo
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** The Health tab's food card: today's food records on the server become its calorie and nutrient rows. */
@RunWith(RobolectricTestRunner::class)
class HealthFoodCardTest {

    @Test
    fun todaysFoodRecordsBecomeTheFoodCardRows() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app.filesDir.absolutePath + "/mmkv") {}
        val server = SharedServer.use()
        // an account on the stand-in server, kept as the app keeps it after sign-up
        var account: UserInfoVo? = null
        ApiProvider.getUserApi().registerUser(UserInfo().apply { email = "food@example.org"; password = "pw1"; doing = 1 })
            .subscribe(object : NetDataObserverImpl<UserInfoVo>() {
                override fun onResponse(vo: UserInfoVo?, status: Int) { account = vo }
            })
        waitFor { account != null }
        AppSettings.accessToken = account!!.accessToken!!
        AppSettings.token = account!!.token!!
        AppSettings.accountId = account!!.accountId!!
        NetworkCommonUtils.updateHttpHeaders()
        val uid = account!!.users!![0].uid
        val day = DateUtils.formatIsoDate(System.currentTimeMillis())

        // a food record of today, as the food page sends it
        val post = URL(server.baseUrl + "food/record").openConnection() as HttpURLConnection
        post.requestMethod = "POST"
        post.doOutput = true
        post.setRequestProperty("Content-Type", "application/json")
        post.setRequestProperty("access-token", account!!.accessToken)
        post.outputStream.use {
            it.write("""{"uid":"$uid","yyyyMMddTime":"$day","calorie":640,"protein":32.5,"fat":20,"carbohydrate":80}""".toByteArray())
        }
        assertEquals(200, post.responseCode)

        var rows: List<FoodDetailMoreItem>? = null
        val card = object : HomeView {
            override val mContext: Context get() = app
            override fun getFoodCountDataSuccess(foodDetailMoreList: List<FoodDetailMoreItem>) {
                rows = foodDetailMoreList
            }
        }
        HealthPresenter(card).countFoodByDate(uid, day)
        waitFor { rows != null }

        // the calorie row, then protein, fat and carbohydrate with their suggested amounts
        assertEquals(listOf(2, 3, 3, 3), rows!!.map { it.viewType })
        assertEquals(640, rows!![0].calorie)
        assertEquals(32.5, rows!![1].foodCurrentValue, 1e-6)
        assertEquals(60.0, rows!![1].targetValue, 1e-6)
        assertEquals(80.0, rows!![3].foodCurrentValue, 1e-6)
    }

    /** Lets the server's replies, which come on other threads, reach the main thread. */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }
}
