/*
 * Shows a screen that requests an SDK-dependent runtime permission list, checks that location
 * services and Bluetooth are on, and then sends the user onward. Clicking the main button or
 * either permission row goes through handlingPermission, which requests the list with
 * XXPermissions and, once granted, runs isLocationOrBle to enable the button or prompt for
 * Bluetooth or location settings. When permissions are already held, a button press routes by the
 * stored first-visit status and by pagerType, both of which initView fills from the launching data
 * along with address. Leaving through the back key or the title bar also marks the first visit as
 * done.
 */
package com.dornenex.device.ui.common

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.hjq.bar.TitleBar
import com.hjq.permissions.XXPermissions
import com.dornenex.device.ui.bind.BindDeviceTypeGuideActivity
import com.dornenex.layout.widget.shape.view.ShapeButton
import com.dornenex.mvpbase.ui.BaseActivityWithPresenter
import com.dornenex.xin.device.R
import unnamed.AppLogger
import unnamed.AppSettings
import unnamed.BindDeviceView
import unnamed.BluetoothStateListener
import unnamed.DeviceEnvironmentChecker
import unnamed.DeviceKeyProvider
import unnamed.DeviceManager
import unnamed.DevicePermissionPresenter
import unnamed.LocationSettingsUtil
import com.hjq.permissions.OnPermissionCallback
import unnamed.ToastUtils

