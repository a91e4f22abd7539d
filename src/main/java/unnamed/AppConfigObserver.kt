/*
 * Receives the app-config response as a list of tag name/value items, folds the recognised tags
 * into one AppConfigVo and caches it as JSON in AppSettings.appConfigJson, where
 * DeviceHelper.loadCachedAppConfig reads it back. An appType tag also changes
 * AppConfigCommon.appPackageName and refreshes the HTTP headers, so later requests carry the new
 * value. Errors and failures are only logged after the base class handles them.
 */
package unnamed

import com.dornenex.mvpbase.api.AppConfigVo
import com.dornenex.mvpbase.api.AppConfigVoItem
import com.dornenex.network.gson.GsonFactory
import com.dornenex.network.net.NetDataObserverImpl
import com.dornenex.network.utils.NetworkCommonUtils
import com.dornenex.toolsutils.AppConfigCommon

class AppConfigObserver : NetDataObserverImpl<List<AppConfigVoItem?>?>()
{
    override fun onResponse(result: List<AppConfigVoItem?>?, requestType: Int)
    {
        // A null result leaves the cached JSON untouched, but an empty list still overwrites it
        // with a freshly constructed AppConfigVo.
        if(result != null)
        {
            val appConfigVo = AppConfigVo()
            for(item in result)
            {
                if(item?.tagName?.isNotEmpty() == true)
                {
                    AppLogger.debug("AppConfig : " + item?.tagName + " + " + item?.tagValue)
                }
                // Unrecognised tags and null items are skipped, and if a tag repeats, the last
                // value wins.
                if(item?.tagName == "launchPage")
                {
                    appConfigVo.launchPage = item?.tagValue
                }
                else if(item?.tagName == "launchTopIcon")
                {
                    appConfigVo.launchTopIcon = item?.tagValue
                }
                else if(item?.tagName == "launchBottomIcon")
                {
                    appConfigVo.launchBottomIcon = item?.tagValue
                }
                else if(item?.tagName == "appIcon")
                {
                    appConfigVo.appIcon = item?.tagValue
                }
                else if(item?.tagName == "appType")
                {
                    // A missing value falls back to the current package name, so the header update
                    // below then reuses that name.
                    val appType = item?.tagValue ?: AppConfigCommon.appPackageName
                    appConfigVo.appType = appType
                    AppConfigCommon.appPackageName = appConfigVo.appType!!
                    // Runs only after the package name is set, so the rebuilt headers use the new
                    // value.
                    NetworkCommonUtils.updateHttpHeaders()
                }

            }

            val gson = GsonFactory.getSingletonGson()
            var appConfigStr = gson.toJson(appConfigVo)
            AppLogger.debug("AppConfig : " + appConfigStr)
            AppSettings.appConfigJson = appConfigStr

        }

    }

    override fun onError(throwable: Throwable)
    {
        super.onError(throwable)
        AppLogger.error("AppConfig e :" + throwable)
    }

    override fun onFailure(error: String?)
    {
        super.onFailure(error)
        AppLogger.error("AppConfig e :" + error)
    }

}
