/*
 * Shows a device's details and offers log sync, log upload and firmware upgrade for it. The device
 * comes from a static companion field that callers fill through setDeviceInfo before the screen
 * opens. initView sets translated labels and chooses how to fetch the revisions. A Wi-Fi-capable
 * device on the isLEDeviceProtocolType path waits for its Wi-Fi MAC callback before asking
 * ScaleDeviceManager2. Other devices go straight to getDeviceInfo, which uses ScaleDeviceManager2
 * or ScaleDeviceManager depending on the protocol checker. The fetched firmware revision is also
 * written into DeviceUploadActivity's companion field, and the static device is cleared when the
 * activity is destroyed for good.
 */
package com.dornenex.device.ui.deviceinfo

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.dornenex.device.ui.manager.DeviceDetailBaseActivity
import com.dornenex.device.ui.ota.DeviceUploadActivity
import com.dornenex.layout.widget.shape.view.ShapeButton
import com.dornenex.mvpbase.ui.AppActivity
import com.dornenex.xin.db.bean.Device
import com.dornenex.xin.device.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.shareFile
import unnamed.AppLogUploader
import unnamed.AppSettings
import unnamed.CalcuteTypeChecker
import unnamed.DeviceInfoListener
import unnamed.DeviceListener
import unnamed.DeviceLogInterface
import unnamed.DeviceProtocolChecker
import unnamed.DeviceUpgradeNavigator
import unnamed.ScaleDeviceManager
import unnamed.ScaleDeviceManager2
import unnamed.ToastUtils

class AboutDeviceActivity : AppActivity() {
  val mDeviceLogUploadLL: LinearLayout? by lazy { findViewById(R.id.mDeviceLogUploadLL) }

  val mDevicesModelTV: TextView? by lazy { findViewById(R.id.mDevicesModelTV) }

  val mMacAddressTV: TextView? by lazy { findViewById(R.id.mMacAddressTV) }

  val mDeviceHardWareVersionNumberTV: TextView? by lazy {
    findViewById(R.id.mDeviceHardWareVersionNumberTV)
  }

  val mDeviceFirmwareVersionNumberTV: TextView? by lazy {
    findViewById(R.id.mDeviceFirmwareVersionNumberTV)
  }
  val mWifiMacAddressTV: TextView? by lazy { findViewById(R.id.mWifiMacAddressTV) }

  val mDeviceModelTV: TextView? by lazy { findViewById(R.id.mDeviceModelTV) }

  val mDeviceMacTV: TextView? by lazy { findViewById(R.id.mDeviceMacTV) }

  val mFirmwareRevisionTV: TextView? by lazy { findViewById(R.id.mFirmwareRevisionTV) }
  val mWifiMacTV: TextView? by lazy { findViewById(R.id.mWifiMacTV) }

  val mHardwareRevisionTV: TextView? by lazy { findViewById(R.id.mHardwareRevisionTV) }
  val mDeviceLogTV: TextView? by lazy { findViewById(R.id.mDeviceLogTV) }
  val mUploadDeviceLogTV: TextView? by lazy { findViewById(R.id.mUploadDeviceLogTV) }

  val mWifiMacAddressLL: LinearLayout? by lazy { findViewById(R.id.mWifiMacAddressLL) }
  val mUserOTAOrDFUTv: ShapeButton? by lazy { findViewById(R.id.mUserOTAOrDFUTv) }

  override fun getLayoutId(): Int {
    return R.layout.activity_about_device_layout
  }

  override fun initData() {
    mDeviceInfo.toString()
    // Falls back to deviceName when name is null or empty; for example, name "" with deviceName
    // "Scale A" shows "Scale A".
    val title =
      if (null == mDeviceInfo?.name || mDeviceInfo?.name?.isEmpty() == true) {
        mDeviceInfo?.deviceName
      } else {
        mDeviceInfo?.name
      }
    mDevicesModelTV?.text = title
    // toString() on a nullable value gives the text "null" when the device or its MAC is null, so
    // the label is never left blank.
    mMacAddressTV?.text = mDeviceInfo?.deviceMac.toString()
  }

