/*
 * Builds the about screen: a title, a version line taken from the app channel, the server URL when
 * the base URL is automatic, and an app icon from the cached config. Loading walks the app and
 * device log directories under filesDir and collects every file, nested ones included, into two
 * lists. Clicks upload app logs behind a four-second guard with a progress dialog, open the log
 * list screen in device or app mode, or open the version update flow.
 */
package com.dornenex.mine.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.dornenex.layout.widget.shape.view.ShapeButton
import com.dornenex.layout.widget.shape.view.ShapeView
import com.dornenex.layout.widget.view.SettingBar
import com.dornenex.mine.R
import com.dornenex.mine.ui.LogsListActivity.Companion.ActivityType
import com.dornenex.mine.ui.LogsListActivity.Companion.LogTypePath
import com.dornenex.mvpbase.ui.AppActivity
import com.dornenex.toolsutils.AppConfigCommon
import com.dornenex.toolsutils.log.LogUtils
import java.io.File
import unnamed.AppLogUploader
import unnamed.AppLogger
import unnamed.ClickGuard
import unnamed.DeviceHelper
import unnamed.ImageLoader
import unnamed.StringResources
import unnamed.ToastUtils
import unnamed.VersionUploader

class AboutAppActivity : AppActivity() {

    private val mAboutTitleTV by lazy { findViewById<TextView>(R.id.mAboutTitleTV) }
    private val mAppVersionNameTV by lazy { findViewById<TextView>(R.id.mAppVersionNameTV) }
    private val mUploadLogSB by lazy { findViewById<ShapeButton>(R.id.mUploadLogSB) }
    private val mDeviceLogsSettingBar by lazy { findViewById<SettingBar>(R.id.mDeviceLogsSettingBar) }
    private val mAppLogsSettingBar by lazy { findViewById<SettingBar>(R.id.mAppLogsSettingBar) }
    private val mVersionUploadSettingBar by lazy { findViewById<SettingBar>(R.id.mVersionUploadSettingBar) }
    private val mVersionUploadPointSV by lazy { findViewById<ShapeView>(R.id.mVersionUploadPointSV) }
    private val mHasNewDeviceLogPointSV by lazy { findViewById<ShapeView>(R.id.mHasNewDeviceLogPointSV) }
    private val mmHasNewAppLogPointSV by lazy { findViewById<ShapeView>(R.id.mmHasNewAppLogPointSV) }
    private val mAppIcon by lazy { findViewById<ImageView>(R.id.mAppIcon)}
    private val mHostUrlTV by lazy { findViewById<TextView>(R.id.mHostUrlTV)}


    /**
     * Both lists are filled only by loadLogsFiles and emptied at the start of each loadAppLogList
     * call, so repeated loads do not pile up duplicates.
     */
    val dateAppLogFiles : ArrayList<File> = ArrayList()
    val dateDeviceLogFiles : ArrayList<File> = ArrayList()


