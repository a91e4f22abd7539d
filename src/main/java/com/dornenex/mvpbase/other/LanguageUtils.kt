/*
 * Keeps a fixed table of 21 app languages and works out which one is active: a saved code from
 * AppSettings wins, otherwise the device locale is mapped to a table code. setLanguageOnServer
 * asks the user API for that language's JSON, stores it in AppSettings.languageJson on an IO
 * coroutine, then reports true or false to the callback on the main thread. On failure it keeps
 * any non-empty stored JSON, otherwise it stores what ConfigStore.getFilePath returns for
 * "<code>.json". syncLanguageToServer joins the two by sending the resolved code.
 */
package com.dornenex.mvpbase.other

import com.google.gson.JsonObject
import com.dornenex.network.net.ContentVo
import com.dornenex.network.net.NetDataObserverImpl
import com.dornenex.toolsutils.AppConfigCommon
import com.dornenex.toolsutils.log.LogUtils
import java.io.Serializable
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiProvider
import unnamed.AppSettings
import unnamed.ConfigStore

object LanguageUtils {

    /**
     * languageCode is the key matched against the saved code, and position equals the entry's
     * index in LANGUAGES.
     */
    data class Language(val languageName: String, val languageCode: String, val position: Int) : Serializable

    /**
     * Most codes are plain locale language codes, but "zh_tw" and "ind" exist only because
     * getSavedLanguageCode maps locales to them.
     */
    val LANGUAGES = arrayListOf(
        Language("中文(简体)", "zh", 0),
        Language("English", "en", 1),
        Language("Deutsch", "de", 2),
        Language("日本語", "ja", 3),
        Language("Français", "fr", 4),
        Language("Español", "es", 5),
        Language("Italiano", "it", 6),
        Language("Русский", "ru", 7),
        Language("Português", "pt", 8),
        Language("한국어", "ko", 9),
        Language("中文(繁體)", "zh_tw", 10),
        Language("عربى", "ar", 11),
        Language("Polskie", "pl", 12),
        Language("Magyar", "hu", 13),
        Language("čeština", "cs", 14),
        Language("Việt Nam", "vi", 15),
        Language("ประเทศไทย ", "th", 16),
        Language("Indonesia", "ind", 17),
        Language("Türkiye", "tr", 18),
        Language("Dansk", "da", 19),
        Language("Nederlands", "nl", 20)
    )

    /**
     * Returns the shared list itself, not a copy, so a caller's edits change every later lookup.
     */
    fun getLanguages(): ArrayList<Language> {
        return LANGUAGES
    }

    fun getCurrentLanguageName(): String {
        LANGUAGES.let {
            // getSavedLanguageCode runs once per entry, so with no saved code the locale is read
            // each time. A code absent from the table, such as "sv", matches nothing and falls to
            // the Simplified Chinese name below.
            val languages = it.filter { item -> item.languageCode == getSavedLanguageCode() }
            if (languages.isNotEmpty()) {
                return languages[0].languageName
            }
        }
        return "中文(简体)"
    }

    /**
     * An empty saved code means none was chosen. For example, zh-HK gives "zh_tw", zh-TW stays
     * "zh", and "id" or "in" gives "ind". The result is not checked against LANGUAGES or saved.
     */
    fun getSavedLanguageCode(): String {
        var code = AppSettings.instance.defaultLanguageCode;
        if (code == "") {
            code = Locale.getDefault().language
            if (code.equals("zh", ignoreCase = true) && Locale.getDefault().country.equals("HK", ignoreCase = true)) code = "zh_tw"
            if (code.equals("id", ignoreCase = true) || code.equals("in", ignoreCase = true)) code = "ind"
        }
        return code
    }

    /**
     * 服务器设置语言
     */
    fun setLanguageOnServer(language: String, callback: (Boolean) -> Unit) {
        // Each call creates its own scope, and each launched block cancels its own job after
        // delivering the callback.
        val scope = CoroutineScope(Dispatchers.IO)
        var job: Job? = null
        ApiProvider.getUserApi().getLanguageByAppType(lang = language).subscribe(object : NetDataObserverImpl<JsonObject>() {

            // A non-null body is saved off the main thread before callback(true). A null body
            // calls callback(false) at once on the current thread and leaves languageJson
            // untouched.
            override fun onResponse(languageVo: JsonObject?, ignore: Int) {
                if (languageVo != null) {
                    LogUtils.d("服务返回json:$languageVo")
                    job = scope.launch {
                        AppSettings.instance.languageJson = languageVo.toString()
                        withContext(Dispatchers.Main) {
                            callback.invoke(true)
                        }
                        job?.cancel()
                    }
                } else {
                    callback.invoke(false)
                }
            }

            override fun onError(error: Throwable) {
                job = scope.launch {
                    // With no appContext nothing is stored, but callback(false) still runs.
                    AppConfigCommon.instance.appContext?.also { context ->

                        AppSettings.instance.languageJson = AppSettings.instance.languageJson.takeIf { it.isNotEmpty() }
                            ?: ConfigStore.instance.getFilePath(context, "$language.json")
                    }
                    withContext(Dispatchers.Main) {
                        callback.invoke(false)
                    }
                    job?.cancel()
                }
            }

            // Handled exactly like onError: keep or fall back, then report false.
            override fun onResponseCode(vo: ContentVo<*>?) {

                job = scope.launch {
                    AppConfigCommon.instance.appContext?.also { context ->

                        AppSettings.instance.languageJson = AppSettings.instance.languageJson.takeIf { it.isNotEmpty() }
                            ?: ConfigStore.instance.getFilePath(context, "$language.json")
                    }
                    withContext(Dispatchers.Main) {
                        callback(false)
                    }
                    job?.cancel()
                }
            }

        })
    }

    /**
     * 同步到服务器
     */
    fun syncLanguageToServer(callback: (Boolean) -> Unit) {
        // Sends the saved or locale-derived code, which may be one not listed in LANGUAGES.
        setLanguageOnServer(getSavedLanguageCode()) { callback(it) }
    }
}
