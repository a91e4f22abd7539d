/*
 * These tests drive the app's start. The splash is built and the main looper's clock is advanced
 * to see which screen it starts. The home screen is built to check its two tabs, the last body-fat
 * record on the Health tab and the bind guide for an account without devices. A shortcut cold
 * start is followed through the splash, and the Mine tab's entries are opened. signIn signs an
 * account up and in at the shared server and sets the AppSettings flags a logged-in start reads.
 * The device table is shared across tests in the JVM, so it is emptied where a test needs it
 * empty.
 */
package com.dornenex.main.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dornenex.device.ui.bind.BindDeviceTypeGuideActivity
import com.dornenex.device.ui.common.DevicePermissionHintActivity
import com.dornenex.main.R
import com.dornenex.mine.ui.AboutAppActivity
import com.dornenex.mine.ui.FirstRegisterAppUserPrivacyPolicyActivity
import com.dornenex.mine.ui.device.DeviceListActivity
import com.dornenex.mvpbase.ui.AppActivity.Companion.ShortcutIntentKey
import com.dornenex.standin.server.SharedServer
import com.dornenex.standin.server.until
import com.dornenex.standin.server.signIn as signUpAndIn
import com.dornenex.toolsutils.AppConfigCommon
import com.dornenex.xin.db.bean.BodyFat
import com.hjq.permissions.Permission
import com.norveto.ppscale.vo.PPScaleDefine.PPDeviceCalcuteType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.DeviceRepository
import unnamed.AppSettings
import unnamed.BodyFatRepository
import java.time.Duration

