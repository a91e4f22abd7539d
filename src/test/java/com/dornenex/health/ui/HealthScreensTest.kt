/*
 * Robolectric tests that drive the health screens over the app's own database and, for syncing,
 * exporting and report links, the server from SharedServer.use(). Before each test, setUp saves
 * user "h1" as the current user and clears every stored body-fat record, so each test sees only
 * the records it saves. The helpers share how the tests walk the app: record() builds and saves
 * records as the app would, next() opens the activity started last, and row() lays out a list so
 * its rows exist. shared() reads back the file that a share sheet was handed.
 */
package com.dornenex.health.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.bodyindex.BodyFatItemType
import com.dornenex.bodyindex.BodyFatItemVo
import com.dornenex.health.R
import com.dornenex.health.adapter.HistoryMeasureDataAdapter
import com.dornenex.health.ui.fragment.MeasureBodyDetailFragment
import com.dornenex.mvpbase.ui.WebBrowserActivity
import com.dornenex.mvpbase.ui.BaseActivity.Companion.ResultCode
import com.dornenex.standin.server.SharedServer
import com.dornenex.standin.server.StandInServer
import com.dornenex.standin.server.until
import com.dornenex.standin.server.signIn
import com.dornenex.xin.db.bean.BodyFat
import com.dornenex.xin.db.bean.UserInfo
import com.github.mikephil.charting.data.LineData
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.norveto.ppscale.vo.PPScaleDefine.PPDeviceCalcuteType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.Calendar
import java.util.zip.ZipFile
import unnamed.AppSettings
import unnamed.BodyFatConverter
import unnamed.BodyFatRepository
import unnamed.DateUtils
import unnamed.DeviceHelper
import unnamed.HealthPresenter
import unnamed.HomeView
import unnamed.MeasureDataPresenter
import unnamed.UserInfoRepository

