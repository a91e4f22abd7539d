package unnamed

import com.dornenex.toolsutils.AppConfigCommon

/**
 * Addresses of the app's web pages: the server's h5 path with the page's route after "#/" (the
 * form of the measurement report address in BodyFatIndexConfig), and the current user and
 * language as query parameters so the page shows that user's data in the app's language.
 */
object H5UrlBuilder {

    private fun pageUrl(route: String, vararg params: Pair<String, String>): String {
        // Keys and values are joined without URL encoding, so they must not contain & or =. The
        // user and language come first, then the page's own parameters.
        val query = (listOf(
            "accountId" to AppSettings.accountId,
            "uid" to AppSettings.uid,
            "language" to AppSettings.defaultLanguageCode
        ) + params).joinToString("&") { "${it.first}=${it.second}" }
        // The route follows "#/" and the query follows the route, as in
        // h5Path#/faq?accountId=…&uid=…&language=….
        return AppConfigCommon.serverUrl + AppConfigCommon.h5Path + "#/" + route + "?" + query
    }

    /** The body-fat measurement report page (sent with the report data to the server). */
    fun buildUrl(): String = AppConfigCommon.serverUrl + AppConfigCommon.h5Path + "#/measurementReport"

    /** One day's food report, the day given as yyyyMMdd. */
    fun buildUrl(yyyyMMddTime: String): String = pageUrl("foodReport", "yyyyMMddTime" to yyyyMMddTime)

    /** The food trend page from the given day on. */
    fun buildFoodTrendUrl(date: String): String = pageUrl("foodTrend", "date" to date)

    /** The food scale's measure page, which starts on the food choice (foodSelect). */
    fun buildFoodScaleMeasureUrl(): String = pageUrl("foodSelect")

    /** Frequently asked questions. */
    fun getFaqUrl(): String = pageUrl("faq")
}
