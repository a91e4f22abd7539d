package unnamed

/** The texts of the app's language pack by key: the same lookup as [AppSettings.translate]. */
object LanguageManager {
    /**
     * Same text as LanguageUtil.translate for the same key.
     */
    fun translate(key: String): String = AppSettings.translate(key)
}