class DevicePermissionHintActivity :
    BaseActivityWithPresenter<DevicePermissionPresenter, BindDeviceView>(),
    BindDeviceView {
    override fun getLayoutId(): Int {
        return R.layout.device_permission_hint_layout
    }

    companion object {
         /**
          * Key under which initView reads pagerType.
          */
         val PAGER_TYPE: String = "pagerType"
      }
    /**
     * Chooses the destination in startDeviceStatusActivity: 0 opens the bind guide in BindNormal
     * mode, 1 opens MeasureBodyFatActivity, and 2 opens the detail page for address. Any other
     * value, such as 3, matches no branch, so the screen stays open.
     */
    var pagerType = 0

    /**
     * Request code passed with the system Bluetooth-enable intent in openBlutooth.
     */
    val REQUEST_ENABLE_BT = 1

    override fun initView() {
        // Each label text comes from AppSettings.translate, looked up by key.
        val appSettings = AppSettings.instance
        setBigTitle(appSettings.translate("HUO_QU_QUAN_XIAN"))
        setLeftIcon(R.drawable.icon_left_back_close)
        mLan_Ya_Xin_Xi?.text = appSettings.translate("LAN_YA_XIN_XI")
        mLan_Ya_Xin_Xi_Shuo_Ming?.text = appSettings.translate("KAI_QI_LAN_YA")
        wei_zhi_xin_xi?.text = appSettings.translate("WEI_ZHI_XIN_XI")
        mXi_Tong_Yao_Qiu_TV?.text = appSettings.translate("YOU_YU_XI_TONG_LAN_YA")
        mDevicePermissionShapeButton?.text = appSettings.translate("XIA")
        setOnClickListener(
            mDevicePermissionShapeButton,
            mDeviceIdPermissionBle,
            mDeviceIdPermissionLocation
        )
        pagerType = getInt(PAGER_TYPE)
        // A missing address becomes an empty string, so launchDetailPage never receives null.
        address = getString(DeviceKeyProvider.ADDRESS_KEY) ?: ""
        // When the system reports that Bluetooth has been switched on, this calls onResume
        // directly, but only if the activity is not already finishing.
        DeviceManager.setSystemBluetoothListener(object : BluetoothStateListener {
            override fun onBluetoothOpened() {
                if (!isFinishing) {
                    onResume()
                }
            }

            override fun onBluetoothClosed() {

            }

        })
    }

    private val mDevicePermissionShapeButton by lazy { findViewById<ShapeButton>(R.id.mDevicePermissionShapeButton) }
    private val mDeviceIdPermissionBle by lazy { findViewById<ConstraintLayout>(R.id.mDeviceIdPermissionBle) }
    private val mDeviceIdPermissionLocation by lazy { findViewById<ConstraintLayout>(R.id.mDeviceIdPermissionLocation) }
    private val mLan_Ya_Xin_Xi by lazy { findViewById<TextView>(R.id.textView2) }
    private val mLan_Ya_Xin_Xi_Shuo_Ming by lazy { findViewById<TextView>(R.id.textView4) }
    private val mXi_Tong_Yao_Qiu_TV by lazy { findViewById<TextView>(R.id.mXi_Tong_Yao_Qiu_TV) }
    private val wei_zhi_xin_xi by lazy { findViewById<TextView>(R.id.textView3) }
    /**
     * Sets the first-visit status from 0 to 1 before closing, as onBackPressed does. A later visit
     * therefore skips the bind-guide branch in onClick and goes to startDeviceStatusActivity.
     */
    override fun onLeftClick(titleBar: TitleBar?) {
        val appSettings = AppSettings.instance
        if (appSettings.theFirstToPermissionTipsStatus == 0) {
            appSettings.setTheFirstToPermissionTipsStatus(1)
        }
        finish()
    }

    /**
     * The base class calls this factory to build the presenter, passing this activity as its view.
     */
    override fun getCreatePresenter(): () -> DevicePermissionPresenter {
        return {
            DevicePermissionPresenter(this)
        }
    }

    override fun initData() {

    }


    override fun onClick(view: View) {
        // If permissions are granted and the status is 0, the status is set to 1, the bind guide
        // opens in BindGuide mode and the screen finishes, without checking location or Bluetooth.
        // With any other status, startDeviceStatusActivity runs those checks. Without permissions,
        // they are requested.
        if (view == mDevicePermissionShapeButton) {
            val isIsGranted = XXPermissions.isGranted(
                this,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) permissions31 else permissions
            )
            if (isIsGranted) {
                val appSettings = AppSettings.instance
                if (appSettings.theFirstToPermissionTipsStatus == 0) {
                    appSettings.setTheFirstToPermissionTipsStatus(1)//标记第一次执行过
                    BindDeviceTypeGuideActivity.start(this,  BindDeviceTypeGuideActivity.Companion.JumType.BindGuide.value)
                    finish()
                } else {
                    startDeviceStatusActivity()
                }
            } else {
                handlingPermission()
            }
        } else if (view == mDeviceIdPermissionBle) {
            handlingPermission()
        } else if (view == mDeviceIdPermissionLocation) {
            handlingPermission()
        }
    }


    /**
     * Checks location services first and Bluetooth second. Only when both are on is the main
     * button enabled, and the user must press it again to navigate.
     */
    fun isLocationOrBle(permissions: List<String>, allGranted: Boolean) {
        val environmentChecker = DeviceEnvironmentChecker
        val isEnabled = environmentChecker.isLocationEnabled(this)
        if (isEnabled) {
            val enabled = environmentChecker.isBluetoothEnabled()
            if (enabled) {
                mDevicePermissionShapeButton?.isEnabled = true
            } else {
                openBlutooth()
            }
        } else {
            ToastUtils.show(AppSettings.instance.translate("QING_DA_KAI_GPS"))
            LocationSettingsUtil.openLocationSettings(this)
        }
    }

    override fun onBackPressed() {
        val appSettings = AppSettings.instance
        if (appSettings.theFirstToPermissionTipsStatus == 0) {
            appSettings.setTheFirstToPermissionTipsStatus(1)
        }
        finish()
    }

    /**
     * Only the grant callback is overridden here, so isLocationOrBle runs after a grant, and
     * nothing else happens in this class on other outcomes.
     */
    private fun handlingPermission() {
        val list = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions31
        } else {
            permissions
        }
        XXPermissions.with(context)
            .permission(list)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    isLocationOrBle(permissions, allGranted)
                }
            })
    }

    override fun onResume() {
        super.onResume()
    }

    //打开蓝牙
    @SuppressLint("MissingPermission")
    private fun openBlutooth() {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled) {
                try {
                    startActivityForResult(
                        Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                        REQUEST_ENABLE_BT
                    )
                } catch (e: Exception) {
                    DeviceEnvironmentChecker.enableBluetooth()
                }
            } else {
                AppLogger.info("蓝牙已经打开")
            }
        } else {
            AppLogger.info("设备不支持蓝牙")
        }
    }

    /**
     * Device address read in initView and handed to launchDetailPage when pagerType is 2.
     */
    var address = ""

    /**
     * Runs the same location-then-Bluetooth checks as isLocationOrBle. Once both pass, it
     * navigates by pagerType and finishes this screen.
     */
    private fun startDeviceStatusActivity() {
        val environmentChecker = DeviceEnvironmentChecker
        val isEnabled = environmentChecker.isLocationEnabled(this)
        if (isEnabled) {
            val bluetooth = environmentChecker.isBluetoothEnabled()
            if (bluetooth) {
                mDevicePermissionShapeButton?.isEnabled = true
                when (pagerType) {
                    0 -> {
                        BindDeviceTypeGuideActivity.start(this,  BindDeviceTypeGuideActivity.Companion.JumType.BindNormal.value)
                        finish()
                    }

                    1 -> {
                        startActivity(MeasureBodyFatActivity::class.java)
                        finish()
                    }

                    2 -> {
                        DeviceKeyProvider.launchDetailPage(this,address)
                        finish()
                    }
                }
            } else {
                openBlutooth()
            }
        } else {
            ToastUtils.show(AppSettings.instance.translate("QING_DA_KAI_GPS"))
            LocationSettingsUtil.openLocationSettings(this)
        }
    }
}
