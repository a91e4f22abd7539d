/*
 * Gathers the entry points other screens use to fetch remote app and device configuration and to
 * open activities by class name. The fetch methods subscribe the observers that write AppSettings,
 * and loadCachedAppConfig reads back what AppConfigObserver stored. Activities are started through
 * explicit ComponentNames built from the caller's own package name.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.dornenex.device.ui.common.DevicePermissionHintActivity
import com.dornenex.mvpbase.api.AppConfigVo
import com.dornenex.mvpbase.api.AppConfigVoItem
import com.dornenex.network.net.ContentVo
import a.b.frameworks.Observer
import com.dornenex.mvpbase.ui.BaseActivity
import com.dornenex.network.gson.GsonFactory
import com.dornenex.xin.db.bean.BodyFat
import com.dornenex.xin.db.bean.Device
import com.norveto.ppscale.vo.PPDeviceModel
import java.lang.reflect.Type

object DeviceHelper
{
    /**
     * 获取appConfig
     */
    fun fetchAppConfig()
    {
        AppLogger.debug("AppConfig getAppConfig")
        val mApi = DeviceApiProvider.getDeviceApi()
        val call =
            mApi.getAppConfig()
        // The cast only reconciles the observer's nullable item type with the type subscribe
        // expects. Because it is unchecked, it is not verified at runtime.
        @Suppress("UNCHECKED_CAST")
        call.subscribe(AppConfigObserver() as Observer<ContentVo<List<AppConfigVoItem>>>)
    }

    fun loadCachedAppConfig(): AppConfigVo?
    {
        val appConfigVoStr: String = AppSettings.appConfigJson
        // With no cached JSON, the method returns null instead of parsing.
        if(appConfigVoStr.isNotEmpty() == true)
        {
            // The TypeToken subclass gives Gson the nullable AppConfigVo type, so the parsed
            // object comes back as that class.
            val listType: Type = AppConfigTypeToken().type
            return GsonFactory.getSingletonGson().fromJson(appConfigVoStr, listType) as AppConfigVo?
        }
        return null
    }
    fun fetchDeviceConfig(callback: (Boolean) -> Unit)
    {

        val mApi = DeviceApiProvider.getDeviceApi()
        val call = mApi.getDeviceSetting()
        call.subscribe(DeviceConfigObserver(callback))
    }

    /**
     * 启动 体测结果
     */
    fun startMeasureBodyDetailActivity(context: Context)
    {
        val intent = Intent()
        intent.setComponent(ComponentName(context.getPackageName(), "com.dornenex.health.ui.MeasureBodyDetailActivity"))
        context.startActivity(intent)
    }

    /**
     * 启动 体测结果
     */

    fun startMeasureBodyFatResultActivity(context: Context, bodyFat: BodyFat? = null, safeModuleSate: Int = 1)
    {
        AppLogger.debug("DeviceHelper startMeasureBodyFatResultActivity safeModuleSate:" + safeModuleSate + " ")
        // Flagged before starting the activity so the result page shows a failed measurement's tips once.
        BaseActivity.isShowMeasureErrorTips = true
        val intent = Intent()
        // safeModuleSate defaults to 1 and is sent on every launch, while BodyFat is added only
        // when given.
        intent.putExtra("safeModuleSate", safeModuleSate)
        intent.setComponent(ComponentName(context.getPackageName(), "com.dornenex.health.ui.MeasureBodyFatResultActivity"))
        if(bodyFat != null)
        {
            intent.putExtra("BodyFat", bodyFat)
        }
        context.startActivity(intent)

        // When ActivityStack finds both the result and the detail activity classes, both are
        // finished. If either lookup returns null, neither is finished.
        val bodyResultAct: Class<*>? = ActivityStack.getInstance().getActivityClass("com.dornenex.health.ui.MeasureBodyFatResultActivity")
        val bodyDetailAct: Class<*>? = ActivityStack.getInstance().getActivityClass("com.dornenex.health.ui.MeasureBodyDetailActivity")
        if(bodyResultAct != null && bodyDetailAct != null)
        {
            // Exceptions from finishing are printed and swallowed, so the caller is never
            // interrupted after the new page has been started.
            try
            {
                ActivityStack.getInstance().finishActivity(bodyResultAct)
                ActivityStack.getInstance().finishActivity(bodyDetailAct)
            }
            catch(e: Exception)
            {
                e.printStackTrace()
            }

        }
    }

    // address defaults to an empty string, so the ADDRESS_KEY extra is always present.
    fun startDevicePermissionHintActivity(context: Context, pagerType: Int, address: String = "")
    {
        val intent = Intent()
        intent.setComponent(ComponentName(context.getPackageName(), "com.dornenex.device.ui.common.DevicePermissionHintActivity"))
        intent.putExtra(DevicePermissionHintActivity.PAGER_TYPE, pagerType)
        intent.putExtra(DeviceKeyProvider.ADDRESS_KEY, address)
        context.startActivity(intent)
    }

    // Returns the object itself for callers that expect an instance accessor.
    val instance: DeviceHelper
        get() = this

    /** The permission hint that leads to the bind guide of the page type (0: normal binding). */
    fun openDeviceGuide(context: Context, pagerType: Int) = startDevicePermissionHintActivity(context, pagerType)

    // This method and getDeviceName only delegate to DeviceProtocolChecker.
    fun toDbDevice(deviceModel: PPDeviceModel?) = DeviceProtocolChecker.toDbDevice(deviceModel)

    fun getDeviceName(device: Device?) = DeviceProtocolChecker.getDisplayName(device)
}
