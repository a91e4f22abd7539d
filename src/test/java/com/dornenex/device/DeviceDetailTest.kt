/*
 * Drives the simulated scale's detail screens under Robolectric, the way a user reaches them from
 * the device list. setUp rebuilds the scale SDK and stores one adult user and one owned device
 * under the simulated scale's MAC. The helpers then open a page through
 * DeviceKeyProvider.launchDetailPage. From there they tap rows and build each next screen from the
 * intent the previous one started, so every step follows the app's own navigation. Waits go
 * through until on a condition, and most tests end with onBackPressed on the device page so the
 * scale is let go before the next test.
 */
package com.dornenex.device

import android.animation.ValueAnimator
import android.app.Activity
import android.view.View
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.device.ui.baby.HoldBabyMeasureActivity
import com.dornenex.device.ui.common.MeasureBodyFatActivity
import com.dornenex.device.ui.manager.detail.FoodScaleDetailActivity
import com.dornenex.device.ui.manager.detail.FoodScaleMeasureH5Activity
import com.dornenex.device.ui.manager.detail.HistoryFoodReportActivity
import com.dornenex.health.ui.MeasureBodyFatResultActivity
import com.dornenex.health.ui.MeasureBodyFatErrorActivity
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import unnamed.BodyFatRepository
import unnamed.ClickGuard
import unnamed.H5UrlBuilder
import com.dornenex.bluetooth.library.receiver.BluetoothReceiver
import com.dornenex.device.ui.manager.detail.DeviceTorreDetailActivity
import com.dornenex.device.ui.manager.DeviceDetailBaseActivity
import com.dornenex.device.ui.manager.detail.DeviceNormalDetailActivity
import com.dornenex.device.ui.manager.detail.DeviceV4DetailActivity
import unnamed.DeviceHistoryDao
import com.dornenex.standin.server.SharedServer
import com.dornenex.standin.server.until
import com.dornenex.standin.server.signIn
import com.dornenex.xin.db.bean.Device
import com.dornenex.xin.db.bean.UserInfo
import com.dornenex.xin.device.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.dornenex.device.ui.manager.DeviceSettingActivity
import com.dornenex.device.ui.manager.DeviceBluetoothStatusActivity
import com.dornenex.device.ui.deviceinfo.AboutDeviceActivity
import com.dornenex.device.ui.common.DeviceBrightnessActivity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import com.dornenex.device.ui.manager.MeasurementModeSwitchingActivity
import com.dornenex.device.ui.manager.DeviceChangeNickNameActivity
import com.dornenex.device.ui.ota.DeviceUploadActivity
import com.dornenex.standin.server.StandInServer
import android.widget.EditText
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowDialog
import unnamed.BindDeviceView
import unnamed.DevicePermissionPresenter
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.norveto.ppscale.business.device.PPUnitType
import unnamed.AppSettings
import unnamed.DeviceKeyProvider
import unnamed.DeviceRepository
import unnamed.ScaleSdk
import unnamed.SimulatedScale
import unnamed.UserInfoRepository