  override fun initView() {
    setBigTitle(AppSettings.translate("SHE_BEI_XIN_XI"))
    mDeviceModelTV?.text = AppSettings.translate("modelNumber")
    mDeviceMacTV?.text = AppSettings.translate("Lan_YA_MAC")
    mWifiMacTV?.text = AppSettings.translate("WiFi_MAC")
    mFirmwareRevisionTV?.text = AppSettings.translate("firmwareRevision")
    mHardwareRevisionTV?.text = AppSettings.translate("hardwareRevision")
    mDeviceLogTV?.text = AppSettings.translate("SHE_BEI_RI_ZHI")
    mUploadDeviceLogTV?.text = AppSettings.translate("SHANG_CHUAN_RI_ZHI")
    mUserOTAOrDFUTv?.text = AppSettings.translate("JIAN_CHA_SHE_BEI")
    // The log row handles its click with its own lambda, while the upgrade button below is routed
    // through the base class and reaches onClick.
    mDeviceLogUploadLL?.setOnClickListener { syncLog() }

    setOnClickListener(mUserOTAOrDFUTv)

    // Only Wi-Fi-capable devices can show the Wi-Fi MAC row; every other branch hides it.
    if (CalcuteTypeChecker.hasWifiFunc(mDeviceInfo?.deviceFuncType)) {
      if (DeviceProtocolChecker.isLEDeviceProtocolType(mDeviceInfo?.deviceProtocolType)) {
        mWifiMacAddressLL?.visibility = View.VISIBLE
        // For this protocol, the revision request waits until the Wi-Fi MAC is reported. A null or
        // empty MAC leaves the label unchanged, but getDeviceInfo still runs.
        ScaleDeviceManager2.bindModeChangeListener(
          object : DeviceListener {
            override fun onWifiMacReceived(
              wifiMac: String?
            ) {
              if (null != wifiMac && wifiMac.isNotEmpty()) {
                mWifiMacAddressTV?.text = wifiMac
              }
              getDeviceInfo()
            }
          }
        )
      } else if (DeviceProtocolChecker.isAdcDeviceProtocolType(mDeviceInfo?.deviceProtocolType)) {
        mWifiMacAddressLL?.visibility = View.GONE
        getDeviceInfo()
      }
    } else {
      getDeviceInfo()
      mWifiMacAddressLL?.visibility = View.GONE
    }
  }

  /**
   * The two protocols differ in how they deliver results. ScaleDeviceManager2 is asked for the
   * info, while ScaleDeviceManager only gets a callback registered and reports whenever it has
   * data. A device matching neither protocol leaves the revision labels untouched.
   */
  fun getDeviceInfo() {
    if (DeviceProtocolChecker.isLEDeviceProtocolType(mDeviceInfo?.deviceProtocolType)) {
      ScaleDeviceManager2.requestDeviceInfo(
        object : DeviceInfoListener {
          override fun onDeviceInfoReceived(
            deviceInfo: Device?
          ) {
            mDeviceHardWareVersionNumberTV?.text = deviceInfo?.hardwareRevision.toString()
            mDeviceFirmwareVersionNumberTV?.text = deviceInfo?.firmwareRevision.toString()
            // A null revision is stored as the text "null", because toString() is called on a
            // nullable value.
            DeviceUploadActivity.firmwareRevision = deviceInfo?.firmwareRevision.toString()
          }
        }
      )
    } else if (DeviceProtocolChecker.isAdcDeviceProtocolType(mDeviceInfo?.deviceProtocolType)) {
      ScaleDeviceManager.setDeviceInfoCallback(
        object : DeviceInfoListener {
          override fun onDeviceInfoReceived(
            deviceInfo: Device?
          ) {
            mDeviceHardWareVersionNumberTV?.text = deviceInfo?.hardwareRevision.toString()
            mDeviceFirmwareVersionNumberTV?.text = deviceInfo?.firmwareRevision.toString()
            DeviceUploadActivity.firmwareRevision = deviceInfo?.firmwareRevision.toString()
          }
        }
      )
    }
  }

  /**
   * Upgrading needs a connected device, as reported by
   * DeviceDetailBaseActivity.isCurrentDeviceConnect; otherwise a toast is shown.
   */
  override fun onClick(view: View) {
    val id = view.id
    if (R.id.mUserOTAOrDFUTv == id) {
      if (DeviceDetailBaseActivity.isCurrentDeviceConnect) {
        if (CalcuteTypeChecker.hasWifiFunc(mDeviceInfo?.deviceFuncType)) {
          // Wi-Fi devices upgrade only in mode 1. The listener decides each time a mode is
          // reported, either opening the Wi-Fi upgrade or showing a toast.
          ScaleDeviceManager2.watchModeChange(
            object : DeviceListener {
              override fun onModeChange(
                mode: Int
              ) {
                if (mode == 1) {
                  DeviceUpgradeNavigator.startWifiUpgrade(this@AboutDeviceActivity)
                } else {
                  ToastUtils.show(AppSettings.translate("QING_PEI_WANG"))
                }
              }
            }
          )
        } else {
          // Devices without Wi-Fi go straight to the regular upgrade flow.
          DeviceUpgradeNavigator.startUpgrade(this)
        }
      } else {
        ToastUtils.show(AppSettings.translate("SHE_BEI_WEI_LIAN"))
      }
    }
  }

