package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineData
import com.dornenex.health.model.FoodDetailMoreItem
import com.dornenex.layout.widget.view.CustomProgressBar
import com.dornenex.main.adapter.HealthFoodDataAdapter
import com.dornenex.main.ui.HealthFragment
import com.dornenex.main.ui.HomeActivity
import com.dornenex.standin.server.SharedServer
import com.dornenex.standin.server.signIn
import com.dornenex.standin.server.until
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL

/** The Health tab's food card: today's food records on the server become its calorie and nutrient rows. */
@RunWith(RobolectricTestRunner::class)
class HealthFoodCardTest {

    @Test
    fun healthTabDrawsTheFoodCardOfTodaysRecords() {
        val app = RuntimeEnvironment.getApplication()
        val server = SharedServer.use()
        signIn("food@example.org")
        AppSettings.isLogin = true
        DeviceRepository.instance.deleteAllDevices() // the device table outlives other tests in this JVM
        val day = DateUtils.formatIsoDate(System.currentTimeMillis())

        // a food record of today, as the food page sends it
        val post = URL(server.baseUrl + "food/record").openConnection() as HttpURLConnection
        post.requestMethod = "POST"
        post.doOutput = true
        post.setRequestProperty("Content-Type", "application/json")
        post.setRequestProperty("access-token", AppSettings.accessToken)
        post.outputStream.use {
            it.write("""{"uid":"${AppSettings.uid}","yyyyMMddTime":"$day","calorie":812,"protein":41.5,"fat":27,"carbohydrate":96}""".toByteArray())
        }
        assertEquals(200, post.responseCode)

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()
        (home.pagerAdapter!!.getItem(0) as HealthFragment).mBodyDataDetailsViewPager!!.currentItem = 1 // the food tab
        val card = home.findViewById<RecyclerView>(com.dornenex.main.R.id.mFoodReportDataRV)!!
        until { card.adapter?.itemCount == 4 }
        val rows: List<FoodDetailMoreItem> = (card.adapter as HealthFoodDataAdapter).data
        // the calorie row, then protein, fat and carbohydrate with their suggested amounts
        assertEquals(listOf(2, 3, 3, 3), rows.map { it.viewType })
        assertEquals(812, rows[0].calorie)
        assertEquals(41.5, rows[1].foodCurrentValue, 1e-6)
        assertEquals(60.0, rows[1].targetValue, 1e-6)

        // drawn as the screen draws it: each nutrient's bar in the colour the card gives it
        fun layOut() {
            card.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
            card.layout(0, 0, 1080, card.measuredHeight)
        }
        layOut()
        card.draw(Canvas(Bitmap.createBitmap(1080, card.measuredHeight, Bitmap.Config.ARGB_8888)))
        val bar = card.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<CustomProgressBar>(com.dornenex.main.R.id.mCurrentValuePB)!!
        assertEquals(ContextCompat.getColor(app, com.dornenex.theme.R.color.col_858CF1), bar.progressColor)

        // the calorie row's week, drawn again (bound again after a refresh), keeps its order
        fun week() = (card.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<LineChart>(com.dornenex.main.R.id.mLineChart)!!.data as LineData).dataSets[0].entries.map { it.y }
        val drawn = week()
        card.adapter!!.notifyItemChanged(0)
        layOut()
        assertEquals(drawn, week())
        assertEquals("the server's days, today last", 812.0, rows[0].lastSevenCalorieList.last(), 1e-6)
    }
}
