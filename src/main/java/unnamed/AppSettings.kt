/*
 * Stores the app's saved settings, session identifiers and translation lookups in one singleton.
 * Most properties read or write a single PrefsStore key, passing this object along with the key.
 * Some keys are scoped by joining the current accountId or uid to a fixed name, so those values
 * follow whichever identifiers are stored at the moment of the call. Text lookup goes through
 * translate, which tries an in-memory language JSON cache, then the saved language JSON, then the
 * config JSON held by ConfigStore. logout resets the session fields and unit choices in one pass,
 * while the language cache and the refresh flag live only in memory and start over with each
 * process.
 */
package unnamed

import org.json.JSONObject

/**
 * Application preferences helper.
 */
@Suppress("unused")
object AppSettings {
    // --- Static state / constants -------------------------------------------------

    /** Default language code */
    private val DEFAULT_LANGUAGE_CODE: String
        get() = "da"

    // Preference keys
    private const val LANGUAGE_CODE_KEY = "languageCode"
    private const val LANGUAGE_JSON_KEY = "languageJson"
    private const val TOKEN_KEY = "token"
    private const val TOKEN_UID = "uid"
    private const val ACCOUNT_ID_KEY = "AccountId"
    private const val ACCOUNT_EMAIL_KEY = "userEmail"
    private const val ACCESS_TOKEN_KEY = "accessToken"
    private const val IS_LOGIN_KEY = "isLogin"
    private const val IS_SAVE_PASSWORD_KEY = "isSavePassword"
    private const val IS_VISITOR_MODE = "IsVisitorMode"
    private const val SAVE_LOGIN_NAME_KEY = "saveLoginName"
    private const val SAVE_LOGIN_PASSWORD_KEY = "saveLoginPassword"
    private const val PRIVACY_POLICY_URL_KEY = "setH5PrivacyPolicyUrl"
    private const val USER_TERMS_URL_KEY = "h5UserTermsUrl"
    private const val APP_CONFIG_JSON_KEY = "appConfigJson"
    private const val DEVICE_JSON_KEY = "deviceJson"
    private const val IS_LOAD_KEY = "isLoad"

    private const val IS_UPDATE_H5 = "isUpdateH5"
    private const val IS_AGREE_USE_AGREEMENT = "isAgreeUseAgreement"
    private const val IS_AGREE_TOURIST_USE_AGREEMENT = "IsAgreeTouristUseAgreement"

    /**
     * 多账号处理：key 为 accountId + 业务key，例如 accountId + REBUILD_BODY_FAT_STATUS。
     * 目标体脂率相关 key 为 uid + key。
     */
    private const val REBUILD_BODY_FAT_STATUS = "RebuildBodyFatStatus"
    private const val TARGET_BODY_FAT_STATUS = "TargetBodyFatStatus"
    private const val FITBIT_IS_OPEN = "fitbitIsOpen" // 是否打开
    private const val FITBIT_IS_GAIN = "isGain"
    private const val FITBIT_USER_ID = "fitbitUserId"
    private const val FITBIT_CODE = "fitbitCode"
    private const val FITBIT_ACCESSTOKEN = "FitbitAccessToken"
    private const val FITBIT_REFRESHTOKEN = "FitbitRefreshToken"
    private const val FIT_EXPIRES_TIME = "FitExpiresInTime"
    private const val IS_SHOW_GUIDE_GUIDANCE = "IsShowHome"
    private const val IS_SHOW_DEVICE_GUIDANCE = "IsShowDevice"
    private const val IS_NEED_FIRST_OPEN_APP_PRIVACY = "IsNeedFirstOpenAppPrivacy"
    private const val FOOD_REPORT_STATUS_KEY = "foodReportStatus"

    private const val GOOGLE_FOOT_CONNECT_KEY = "isOpenGoogleFit"

    /**
     * Backs only the test property and setTest; translate never reads this key.
     */
    private const val TIPS_TRANSLATE_KEY = "test"

    /** 开启语音播报 */
    private const val IS_VOICE_BROADCAST_KEY = "voiceBroadcast"

    /** 主用户uid */
    private const val MAIN_UID = "MainUid"

    /**
     * 重量单位：
     * 0 公斤
     * 1 磅
     * 2 斯通
     * 3 斤
     * 4 st:lb
     */
    private const val KEY_WEIGHT_UNIT = "weightUnit"