  /**
   * The existence check runs on the IO dispatcher and sharing runs on Main. A null or blank path,
   * or a missing file, does nothing. The coroutine belongs to lifecycleScope, so it ends with the
   * activity.
   */
  private fun sendEmail(string: String?) {
    lifecycleScope.launch {
      withContext(Dispatchers.IO) {
        if (string?.isNotBlank() == true) {
          val file = File(string)
          if (file.exists()) {
            // send email
            withContext(Dispatchers.Main) {
              shareFile(file)
            }
          }
        }
      }
    }
  }

  /**
   * Both branches write logs under filesDir/Log/DeviceLog and handle callbacks the same way; only
   * the manager that syncs the log differs.
   */
  private fun syncLog() {
    if (DeviceProtocolChecker.isLEDeviceProtocolType(mDeviceInfo?.deviceProtocolType)) {
      val path = filesDir.absolutePath + "/Log/DeviceLog"
      ScaleDeviceManager2.syncDeviceLog(
        path,
        object : DeviceLogInterface {
          override fun onSyncStart() {
            showSynDialog(AppSettings.translate("ZHENG_ZAI_HUO_QU"))
          }

          override fun onSyncSuccess(
            path: String?
          ) {
            // The success dialog is hidden with a 500 ms delay. Sharing and uploading start after
            // a matching 500 ms post.
            hideSynDialog(AppSettings.translate("CHENG_GONG"), 500)
            postDelayed({
              sendEmail(path)
              val fileName = File(path ?: "").name
              // The upload needs both a path and a device that is still set, because onDestroy may
              // clear the static device during the delay.
              if (null != path && null != mDeviceInfo) {
                AppLogUploader.uploadDeviceLog(
                  this@AboutDeviceActivity,
                  fileName = fileName,
                  filePath = path,
                  deviceMac = mDeviceInfo!!.deviceMac
                ) { _, tips -> ToastUtils.show(tips) }
              }
            }, 500)
          }

          override fun onSyncProgress(
            progress: Int
          ) {
            // Progress is added to the label as a percentage; for example, 42 shows the translated
            // text followed by "42%".
            showSynDialog(AppSettings.translate("ZHENG_ZAI_HUO_QU") + progress + "%")
          }
        }
      )
    } else if (DeviceProtocolChecker.isAdcDeviceProtocolType(mDeviceInfo?.deviceProtocolType)) {
      val path = filesDir.absolutePath + "/Log/DeviceLog"
      // Same start, progress and success flow as the branch above, driven by ScaleDeviceManager
      // instead.
      ScaleDeviceManager.syncLog(
        path,
        object : DeviceLogInterface {
          override fun onSyncStart() {
            showSynDialog(AppSettings.translate("ZHENG_ZAI_HUO_QU"))
          }

          override fun onSyncSuccess(
            path: String?
          ) {
            hideSynDialog(AppSettings.translate("CHENG_GONG"), 500)
            postDelayed({
              sendEmail(path)
              val fileName = File(path ?: "").name
              if (null != path && null != mDeviceInfo) {
                AppLogUploader.uploadDeviceLog(
                  this@AboutDeviceActivity,
                  fileName = fileName,
                  filePath = path,
                  deviceMac = mDeviceInfo!!.deviceMac
                ) { _, tips -> ToastUtils.show(tips) }
              }
            }, 500)
          }

          override fun onSyncProgress(
            progress: Int
          ) {
            showSynDialog(AppSettings.translate("ZHENG_ZAI_HUO_QU") + progress + "%")
          }
        }
      )
    }
  }

  companion object {

    /**
     * One value is shared by all instances. It must be set through setDeviceInfo before the
     * activity starts, because initData and initView read it right away.
     */
    private var mDeviceInfo: Device? = null

    val deviceInfo: Device?
      get() {
        return mDeviceInfo
      }

    fun setDeviceInfo(device: Device?) {
      mDeviceInfo = device
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // The device is kept across configuration changes so the recreated activity can read it again.
    // On a real finish it is cleared, so the next launch needs setDeviceInfo again.
    if (!isChangingConfigurations) {
      mDeviceInfo = null
    }
  }
}
