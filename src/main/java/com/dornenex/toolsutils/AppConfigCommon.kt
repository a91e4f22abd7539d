/*
 * Holds app-wide settings in one singleton: the server address, build and version values, a device
 * description, theme and language ids, and helpers that turn theme attributes into color ints. The
 * address is fixed when the object loads. If the xin.serverUrl system property is set, baseUrl
 * starts from it, isAutoBaseUrl is false and serverUrl returns baseUrl. Otherwise serverUrl picks
 * one of two built-in addresses on each read.
 */
package com.dornenex.toolsutils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.TypedValue
import androidx.core.content.ContextCompat
import unnamed.AppSettings

@SuppressLint("StaticFieldLeak")
object AppConfigCommon {
    @SuppressLint("StaticFieldLeak")
    public var appContext: Context? = null
    var isFirstLaunch: Boolean = false;

    var isLogin: Boolean = false

    /**
     *  获取sn秘钥
     */
    const val sdkKey: String = "YOUR_SDK_KEY"
    val buildCode: Int = 105
    /**
     * Setting: the system property xin.serverUrl (e.g. http://127.0.0.1:8089/) points the app at a
     * server on this machine; unset, the given URLs below stay.
     */
    private val localServerUrl: String? = System.getProperty("xin.serverUrl")
    /**
     * Set once at load and true only when the property is absent; setting it to false later makes
     * serverUrl return baseUrl instead of a built-in address.
     */
    var isAutoBaseUrl:Boolean = localServerUrl == null
    var userName: String = ""

    var deviceName: String = "";

    var appChannel: String = ""
    var appPackageName: String = "com.landbo.scanfithealth"

    /**
     * 获取当前app的版本号
     */
    val versionName: String = "V1.0.4.3"

    var themeIndex: Int = 1;

    val instance: AppConfigCommon get() = this

    /**
     * 外网ip地址
     */
    var baseUrl: String = localServerUrl ?: "https://api.vendor.example/";

    var customBaseUrl: String = ""

    var h5Path: String = "h5-unique/"

    /**
     * 远程地址
     */
    val serverUrl: String
        get() {
            // Computed on every read, so changes to isAutoBaseUrl or AppSettings.serverHost take
            // effect at once; serverHost 0 selects the first address and any other value selects
            // the second.
            return if (isAutoBaseUrl) {
                if (AppSettings.serverHost == 0) {
                    "http://nat.vendor.example:10081/"
                } else {
                    "https://api.vendor.example/"
                }
            } else {
                baseUrl
            }
        }


    /**
     * 设备信息
     */
    var deviceInfo: String = "com.dornenex.xin" + "/" + "SDK_INT" + ": " + Build.VERSION.SDK_INT + "/" +
            "MODEL" + ": " + Build.MODEL + "/" +
            "MANUFACTURER" + ": " + Build.MANUFACTURER;


    /**
     * Resolves the attribute with reference following on and returns the color of the resulting
     * resource id, so the attribute must point at a color resource rather than hold a literal
     * color value.
     */
    fun resolveThemeColor(context: Context, colorAttributeId: Int): Int {
        val resolvedAttr = TypedValue()
        context.theme.resolveAttribute(colorAttributeId, resolvedAttr, true)
        val colorRes = resolvedAttr.resourceId
        return ContextCompat.getColor(context, colorRes)
    }


    /**
     * 获取当前主题色
     */
    fun getThemeColor(
        context: Context,
        themeColorSelector: ThemeColorSelector
    ): Int {
        // The when is used as an expression and covers all seven selectors, so a new
        // ThemeColorSelector constant needs its own branch here before the code compiles.
        return when (themeColorSelector) {
            ThemeColorSelector.MainColor ->
            {
                resolveThemeColor(context, android.R.attr.colorAccent)
            }
            ThemeColorSelector.StartColor -> {
                resolveThemeColor(context, android.R.attr.colorControlNormal)
            }
            ThemeColorSelector.EndColor -> {
                resolveThemeColor(context, android.R.attr.colorControlActivated)
            }
            ThemeColorSelector.StartColor30 -> {
                resolveThemeColor(context, android.R.attr.colorLongPressedHighlight)
            }
            ThemeColorSelector.EndColor30 -> {
                resolveThemeColor(context, android.R.attr.colorPressedHighlight)
            }
            ThemeColorSelector.MainColor40 -> {
                resolveThemeColor(context, android.R.attr.colorFocusedHighlight)
            }
            ThemeColorSelector.SelectBackground -> {
                resolveThemeColor(context, android.R.attr.colorButtonNormal)
            }
        }
    }

    /**
     * Built anew through AppSettings.translate on each read, so the names follow the current
     * language; they are listed default first, then pink, as in ThemeType.
     */
    val defaultThemeNames: ArrayList<String>
        get() = arrayListOf(
            AppSettings.translate("default_yafex"),
            AppSettings.translate("Proprietary_pink")
        )

    enum class ThemeColorSelector {
        MainColor,
        StartColor,
        EndColor,
        StartColor30,
        EndColor30,
        MainColor40,
        SelectBackground
    }

    enum class ThemeType {
        //自带皮肤主题
        Theme_Default,

        //自带皮肤主题
        Theme_Pink
    }

    var themeId = 1;

    var languageId = 1;

    var enableFeature = true;
}