/** The simulated scale's detail screens, opened as the device list opens them. */
@RunWith(RobolectricTestRunner::class)
class DeviceDetailTest {
    /**
     * Read through a getter on each use rather than stored once.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Every test works against this same StandInServer; the handle is dropped here and fetched
        // again by signIn and by the tests that inspect the server.
        SharedServer.use()
        // Reset first, because the user set on the next line would otherwise be wiped by the
        // reset.
        SimulatedScale.reset()
        SimulatedScale.user = "FD37" // bound: the scale keeps the user its binding put on it
        // Both are nulled before initSdk, so nothing of an earlier test's SDK or Bluetooth
        // receiver carries over into this one.
        ScaleSdk.sdk = null
        BluetoothReceiver.instance = null
        // Device.json is the model table that openAs picks its model names from.
        ScaleSdk.initSdk(app, "", "", "Device.json")
        // The adult that the measuring tests weigh as, unless signInWithBaby makes a baby current
        // instead.
        UserInfoRepository.instance.saveUser(UserInfo().apply {
            uid = "detail-user"; userName = "Ann"; sex = 0; height = 168f; userType = 0; birthdayTime = 631_152_000_000L
        })
        // Measurements are stored and looked up under the current uid, so this user receives them.
        AppSettings.uid = "detail-user"
        AppSettings.instance.setShowDeviceActivityGuide(1)
        // The MAC is the simulated scale's, which launchDetailPage looks up. isOwner 1 is what
        // lets the removal test clear the user off the scale. openAs later rewrites this same
        // record in place.
        DeviceRepository.instance.saveDevice(Device().apply {
            deviceMac = SimulatedScale.MAC; deviceName = SimulatedScale.NAME; deviceType = 1; deviceProtocolType = 3
            // Connect type 2 is the kind of scale that connects; openAs passes 1 for broadcast
            // scales, whose pages never connect.
            deviceConnectType = 2; deviceCalcuteType = 4; deviceFuncType = 223; isOwner = 1; deviceId = 1
        })
    }

    /** Opens the device's page through DeviceKeyProvider and waits for the scale to take the user. */
    private fun openTorre(): DeviceTorreDetailActivity {
        // Zeroed before every launch so that a launch time left by an earlier call cannot hold
        // this one back.
        DeviceKeyProvider.lastLaunchTime = 0
        // A plain activity plays the device list: launchDetailPage only needs an activity to start
        // from, and its shadow keeps the started intent.
        val list = Robolectric.buildActivity(Activity::class.java).setup().get()
        DeviceKeyProvider.launchDetailPage(list, SimulatedScale.MAC)
        // nextStartedActivity takes the intent off the shadow's queue, so later checks on this
        // list see only newer starts.
        val intent = shadowOf(list).nextStartedActivity
        val activity = Robolectric.buildActivity(DeviceTorreDetailActivity::class.java, intent).setup().get()
        // The page counts as ready only when it is both connected and the user is on the scale;
        // every test that uses openTorre relies on both.
        until { activity.isSyncUserInfoEnd }
        assertTrue("connected", activity.isConnect)
        assertTrue("user synced to the scale", activity.isSyncUserInfoEnd)
        return activity
    }

    /** Makes the simulated scale the [model] of Device.json that [protocolType] and [connectType] pages open, and opens its page. */
    private fun <T : DeviceDetailBaseActivity> openAs(model: String, protocolType: Int, page: Class<T>, connectType: Int = 2): T {
        // The scale advertises the model name, and the stored device gets the same name plus the
        // protocol and connect type. Together these make launchDetailPage start the page that the
        // caller passes in.
        SimulatedScale.name = model
        // The !! holds because setUp saved a device under this MAC.
        DeviceRepository.instance.updateDevice(DeviceRepository.instance.getDeviceByMac(SimulatedScale.MAC)!!.apply {
            deviceName = model; deviceProtocolType = protocolType; deviceConnectType = connectType
        })
        DeviceKeyProvider.lastLaunchTime = 0
        val list = Robolectric.buildActivity(Activity::class.java).setup().get()
        DeviceKeyProvider.launchDetailPage(list, SimulatedScale.MAC)
        // The caller's page class is built from whatever intent launchDetailPage started.
        val activity = Robolectric.buildActivity(page, shadowOf(list).nextStartedActivity).setup().get()
        // For broadcast scales the wait is skipped outright rather than left to run out.
        if (connectType == 2) until { activity.isConnect } // a broadcast scale (1) never connects
        return activity
    }

    /** Measures on [page] (the scale weighs [kg] when stepped on), then syncs the history the scale keeps; the records synced. */
    private fun measureAndSync(page: DeviceDetailBaseActivity, kg: Double): Int {
        // The count is taken after measure has run, so whatever the live weighing stored is
        // already in before and does not count toward the sync.
        measure(page, kg)
        val before = DeviceHistoryDao.instance.getByMac(SimulatedScale.MAC).size
        page.tap(R.id.mDeviceDetailSyncDataSettingBar)
        // Waits for at least one new record. The difference is returned, e.g. 3 before and 4 after
        // gives 1, which the callers assert.
        until { DeviceHistoryDao.instance.getByMac(SimulatedScale.MAC).size > before }
        return DeviceHistoryDao.instance.getByMac(SimulatedScale.MAC).size - before
    }

