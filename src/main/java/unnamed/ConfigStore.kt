package unnamed

import android.content.Context

/**
 * The configuration texts the app keeps beside its settings: the app config JSON that the backend
 * served last, and the language packs bundled in assets as "<language code>.json".
 */
class ConfigStore private constructor() {

    /** The stored app config JSON, or null when none has been stored. */
    val configJson: String?
        get() = AppSettings.appConfigJson.ifEmpty { null }

    /** The text of the bundled file fileName in assets; empty when the app ships no such file. */
    fun getFilePath(context: Context, fileName: String): String = AssetReader.readAssetFile(context, fileName)

    companion object {
        // Created on first use. The default lazy lock gives one instance across threads.
        val instance: ConfigStore by lazy { ConfigStore() }

        /**
         * The bundled language pack for the stored language code, or null without an app context or
         * when no pack is bundled for that code.
         */
        fun loadLanguageJson(): String? {
            // Without an app context no asset can be read, so the result is null rather than empty
            // text.
            val context = AppContextHolder.getAppContext() ?: return null
            // Example: code "en" reads en.json. An empty file text is turned into null too.
            return instance.getFilePath(context, AppSettings.defaultLanguageCode + ".json").ifEmpty { null }
        }
    }
}
