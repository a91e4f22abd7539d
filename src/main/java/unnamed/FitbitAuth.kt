/*
 * Every request goes through call, which runs it on its own thread and hands the JSON answer or
 * error text back on the main looper. tokenCall wraps the token endpoint for both the code
 * exchange and the refresh. verifyTokenActive and uploadWeightLog fall back to one refresh and
 * write the new tokens to AppSettings through store. The two public token calls return tokens
 * without storing them.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import java.net.URLEncoder
import okhttp3.Credentials
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Fitbit's OAuth 2 (authorization code) and the weight log: builds the authorize page's address,
 * trades the code for tokens, refreshes, checks and revokes them, and logs a weight. The Fitbit
 * host comes from the system property `xin.fitbitUrl` (a server on this machine in runs and tests);
 * unset, Fitbit's own host. Callbacks run on the main thread.
 */
object FitbitAuth {

    /**
     * Filled by tokenCall from the token endpoint's JSON. A missing refresh_token or user_id
     * becomes "", and a missing expires_in becomes 0.
     */
    class FitbitToken(
        var accessToken: String?,
        var refreshToken: String,
        var userId: String,
        var expiresIn: Int
    )

    const val CLIENT_ID = "YOUR_FITBIT_CLIENT_ID"
    const val CLIENT_SECRET = "YOUR_FITBIT_CLIENT_SECRET"
    const val REDIRECT_URL = "https://xin.app/fitbit/callback"
    /**
     * Only the authorize address uses this encoded form, because it is joined into the query by
     * hand; the form bodies take REDIRECT_URL as is, since FormBody encodes its values itself.
     */
    val redirectURLEncode: String = URLEncoder.encode(REDIRECT_URL, "UTF-8")

    /**
     * Read again on every use, so a property set later still applies. Trailing slashes are trimmed
     * and one is added back, so a value with none, one or two ends in exactly one before the
     * paths.
     */
    private val host: String
        get() = (System.getProperty("xin.fitbitUrl") ?: "https://api.fitbit.com/").trimEnd('/') + "/"
    /**
     * One client for every request, so all of them share its connection pool.
     */
    private val client = OkHttpClient()
    private val main = Handler(Looper.getMainLooper())

    fun buildAuthorizeUrl(): String =
        host + "oauth2/authorize?response_type=code&client_id=" + CLIENT_ID +
            "&redirect_uri=" + redirectURLEncode + "&scope=weight%20profile&expires_in=604800"

    /**
     * The result comes through tokenCall and is not stored; the caller keeps the tokens it wants.
     */
    fun exchangeCodeForToken(code: String, expiresIn: Int, callback: (FitbitToken?, String?) -> Unit) {
        tokenCall(FormBody.Builder().add("grant_type", "authorization_code").add("code", code)
            .add("redirect_uri", REDIRECT_URL).add("client_id", CLIENT_ID)
            .add("expires_in", expiresIn.toString()).build(), callback)
    }

    /**
     * Like the code exchange, this only returns the new tokens; storing them is left to the
     * caller.
     */
    fun refreshAccessToken(refreshToken: String, callback: (FitbitToken?, String?) -> Unit) {
        tokenCall(FormBody.Builder().add("grant_type", "refresh_token")
            .add("refresh_token", refreshToken).build(), callback)
    }

    /** True when Fitbit reports the access token active; an inactive one is refreshed and stored. */
    fun verifyTokenActive(accessToken: String, refreshToken: String, callback: (Boolean, String?) -> Unit) {
        // The token being checked is both the bearer and the form's token field.
        call(Request.Builder().url(host + "1.1/oauth2/introspect")
            .header("Authorization", "Bearer $accessToken")
            .post(FormBody.Builder().add("token", accessToken).build()).build()) { json, error ->
            if (json != null && json.optBoolean("active")) {
                callback(true, null)
            } else {
                // Any failed introspection leads here, as well as an inactive answer. A successful
                // refresh is stored and reported as true without handing over the new token, so
                // callers read it from AppSettings.
                refreshAccessToken(refreshToken) { token, refreshError ->
                    if (token?.accessToken != null) {
                        store(token)
                        callback(true, null)
                    } else {
                        // The refresh's error comes first; the introspection's own error may be
                        // null when it answered but reported the token inactive.
                        callback(false, refreshError ?: error)
                    }
                }
            }
        }
    }