    /**
     * 长度单位
     * 0 厘米
     * 1 英寸
     */
    private const val KEY_LENGTH_UNIT = "lengthUnit"

    /** 服务器地址标识key */
    private const val SERVER_HOST = "serverHost"

    /** 设备绑定引导状态 */
    private const val DEVICE_BIND_GUIDE_STATUS = "DeviceBindGuideStatus"
    private const val TO_PERMISSION_TIPS_ACTIVITY = "TheFirstToPermissionTipsActivity" //记录第一次跳转到权限提醒的页面
    private const val LOG_UPLOAD_NAME_LIST_KEY = "LogUploadNameList"

    /** 主题色 */
    private const val THEME_TYPE = "themeType"

    // In-memory caches
    private var languageJsonCache: String = ""
    /**
     * Starts true and is never saved, so each new process reports needRefresh as true until a
     * caller clears it.
     */
    private var needRefreshFlag = true

    /** The settings object itself, for callers that reach it as AppSettings.instance. */
    val instance: AppSettings
        get() = this

    /** Callers read translations as AppSettings.getString and AppSettings.StringResources.getString. */
    fun getString(key: String): String = translate(key)

    /**
     * Returns the top-level unnamed.StringResources object rather than a member of this one, so
     * calls written as AppSettings.StringResources reach that object.
     */
    val StringResources: StringResources
        get() = unnamed.StringResources

    // --- Feature helpers ----------------------------------------------------

    var themeType: Int
        get() = PrefsStore.getInt(this, THEME_TYPE)
        set(themeType) = PrefsStore.put(this, THEME_TYPE, themeType)

    /**
     * Gives 0 (cm) when nothing is stored; getLengthUnitLabel maps every code other than 1 to cm,
     * so a stored code such as 7 still shows cm.
     */
    val lengthUnit: Int
        get() = PrefsStore.getIntWithDefault(this, KEY_LENGTH_UNIT, 0)

    /** 获取长度单位标签：1 为 inch，其余为 cm */
    fun getLengthUnitLabel(): String = when (lengthUnit) {
        0 -> "cm"
        1 -> "inch"
        else -> "cm"
    }

    /**
     * Stores the code without a range check; an out-of-range value is kept as it is, and only the
     * label falls back to cm.
     */
    fun setLengthUnit(unit: Int) = PrefsStore.put(this, KEY_LENGTH_UNIT, unit)

    /** 重量单位：0:kg 1:lb 2:st 3:斤 4:st:lb */
    val weightUnit: Int
        get() = PrefsStore.getIntWithDefault(this, KEY_WEIGHT_UNIT, 0)

    /** 将单位代码转换为标签 */
    fun getWeightUnitLabel(): String = when (weightUnit) {
        0 -> "kg"
        1 -> "lb"
        2 -> "st"
        3 -> "斤"
        4 -> "st:lb"
        else -> "kg"
    }

    /** 根据标签设置代码 */
    fun setWeightUnit(unitLabel: String) {
        // Unrecognised labels, including case variants such as KG, fall to code 0, so the stored
        // unit becomes kilograms instead of staying unchanged.
        val code = when (unitLabel) {
            "kg" -> 0
            "lb" -> 1
            "st" -> 2
            "斤" -> 3
            "st:lb" -> 4
            else -> 0
        }
        PrefsStore.put(this, KEY_WEIGHT_UNIT, code)
    }

    /** 根据数字代码获取单位标签 */
    fun toWeightUnitLabel(unitCode: Int?): String = when (unitCode) {
        // Accepts null, which, like any code outside 0 to 4, yields kg; it converts the given
        // code, not the stored one.
        0 -> "kg"
        1 -> "lb"
        2 -> "st"
        3 -> "斤"
        4 -> "st:lb"
        else -> "kg"
    }

    // --- Basic session / credentials ---------------------------------------

    var isLogin: Boolean
        get() = PrefsStore.getBoolean(this, IS_LOGIN_KEY)
        set(isLogin) = PrefsStore.put(this, IS_LOGIN_KEY, isLogin)

    var isAgreeUseAgreement: Boolean
        get() = PrefsStore.getBoolean(this, IS_AGREE_USE_AGREEMENT)
        set(agreement) = PrefsStore.put(this, IS_AGREE_USE_AGREEMENT, agreement)

