/*
 * Holds SDK-wide state: one Bluetooth client and the current device config list. initSdk picks a
 * loading route by the suffix of configPath: ".config" goes through SdkConfigs, ".json" reads an
 * asset file, and any other string is parsed directly as JSON text. Every route ends in
 * loadDeviceConfigs, which parses the JSON with Gson and passes the result to applyDeviceConfigs,
 * which replaces deviceConfigs. Readiness and running state come from SdkState, not from the
 * fields here.
 */
package unnamed

import android.content.Context
import com.google.gson.Gson
import com.norveto.ppscale.vo.DeviceConfigVo

object ScaleSdk {
    val instance: ScaleSdk
        get() = this

    @JvmName("instanceForCallers")
    fun getInstance(): ScaleSdk = this

    val TAG = ScaleSdk::class.java.simpleName

    /**
     * Created on the first initSdk call only, and later calls reuse it even if they pass a
     * different context.
     */
    var sdk: BleClient? = null

    /**
     * Replaced wholesale on every load, and null when the parse yields null.
     */
    var deviceConfigs: List<DeviceConfigVo>? = null
    fun isReady(): Boolean {
        return SdkState.isInitialized()
    }

    fun isRunning(): Boolean {
        return SdkState.isRunning()
    }


    fun initSdk(context: Context, appKey: String, secretKey: String, configPath: String) {
        Logger.info("$TAG initSdk")
        if (sdk == null) {
            sdk = BleClient(context);
        }
        // Set on every call, so the most recent context wins.
        BodyFatDetailMapper.appContext = context
        // For example, "devices.config" goes to initSdkFromConfig, "devices.json" goes to
        // initSdkFromJson, and "[{...}]" is parsed as JSON text.
        if (configPath.endsWith(".config")) {
            initSdkFromConfig(context, appKey, secretKey, configPath)
        } else if (configPath.endsWith(".json")) {
            initSdkFromJson(context, appKey, secretKey, configPath)
        } else {
            //原始json
            loadDeviceConfigs(configPath)
        }

    }

    fun initSdkFromConfig(context: Context, appKey: String, appSecret: String, configPath: String) {
        Logger.info("$TAG initSdk appKey: $appKey secretKey: *** configPath: $configPath")
        val packageName = context.getPackageName()
        // Packages under "com.dornenex.pp" load the default configuration, so the placeholder key
        // check below is never applied to them.
        if (packageName.startsWith("com.dornenex.pp")) {
            Logger.info("$TAG apply default connfiguration")
            loadDeviceConfigs(SdkConfigs.instance.loadDefault(context, appKey, appSecret, configPath))
        } else {
            // An exact match rejects the placeholder key before any asset is read, so the call
            // throws instead of loading configs.
            if (appKey == "APP_KEY_PLACEHOLDER") {
                Logger.error("$TAG initSdk Error Please replace with your own AppKey, AppSecret, and config files ")
                throw IllegalAccessException("$TAG initSdk Error Please replace with your own AppKey, AppSecret, and config files ")
            }
            // The asset text is passed unchanged to SdkConfigs.build with the key and secret, and
            // the JSON string it returns is parsed.
            val encryptConfig = AssetReader.readAssetFile(context, configPath)
            loadDeviceConfigs(SdkConfigs.instance.build(appKey, appSecret, encryptConfig))
        }
    }

    /**
     * Uses the same decoding as the ".config" route but takes the encrypted string directly, and
     * applies no placeholder-key check.
     */
    fun setNetConfig(context: Context, appKey: String, secretKey: String, encryptStr: String) {
        Logger.info("$TAG setNetConfig appKey: $appKey secretKey: ***")
        loadDeviceConfigs(SdkConfigs.instance.build(appKey, secretKey, encryptStr))
    }

    fun initSdkFromJson(context: Context, appKey: String, secretKey: String, configPath: String) {
        Logger.info("$TAG initSdk appKey:$appKey secretKey:*** configPath:$configPath")
        val jsonStr = AssetReader.readAssetFile(context, configPath);
        loadDeviceConfigs(jsonStr);
    }

    fun loadDeviceConfigs(jsonStr: String) {
        // Gson builds the list from the generic type carried by the TypeToken subclass, and the
        // cast to a nullable list is unchecked.
        val deviceConfigVos = Gson().fromJson(jsonStr, DeviceConfigListType().type) as List<DeviceConfigVo>?
        Logger.info("$TAG initSdk device size " + deviceConfigVos?.size)
        applyDeviceConfigs(deviceConfigVos)
    }

    fun applyDeviceConfigs(deviceConfigVos: List<DeviceConfigVo>?) {
        // The assignment comes before logging, so a null result still clears any earlier configs.
        deviceConfigs = deviceConfigVos
        deviceConfigVos?.forEach { deviceConfig ->
            Logger.info("${getTag()} : $deviceConfig")
        };
    }

    fun setDebug(isDebug: Boolean) {
        Logger.error("SDK debug:$isDebug")
        // The Logger flag and DebugMode are switched together, so they stay in step.
        Logger.debugEnabled = isDebug
        DebugMode.setDebug(isDebug)
    }

    fun setLogCallback(onLogCallBack: LogCallback?) {
        Logger.logCallback = onLogCallBack
    }

    fun getTag(): String {
        return TAG
    }
}
