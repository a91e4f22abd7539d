package com.dornenex.device.bind

import android.Manifest
import android.animation.ValueAnimator
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.standin.server.signIn
import com.dornenex.device.ui.bind.DeviceBindActivity
import com.dornenex.device.ui.bind.DeviceBindingConnectActivity
import com.dornenex.device.ui.bind.DeviceBindStatusActivity
import com.dornenex.device.ui.manager.DeviceChangeNickNameActivity
import com.dornenex.device.ui.manager.detail.DeviceTorreDetailActivity
import com.dornenex.device.ui.manager.detail.FoodScaleDetailActivity
import com.dornenex.device.ui.manager.detail.FoodScaleMeasureH5Activity
import android.widget.EditText
import unnamed.DeviceKeyProvider
import com.dornenex.standin.server.SharedServer
import com.dornenex.standin.server.until
import com.dornenex.xin.device.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.DeviceRepository
import unnamed.SimulatedScale
import unnamed.DeviceManager
import unnamed.ScaleSdk
import com.dornenex.bluetooth.library.receiver.BluetoothReceiver
import java.time.Duration

/** Binding the simulated scale as the app leads through it: search, connect, bind, name, the bind result. */
@RunWith(RobolectricTestRunner::class)
class DeviceBindTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Finds the simulated scale as [model] in the [jumType] search, binds it for [email] and names it; the intent of the page that
     * the bind result's button opens. Without [email], binds it again for the account signed in, on a phone that holds no devices.
     */
    private fun bindThroughTheScreens(model: String, jumType: Int, email: String?, name: String = "Hall"): Intent {
        val server = SharedServer.use()
        // animations off: the screens' spinners (9999 turns) would run their hours at once on the test's clock,
        // past the connect page's countdown
        ValueAnimator.setDurationScale(0f)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (email != null) {
            SimulatedScale.reset()
            SimulatedScale.name = model
            server.deviceBindings.remove(SimulatedScale.MAC) // the other tests here bound it to another account
        }
        DeviceRepository.instance.deleteAllDevices() // the database outlives a test's application; the search leaves out bound scales
        // the SDK's statics outlive a test's application: start it again as AppApplication does
        ScaleSdk.sdk = null
        BluetoothReceiver.instance = null
        DeviceManager.initSdk(app, false)
        email?.let { signIn(it) }

        val search = Robolectric.buildActivity(DeviceBindActivity::class.java,
            Intent(app, DeviceBindActivity::class.java).putExtra("jumType", jumType)).setup().get()
        assertEquals("com.dornenex.device.ui.bind.DeviceBindGuideActivity",
            shadowOf(app).nextStartedActivity.component?.className)
        val list = search.findViewById<RecyclerView>(R.id.deviceBindRecycleView)!!
        until(Duration.ofMillis(100)) { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val connect = shadowOf(app).nextStartedActivity
        assertEquals(DeviceBindingConnectActivity::class.java.name, connect.component?.className)

        Robolectric.buildActivity(DeviceBindingConnectActivity::class.java, connect).setup()
        var next: Intent? = null
        until(Duration.ofMillis(100)) { next = shadowOf(app).nextStartedActivity; next != null }
        assertEquals("com.dornenex.device.ui.manager.DeviceChangeNickNameActivity", next?.component?.className)
        assertNotNull(server.devices[SimulatedScale.MAC])
        assertEquals(1, DeviceRepository.instance.getDeviceByMac(SimulatedScale.MAC)!!.isOwner)

        val nickname = Robolectric.buildActivity(DeviceChangeNickNameActivity::class.java, next).setup().get()
        val field = nickname.findViewById<EditText>(R.id.mEnterNickNameEditText)!!
        field.setText(name)
        nickname.findViewById<View>(R.id.mFinishChangeNickNameButton)!!.performClick()
        until(Duration.ofMillis(100)) { next = shadowOf(app).nextStartedActivity; next != null }
        assertEquals(DeviceBindStatusActivity::class.java.name, next?.component?.className)
        assertEquals("an empty field keeps the name it shows", name.ifEmpty { field.hint.toString() }, server.devices[SimulatedScale.MAC]!!.get("name").asString)
        val status = Robolectric.buildActivity(DeviceBindStatusActivity::class.java, next).setup().get()
        DeviceKeyProvider.lastLaunchTime = 0
        status.findViewById<View>(R.id.mReuseNetworkSettingSB)!!.performClick() // the bound scale's page
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun scaleFoundInTheSearchIsBoundOnServerAndDevice() {
        val page = bindThroughTheScreens(SimulatedScale.NAME, 4, "binder@example.org")
        assertEquals(DeviceTorreDetailActivity::class.java.name, page.component?.className)
    }

    @Test
    fun scaleBoundToThisAccountThatKeepsItsUserIsBoundAgainOnAPhoneWithoutDevices() {
        bindThroughTheScreens(SimulatedScale.NAME, 4, "rebinder@example.org")
        assertNotNull("the binding set the scale's user", SimulatedScale.user)
        val page = bindThroughTheScreens(SimulatedScale.NAME, 4, null) // the scale answers the state query as bound (FB 02)
        assertEquals(DeviceTorreDetailActivity::class.java.name, page.component?.className)
    }

    @Test
    fun kitchenScaleIsBoundAndItsWeighingShowsOnTheFoodPageAndGoesToTheMeasurePage() {
        val page = bindThroughTheScreens("Kitchen Scale", 6, "kitchen@example.org", name = "") // 6: the food scale's search
        val foodScreen = Robolectric.buildActivity(FoodScaleDetailActivity::class.java, page).setup()
        val food = foodScreen.get()
        until { food.mFoodScaleConnectStatusSTV?.isSelected == true }
        SimulatedScale.weightKg = 0.2345
        SimulatedScale.stepOn() // food put on the scale
        until { food.mFoodMeasureValueTV?.text.toString() == "234.5" }
        assertEquals("234.5", food.mFoodMeasureValueTV?.text.toString())
        food.mReportFoodWeightSB!!.performClick() // record the weight
        food.mMeasureWeightDataSB!!.performClick()
        val measureScreen = Robolectric.buildActivity(FoodScaleMeasureH5Activity::class.java, shadowOf(food).nextStartedActivity).setup()
        val measure = measureScreen.get()
        measure.jsInterface!!.sendDataToAndroid("""{"order":"GETFOODLIST"}""") // the page asks for the weighings
        assertTrue(shadowOf(measure.browserView!!).lastLoadedUrl.contains("234.5"))
        food.onBackPressed()
        listOf(measureScreen, foodScreen).forEach { it.destroy() } // the screens leave the app's EventBus, which outlives a test
    }
}
