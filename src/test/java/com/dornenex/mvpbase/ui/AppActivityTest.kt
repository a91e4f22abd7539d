/*
 * Tests AppActivity's title bar, toast and permission flow through ScreenActivity, a minimal
 * subclass; each test opens a fresh one. results records every onGranted call as the granted list
 * with its all flag. With the default third argument, applyForPermission first shows a hint
 * dialog; with false, the tests read the permission request at once. The answer is fed back
 * through onRequestPermissionsResult, and the looper is idled before results is checked.
 */
package com.dornenex.mvpbase.ui

import android.Manifest
import android.content.pm.PackageManager
import android.widget.LinearLayout
import com.dornenex.mvpbase.R
import com.dornenex.mvpbase.other.PermissionType
import com.hjq.bar.TitleBar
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import unnamed.ToastUtils

@RunWith(RobolectricTestRunner::class)
class AppActivityTest {

    class ScreenActivity : AppActivity() {
        /**
         * No layout resource is used; initLayout builds the view tree in code instead.
         */
        override fun getLayoutId() = 0
        override fun initLayout() {
            setContentView(LinearLayout(this).apply { addView(TitleBar(context)) })
            // super.initLayout runs after the content is set, so the TitleBar is already in the
            // view tree when it runs.
            super.initLayout()
        }
        override fun initView() {}
        override fun initData() {}
    }

    /**
     * An instance field, so it starts empty in every test.
     */
    private val results = ArrayList<Pair<List<String>, Boolean>>()
    private val callback = object : AppActivity.PermissionCallback {
        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
            results.add(permissions.toList() to all)
        }
    }

    @Before
    fun setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication().filesDir.absolutePath + "/mmkv") {}
        // ToastUtils is given the application before any test calls toast.
        ToastUtils.init(RuntimeEnvironment.getApplication())
    }

    private fun open() = Robolectric.buildActivity(ScreenActivity::class.java).setup().get()

    @Test
    fun titleBarShowsTheTitleAndItsBackClickFinishes() {
        val activity = open()
        activity.setTitle("Settings")
        assertEquals("Settings", activity.titleBar!!.titleView.text.toString())
        activity.titleBar!!.leftView.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun toastShowsTheText() {
        open().toast("Saved")
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun confirmingThePermissionHintRequestsAndReportsGranted() {
        val activity = open()
        activity.applyForPermission(PermissionType.CAMERA, callback)
        val dialog = ShadowDialog.getLatestDialog()
        // Confirming the hint closes it and goes on to the system permission request.
        dialog.findViewById<android.view.View>(R.id.mCommonDialogConfirmACB).performClick()
        assertFalse(dialog.isShowing)

        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // The grant is also set on the shadow application, since checkForPermission below reads
        // what is granted there, not the result passed in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Idling lets any posted callback reach onGranted before results is read.
        ShadowLooper.idleMainLooper()
        // One call, carrying the camera permission with all set to true.
        assertEquals(listOf(listOf(Manifest.permission.CAMERA) to true), results)
        assertTrue(activity.checkForPermission(PermissionType.CAMERA))
    }

    @Test
    fun deniedPermissionRequestReportsNothingGranted() {
        val activity = open()
        activity.applyForPermission(PermissionType.CAMERA, callback, false)
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        ShadowLooper.idleMainLooper()
        // A denied answer never reaches onGranted.
        assertTrue(results.isEmpty())
        assertFalse(activity.checkForPermission(PermissionType.CAMERA))
    }

    @Test
    fun bluetoothScanWithoutPermissionAnswersNotAllAtOnce() {
        // No result is fed back here, yet onGranted is called straight away with all false, as the
        // two assertions below check.
        open().applyForPermission(PermissionType.BLUETOOTH_SCAN, callback, false)
        assertEquals(1, results.size)
        assertFalse(results[0].second)
    }
}
