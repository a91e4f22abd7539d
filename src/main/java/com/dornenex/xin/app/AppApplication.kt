/*
 * Sets up process-wide services when the app process starts and passes memory-pressure signals to
 * the image loader. onCreate calls the companion initialize, which runs each setup step in a fixed
 * order: storage, shared AppConfigCommon values, toasts, title bar, activity stack, logging,
 * database, device SDK, language pack, JSON error reporting, HTTP headers and a network-loss
 * listener. The log writer is started last in initialize, and onTerminate cancels it. A lost
 * network is reported with a toast only while the top activity is resumed.
 */
package com.dornenex.xin.app

import android.app.Application
import android.net.ConnectivityManager
import android.net.Network
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.hjq.bar.TitleBar
import com.hjq.bar.style.TitleBarStyle
import com.dornenex.mvpbase.config.BodyFatIndexConfig
import com.dornenex.network.gson.GsonFactory
import com.dornenex.network.utils.NetworkCommonUtils
import com.dornenex.toolsutils.AppConfigCommon
import com.dornenex.toolsutils.log.LogUtils
import com.dornenex.toolsutils.log.MyQueueLinkedUtils
import com.tencent.mmkv.MMKV
import unnamed.ActivityStack
import unnamed.AppBuildConfig
import unnamed.AppContextHolder
import unnamed.CrashHandler
import unnamed.AppSettings
import unnamed.AppToastInterceptor
import unnamed.AppToastStyle
import unnamed.ConfigStore
import unnamed.DatabaseManager
import unnamed.DeviceHelper
import unnamed.DeviceManager
import unnamed.ImageLoader
import unnamed.LogHelper
import unnamed.NativeLibLoader
import unnamed.ToastUtils

/**
 *    desc   : 全局应用程序类
 */
class AppApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        initialize(this)
    }

    override fun onLowMemory() { // 如果内存不足，清除全部图片
        super.onLowMemory()
        ImageLoader.get(this).onLowMemory()
    }

    override fun onTrimMemory(level: Int) { // 把内存整理等级交给图片加载器
        super.onTrimMemory(level)
        ImageLoader.get(this).onTrimMemory(level)
    }

    override fun onTerminate() {
        super.onTerminate()
        MyQueueLinkedUtils.cancelLogWriter()
    }

    /**
     * MMKV is initialized before every other step, and loading its native library is handed to
     * handleMmkvCallback.
     */
    companion object {
        /** 应用初始化 */
        fun initialize(application: Application) {
            // 初始化 MMKV 框架
            MMKV.initialize(application.filesDir.absolutePath + "/mmkv") { mmvkPath ->
                handleMmkvCallback(application, mmvkPath)
            }

            // AppConfigCommon is filled here, before the HTTP headers are built further down.
            applyTypefaces()
            configureAppSettings(application)
            ToastUtils.init(application, AppToastStyle()) // Toast 样式
            ToastUtils.setDebugMode(AppBuildConfig.isDebugBuild) // Toast 调试模式
            ToastUtils.setInterceptor(AppToastInterceptor()) // Toast 拦截器
            TitleBar.setDefaultStyle(TitleBarStyle())
            // This runs before NetworkLossCallback is registered, and that callback reads the top
            // activity from this stack.
            ActivityStack.getInstance().init(application)
            LogUtils.init()
            LogUtils.setLogEnabled(false)
            DatabaseManager.init(application)
            AppContextHolder.setAppContext(application)
            // A cached config replaces AppConfigCommon.appPackageName only when the config exists
            // and its appType is non-null. Otherwise the earlier value is kept.
            val loadCachedAppConfig = DeviceHelper.loadCachedAppConfig()
            loadCachedAppConfig?.let {
                it.appType?.let { appType -> AppConfigCommon.appPackageName = appType }
            }
            // The crash handler is installed only in production builds; other builds install none
            // here.
            if (AppBuildConfig.isProductionBuild) {
                LogHelper.setCrashHandler(CrashHandler(application)) // 设置异常崩溃处理器
            }
            DeviceManager.initSdk(application, false)
            val appSettings = AppSettings
            val languageJson = appSettings.languageJson
            val length = languageJson.length
            // A non-empty stored language pack is written back unchanged. An empty one is replaced
            // by ConfigStore's pack, and it stays empty if ConfigStore returns null.
            if (length > 0) {//如果已经存在多语言语言包 则沿用
                appSettings.languageJson = languageJson
            } else {//否则使用 ConfigStore 中的语言包
                val b = ConfigStore.loadLanguageJson()
                if (b != null) {
                    appSettings.languageJson = b
                }
            }

            // Each Gson type mismatch is logged twice, once at debug and once at warning level.
            // The log names the target type, the field and the JSON token actually received.
            GsonFactory.setJsonCallback { typeToken, fieldName, jsonToken ->
                val message = IllegalArgumentException(
                    "类型解析异常：" + typeToken + "#" + fieldName +
                            "，后台返回的类型为：" + jsonToken
                ).message
                if (message != null) {
                    LogUtils.d(message)
                }
                LogUtils.w(
                    "类型解析异常：" + typeToken + "#" + fieldName +
                            "，后台返回的类型为：" + jsonToken
                )
            }

            //初始化请求头
            NetworkCommonUtils.updateHttpHeaders()
            // 注册网络监听
            ContextCompat.getSystemService(
                application,
                ConnectivityManager::class.java
            )?.registerDefaultNetworkCallback(NetworkLossCallback())
            //开启日志记录
            MyQueueLinkedUtils.startLogWriter()
        }

        /**
         * 应用主题和字体配置
         */
        fun applyTypefaces() {
            // Copies two fields from a newly built AppConfigInfo: settingBarLeftTextTypeface goes
            // into themeId and configShapeButtonTextTypeface goes into languageId.
            val appConfigInfo = BodyFatIndexConfig.AppConfigInfo()
            AppConfigCommon.apply {
                themeId = appConfigInfo.settingBarLeftTextTypeface
                languageId = appConfigInfo.configShapeButtonTextTypeface
            }
        }

        /**
         * 应用核心配置
         * @param application 应用上下文
         */
        fun configureAppSettings(application: Application) {
            AppConfigCommon.apply {
                isAutoBaseUrl = false
                userName = "release"
                isLogin = true
                // Reads the xin.serverUrl system property and uses the fixed fallback URL when the
                // property is unset.
                baseUrl = System.getProperty("xin.serverUrl") ?: "https://api.health.example/" // the setting points at this machine
                deviceName = "com.example.bodyscale"
                themeIndex = 7
                appChannel = "1.0.5"
                appContext = application
                customBaseUrl = "unique-app/"
                h5Path = "h5-unique/"
            }
        }

        /**
         * MMKV 初始化回调
         */
        private fun handleMmkvCallback(application: Application, mmvkPath: String?) {
            // MMKV calls this loader with the name of the native library it needs, so that load
            // goes through NativeLibLoader.
            NativeLibLoader.loadLibrary(application, mmvkPath)
        }

        /**
         * 网络状态监听回调
         */
        private class NetworkLossCallback : ConnectivityManager.NetworkCallback() {
            /**
             * Shows a toast only when the top activity is a LifecycleOwner in the RESUMED state.
             * If the network is lost while the app is paused or in the background, nothing is
             * shown.
             */
            override fun onLost(network: Network) {
                val activity = ActivityStack.getInstance().getTopActivity()
                // 当前界面不是 LifecycleOwner
                if (activity !is LifecycleOwner) {
                    return
                }
                // 当前 Activity 没有处于 Lifecycle.State.RESUMED 状态
                if (activity.lifecycle.currentState != Lifecycle.State.RESUMED) {
                    return
                }
                ToastUtils.show(AppSettings.translate("WANG_LUO_YI_CHANG"))
            }
        }

    }
}