    /** Measures on [page]: the scale weighs [kg] when stepped on; the result screen opens with the record stored. */
    private fun measure(page: DeviceDetailBaseActivity, kg: Double) {
        // The tap starts the measure page, which is then built so that it listens while the scale
        // is stepped on.
        page.tap(R.id.mDeviceDetailStartMeasureLL)
        Robolectric.buildActivity(MeasureBodyFatActivity::class.java, shadowOf(page).nextStartedActivity).setup()
        // Set before stepOn, since the scale weighs whatever value is set at the moment it is
        // stepped on.
        SimulatedScale.weightKg = kg
        SimulatedScale.stepOn()
        // peek leaves the intent queued, so the assertion below can take it and check its class.
        until { shadowOf(page).peekNextStartedActivity() != null }
        assertEquals(MeasureBodyFatResultActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
        // A tolerance of 0.05 kg lets a reading rounded to the scale's accuracy still match.
        assertEquals(kg, BodyFatRepository.getInstance().getLatestByUid(AppSettings.uid)!!.weightKg, 0.05)
    }

    /** Signs [email] in with a baby (user type 2) as the current user. */
    private fun signInWithBaby(email: String) {
        signIn(email)
        // The baby takes the accountId that signIn just stored, so it belongs to the signed-in
        // account.
        UserInfoRepository.instance.saveUser(UserInfo().apply {
            uid = "baby-of-$email"; accountId = AppSettings.accountId; userName = "Bo"; sex = 1; height = 60f; userType = 2; birthdayTime = 1_640_995_200_000L
        })
        // Making the baby current is what sends the weighings below to the baby rather than to the
        // adult.
        AppSettings.uid = "baby-of-$email"
    }

    /** Weighs the baby from [page]: the adult alone (68.1 kg), then holding the baby (72.4 kg); the baby's 4.3 kg is stored. */
    private fun weighBaby(page: DeviceDetailBaseActivity) {
        // The baby measuring screen is built from the page's intent. Its finish button is checked
        // once both weighings are in.
        page.tap(R.id.mDeviceDetailStartBabyMeasureLL)
        val baby = Robolectric.buildActivity(HoldBabyMeasureActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        SimulatedScale.weightKg = 68.1
        SimulatedScale.stepOn() // the adult alone
        // The heavier weight is set only after the page has reached step 1, so the adult's weight
        // is taken first.
        until { page.babyStep == 1 }
        SimulatedScale.weightKg = 72.4
        SimulatedScale.stepOn() // holding the baby
        until { BodyFatRepository.getInstance().getLatestByUid(AppSettings.uid) != null }
        // 72.4 − 68.1 = 4.3 kg is stored for the baby, within 0.05.
        assertEquals(4.3, BodyFatRepository.getInstance().getLatestByUid(AppSettings.uid)!!.weightKg, 0.05)
        assertEquals(View.VISIBLE, baby.findViewById<View>(R.id.mFinishBabyMeasureShapeButton)!!.visibility)
        // Leaving the page lets go of the scale for the next test.
        page.onBackPressed()
    }

    /**
     * Searches the whole window and clicks at once with no pause; tap adds the wait that the
     * device pages need.
     */
    private fun Activity.click(id: Int) = window.decorView.findViewById<View>(id).performClick()

    private fun settingsOf(torre: DeviceDetailBaseActivity): DeviceSettingActivity {
        // The title bar's right button handler is called directly with no view; it starts the
        // device settings screen.
        torre.onRightClick(null)
        return Robolectric.buildActivity(DeviceSettingActivity::class.java, shadowOf(torre).nextStartedActivity).setup().get()
    }

    /** Signs [email] up on the stand-in server; with [bind], binds the scale to it as binding does. */
    private fun signIn(email: String, bind: Boolean): StandInServer {
        // setUp's user is made current again after signing in, so pages and bindings run as
        // detail-user.
        signIn(email)
        AppSettings.uid = "detail-user"
        // Without bind the flag starts true, so the wait below returns at once.
        var bound = !bind
        // A bare view whose only job is to flip the flag on bindDeviceSuccess. It uses the
        // application as its context because no screen is open.
        if (bind) DevicePermissionPresenter(object : BindDeviceView {
            override val mContext: android.content.Context get() = app
            override fun bindDeviceSuccess() { bound = true }
        }).bindDevice(DeviceRepository.instance.getDeviceByMac(SimulatedScale.MAC)!!)
        until { bound }
        // Returns the server so the caller can check what the binding and later steps stored
        // there.
        return SharedServer.use()
    }

    /** Taps a view of the device's page a while after the last tap (the page drops rapid taps; the guard's times outlive a test, the clock doesn't). */
    private fun Activity.tap(id: Int) {
        // fill(0) empties every slot of the guard.
        ClickGuard.clickTimes.fill(0)
        // Two seconds on the paused main looper also runs whatever the page scheduled in that time
        // before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        click(id)
    }

    @Test
    fun measureLeadsToTheResultWithTheRecordStored() {
        signIn("measure@example.org") // a signed-in page's requests get no 401s, whose refused token refresh posts a logout to screens other tests leave on the EventBus
        // The weight is set before the page opens; the step-on after the measure page is built
        // then reports it.
        SimulatedScale.weightKg = 64.3
        val torre = openTorre()
        torre.tap(R.id.mDeviceDetailStartMeasureLL)
        val started = shadowOf(torre).nextStartedActivity
        assertEquals(MeasureBodyFatActivity::class.java.name, started.component?.className)
        val measure = Robolectric.buildActivity(MeasureBodyFatActivity::class.java, started).setup().get()
        SimulatedScale.stepOn()
        until { shadowOf(torre).peekNextStartedActivity() != null }
        assertEquals(MeasureBodyFatResultActivity::class.java.name, shadowOf(torre).nextStartedActivity.component?.className)
        assertEquals(64.3, BodyFatRepository.getInstance().getLatestByUid(AppSettings.uid)!!.weightKg, 0.05)
        // The measure page closes itself once the result screen starts.
        assertTrue("measure page closed", measure.isFinishing)
        // Leaving the page lets go of the scale for the next test.
        torre.onBackPressed()
    }

    @Test
    fun outOfRangeWeightShowsTheErrorBannerThatOpensTheErrorPage() {
        signIn("heavy@example.org")
        // 250 kg is above the 10~200kg range that the error page states, so the result screen
        // shows its error banner.
        SimulatedScale.weightKg = 250.0
        val torre = openTorre()
        torre.tap(R.id.mDeviceDetailStartMeasureLL)
        Robolectric.buildActivity(MeasureBodyFatActivity::class.java, shadowOf(torre).nextStartedActivity).setup()
        SimulatedScale.stepOn()
        until { shadowOf(torre).peekNextStartedActivity() != null }
        val result = Robolectric.buildActivity(MeasureBodyFatResultActivity::class.java, shadowOf(torre).nextStartedActivity).setup().get()
        val banner = result.findViewById<View>(com.dornenex.health.R.id.mMeasureErrorTipsLL)!!
        assertEquals(View.VISIBLE, banner.visibility)
        banner.performClick()
        val error = Robolectric.buildActivity(MeasureBodyFatErrorActivity::class.java, shadowOf(result).nextStartedActivity).setup().get()
        // The expected text is the app's own translation followed by the range, so the check holds
        // in whatever language the translations give.
        assertEquals(AppSettings.instance.translate("TI_ZHONG_SHE_ZHI_FAN_WEI") + "10~200kg",
            error.findViewById<android.widget.TextView>(com.dornenex.health.R.id.mErrorTipsTV)!!.text.toString())
        torre.onBackPressed()
    }

    @Test
    fun weighingKeptWhileAwayIsSyncedOnceTheUserIsSetAndItsResultOpens() {
        val server = SharedServer.use()
        signIn("history@example.org")
        SimulatedScale.weightKg = 70.4
        SimulatedScale.stepOn() // weighed while the app was away: the scale keeps the record
        val torre = openTorre() // the page sets its user on the scale, which tells of its new history
        // Waits for both the upload of this user's record and the started result screen, since
        // either may come first.
        until { server.bodyFats.any { it.get("uid").asString == AppSettings.uid } && shadowOf(torre).peekNextStartedActivity() != null }
        assertEquals(70.4, BodyFatRepository.getInstance().getLatestByUid(AppSettings.uid)!!.weightKg, 0.05)
        assertTrue("uploaded", server.bodyFats.any { it.get("uid").asString == AppSettings.uid })
        // The record is gone from the scale once the app has taken it.
        assertTrue("erased from the scale", SimulatedScale.history.isEmpty())
        assertEquals(MeasureBodyFatResultActivity::class.java.name, shadowOf(torre).nextStartedActivity.component?.className)
        torre.onBackPressed()
    }

    @Test
    fun babyWeightIsTheDifferenceOfTheTwoWeighings() {
        signInWithBaby("baby@example.org")
        // The baby helper carries all the assertions; this test only picks the Torre page.
        weighBaby(openTorre()) // the step sends fail (no held-baby command): the screen goes on
    }

    @Test
    fun foodScaleOpensItsMeasurePageAndTheHistoryOfTheServersRecords() {
        val server = SharedServer.use()
        signIn("food-scale@example.org")
        // Locale.US keeps the digits of the date keys plain whatever the device locale is.
        val day = SimpleDateFormat("yyyyMMdd", Locale.US)
        // Two records, today at 320 kcal and yesterday at 540. The page shows today's total and
        // the history lists both.
        for ((daysAgo, kcal) in listOf(0 to 320, 1 to 540)) server.foodRecords += JsonObject().apply {
            addProperty("uid", AppSettings.uid); addProperty("calorie", kcal)
            // daysAgo × 86,400,000 ms back from now, so 1 gives yesterday's date key.
            addProperty("yyyyMMddTime", day.format(Date(System.currentTimeMillis() - daysAgo * 86_400_000L)))
        }
        // With this type and protocol, launchDetailPage opens the food scale page, which the build
        // below expects. Its MAC is separate from the simulated scale's.
        DeviceRepository.instance.saveDevice(Device().apply {
            deviceMac = "FA:00:00:00:00:01"; deviceName = "FoodScale"; deviceType = 4; deviceProtocolType = 2; deviceConnectType = 2
        })
        DeviceKeyProvider.lastLaunchTime = 0
        val list = Robolectric.buildActivity(Activity::class.java).setup().get()
        DeviceKeyProvider.launchDetailPage(list, "FA:00:00:00:00:01")
        val foodScreen = Robolectric.buildActivity(FoodScaleDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup()
        val food = foodScreen.get()
        // Each controller is kept so that all of the screens can be destroyed at the end.
        val screens = mutableListOf<ActivityController<*>>(foodScreen)
        until { food.mCurrentKcalValueTV?.text.toString() == "320" }
        assertEquals("320", food.mCurrentKcalValueTV?.text.toString())
        food.click(R.id.mMeasureWeightDataSB)
        val measure = Robolectric.buildActivity(FoodScaleMeasureH5Activity::class.java, shadowOf(food).nextStartedActivity).setup().also { screens += it }.get()
        // startsWith lets the page add anything after the measuring URL that H5UrlBuilder gives.
        assertTrue(shadowOf(measure.browserView!!).lastLoadedUrl.startsWith(H5UrlBuilder.buildFoodScaleMeasureUrl()))
        food.click(R.id.mAllReportSB)
        val history = Robolectric.buildActivity(HistoryFoodReportActivity::class.java, shadowOf(food).nextStartedActivity).setup().also { screens += it }.get()
        val rows = history.findViewById<RecyclerView>(R.id.mFoodReportDataRV)!!
        // The history fills from the server's two records.
        until { rows.adapter?.itemCount == 2 }
        assertEquals(2, rows.adapter?.itemCount)
        food.onBackPressed()
        screens.forEach { it.destroy() } // the screens leave the app's EventBus, which outlives a test
    }

    @Test
    fun settingsShowTheScalesModeSwitchesAndSwitchTheBodyFatModeOnTheScale() {
        SimulatedScale.heartRateOn = false // switched off before
        val torre = openTorre()
        val settings = settingsOf(torre)
        // Counted before the mode screen opens, so a weighing set off by reading the switches
        // would show up as a change.
        val records = BodyFatRepository.getInstance().getAllByUid(AppSettings.uid).size
        settings.click(R.id.mDeviceSafeModuleSettingBar)
        val modeIntent = shadowOf(settings).nextStartedActivity
        val mode = Robolectric.buildActivity(MeasurementModeSwitchingActivity::class.java, modeIntent).setup().get()
        // Runs everything the mode screen queued, so both the record count and the switches are
        // checked after it has read the scale.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("reading the switches weighs nothing", records, BodyFatRepository.getInstance().getAllByUid(AppSettings.uid).size)
        assertNull("no result screen", shadowOf(torre).nextStartedActivity)
        // Body fat on and heart rate off, as the scale reports them.
        assertTrue(mode.mMeasureBodyFatModeSB!!.isChecked)
        assertTrue(!mode.mMeasureHeartRateModeSB!!.isChecked)
        mode.click(R.id.mMeasureBodyFatTitleSettingBar)
        // Waits on the screen's static heartRateSate reaching 1, then checks both the scale and
        // the switch.
        until { MeasurementModeSwitchingActivity.heartRateSate == 1 }
        assertTrue("switched off on the scale", !SimulatedScale.bodyFatOn && !mode.mMeasureBodyFatModeSB!!.isChecked)
        torre.onBackPressed() // leaving the device's page lets go of the scale, as the user does
    }

    @Test
    fun weightUnitOfTheSettingsReachesTheScaleWhenItsPageConnects() {
        AppSettings.setWeightUnit("lb") // as the general settings' unit menu keeps it
        val torre = openTorre()
        // Waits until the scale's unit code leaves 0, then checks that it is lb's code.
        until { SimulatedScale.unitCode != 0 }
        assertEquals(PPUnitType.Unit_LB.type, SimulatedScale.unitCode)
        // Put back to kg so later tests start from kg.
        AppSettings.setWeightUnit("kg")
        torre.onBackPressed()
    }

    @Test
    fun newNicknameIsSavedOnServerAndDevice() {
        // Bound on the server first, so the rename has a server-side device record to update.
        val server = signIn("rename@example.org", bind = true)
        val torre = openTorre()
        val settings = settingsOf(torre)
        settings.click(R.id.mDeviceDetailNameSettingBar)
        val rename = Robolectric.buildActivity(DeviceChangeNickNameActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        rename.window.decorView.findViewById<EditText>(R.id.mEnterNickNameEditText).setText("Bathroom")
        rename.click(R.id.mFinishChangeNickNameButton)
        until { rename.isFinishing }
        // The new name is checked both on the server's device record and in the local database.
        assertEquals("Bathroom", server.devices[SimulatedScale.MAC]!!.get("name").asString)
        assertEquals("Bathroom", DeviceRepository.instance.getDeviceByMac(SimulatedScale.MAC)!!.name)
        server.deviceBindings.remove(SimulatedScale.MAC); server.devices.remove(SimulatedScale.MAC) // the bind test binds it to another account
        torre.onBackPressed()
    }

    @Test
    fun removedDeviceIsUnboundAndItsScreensClose() {
        val server = signIn("remove@example.org", bind = true)
        val torre = openTorre()
        val settings = settingsOf(torre)
        settings.click(R.id.mDeviceDeleteSettingBar)
        // The delete row asks for confirmation first; the dialog's confirm button goes on with the
        // unbind.
        ShadowDialog.getLatestDialog()!!.findViewById<View>(com.dornenex.mvpbase.R.id.mCommonDialogConfirmACB)!!.performClick()
        until { settings.isFinishing }
        assertNull(server.deviceBindings[SimulatedScale.MAC])
        assertNull(DeviceRepository.instance.getDeviceByMac(SimulatedScale.MAC))
        // The scale's user is cleared because setUp stored the device with isOwner 1.
        assertNull("the owner's removal clears the scale", SimulatedScale.user)
        assertTrue("the device's page closes too", torre.isFinishing)
    }

    @Test
    fun firmwareUpgradeRunsOnTheScaleAndShowsSuccess() {
        // No binding is needed for the upgrade.
        signIn("upgrade@example.org", bind = false)
        SimulatedScale.joinedSsid = "HomeNet" // a Wi-Fi scale upgrades itself over its network
        val torre = openTorre()
        val settings = settingsOf(torre)
        until { DeviceUploadActivity.uiType == DeviceUploadActivity.Companion.UIType.DeviceVersionHasUpload.uiType } // 1.0.1 offered for 1.0.0
        assertEquals("new-version badge", View.VISIBLE, settings.mHasNewVersionSpv!!.visibility)
        settings.click(R.id.mCheckDeviceVersionSettingBar)
        // nextStartedActivity takes the intent off the queue on each poll, so the loop keeps the
        // one it found in next.
        var next: android.content.Intent? = null
        until { next = shadowOf(settings).nextStartedActivity; next != null }
        val upload = Robolectric.buildActivity(DeviceUploadActivity::class.java, next).setup().get()
        // tap rather than click, so the upload screen does not drop the confirm as a rapid repeat.
        upload.tap(R.id.mConfirmEventSB)
        until { DeviceUploadActivity.uiType == DeviceUploadActivity.Companion.UIType.DeviceUploadSuccess.uiType }
        // The scale now reports the offered version.
        assertEquals("1.0.1", SimulatedScale.firmwareVersion)
        assertEquals(View.VISIBLE, upload.findViewById<View>(R.id.mDeviceUploadStatusLL)!!.visibility)
        torre.onBackPressed()
    }

    @Test
    fun aboutShowsTheVersionsReadFromTheScale() {
        val torre = openTorre()
        val settings = settingsOf(torre)
        settings.click(R.id.mDeviceDeviceInfoSettingBar)
        val about = Robolectric.buildActivity(AboutDeviceActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        // Waits for the firmware field, which fills once the versions have been read from the
        // scale.
        until { about.mDeviceFirmwareVersionNumberTV?.text.toString() == "1.0.0" }
        assertEquals("1.0.0", about.mDeviceFirmwareVersionNumberTV?.text.toString())
        assertEquals("HW1.0", about.mDeviceHardWareVersionNumberTV?.text.toString())
        // The Wi-Fi MAC shown is the scale's own WIFI_MAC, not the MAC it is stored under.
        assertEquals(SimulatedScale.WIFI_MAC, about.mWifiMacAddressTV?.text.toString())
        torre.onBackPressed()
    }

    @Test
    fun brightnessReleasedAtALevelSetsTheScaleAndTheScreenOpenedAgainStartsThere() {
        val torre = openTorre()
        val settings = settingsOf(torre)
        // The row is enabled because openTorre has already connected.
        assertTrue(settings.mDeviceBrightnessSettingBar!!.isEnabled)
        settings.click(R.id.mDeviceBrightnessSettingBar)
        val intent = shadowOf(settings).nextStartedActivity
        val bar = Robolectric.buildActivity(DeviceBrightnessActivity::class.java, intent).setup().get().mDeviceLightProgressSB!!
        // The bar starts at the scale's current level, 50.
        until { bar.progress == 50 }
        assertEquals("the scale's level", 50, bar.progress)
        // Setting the progress alone sends nothing; the level goes to the scale when the touch
        // ends, so the listener's stop is called by hand.
        bar.progress = 60
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar) // released at 60
        until { SimulatedScale.light == 60 }
        assertEquals(60, SimulatedScale.light)
        // The same intent, opened again, reads the level back from the scale, which is now 60.
        val again = Robolectric.buildActivity(DeviceBrightnessActivity::class.java, intent).setup().get().mDeviceLightProgressSB!!
        until { again.progress == 60 }
        assertEquals(60, again.progress)
        torre.onBackPressed()
    }

    @Test
    fun aboutUploadsTheScalesLogWithItsMac() {
        val server = signIn("device-log@example.org", bind = false)
        val torre = openTorre()
        val settings = settingsOf(torre)
        assertTrue(settings.mDeviceDeviceInfoSettingBar!!.isEnabled)
        settings.click(R.id.mDeviceDeviceInfoSettingBar)
        val about = Robolectric.buildActivity(AboutDeviceActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        // Counted first, so the new log sits at index before in the server's list.
        val before = server.deviceLogs.size
        about.click(R.id.mDeviceLogUploadLL)
        until(Duration.ofMillis(100)) { server.deviceLogs.size > before }
        assertEquals(SimulatedScale.MAC, server.deviceLogs[before].get("deviceMac").asString)
        // The uploaded file stays at filesDir/Log/DeviceLog/ under the name sent to the server.
        assertTrue("kept in the screen's log folder", java.io.File(about.filesDir, "Log/DeviceLog/" + server.deviceLogs[before].get("fileName").asString).isFile)
        torre.onBackPressed()
    }

    @Test
    fun settingsOpenedBeforeTheScaleConnectsEnableTheirRowsWhenItDoes() {
        DeviceKeyProvider.lastLaunchTime = 0
        val list = Robolectric.buildActivity(Activity::class.java).setup().get()
        DeviceKeyProvider.launchDetailPage(list, SimulatedScale.MAC, 1000L) // as the bind screens open it: the page connects 1 s later
        // The screens are built at once, inside the second before the page connects.
        val torre = Robolectric.buildActivity(DeviceTorreDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        // Settings are opened while the scale is still away, so the row starts out disabled.
        val row = settingsOf(torre).mDeviceDeviceInfoSettingBar!!
        assertTrue("disabled while the scale is away", !row.isEnabled)
        until(Duration.ofMillis(100)) { row.isEnabled }
        assertTrue("enabled once it connects", row.isEnabled && torre.isConnect)
        torre.onBackPressed()
    }

    @Test
    fun bluetoothSwitchedOffShowsTheStatusScreen() {
        val torre = openTorre()
        // The broadcast carries the previous state on and the new state off, as the system sends
        // when Bluetooth is switched off.
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
            .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.STATE_ON).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))
        until { shadowOf(torre).peekNextStartedActivity() != null }
        val status = Robolectric.buildActivity(DeviceBluetoothStatusActivity::class.java, shadowOf(torre).nextStartedActivity).setup()
        assertEquals(AppSettings.instance.translate("LAN_YA_YI_GUAN_BI"), status.get().findViewById<android.widget.TextView>(R.id.mBluetoothCloseTv)!!.text.toString())
        // Both the page's own flag and the static one shared by the device pages are cleared.
        assertTrue("link marked down", !torre.isConnect && !com.dornenex.device.ui.manager.DeviceDetailBaseActivity.isCurrentDeviceConnect)
        // The status screen is destroyed before the page exits.
        status.destroy()
        torre.onBackPressed() // its exit closes the screens through HomeActivity's handler, which a test without the home screen lacks
    }

    @Test
    fun normalPageOfAConnectingScaleMeasuresAndSyncsItsHistory() {
        signIn("normal@example.org")
        SimulatedScale.stepOn() // weighed while no app was connected
        val page = openAs("LFScale", 2, DeviceNormalDetailActivity::class.java) // a V3 scale that connects (its own controller)
        // measureAndSync counts only the records that the sync adds.
        assertEquals("the weighing the scale kept, not the one handed over live", 1, measureAndSync(page, 66.6))
        page.onBackPressed()
    }

    @Test
    fun v4PageMeasuresAndSyncsItsHistory() {
        signIn("v4@example.org")
        SimulatedScale.stepOn()
        val page = openAs("V4 Scale", 4, DeviceV4DetailActivity::class.java)
        // The one record kept on the scale is synced and then erased from it.
        assertEquals(1, measureAndSync(page, 81.2))
        assertTrue("erased from the scale", SimulatedScale.history.isEmpty())
        page.onBackPressed()
    }

    @Test
    fun normalPageOfABroadcastScaleMeasuresFromItsAdvertisements() {
        signIn("broadcast@example.org")
        val page = openAs("Weight Scale", 2, DeviceNormalDetailActivity::class.java, connectType = 1)
        // A broadcast page hides the connection state altogether.
        assertEquals("no connection state shown", View.GONE, page.mDeviceDetailConnectTV!!.visibility)
        ValueAnimator.setDurationScale(0f) // animations off: the measure page's spinner (9999 turns) would run its hours at once on the test's clock, past the page's 120 s scan
        measure(page, 58.7)
        // The weight arrives in the scale's advertisements, and the page stays unconnected
        // throughout.
        assertTrue("never connected", !page.isConnect)
        page.onBackPressed()
    }

    @Test
    fun normalPageOfABroadcastBabyScaleWeighsTheBabyAsTheDifference() {
        signInWithBaby("broadcast-baby@example.org")
        // A broadcast baby scale goes through the same two-weighing flow as the Torre page.
        weighBaby(openAs("Baby Scale", 2, DeviceNormalDetailActivity::class.java, connectType = 1))
    }

    @Test
    fun v4SettingsOfferTheUpgradeAndItRunsOnTheScale() {
        signIn("v4-upgrade@example.org")
        // The network name is what the settings screen shows on its Wi-Fi row.
        SimulatedScale.joinedSsid = "HomeNet"
        val page = openAs("V4 Scale", 4, DeviceV4DetailActivity::class.java)
        val settings = settingsOf(page)
        // Waits until the upgrade check marks a new version as offered, before the settings row is
        // used.
        until { DeviceUploadActivity.uiType == DeviceUploadActivity.Companion.UIType.DeviceVersionHasUpload.uiType }
        assertEquals("network read", "HomeNet", settings.mDeviceDetailConfigWifiSettingBar!!.rightText.toString())
        settings.click(R.id.mCheckDeviceVersionSettingBar)
        val upload = Robolectric.buildActivity(DeviceUploadActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        upload.tap(R.id.mConfirmEventSB)
        until { DeviceUploadActivity.uiType == DeviceUploadActivity.Companion.UIType.DeviceUploadSuccess.uiType }
        assertEquals("1.0.1", SimulatedScale.firmwareVersion)
        page.onBackPressed()
    }
}