    val theFirstToPermissionTipsStatus: Int
        get() = PrefsStore.getInt(this, TO_PERMISSION_TIPS_ACTIVITY)

    fun setTheFirstToPermissionTipsStatus(status: Int) = PrefsStore.put(this, TO_PERMISSION_TIPS_ACTIVITY, status)

    var load: Boolean
        get() = PrefsStore.getBoolean(this, IS_LOAD_KEY)
        set(load) = PrefsStore.put(this, IS_LOAD_KEY, load)

    /**
     * The key is accountId followed by the fixed name, so with accountId 42 the value lives under
     * 42RebuildBodyFatStatus; each access rebuilds the key from the stored accountId, so switching
     * accounts switches values.
     */
    var rebuildBodyFatStatus: Int
        get() = PrefsStore.getInt(this, accountId + REBUILD_BODY_FAT_STATUS)
        set(status) = PrefsStore.put(this, accountId + REBUILD_BODY_FAT_STATUS, status)

    /**
     * Scoped by uid instead of accountId; while uid is empty this reads and writes the bare
     * TargetBodyFatStatus key.
     */
    var targetBodyFatStatus: Int
        get() = PrefsStore.getInt(this, uid + TARGET_BODY_FAT_STATUS)
        set(status) = PrefsStore.put(this, uid + TARGET_BODY_FAT_STATUS, status)

    val isFitbitOpen: Boolean
        get() = PrefsStore.getBoolean(this, FITBIT_IS_OPEN)

    fun setFitbitOpen(open: Boolean) = PrefsStore.put(this, FITBIT_IS_OPEN, open)

    val fitbitUserId: String
        get() = PrefsStore.getString(this, FITBIT_USER_ID)

    fun setFitbitUserId(fitbitUserId: String) = PrefsStore.put(this, FITBIT_USER_ID, fitbitUserId)

    var fitbitAccessToken: String
        get() = PrefsStore.getString(this, FITBIT_ACCESSTOKEN)
        set(access_token) = PrefsStore.put(this, FITBIT_ACCESSTOKEN, access_token)

    var fitbitRefreshToken: String
        get() = PrefsStore.getString(this, FITBIT_REFRESHTOKEN)
        set(fitbitRefreshToken) = PrefsStore.put(this, FITBIT_REFRESHTOKEN, fitbitRefreshToken)

    var fitExpiresInTime: Int
        get() = PrefsStore.getInt(this, FIT_EXPIRES_TIME)
        set(expires_in) = PrefsStore.put(this, FIT_EXPIRES_TIME, expires_in)

    var fitbitCode: String
        get() = PrefsStore.getString(this, FITBIT_CODE)
        set(code) = PrefsStore.put(this, FITBIT_CODE, code)

    /**
     * Uses the same uid prefix as targetBodyFatStatus, so the value follows whichever uid is
     * currently stored.
     */
    val isGain: Int
        get() = PrefsStore.getInt(this, uid + FITBIT_IS_GAIN)

    fun setGain(isGain: Int) = PrefsStore.put(this, uid + FITBIT_IS_GAIN, isGain)

    fun isOpenGoogleFit(): Boolean = PrefsStore.getBoolean(this, GOOGLE_FOOT_CONNECT_KEY)

    fun setOpenGoogleFit(isOpenGoogleFit: Boolean) = PrefsStore.put(this, GOOGLE_FOOT_CONNECT_KEY, isOpenGoogleFit)


    // MainUid
    var mainUid: String
        get() = PrefsStore.getString(this, MAIN_UID)
        set(uid) = PrefsStore.put(this, MAIN_UID, uid)

    // --- Settings -----------------------------------------------------------

    fun isVisitorMode(): Boolean = PrefsStore.getBoolean(this, IS_VISITOR_MODE)

    fun setVisitorMode(isVisitorMode: Boolean) = PrefsStore.put(this, IS_VISITOR_MODE, isVisitorMode)

    /**
     * Prefixed with accountId, so each account keeps its own guide flag; once logout empties
     * accountId, the bare IsShowHome key is used.
     */
    fun getShowHomeActivityGuide(): Int = PrefsStore.getInt(this, accountId + IS_SHOW_GUIDE_GUIDANCE)

