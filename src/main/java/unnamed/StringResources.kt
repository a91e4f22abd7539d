package unnamed

/**
 * The texts and account values the screens show, read through AppSettings: getString gives the text
 * of a translation key from the language pack (the key itself when the pack has none).
 */
object StringResources {
    fun getString(key: String): String = AppSettings.translate(key)

    fun translate(key: String): String = AppSettings.translate(key)

    /**
     * getUid and getLoginUid read the same AppSettings.uid, just as getString and translate are
     * the same lookup.
     */
    fun getUid(): String = AppSettings.uid

    fun getLoginUid(): String = AppSettings.uid

    fun getAccountId(): String = AppSettings.accountId

    fun isAccountIdEmpty(): Boolean = AppSettings.isAccountIdEmpty

    fun setLogin(isLogin: Boolean) {
        AppSettings.isLogin = isLogin
    }

    fun logout(logOff: Boolean) = AppSettings.logout(logOff)

    fun setNeedFirstOpenAppPrivacy(isNeed: Boolean) = AppSettings.setNeedFirstOpenAppPrivacy(isNeed)

    fun getWeightUnitLabel(): String = AppSettings.getWeightUnitLabel()

    fun getUserTermsUrl(): String = AppSettings.userTermsUrl

    fun getPrivacyPolicyUrl(): String = AppSettings.privacyPolicyUrl
}
