/*
 * Mutable, serializable holder for app icon and launch-page settings, all nullable strings.
 */
package com.dornenex.mvpbase.api

import com.dornenex.toolsutils.AppConfigCommon
import java.io.Serializable

class AppConfigVo : Serializable {
    var appIcon: String? = null
    /**
     * Read from AppConfigCommon.instance each time an instance is constructed, not once per class.
     */
    var appType: String? = AppConfigCommon.instance.appPackageName
    var launchBottomIcon: String? = null
    var launchPage: String? = null
    var launchTopIcon: String? = null

    override fun toString(): String {
        return "AppConfigVo(launchPage=$launchPage, launchTopIcon=$launchTopIcon, launchBottomIcon=$launchBottomIcon, appIcon=$appIcon), appType=$appType"
    }
}
