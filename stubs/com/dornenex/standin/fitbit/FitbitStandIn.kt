// Stand-in for Fitbit's OAuth 2 and token server and its weight-log endpoint, which can't be had:
// a small loopback server (JDK com.sun.net.httpserver) that the app reaches through the system
// property xin.fitbitUrl. It issues authorization codes, trades them for tokens, refreshes, checks
// and revokes tokens and keeps the weight logs sent with a live token.
package com.dornenex.standin.fitbit

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

class FitbitStandIn(port: Int = 0) {

    class WeightLog(val userId: String, val weightKg: Double, val date: String, val time: String)

    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val codes = mutableSetOf<String>()
    /** Live access token -> user id; refresh token -> user id. */
    val accessTokens = mutableMapOf<String, String>()
    private val refreshTokens = mutableMapOf<String, String>()
    val weightLogs = mutableListOf<WeightLog>()

    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}/"

    init {
        http.createContext("/") { ex -> ex.use { handle(it) } }
    }

    fun start(): FitbitStandIn = apply { http.start() }
    fun stop() = http.stop(0)

    /** A code as the authorize page would hand out after the user agreed. */
    fun issueCode(): String = UUID.randomUUID().toString().replace("-", "").also { synchronized(this) { codes += it } }

    @Synchronized
    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trim('/')
        val form = parse(String(ex.requestBody.readBytes())) + parse(ex.requestURI.rawQuery.orEmpty())
        val bearer = ex.requestHeaders.getFirst("Authorization").orEmpty().removePrefix("Bearer ")
        when {
            path == "oauth2/authorize" -> {
                // Fitbit shows its login and consent page at this path; this redirects at once
                // with a new code and checks no client id or scope.
                ex.responseHeaders.add("Location", form["redirect_uri"] + "?code=" + issueCode() + "#_=_")
                ex.sendResponseHeaders(302, -1)
            }
            // Unlike Fitbit, this exchange checks no client credentials or redirect_uri.
            path == "oauth2/token" && form["grant_type"] == "authorization_code" ->
                if (codes.remove(form["code"])) tokens("U" + form["code"]!!.take(5).uppercase(), ex)
                else error(ex, 400, "invalid_grant")
            path == "oauth2/token" && form["grant_type"] == "refresh_token" -> {
                val user = refreshTokens.remove(form["refresh_token"])
                if (user == null) error(ex, 400, "invalid_grant") else {
                    accessTokens.values.removeAll { it == user }
                    tokens(user, ex)
                }
            }
            path == "1.1/oauth2/introspect" -> json(ex, 200, """{"active":${accessTokens.containsKey(form["token"])}}""")
            path == "oauth2/revoke" -> {
                val user = accessTokens.remove(form["token"])
                refreshTokens.values.removeAll { it == user }
                json(ex, 200, "{}")
            }
            path.startsWith("1/user/") && path.endsWith("/body/log/weight.json") -> {
                // Tokens never expire here, whatever expires_in says. The user id in the path and
                // the HTTP method go unchecked, the weight is kept as sent with no unit handling
                // from Accept-Language as Fitbit does, and a missing weight throws where Fitbit
                // answers 400.
                val user = accessTokens[bearer] ?: return error(ex, 401, "expired_token")
                val log = WeightLog(user, form["weight"]!!.toDouble(), form["date"].orEmpty(), form["time"].orEmpty())
                weightLogs += log
                json(ex, 201, """{"weightLog":{"weight":${log.weightKg},"date":"${log.date}","time":"${log.time}"}}""")
            }
            else -> error(ex, 404, "not_found")
        }
    }

    private fun tokens(user: String, ex: HttpExchange) {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = user
        refreshTokens[refresh] = user
        json(ex, 200, """{"access_token":"$access","refresh_token":"$refresh","user_id":"$user","expires_in":28800,"token_type":"Bearer"}""")
    }

    private fun error(ex: HttpExchange, status: Int, type: String) =
        json(ex, status, """{"errors":[{"errorType":"$type"}],"success":false}""")

    private fun json(ex: HttpExchange, status: Int, body: String) {
        val bytes = body.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun parse(text: String): Map<String, String> = text.split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
}

fun main(args: Array<String>) {
    val server = FitbitStandIn(args.firstOrNull()?.toInt() ?: 8090).start()
    println("Fitbit stand-in on ${server.baseUrl}; run the app with -Dxin.fitbitUrl=${server.baseUrl}")
}
