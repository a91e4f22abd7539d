package com.dornenex.mine.ui

import com.dornenex.network.utils.NetworkCommonUtils

/** The app's API clients as the third-party screens use them. */
object ApiManager {
    /** Rebuilds the request headers (token, language, account) from the current settings. */
    fun refresh() {
        // Call after the token, language or account settings change.
        NetworkCommonUtils.updateHttpHeaders()
    }
}