    fun setShowHomeActivityGuide(isShowHomeActivityGuide: Int) =
        PrefsStore.put(this, accountId + IS_SHOW_GUIDE_GUIDANCE, isShowHomeActivityGuide)

    fun getShowDeviceActivityGuide(): Int = PrefsStore.getInt(this, accountId + IS_SHOW_DEVICE_GUIDANCE)

    fun setShowDeviceActivityGuide(isShowDeviceActivityGuide: Int) =
        PrefsStore.put(this, accountId + IS_SHOW_DEVICE_GUIDANCE, isShowDeviceActivityGuide)

    val isAgreeTouristUseAgreement: Boolean
        get() = PrefsStore.getBoolean(this, IS_AGREE_TOURIST_USE_AGREEMENT)

    fun setAgreeTouristUseAgreement(isAgreeTouristUseAgreement: Boolean) =
        PrefsStore.put(this, IS_AGREE_TOURIST_USE_AGREEMENT, isAgreeTouristUseAgreement)

    /**
     * Here the scope comes after the name, giving foodReportStatus followed by uid; swapping the
     * order would stop existing stored values from being found.
     */
    fun getFoodReportStatus(): Int = PrefsStore.getInt(this, FOOD_REPORT_STATUS_KEY + uid)

    fun setFoodReportStatus(status: Int) = PrefsStore.put(this, FOOD_REPORT_STATUS_KEY + uid, status)


    // Tips translation support ------------------------------------------------