/** The health screens over the records that the app keeps in its database for the current user. */
@RunWith(RobolectricTestRunner::class)
class HealthScreensTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * One day in milliseconds, 86,400,000; record() and the paging test step timestamps back by
     * it.
     */
    private val day = 24L * 60 * 60 * 1000
    private lateinit var user: UserInfo

    @Before
    fun setUp() {
        user = UserInfo().apply {
            uid = "h1"; accountId = "health-a1"; userName = "Ann"; sex = 0; height = 170f; userType = 0
            birthdayTime = 631152000000L; createTime = "2024-01-02 03:04:05"
        }
        UserInfoRepository.instance.saveUser(user)
        // The repositories and presenters take the current user from AppSettings.uid, so the
        // screens list h1's records.
        AppSettings.uid = "h1"
        BodyFatRepository.instance.clearAll() // the database outlives a test's application
    }

    // a record as the app builds it from the user, a weight and a fat rate
    private fun record(weight: Double, daysAgo: Int) =
        BodyFatConverter.createBodyFatFromUser(user, weight, 25.0, System.currentTimeMillis() - daysAgo * day)
            .also { BodyFatRepository.instance.save(it) }

    /**
     * nextStartedActivity consumes the intent, so each started screen is taken once. setup() runs
     * create, start and resume before the views are read.
     */
    private fun <T : android.app.Activity> next(type: Class<T>): T {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    // an account on the stand-in server, signed in as the app keeps it, whose first user is the test's user
    private fun signUp(email: String): StandInServer {
        val server = SharedServer.use()
        signIn(email)
        // signIn leaves the account's uid in AppSettings. The user takes that uid and is saved
        // again, so the records that record() makes afterwards carry it, which the server checks
        // in the export test rely on.
        user.uid = AppSettings.uid; UserInfoRepository.instance.saveUser(user)
        return server
    }

    // the file that the chooser's ACTION_SEND hands on: its uri and content
    private fun shared(): Pair<Uri, ByteArray> {
        // peek does not consume the intent, so the next line still gets the chooser.
        until { shadowOf(app).peekNextStartedActivity() != null }
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        return uri to app.contentResolver.openInputStream(uri)!!.readBytes() // closing it needs java.io opened to Robolectric
    }

    private fun RecyclerView.row(position: Int): View {
        // Idling the main looper first runs the adapter updates that the screen posted, so the
        // layout sees the current data.
        ShadowLooper.idleMainLooper()
        // A width of 1080 and a height of up to 20000 lay out every row at once. Without a layout
        // pass, findViewHolderForAdapterPosition returns null for rows that were never attached.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun resultOfAMeasurementOpensTheDetailOfTheTappedIndex() {
        // a two-leg scale's measurement that the app calculates itself
        val measured = BodyFat().apply {
            // The record holds weight, sex, height, age and impedance, which the result screen
            // calculates from.
            uid = "h1"; infoId = "m1"; timestamp = 2000L; weightKg = 72.5; sex = 0; height = 170; age = 34; impedance = 480
            deviceCalcuteType = PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate4_0.ordinal
        }
        BodyFatRepository.instance.save(measured)
        // as a device's page does when its scale has measured
        DeviceHelper.instance.startMeasureBodyFatResultActivity(Robolectric.setupActivity(androidx.appcompat.app.AppCompatActivity::class.java), measured, 1)
        val result = next(MeasureBodyFatResultActivity::class.java)

        assertEquals("Ann", result.findViewById<TextView>(R.id.mMeasureResultUserNameACTV)!!.text.toString())
        assertEquals(72.5, result.findViewById<TextView>(R.id.mMeasureWeightValueACTV)!!.text.toString().toDouble(), 0.001)
        // The result screen fills this static list. Row 1 is tapped below, so the test needs at
        // least two rows.
        val rows = MeasureBodyDetailActivity.getCurrentBodyFatItemListData().toList()
        assertTrue(rows.size >= 2)

        result.findViewById<RecyclerView>(R.id.mBodyFatDataRV)!!.row(1).performClick()
        val detail = next(MeasureBodyDetailActivity::class.java)
        ShadowLooper.idleMainLooper()

        // The detail pager opens on the page of the tapped row, position 1.
        assertEquals(1, detail.mBodyDataDetailsViewPager!!.currentItem)
        // The pages are matched by the indexType in their argument, not by their order, and the
        // value shown must equal the tapped row's value.
        val page = detail.supportFragmentManager.fragments.filterIsInstance<MeasureBodyDetailFragment>()
            .first { (it.arguments!!.getSerializable(MeasureBodyDetailFragment.bodyDataKey) as BodyFatItemVo).indexType == rows[1].indexType }
        assertEquals(rows[1].value, page.requireView().findViewById<TextView>(R.id.mBodyValueACTV).text.toString())
    }

    @Test
    fun recordDeletedFromTheHistoryLeavesTheDatabaseAndTheList() {
        // Two records, one 3 days ago and one 1 day ago, kept by infoId.
        val both = listOf(record(70.0, 3), record(71.0, 1)).map { it.infoId }
        val history = Robolectric.buildActivity(HistoryBodyDataActivity::class.java, Intent().putExtra("address", "")).setup().get()
        val list = history.findViewById<RecyclerView>(R.id.mHealthHistoryMeasureDataRV)!!
        until { list.adapter!!.itemCount >= 3 } // date rows above the records
        val rows = list.adapter!!.itemCount
        // Position 1 is the first row under the top date row. Whichever record it holds is the one
        // expected to go.
        val gone = (list.adapter as HistoryMeasureDataAdapter).getItem(1).bodyFat.infoId

        // A long press asks for confirmation in a dialog, and its confirm button does the delete.
        list.row(1).performLongClick()
        ShadowDialog.getLatestDialog().findViewById<View>(com.dornenex.mvpbase.R.id.mCommonDialogConfirmACB)!!.performClick()

        // Only one infoId is left, so the newest-first order of getAllByUid does not matter to the
        // comparison.
        assertEquals(both - gone, BodyFatRepository.instance.getAllByUid("h1").map { it.infoId })
        // The list loses exactly one row.
        assertEquals(rows - 1, list.adapter!!.itemCount)
        history.onBackPressed()
        // Going back reports HOME_BODY_DATA_UPDATE, so the caller reloads its body data.
        assertEquals(ResultCode.HOME_BODY_DATA_UPDATE.code, shadowOf(history).resultCode)
    }

    @Test
    fun recordsAfterOneDeletedFromTheFirstPageStillComeWithTheNextPage() {
        val start = System.currentTimeMillis() - day
        // PAGE_SIZE + 1 records one minute apart, starting a day ago, with weights 70, 71 and so
        // on. The first page shows PAGE_SIZE of them and holds one back.
        repeat(MeasureDataPresenter.PAGE_SIZE + 1) { BodyFatRepository.instance.save(BodyFatConverter.createBodyFatFromUser(user, 70.0 + it, 25.0, start - it * 60_000L)) }
        val history = Robolectric.buildActivity(HistoryBodyDataActivity::class.java, Intent().putExtra("address", "")).setup().get()
        val list = history.findViewById<RecyclerView>(R.id.mHealthHistoryMeasureDataRV)!!
        val adapter = list.adapter as HistoryMeasureDataAdapter
        fun records() = (0 until adapter.itemCount).count { adapter.getItem(it).viewType == HistoryMeasureDataAdapter.TYPE_ITEM }
        // Once one shown record is deleted, PAGE_SIZE records are stored and PAGE_SIZE − 1 are
        // listed. The next page must bring the one held back, or the count stays short by one.
        until { records() == MeasureDataPresenter.PAGE_SIZE }

        list.row(1).performLongClick()
        ShadowDialog.getLatestDialog().findViewById<View>(com.dornenex.mvpbase.R.id.mCommonDialogConfirmACB)!!.performClick()
        // scrolled to the end: the layout hands its load-more listener (the screen's) the layout
        val refresh = history.findViewById<SmartRefreshLayout>(R.id.mRefreshData)!!
        // The layout keeps the listener in a private field, read here by reflection so that
        // onLoadMore can be called as the layout would call it.
        val loadMore = SmartRefreshLayout::class.java.getDeclaredField("mLoadMoreListener").apply { isAccessible = true }
        (loadMore.get(refresh) as OnLoadMoreListener).onLoadMore(refresh)
        // This waits until the next page has added at least one record.
        until { records() > MeasureDataPresenter.PAGE_SIZE - 1 }

        assertEquals("every record kept is listed", MeasureDataPresenter.PAGE_SIZE, records())
    }

    @Test
    fun ticksOfTheDeleteModeStayWithTheirRecords() {
        // Yesterday at 12:00. The eight records reach back only seven minutes, so they stay on
        // that date.
        val start = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1); set(Calendar.HOUR_OF_DAY, 12) }.timeInMillis // one date row
        repeat(8) { BodyFatRepository.instance.save(BodyFatConverter.createBodyFatFromUser(user, 70.0 + it, 25.0, start - it * 60_000L)) }
        val history = Robolectric.buildActivity(HistoryBodyDataActivity::class.java, Intent().putExtra("address", "")).setup().get()
        val list = history.findViewById<RecyclerView>(R.id.mHealthHistoryMeasureDataRV)!!
        val adapter = list.adapter as HistoryMeasureDataAdapter
        until { adapter.itemCount == 9 } // a date row above the records
        // notifyDataSetChanged rebinds every row, so the rows show the delete mode's checkboxes.
        adapter.isDeleteUI = true
        adapter.notifyDataSetChanged()
        fun box(position: Int) = list.row(position).findViewById<CheckBox>(R.id.mHistoryDeleteSelectCB)

        // a record deleted with a long press: the rows below it move up without being bound again
        list.row(1).performLongClick()
        ShadowDialog.getLatestDialog().findViewById<View>(com.dornenex.mvpbase.R.id.mCommonDialogConfirmACB)!!.performClick()
        // This ticks the row that moved up into position 1 after the delete.
        box(1).performClick()
        // The selection must hold the record now at position 1, not the deleted one.
        assertEquals(listOf(adapter.getItem(1)), adapter.getSelectDeleteDataList())

        // scrolled through one row at a time: a row bound again shows its own record's tick
        val rowHeight = list.findViewHolderForAdapterPosition(1)!!.itemView.height
        // A list only one row tall makes each scroll detach rows and bind recycled holders, which
        // is where a tick could stay on the wrong record.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, rowHeight)
        // One scroll step per item is enough to pass every row through the list.
        repeat(adapter.itemCount) {
            list.scrollBy(0, rowHeight)
            for (i in 0 until list.childCount) {
                val holder = list.getChildViewHolder(list.getChildAt(i))
                // Date rows have no checkbox and are skipped.
                val tick = holder.itemView.findViewById<CheckBox>(R.id.mHistoryDeleteSelectCB) ?: continue
                assertEquals("row ${holder.bindingAdapterPosition}", holder.bindingAdapterPosition == 1, tick.isChecked)
            }
        }

        // two rows ticked apart from each other: the list is told of each row that goes
        list.scrollToPosition(0)
        // Rows 1 and 4 are now ticked and are not next to each other.
        box(4).performClick()
        // A copy of the rows that the observer below edits just as the adapter reports removals.
        val rows = adapter.data.toMutableList()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = repeat(itemCount) { rows.removeAt(positionStart) }
        })
        adapter.deleteSelectedItems()
        // The copy matches only if each removal is reported at its own position. For example, one
        // report of two rows starting at 1 would drop rows 1 and 2 from the copy instead of rows 1
        // and 4.
        assertEquals(adapter.data, rows)
    }

    @Test
    fun trendShowsTheRecordsOldestFirstAndTheLastWeekOnly() {
        record(70.0, 20); record(72.5, 2); record(71.0, 1)
        // a failed measurement, the newest, holds no values
        BodyFatRepository.instance.save(record(71.0, 0).apply { dataType = 2; weightKg = 0.0 })
        TrendChartMeasureDataActivity.mCurrentTrendChartPosition = BodyFatItemType.WEIGHT.type
        val trend = Robolectric.buildActivity(TrendChartMeasureDataActivity::class.java).setup().get()
        fun points() = (trend.mLineChart!!.data as LineData).dataSets[0].entries.map { it.y }

        // The default range shows all three valid records, oldest first. The failed one with
        // weight 0 is left out, so the lowest value is 70.
        assertEquals(listOf(70f, 72.5f, 71f), points())
        assertEquals(70.0, trend.findViewById<TextView>(R.id.mMinWeightValueTV)!!.text.toString().toDouble(), 0.001)

        trend.mDay7DataSTV!!.performClick()
        // The seven-day range drops the record from 20 days ago.
        assertEquals(listOf(72.5f, 71f), points())
        assertEquals(71.0, trend.findViewById<TextView>(R.id.mMinWeightValueTV)!!.text.toString().toDouble(), 0.001)
        // The current value is the newest valid record, 71.0, and not the newer failed one.
        assertEquals(71.0, trend.findViewById<TextView>(R.id.mCurrentWeightValueTV)!!.text.toString().toDouble(), 0.001)
    }

    @Test
    fun manualInputSavesTheShownDateTimeAndThePickedWeight() {
        val screen = Robolectric.buildActivity(DeviceManualInputWeightActivity::class.java).setup().get()
        // The date and time that the screen shows, parsed the same way the saved timestamp must
        // match.
        val shown = DateUtils.parseDateWithPattern(screen.inputDate + " " + screen.inputTime)
        // 58.2 kg picked on the weight wheels (30 kg and .0 at their tops)
        screen.mManualInputWeightEditSettingBar!!.performClick()
        val wheels = ShadowDialog.getLatestDialog()!!
        // The first wheel counts from 30, so position 28 is 58.
        wheels.findViewById<RecyclerView>(com.dornenex.mvpbase.R.id.mInchOneRV)!!.scrollToPosition(58 - 30)
        wheels.findViewById<RecyclerView>(com.dornenex.mvpbase.R.id.mInchThreeRV)!!.scrollToPosition(2)
        // Idling lets the scrolls settle before confirm reads the wheels.
        ShadowLooper.idleMainLooper()
        wheels.findViewById<View>(com.dornenex.mvpbase.R.id.mCommonDialogConfirmACB)!!.performClick()

        screen.mManualInputSaveUserInfoACB!!.performClick()

        // single() also checks that saving stored exactly one record.
        val saved = BodyFatRepository.instance.getAllByUid("h1").single()
        assertEquals(58.2, saved.weightKg, 0.001)
        assertEquals(shown, saved.timestamp)
        assertEquals(ResultCode.HOME_BODY_DATA_UPDATE.code, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun resultIsSharedAsAPictureOfTheScreen() {
        MeasureBodyFatResultActivity.start(app, record(72.5, 0))
        val result = next(MeasureBodyFatResultActivity::class.java)

        result.titleBar!!.rightView.performClick()

        val (uri, bytes) = shared()
        // The picture is written to filesDir under today's ISO date with a .JPEG extension, and
        // the shared uri must name that file.
        val picture = File(app.filesDir, DateUtils.instance.formatIsoDate(System.currentTimeMillis()) + ".JPEG")
        assertEquals(picture.name, uri.lastPathSegment)
        assertTrue(bytes.isNotEmpty())
        // The shared bytes must be the file's bytes, not some other rendering.
        assertTrue(bytes.contentEquals(picture.readBytes()))
    }

    @Test
    fun historyIsExportedAsTheServersWorkbookOfTheSyncedRecords() {
        val server = signUp("export@example.org")
        // Weights as strings, "70.0" and "71.5", matched as cell text in the sheet below.
        val weights = listOf(record(70.0, 3), record(71.5, 1)).map { it.weightKg.toString() }
        // the Health tab sends the records that the server lacks
        HealthPresenter(object : HomeView { override val mContext get() = app }).uploadUnsyncedBodyData()
        // The export is checked only once the server holds both records under the user's uid.
        until { server.bodyFats.count { it.get("uid").asString == user.uid } == 2 }
        val history = Robolectric.buildActivity(HistoryBodyDataActivity::class.java, Intent().putExtra("address", "")).setup().get()
        // The export button is tapped only after the title bar shows it.
        until { history.titleBar!!.rightView.visibility == View.VISIBLE }

        history.titleBar!!.rightView.performClick()

        val (uri, bytes) = shared()
        // The workbook's path holds an Excel folder and a file name starting with the user's name.
        assertTrue(uri.path!!.contains("/Excel/Ann-"))
        val book = File.createTempFile("export", ".xlsx").apply { writeBytes(bytes) }
        // An .xlsx file is a zip, and the first sheet's XML is read as plain text.
        val sheet = ZipFile(book).use { it.getInputStream(it.getEntry("xl/worksheets/sheet1.xml")).readBytes().decodeToString() }
        // both weights, the newest first
        assertTrue(sheet.indexOf(">${weights[1]}<") in 0 until sheet.indexOf(">${weights[0]}<"))
    }

    @Test
    fun reportOfAnEightElectrodeMeasurementIsSharedAsAShortLink() {
        val server = signUp("report@example.org")
        val measured = BodyFat().apply {
            uid = user.uid; infoId = "r8"; deviceMac = "CF:E7:55:27:B0:08"; timestamp = 3000L; weightKg = 72.0; sex = 0; height = 170; age = 34; impedance = 480
            // 20 kHz encoded impedances for each arm, each leg and the trunk, which an
            // eight-electrode calculation reads.
            z20KhzRightArmEnCode = 300; z20KhzLeftArmEnCode = 300; z20KhzTrunkEnCode = 250; z20KhzRightLegEnCode = 280; z20KhzLeftLegEnCode = 280
            deviceCalcuteType = PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8.ordinal; SDKVersion = "HT_8_20K_standin-1.0" // as its calculation stored it
        }
        BodyFatRepository.instance.save(measured)
        MeasureBodyFatResultActivity.start(app, measured)
        val result = next(MeasureBodyFatResultActivity::class.java)

        // The report button opens the report in WebBrowserActivity, whose title bar then offers
        // the share.
        result.findViewById<View>(R.id.mMeasureReportButton)!!.performClick()
        until { shadowOf(app).peekNextStartedActivity() != null }
        val report = next(WebBrowserActivity::class.java)
        report.titleBar!!.rightView.performClick()

        until { shadowOf(app).peekNextStartedActivity() != null }
        val send = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val link = send.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text is a short link under the server's "s/" path.
        assertTrue(link.startsWith(server.baseUrl + "s/"))
        // the short link leads to the report's page
        assertTrue(java.net.URL(link).readText().contains("#/measurementReport"))
    }
}
