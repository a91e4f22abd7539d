/*
 * Defines how cookies are saved from responses and supplied to later requests, with a shared
 * default that stores nothing.
 */
package unnamed

import okhttp3.Cookie
import okhttp3.HttpUrl

interface CookieStore {
    fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>)

    fun loadForRequest(url: HttpUrl): List<Cookie>

    companion object CookieStoreDefaults {
        @JvmField
        val EMPTY: CookieStore = EmptyCookieStore()

        // Saving discards the cookies and loading always returns an empty list, so requests never
        // carry stored cookies.
        internal class EmptyCookieStore : CookieStore {

            override fun loadForRequest(url: HttpUrl): List<Cookie> {
                return emptyList()
            }

            override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {}

        }
    }
}