/** The app's start: the splash leads on after its delay; the home screen shows the Health and Mine tabs. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /**
     * This is a getter, so the current Robolectric application is fetched on each use and not held
     * across tests.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The splash screen as the launcher opens it, and the screen it opens after its 2.5 s. */
    private fun splashLeadsTo(): String? {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // At 2000 ms nothing may have started yet. After 600 ms more, 2600 ms in all, the next
        // screen must be there. This places the splash delay between those two marks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertNull(shadowOf(app).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // This pops the started intent from the application's queue. It returns null if the splash
        // started nothing.
        return shadowOf(app).nextStartedActivity?.component?.className
    }

    /**
     * An account signed in as the login screen leaves it, the privacy terms agreed: signed up on the
     * server, so its home screen's requests get no 401, whose refused token refresh logs out.
     */
    private fun signIn(name: String) {
        SharedServer.use()
        signUpAndIn("$name@start.example.org")
        AppSettings.isLogin = true
        // The value true is what the privacy screen stores when its terms are agreed, as
        // LoginOrRegisterGuideTest checks. With it, the splash goes past the privacy screen.
        AppSettings.setNeedFirstOpenAppPrivacy(true)
    }

    @Test
    fun firstRunOpensThePrivacyScreenAfterTheSplash() {
        SharedServer.use()
        // With no sign-in and no agreement stored, the splash leads to the privacy terms.
        assertEquals(FirstRegisterAppUserPrivacyPolicyActivity::class.java.name, splashLeadsTo())
    }

    @Test
    fun signedInStartOpensTheHomeWithTwoTabs() {
        signIn("tabs")
        assertEquals(HomeActivity::class.java.name, splashLeadsTo())

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The navigation list and the pager both hold exactly two entries. Page 0 is the Health
        // fragment and page 1 is the Mine fragment.
        assertEquals(2, home.findViewById<RecyclerView>(R.id.mHomeNavigationRV)!!.adapter!!.itemCount)
        assertEquals(2, home.findViewById<ViewPager>(R.id.mHomePagerNVP)!!.adapter!!.count)
        assertEquals(listOf(HealthFragment::class.java, MineFragment::class.java), (0..1).map { home.pagerAdapter!!.getItem(it).javaClass })
        // a signed-in home without the Bluetooth permissions explains them first
        assertEquals(DevicePermissionHintActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun healthTabShowsTheLastRecordOfTheDatabase() {
        signIn("health")
        // The record stores the ordinal of the enum constant, not the constant itself.
        val alternate = PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate4_0.ordinal
        BodyFatRepository.instance.saveAll(listOf(BodyFat().apply {
            uid = AppSettings.uid; infoId = "r1"; timestamp = 2000L; weightKg = 72.5; sex = 0; height = 170; age = 34; impedance = 480; deviceCalcuteType = alternate
        }))

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()
        val rows = home.findViewById<RecyclerView>(R.id.mHealthBodyDataSRV)!!
        // The rows arrive asynchronously from the database, so this waits until the adapter has
        // any row.
        until { (rows.adapter?.itemCount ?: 0) > 0 }
        // The list is given a size by hand, because findViewHolderForAdapterPosition returns a
        // holder only for rows that have been laid out. A height of 4000 is enough for the first
        // row.
        rows.measure(0, 0); rows.layout(0, 0, 1080, 4000)
        val weight = rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.mWeightValueACTV)!!
        // The text is parsed as a number, so this holds only while the weight is shown as a plain
        // decimal such as 72.5 with no unit attached.
        assertEquals(72.5, weight.text.toString().toDouble(), 1e-6)
    }

    @Test
    fun homeWithThePermissionsOpensTheBindGuideForAnAccountWithoutDevices() {
        signIn("no-devices")
        DeviceRepository.instance.deleteAllDevices() // the device table outlives other tests in this JVM
        // These four permissions are granted so that home no longer starts the permission hint
        // seen in the two-tab test. Its next step is then the device check.
        shadowOf(app).grantPermissions(Permission.ACCESS_FINE_LOCATION, Permission.BLUETOOTH_SCAN, Permission.BLUETOOTH_CONNECT, Permission.BLUETOOTH_ADVERTISE)

        Robolectric.buildActivity(HomeActivity::class.java).setup()
        var next: String? = null
        // This polls until home starts any screen and keeps that screen's class name for the check
        // below.
        until { next = shadowOf(app).nextStartedActivity?.component?.className; next != null }
        assertEquals(BindDeviceTypeGuideActivity::class.java.name, next)
    }

    @Test
    fun shortcutOnAColdStartGoesThroughTheSplashToTheHomeWithItsDevice() {
        signIn("shortcut")
        AppConfigCommon.isFirstLaunch = false // a new process: the splash has not run
        // The address must reach the home screen unchanged after two hand-offs.
        val mac = "CF:E7:55:27:B0:01"
        val shortcut = Intent(app, TransparentActivity::class.java)
            .putExtra(ShortcutIntentKey.IsShortcut.key, true).putExtra(ShortcutIntentKey.Address.key, mac)
        // On a cold start, the transparent screen does not go straight to home. It starts the
        // splash with the shortcut's intent.
        Robolectric.buildActivity(TransparentActivity::class.java, shortcut).setup()
        val splash = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, splash.component?.className)

        // The splash is built from the intent it was started with, so the shortcut extras are
        // available to it. The 2600 ms clears its delay.
        Robolectric.buildActivity(SplashActivity::class.java, splash).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600))
        val home = shadowOf(app).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component?.className)
        assertEquals(mac, home.getStringExtra(ShortcutIntentKey.Address.key))
        // Both extras are passed on by the splash to the home intent.
        assertTrue(home.getBooleanExtra(ShortcutIntentKey.IsShortcut.key, false))
    }

    @Test
    fun mineTabOpensTheDeviceListAndAbout() {
        signIn("mine")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()
        // Home may already have started the permission hint. The queue is cleared so the clicks
        // below read only their own starts.
        shadowOf(app).clearNextStartedActivities()
        // This selects the Mine tab so that its fragment has a view. requireView() throws if the
        // view was never created.
        home.onNavigationItemSelected(1)
        val mine = home.pagerAdapter!!.getItem(1).requireView()

        for ((bar, screen) in listOf(R.id.mMineDeviceSettingBar to DeviceListActivity::class.java, R.id.mAboutAppSettingBar to AboutAppActivity::class.java)) {
            mine.findViewById<View>(bar)!!.performClick()
            val started = shadowOf(app).nextStartedActivity
            assertEquals(screen.name, started.component?.className)
            // Each opened screen is also built with its intent, so a crash on start fails the
            // test.
            Robolectric.buildActivity(screen, started).setup()
        }
    }
}