    fun translate(tipsKey: String): String {
        // Any exception from parsing either JSON, including one thrown inside
        // getStringFromAppConfig, is caught below and the key itself is returned, so callers
        // always get a non-null string.
        try {
            // The cache is filled only by the languageJson setter or setLanguageJsonCache, never
            // by the read in the branch below.
            return if (languageJsonCache.isNotEmpty()) {
                val conversionData = JSONObject(languageJsonCache)
                // optString returns the key when the entry is missing, so a result equal to
                // tipsKey means not found; an entry whose text equals its own key is treated the
                // same way. Example: with cache {"ok":"OK"}, key ok gives OK, while key save falls
                // through to the app config.
                val tipsByLanguage =
                    conversionData.optString(tipsKey, tipsKey)
                // Fall back to the app config when the cached language has no entry
                if (tipsByLanguage != tipsKey) tipsByLanguage else getStringFromAppConfig(tipsKey) ?: tipsKey
            } else {
                // This branch re-reads and re-parses the saved JSON on every call, because the
                // result is not written back into the cache.
                val languageJson: String = this.languageJson
                if (languageJson.isNotEmpty()) {
                    val conversionData = JSONObject(languageJson)
                    // Unlike the cached branch, a missing entry here returns the key directly
                    // without consulting the app config.
                    val tipsByLanguage =
                        conversionData.optString(tipsKey, tipsKey)
                    tipsByLanguage
                } else {
                    // Reached only when both the cache and the saved language JSON are empty.
                    return getStringFromAppConfig(tipsKey) ?: tipsKey
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return tipsKey
        }
    }

    val test: String
        get() = PrefsStore.getString(this, TIPS_TRANSLATE_KEY)

    fun setTest(test: String) = PrefsStore.put(this, TIPS_TRANSLATE_KEY, test)

    // Privacy / URLs ----------------------------------------------------------
    fun isNeedFirstOpenAppPrivacy(): Boolean = PrefsStore.getBooleanWithDefault(this, IS_NEED_FIRST_OPEN_APP_PRIVACY, false)

    /**
     * Like isSavePassword, this flag gives false when unset, while isVoiceBroadcast gives true.
     */
    fun setNeedFirstOpenAppPrivacy(isNeedFirstOpenAppPrivacy: Boolean) =
        PrefsStore.put(this, IS_NEED_FIRST_OPEN_APP_PRIVACY, isNeedFirstOpenAppPrivacy)

    /**
     * The built-in address is returned only while nothing is stored under this key;
     * setPrivacyPolicyUrl replaces it, and the same pattern applies to userTermsUrl.
     */
    val privacyPolicyUrl: String
        get() = PrefsStore.getStringWithDefault(this, PRIVACY_POLICY_URL_KEY, "https://app.example/agreement/privacyPolicy.html")

    fun setPrivacyPolicyUrl(setH5PrivacyPolicyUrl: String) = PrefsStore.put(this, PRIVACY_POLICY_URL_KEY, setH5PrivacyPolicyUrl)

    val userTermsUrl: String
        get() = PrefsStore.getStringWithDefault(this, USER_TERMS_URL_KEY, "https://app.example/agreement/userAgreement.html")

    fun setUserTermsUrl(h5UserTermsUrl: String) = PrefsStore.put(this, USER_TERMS_URL_KEY, h5UserTermsUrl)

    var updateH5: Int
        get() = PrefsStore.getInt(this, IS_UPDATE_H5)
        set(isUpdateH5) = PrefsStore.put(this, IS_UPDATE_H5, isUpdateH5)

    // Login credentials / remember me ----------------------------------------

    var isSavePassword: Boolean
        get() = PrefsStore.getBooleanWithDefault(this, IS_SAVE_PASSWORD_KEY, false)
        set(isSavePassword) = PrefsStore.put(this, IS_SAVE_PASSWORD_KEY, isSavePassword)

    var saveLoginName: String
        get() = PrefsStore.getString(this, SAVE_LOGIN_NAME_KEY)
        set(loginName) = PrefsStore.put(this, SAVE_LOGIN_NAME_KEY, loginName)

    var saveLoginPassword: String
        get() = PrefsStore.getString(this, SAVE_LOGIN_PASSWORD_KEY)
        set(loginPassword) = PrefsStore.put(this, SAVE_LOGIN_PASSWORD_KEY, loginPassword)

    // Log upload name cache ---------------------------------------------------
    val logUploadNames: List<String>
        get() {
            // Null and empty both give a new empty list, and the list order follows the stored
            // set's iteration order.
            val set: Set<String>? = PrefsStore.getSet(this, LOG_UPLOAD_NAME_LIST_KEY)
            if (!set.isNullOrEmpty()) return set.toList()
            return ArrayList()
        }

    fun addLogUploadName(logName: String) {
        // Edits a fresh HashSet copy and writes the whole set back, so the set object returned by
        // PrefsStore is not changed in place here; adding a name already present leaves the set
        // the same.
        val set: MutableSet<String> = HashSet(
            PrefsStore.getSet(this, LOG_UPLOAD_NAME_LIST_KEY) ?: emptySet()
        )
        if (!set.contains(logName)) set.add(logName)
        PrefsStore.putSet(this, LOG_UPLOAD_NAME_LIST_KEY, set)
    }

    fun removeLogUploadName(logName: String) {
        val set: MutableSet<String> =
            HashSet(PrefsStore.getSet(this, LOG_UPLOAD_NAME_LIST_KEY) ?: emptySet())
        // Removing an absent name still rewrites the set, and removing the last name stores an
        // empty set instead of deleting the key.
        if (set.contains(logName)) set.remove(logName)
        PrefsStore.putSet(this, LOG_UPLOAD_NAME_LIST_KEY, set)
    }

    // Basic identifiers -------------------------------------------------------
    var accountId: String
        get() = PrefsStore.getString(this, ACCOUNT_ID_KEY)
        set(accountId) = PrefsStore.put(this, ACCOUNT_ID_KEY, accountId)

    /**
     * accountId is a non-null String here, so this is true only for an empty id, which is the
     * state logout leaves behind.
     */
    val isAccountIdEmpty: Boolean
        get() = accountId.isNullOrEmpty()

    var token: String
        get() = PrefsStore.getString(this, TOKEN_KEY)
        set(token) = PrefsStore.put(this, TOKEN_KEY, token)

    var uid: String
        get() = PrefsStore.getString(this, TOKEN_UID)
        set(uid) = PrefsStore.put(this, TOKEN_UID, uid)

    // Server / pref toggles ---------------------------------------------------
    var serverHost: Int
        get() = PrefsStore.getIntWithDefault(this, SERVER_HOST, 0)
        set(host) = PrefsStore.put(this, SERVER_HOST, host)

    /**
     * Gives true when unset, so voice broadcast starts enabled for a user who never changed it.
     */
    var isVoiceBroadcast: Boolean
        get() = PrefsStore.getBooleanWithDefault(this, IS_VOICE_BROADCAST_KEY, true)
        set(isOpen) = PrefsStore.put(this, IS_VOICE_BROADCAST_KEY, isOpen)

    var email: String
        get() = PrefsStore.getString(this, ACCOUNT_EMAIL_KEY)
        set(userEmail) = PrefsStore.put(this, ACCOUNT_EMAIL_KEY, userEmail)

    var accessToken: String
        get() = PrefsStore.getString(this, ACCESS_TOKEN_KEY)
        set(accessToken) = PrefsStore.put(this, ACCESS_TOKEN_KEY, accessToken)

    var languageJson: String
        get() = PrefsStore.getString(this, LANGUAGE_JSON_KEY)
        set(languageJson) {
            // Updating the cache first lets translate use the new language on its next call
            // without reading the saved copy again.
            this.languageJsonCache = languageJson
            PrefsStore.put(this, LANGUAGE_JSON_KEY, languageJson)
        }

    fun getLanguageJsonCache(): String = languageJsonCache

    /**
     * Changes only the in-memory copy; the saved languageJson stays as it was and reloads are
     * unaffected.
     */
    fun setLanguageJsonCache(languageJson: String) {
        this.languageJsonCache = languageJson
    }

    /**
     * Stored under the literal key password, separate from the key used by saveLoginPassword.
     */
    var password: String
        get() = PrefsStore.getString(this, "password")
        set(password) = PrefsStore.put(this, "password", password)

    /**
     * Returns the stored code, or the built-in default when no code is stored at all.
     */
    val defaultLanguageCode: String
        get() = PrefsStore.getStringWithDefault(this, LANGUAGE_CODE_KEY, DEFAULT_LANGUAGE_CODE)

    fun setLanguageCode(languageCode: String) = PrefsStore.put(this, LANGUAGE_CODE_KEY, languageCode)

    var appConfigJson: String
        get() = PrefsStore.getString(this, APP_CONFIG_JSON_KEY)
        set(appConfigJson) = PrefsStore.put(this, APP_CONFIG_JSON_KEY, appConfigJson)

    fun getStringFromAppConfig(key: String?): String? {
        // Returns null only when ConfigStore holds no config JSON; a malformed config makes the
        // JSONObject constructor throw, and this method does not catch that, so callers other than
        // translate must handle it.
        val configJson: String = ConfigStore.Companion.instance.configJson ?: return null
        val configDataJson = JSONObject(configJson)
        // A key missing from the config comes back as itself, so the elvis fallback in translate
        // covers only the missing-config case.
        return configDataJson.optString(key, key)
    }

    var deviceJson: String
        get() = PrefsStore.getString(this, DEVICE_JSON_KEY)
        set(deviceJson) = PrefsStore.put(this, DEVICE_JSON_KEY, deviceJson)

    /**
     * Here accountId is appended after the name, and 0 is returned when that scoped key has never
     * been set.
     */
    val deviceBindGuideStatus: Int
        get() = PrefsStore.getIntWithDefault(this, DEVICE_BIND_GUIDE_STATUS + accountId, 0)

    fun setDeviceBindGuideStatus(status: Int) = PrefsStore.put(this, DEVICE_BIND_GUIDE_STATUS + accountId, status)

    /**
     * Backed only by needRefreshFlag, so the value is lost when the process ends and starts again
     * as true.
     */
    var needRefresh: Boolean
        get() = needRefreshFlag
        set(needRefresh) {
            needRefreshFlag = needRefresh
        }

    /**
     * Identity fields are cleared before the account-scoped ones, so rebuildBodyFatStatus below is
     * written under the key built from the now-empty accountId, the bare RebuildBodyFatStatus,
     * while values under the former account's prefix remain stored.
     */
    fun logout(logOff: Boolean) {
        token = ""
        uid = ""
        mainUid = ""
        accountId = ""
        email = ""
        isLogin = false
        setVisitorMode(false)
        accessToken = ""
        isAgreeUseAgreement = false
        setLengthUnit(0)
        rebuildBodyFatStatus = 0
        load = true
        // Only when logOff is true is an empty language code stored; otherwise the chosen language
        // survives logout.
        if (logOff) {
            setLanguageCode("")
        }
        setLengthUnit(0)
        // Passing kg stores code 0, matching the 0 already stored for the length unit.
        setWeightUnit("kg")
        // Clears only the saved appConfigJson; translate reads its config from ConfigStore, which
        // this method does not touch.
        appConfigJson = ""
    }
}