    /**
     * Clearing first and then scanning both directories rebuilds the lists from disk; a missing
     * directory simply leaves its list empty.
     */
    private fun loadAppLogList() {
        dateAppLogFiles.clear()
        dateDeviceLogFiles.clear()
        val appDirectory = File(filesDir, LogTypePath.AppLog.getPath())
        val deviceDirectory = File(filesDir, LogTypePath.DeviceLog.getPath())
        loadLogsFiles(appDirectory, ActivityType.AppLogActivity.getActivityType())
        loadLogsFiles(deviceDirectory, ActivityType.DeviceLogActivity.getActivityType())
        if (dateAppLogFiles.isNotEmpty()) {
            mmHasNewAppLogPointSV?.isVisible = false
        } else {
            mmHasNewAppLogPointSV?.isVisible = false
        }
        if (dateDeviceLogFiles.isNotEmpty()) {
            mHasNewDeviceLogPointSV?.isVisible = false
        } else {
            mHasNewDeviceLogPointSV?.isVisible = false
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_about_app_layout
    }


    override fun initData() {
        loadAppLogList()
    }


    override fun initView() {
        mAboutTitleTV?.text = StringResources.getString("GUAN_YU")
        val appChannel = com.dornenex.toolsutils.AppConfigCommon.appChannel
        // a version with at most two dots gets a trailing ".0"
        if (appChannel.filter { it == '.' }.count() <= 2) {
            mAppVersionNameTV?.text = "version:" + com.dornenex.toolsutils.AppConfigCommon.appChannel + ".0"
        } else {
            mAppVersionNameTV?.text = "version:" + com.dornenex.toolsutils.AppConfigCommon.appChannel
        }
        mUploadLogSB?.setText(StringResources.getString("SHANG_CHUAN_RI_ZHI"))

        mDeviceLogsSettingBar?.setLeftText(StringResources.getString("SHE_BEI_RI_ZHI"))
        mAppLogsSettingBar?.setLeftText(StringResources.getString("APP_RI_ZHI"))
        mVersionUploadSettingBar?.setLeftText(StringResources.getString("BAN_BEN_GENG_XIN"))

        val config = AppConfigCommon
        // The host line is shown only when the base URL is chosen automatically, and set to GONE
        // otherwise so it takes no space in the layout.
        if(config.isAutoBaseUrl){
            mHostUrlTV?.visibility = View.VISIBLE
            mHostUrlTV?.text = "服务器地址:"+config.serverUrl
        }else{
            mHostUrlTV?.visibility = View.GONE
        }

        setOnClickListener(
            mUploadLogSB,
            mDeviceLogsSettingBar,
            mAppLogsSettingBar,
            mVersionUploadSettingBar
        )

        val vo = DeviceHelper.loadCachedAppConfig()
        AppLogger.info("AboutAppActivity AppConfig : ${vo?.toString()}")
        // The icon loads only when the cached config exists and its appIcon is non-empty;
        // otherwise the layout's own image stays. The launcher mipmap is shown while the image
        // loads.
        val hasIcon = vo?.appIcon!=null && vo?.appIcon!!.isNotEmpty()
        if(hasIcon){
            mAppIcon?.apply {
                ImageLoader.with(this@AboutAppActivity)
                    .load(vo?.appIcon)
                    .placeholder(com.dornenex.mvpbase.R.mipmap.ic_launcher)
                    .into(this)
            }
        }
    }

     /**
      * Recurses into subdirectories so nested log files are flattened into one list. listFiles
      * returns null when the path is not a readable directory, and then nothing is added. Any
      * logType other than the app type goes to the device list.
      */
     fun loadLogsFiles(logDirectory:File,logType:Int) {
        val files = logDirectory.listFiles()
        files?.forEach { file ->
            if (file.isDirectory) {
                loadLogsFiles(file,logType)
            } else {
                if(logType == ActivityType.AppLogActivity.getActivityType()) {

                    dateAppLogFiles.add(file)
                }else{
                    dateDeviceLogFiles.add(file)
                }
            }
        }
    }

    override fun onClick(view: View) {
        if (view == mUploadLogSB) {
            if(ClickGuard.isIntervalElapsed(4000)) {
                LogUtils.w("我是测试日志")
                showDialog("")
                // The callback picks a success or failure toast from isSuccess alone, ignoring
                // tips, and then hides the dialog.
                AppLogUploader.uploadAppLog(this) { isSuccess: Boolean, tips: String ->
                    if (isSuccess) {
                        ToastUtils.show(StringResources.getString("CHENG_GONG"))
                    } else {
                        ToastUtils.show(StringResources.getString("SHI_BAI"))
                    }
                    hideDialog()
                }
                // The delayed hide closes the dialog after four seconds even if the upload
                // callback has not run yet; if the callback came first, hideDialog is just called
                // a second time.
                postDelayed(
                    {
                        hideDialog()
                    },
                    4000
                )
            }
        } else if (view == mDeviceLogsSettingBar) {
            // The mode is set on the LogsListActivity companion before the screen is started,
            // since the start call carries no extras.
            LogsListActivity.setActivityType(ActivityType.DeviceLogActivity.getActivityType())
            startActivity(LogsListActivity::class.java)
        } else if (view == mAppLogsSettingBar) {
            LogsListActivity.setActivityType(ActivityType.AppLogActivity.getActivityType())
            startActivity(LogsListActivity::class.java)
        } else if (view == mVersionUploadSettingBar) {
            VersionUploader.openVersionUpload(this)
        }
    }
}