    fun uploadWeightLog(
        accessToken: String,
        refreshToken: String,
        fitbitUserID: String,
        weightKg: Double,
        bodyFat: Double? = null,
        bmi: Double? = null,
        logDate: String,
        logTime: String,
        callback: (Boolean, String?) -> Unit
    ) {
        // Numbers go out as Double.toString text, for example 72.5 becomes "72.5". The optional
        // fields are added only when present.
        val form = FormBody.Builder().add("weight", weightKg.toString()).add("date", logDate).add("time", logTime)
        bmi?.let { form.add("bmi", it.toString()) }
        bodyFat?.let { form.add("fat", it.toString()) }
        // Built once, so the resend after a refresh posts the same body.
        val body = form.build()
        fun send(token: String, retry: Boolean) {
            // An empty user id puts "-" in the path.
            call(Request.Builder().url(host + "1/user/" + fitbitUserID.ifEmpty { "-" } + "/body/log/weight.json")
                .header("Authorization", "Bearer $token").post(body).build()) { json, error ->
                if (json != null) {
                    callback(true, null)
                } else if (retry) {
                    // An expired access token is refreshed once and the log sent again.
                    refreshAccessToken(refreshToken) { fresh, refreshError ->
                        val access = fresh?.accessToken
                        if (fresh != null && access != null) {
                            store(fresh)
                            // The resend passes retry false, so one upload makes at most one
                            // refresh and two posts.
                            send(access, false)
                        } else {
                            callback(false, refreshError ?: error)
                        }
                    }
                } else {
                    callback(false, error)
                }
            }
        }
        send(accessToken, true)
    }

    fun revokeToken(accessToken: String, callback: (Boolean) -> Unit) {
        // Revocation authenticates with the client id and secret (Basic), not with the bearer
        // token; any 2xx answer counts as revoked.
        call(Request.Builder().url(host + "oauth2/revoke")
            .header("Authorization", Credentials.basic(CLIENT_ID, CLIENT_SECRET))
            .post(FormBody.Builder().add("token", accessToken).build()).build()) { json, _ ->
            callback(json != null)
        }
    }

    private fun store(token: FitbitToken) {
        // Without an access token it returns before writing anything, so the earlier stored tokens
        // stay as they were.
        AppSettings.fitbitAccessToken = token.accessToken ?: return
        AppSettings.fitbitRefreshToken = token.refreshToken
        AppSettings.setFitbitUserId(token.userId)
        AppSettings.fitExpiresInTime = token.expiresIn
    }

    /**
     * Both grant types post to the same endpoint with Basic client credentials. A 2xx answer
     * without access_token is still a failure, reported as "no access_token".
     */
    private fun tokenCall(body: FormBody, callback: (FitbitToken?, String?) -> Unit) {
        call(Request.Builder().url(host + "oauth2/token")
            .header("Authorization", Credentials.basic(CLIENT_ID, CLIENT_SECRET)).post(body).build()) { json, error ->
            if (json != null && json.has("access_token")) {
                callback(FitbitToken(json.getString("access_token"), json.optString("refresh_token"),
                    json.optString("user_id"), json.optInt("expires_in")), null)
            } else {
                callback(null, error ?: "no access_token")
            }
        }
    }

    /** Runs the request off the main thread; a 2xx JSON answer or the error text comes back on it. */
    private fun call(request: Request, callback: (JSONObject?, String?) -> Unit) {
        Thread {
            val (json, error) = try {
                client.newCall(request).execute().use { response ->
                    val text = response.body?.string().orEmpty()
                    // An empty 2xx body is read as "{}", so success always gives a non-null
                    // object. A non-JSON body throws and ends in the catch below. A non-2xx answer
                    // gives the status code and body, such as "401 " followed by the body text.
                    if (response.isSuccessful) JSONObject(text.ifEmpty { "{}" }) to null else null to "${response.code} $text"
                }
            } catch (e: Exception) {
                null to e.toString()
            }
            // Posting to the main looper keeps every callback on the main thread, where it may
            // touch views or start another call.
            main.post { callback(json, error) }
        }.start()
    }
}
