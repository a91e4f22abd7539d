/*
 * Stand-in for the app's REST backend, which can't be had: a small HTTP server on a loopback port
 * that answers every endpoint the API interfaces declare (UserApi, DeviceApi, BodyFatApi, CommonApi,
 * FoodDetailsApi, HealthApi and the token refresh) in the ContentVo envelope
 * {"code", "msg", "msgKey", "data"}. Accounts, sub-users, devices and their sharing, body-fat
 * records, device history data, food records and logs live in memory; the language pack, app
 * config, device settings, agreement list, device images and firmware list are read from the JSON
 * files in data/ beside this file, and each agreement's page is served from its text. getStstoken
 * hands out upload credentials whose endpoint is this server, and the server takes the OSS
 * PutObject that the aliyun SDK sends (path style: PUT /<bucket>/<object key>).
 *
 * Run: java -cp target/classes:<gson jar>:<kotlin-stdlib jar> com.dornenex.standin.server.StandInServerKt [port] [data dir]
 */
package com.dornenex.standin.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/** The data files when the server runs from the project root. */
const val DEFAULT_DATA_DIR = "stubs/com/dornenex/standin/server/data"

fun main(args: Array<String>) {
    val server = StandInServer(args.getOrNull(0)?.toInt() ?: 8089, File(args.getOrNull(1) ?: DEFAULT_DATA_DIR))
    server.start()
    println("Stand-in backend on ${server.baseUrl} (data: ${server.dataDir.absolutePath}); Ctrl-C stops it")
}

class StandInServer(requestedPort: Int = 0, val dataDir: File = File(DEFAULT_DATA_DIR)) {

    /** A reply that is not a success: it goes out as an envelope with this code. */
    class Fail(val code: Int, val msgKey: String, message: String) : RuntimeException(message)

    class Req(
        val method: String, val path: List<String>, val query: Map<String, String>,
        val body: JsonElement, val headers: Map<String, String>, val raw: ByteArray
    ) {
        var account: Account? = null
        fun q(name: String): String = query[name] ?: ""
        fun obj(): JsonObject = if (body.isJsonObject) body.asJsonObject else throw Fail(400, "key_bad_request", "JSON object body expected")
        fun acc(): Account = account!!
    }

    class Account(val accountId: String, var email: String?, var password: String?, val mainUid: String) {
        var token = ""
        var accessToken = ""
        var accessExpiresAt = 0L
        var profileDone = false
        var recommendCalorie = 0
        val users = mutableListOf<JsonObject>()
    }

    private class Route(val method: String, val pattern: List<String>, val auth: Boolean, val handler: (Req) -> Any?)

    private val gson: Gson = GsonBuilder().serializeNulls().create()
    private val http: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0)
    private val routes = mutableListOf<Route>()
    private val ids = AtomicLong(System.currentTimeMillis() % 100000 * 1000)
    private val deviceIds = AtomicInteger(1)

    /** Access tokens stay valid this long; the refresh token until logout. */
    var accessTokenLifetimeMillis = 2 * 60 * 60 * 1000L

    val accounts = linkedMapOf<String, Account>()
    private val accountsByEmail = hashMapOf<String, Account>()
    private val accountsByAccess = hashMapOf<String, Account>()
    private val accountsByRefresh = hashMapOf<String, Account>()
    /** deviceMac to the device, and deviceMac to the accounts it is bound to (first one owns it). */
    val devices = linkedMapOf<String, JsonObject>()
    val deviceBindings = linkedMapOf<String, MutableList<String>>()
    val bodyFats = mutableListOf<JsonObject>()
    val deviceHistory = mutableListOf<JsonObject>()
    val foodRecords = mutableListOf<JsonObject>()
    val appLogs = mutableListOf<JsonObject>()
    val deviceLogs = mutableListOf<JsonObject>()
    val feedback = mutableListOf<JsonObject>()
    val reports = mutableListOf<JsonObject>()
    /** Mail the server would have sent, newest last: the forgot-password codes. */
    val outbox = mutableListOf<Pair<String, String>>()
    private val resetCodes = hashMapOf<String, String>()
    private val shortLinks = hashMapOf<String, String>()
    /** OSS: credentials handed out (accessKeyId to security token) and the objects stored, by bucket/key. */
    private val stsKeys = hashMapOf<String, String>()
    val objects = linkedMapOf<String, ByteArray>()

    val port: Int get() = http.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    fun start(): StandInServer {
        http.executor = Executors.newCachedThreadPool()
        http.createContext("/") { ex -> handle(ex) }
        http.start()
        return this
    }

    fun stop() {
        http.stop(0)
        (http.executor as? java.util.concurrent.ExecutorService)?.shutdownNow()
    }

    private fun route(method: String, path: String, auth: Boolean = true, handler: (Req) -> Any?) {
        routes += Route(method, path.split('/'), auth, handler)
    }

    private fun handle(ex: HttpExchange) {
        val raw = ex.requestBody.readBytes()
        // the app's API sits under the path that AppApplication gives as its customBaseUrl
        val path = ex.requestURI.rawPath.trim('/').removePrefix("unique-app/").split('/').map { URLDecoder.decode(it, "UTF-8") }
        val query = (ex.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        val headers = ex.requestHeaders.entries.associate { it.key.lowercase() to (it.value.firstOrNull() ?: "") }
        val json = if (raw.isNotEmpty() && headers["content-type"].orEmpty().contains("json"))
            runCatching { JsonParser.parseString(String(raw, Charsets.UTF_8)) }.getOrElse { JsonNull.INSTANCE } else JsonNull.INSTANCE
        val req = Req(ex.requestMethod, path, query, json, headers, raw)
        try {
            synchronized(this) {
                // a literal path wins over one with a {placeholder} (DELETE app/user/removeUserDevice vs app/user/{uid})
                val r = routes.filter { it.method == req.method && matches(it.pattern, path) }
                    .minByOrNull { route -> route.pattern.count { it.startsWith("{") } }
                when {
                    r != null -> {
                        if (r.auth) req.account = authorize(req) ?: return send(ex, 401, envelope(401, "key_token_invalid", "token expired", null))
                        val data = r.handler(req.withParams(r.pattern))
                        if (data is Raw) send(ex, data.status, data.body, data.type) else send(ex, 200, envelope(200, null, "success", data))
                    }
                    req.method == "PUT" && path.size >= 2 -> putObject(ex, req)
                    req.method == "GET" && path.size >= 2 && objects.containsKey(path.joinToString("/")) ->
                        send(ex, 200, objects.getValue(path.joinToString("/")), "application/octet-stream")
                    else -> send(ex, 404, envelope(404, "key_not_found", "no such endpoint", null))
                }
            }
        } catch (f: Fail) {
            send(ex, 200, envelope(f.code, f.msgKey, f.message, null))
        } catch (e: Exception) {
            send(ex, 200, envelope(500, "key_server_error", e.toString(), null))
        }
    }

    private class Raw(val status: Int, val body: ByteArray, val type: String)

    private fun matches(pattern: List<String>, path: List<String>) =
        pattern.size == path.size && pattern.indices.all { pattern[it].startsWith("{") || pattern[it] == path[it] }

    private fun Req.withParams(pattern: List<String>): Req {
        val params = pattern.indices.filter { pattern[it].startsWith("{") }.associate { pattern[it].trim('{', '}') to path[it] }
        return Req(method, path, query + params, body, headers, raw).also { it.account = account }
    }

    private fun envelope(code: Int, msgKey: String?, msg: String?, data: Any?): ByteArray {
        val o = JsonObject()
        o.addProperty("code", code)
        o.addProperty("msg", msg)
        o.addProperty("msgKey", msgKey)
        o.add("data", gson.toJsonTree(data))
        return gson.toJson(o).toByteArray(Charsets.UTF_8)
    }

    private fun send(ex: HttpExchange, status: Int, body: ByteArray, type: String = "application/json;charset=UTF-8") {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        ex.responseBody.use { it.write(body) }
    }

    private fun authorize(req: Req): Account? {
        val account = accountsByAccess[req.headers["access-token"].orEmpty()] ?: return null
        return if (System.currentTimeMillis() < account.accessExpiresAt) account else null
    }

    private fun nextId() = ids.incrementAndGet().toString()

    private fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())

    private fun data(name: String): JsonElement =
        File(dataDir, name).takeIf { it.isFile }?.let { JsonParser.parseString(it.readText()) } ?: throw Fail(404, "key_not_found", "no data file $name")

    private fun JsonObject.str(name: String): String = get(name)?.takeIf { !it.isJsonNull }?.asString ?: ""

    private fun JsonObject.num(name: String): Double = get(name)?.takeIf { !it.isJsonNull }?.let { runCatching { it.asDouble }.getOrNull() } ?: 0.0

    private fun JsonObject.merge(other: JsonObject): JsonObject = apply { other.entrySet().forEach { add(it.key, it.value) } }

    // ---- accounts -----------------------------------------------------------------------------

    private fun issueTokens(account: Account) {
        accountsByAccess.remove(account.accessToken)
        accountsByRefresh.remove(account.token)
        account.accessToken = UUID.randomUUID().toString()
        account.token = UUID.randomUUID().toString()
        account.accessExpiresAt = System.currentTimeMillis() + accessTokenLifetimeMillis
        accountsByAccess[account.accessToken] = account
        accountsByRefresh[account.token] = account
    }

    private fun createAccount(email: String?, password: String?, user: JsonObject): Account {
        val account = Account(nextId(), email, password, nextId())
        user.remove("password")
        user.remove("doing")
        user.addProperty("uid", account.mainUid)
        user.addProperty("accountId", account.accountId)
        user.addProperty("userType", 0)
        account.users += user
        accounts[account.accountId] = account
        email?.let { accountsByEmail[it.lowercase()] = account }
        return account
    }

    private fun userInfoVo(account: Account): Map<String, Any?> {
        issueTokens(account)
        return linkedMapOf(
            "accessToken" to account.accessToken, "email" to account.email, "status" to if (account.profileDone) 0 else 1,
            "token" to account.token, "accountId" to account.accountId, "phoneNum" to "", "idd" to "",
            "uid" to account.mainUid, "users" to account.users
        )
    }

    private fun ownAccount(req: Req, accountId: String): Account {
        if (accountId.isNotEmpty() && accountId != req.acc().accountId) throw Fail(403, "key_no_permission", "not your account")
        return req.acc()
    }

    private fun dropTokens(account: Account) {
        accountsByAccess.remove(account.accessToken)
        accountsByRefresh.remove(account.token)
    }

    // ---- devices --------------------------------------------------------------------------------

    private fun deviceById(id: Int): Pair<String, JsonObject> =
        devices.entries.firstOrNull { it.value.num("deviceId").toInt() == id }?.toPair() ?: throw Fail(404, "key_device_not_found", "no device $id")

    private fun boundTo(mac: String, accountId: String) = deviceBindings[mac].orEmpty().contains(accountId)

    private fun deviceFor(mac: String, accountId: String): JsonObject = devices.getValue(mac).deepCopy().apply {
        addProperty("accountId", accountId)
        addProperty("isOwner", if (deviceBindings[mac]?.firstOrNull() == accountId) 1 else 0)
    }

    private fun bindDevice(req: Req): JsonObject {
        val device = req.obj()
        val mac = device.str("deviceMac").ifEmpty { throw Fail(400, "key_bad_request", "deviceMac missing") }
        val me = req.acc().accountId
        val bindings = deviceBindings.getOrPut(mac) { mutableListOf() }
        if (bindings.isNotEmpty() && me !in bindings) throw Fail(1101, "key_device_bound_by_other", "the device is bound to another account")
        val stored = devices[mac]
        if (stored == null) {
            device.addProperty("deviceId", deviceIds.getAndIncrement())
            devices[mac] = device
        } else {
            device.remove("deviceId")
            stored.merge(device)
        }
        if (me !in bindings) bindings += me
        return deviceFor(mac, me)
    }

    private fun unbindDevice(mac: String, accountId: String) {
        val bindings = deviceBindings[mac] ?: throw Fail(404, "key_device_not_found", "no device $mac")
        if (!bindings.remove(accountId)) throw Fail(404, "key_device_not_found", "device $mac is not bound to $accountId")
        if (bindings.isEmpty()) {
            deviceBindings.remove(mac)
            devices.remove(mac)
        }
    }

    private fun removeDevice(mac: String) {
        deviceBindings.remove(mac)
        devices.remove(mac)
    }

    private fun versionNewer(latest: String, current: String): Boolean {
        val a = latest.split('.', '_', '-').map { it.filter(Char::isDigit).toIntOrNull() ?: 0 }
        val b = current.split('.', '_', '-').map { it.filter(Char::isDigit).toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val d = a.getOrElse(i) { 0 } - b.getOrElse(i) { 0 }
            if (d != 0) return d > 0
        }
        return false
    }

    private fun firmware(kind: String, req: Req): Map<String, Any?> {
        val vo = req.obj()
        val entry = data("firmware.json").asJsonObject.getAsJsonObject(kind)?.getAsJsonObject(vo.str("type"))
            ?: return mapOf("isUpgrade" to false, "version" to vo.str("versions"), "zipFilePath" to "", "updateTime" to "", "productType" to vo.str("type"))
        val latest = entry.str("version")
        return mapOf(
            "isUpgrade" to versionNewer(latest, vo.str("versions")), "version" to latest,
            "zipFilePath" to entry.str("zipFilePath"), "updateTime" to entry.str("updateTime"), "productType" to vo.str("type")
        )
    }

    // ---- food -----------------------------------------------------------------------------------

    private val nutrients = listOf(
        "calcium", "calorie", "carbohydrate", "carotene", "cholesterol", "copper", "fat", "fiberDietary", "iron",
        "magnesium", "manganese", "niacin", "phosphor", "potassium", "protein", "retinol", "riboflavin", "selenium",
        "sodium", "thiamine", "vitaminB12", "vitaminB6", "vitaminC", "vitaminD", "vitaminE", "water", "zinc"
    )

    private fun foodOf(uid: String, day: String) = foodRecords.filter { it.str("uid") == uid && it.str("yyyyMMddTime") == day }

    private fun recommendFor(uid: String): Int =
        accounts.values.firstOrNull { a -> a.users.any { it.str("uid") == uid } }?.recommendCalorie ?: 0

    private fun dayTotals(uid: String, day: String): JsonObject {
        val records = foodOf(uid, day)
        return JsonObject().apply {
            nutrients.forEach { n -> addProperty(n, records.sumOf { it.num(n) }.toInt()) }
            addProperty("recommendCalorie", recommendFor(uid))
            addProperty("yyyyMMddTime", day)
            addProperty("foodLength", records.size)
        }
    }

    private fun page(list: List<Any>, req: Req): List<Any> {
        val size = req.q("pageSize").toIntOrNull() ?: 20
        val num = (req.q("pageNum").toIntOrNull() ?: 1).coerceAtLeast(1)
        return list.drop((num - 1) * size).take(size)
    }

    /** A one-sheet workbook (.xlsx, written by fastexcel) of [rows]: texts and numbers. */
    private fun xlsx(rows: List<List<Any>>): Raw {
        val out = java.io.ByteArrayOutputStream()
        val book = org.dhatim.fastexcel.Workbook(out, "StandInServer", "1.0")
        val sheet = book.newWorksheet("Sheet1")
        rows.forEachIndexed { r, row -> row.forEachIndexed { c, v -> if (v is Number) sheet.value(r, c, v) else sheet.value(r, c, v.toString()) } }
        book.finish()
        return Raw(200, out.toByteArray(), "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
    }

    // ---- OSS ------------------------------------------------------------------------------------

    private fun putObject(ex: HttpExchange, req: Req) {
        val keyId = req.headers["authorization"].orEmpty().removePrefix("OSS ").substringBefore(':')
        // Only the access key id and the security token are compared here, and the signature after
        // the colon is never checked. OSS itself rejects a PutObject whose signature does not
        // match the secret.
        if (stsKeys[keyId] == null || stsKeys[keyId] != req.headers["x-oss-security-token"]) {
            return send(ex, 403, "<Error><Code>InvalidAccessKeyId</Code></Error>".toByteArray(), "application/xml")
        }
        objects[req.path.joinToString("/")] = req.raw
        val md5 = java.security.MessageDigest.getInstance("MD5").digest(req.raw).joinToString("") { "%02X".format(it) }
        ex.responseHeaders.add("ETag", "\"$md5\"")
        ex.responseHeaders.add("x-oss-request-id", UUID.randomUUID().toString())
        send(ex, 200, ByteArray(0), "application/xml")
    }

    init {
        // account
        route("POST", "app/user/signUp", auth = false) { req ->
            val user = req.obj()
            val email = user.str("email").trim()
            val password = user.str("password")
            if (email.isEmpty() || password.isEmpty()) throw Fail(1001, "key_email_password_required", "email and password are required")
            val known = accountsByEmail[email.lowercase()]
            if (user.num("doing").toInt() == 1) {
                if (known != null) throw Fail(1100, "key_email_registered", "the email is already registered")
                userInfoVo(createAccount(email, password, user))
            } else {
                if (known == null) throw Fail(1102, "key_email_not_registered", "the email is not registered")
                if (known.password != password) throw Fail(1101, "key_login_failed", "wrong email or password")
                userInfoVo(known)
            }
        }
        route("POST", "app/user/google/login", auth = false) { req ->
            val idToken = req.obj().str("idToken").ifEmpty { throw Fail(1001, "key_bad_request", "idToken missing") }
            val email = "google:$idToken"
            userInfoVo(accountsByEmail[email] ?: createAccount(email, null, JsonObject()))
        }
        route("GET", "app/user/refreshToken", auth = false) { req ->
            val account = accountsByRefresh[req.q("refreshToken")]
            if (account == null) {
                Raw(200, gson.toJson(mapOf("code" to 401, "data" to null, "errorCode" to 401, "msg" to "login expired", "text" to "")).toByteArray(), "application/json")
            } else {
                issueTokens(account)
                val tokens = mapOf("accessToken" to account.accessToken, "token" to account.token)
                Raw(200, gson.toJson(mapOf("code" to 200, "data" to tokens, "errorCode" to 0, "msg" to "success", "text" to "")).toByteArray(), "application/json")
            }
        }
        // the app's UserApi names this path value the uid: one of the account's users stands for it
        route("GET", "app/user/logOut/{accountId}") { req ->
            val id = req.q("accountId")
            dropTokens(if (req.acc().users.any { it.str("uid") == id }) req.acc() else ownAccount(req, id)); null
        }
        route("GET", "app/user/logOff/{accountId}") { req ->
            val account = ownAccount(req, req.q("accountId"))
            dropTokens(account)
            accounts.remove(account.accountId)
            account.email?.let { accountsByEmail.remove(it.lowercase()) }
            deviceBindings.keys.toList().forEach { mac -> if (boundTo(mac, account.accountId)) unbindDevice(mac, account.accountId) }
            val uids = account.users.map { it.str("uid") }.toSet()
            bodyFats.removeAll { it.str("uid") in uids }
            foodRecords.removeAll { it.str("uid") in uids }
            null
        }
        route("PUT", "app/user") { req ->
            val change = req.obj()
            val user = req.acc().users.firstOrNull { it.str("uid") == change.str("uid") } ?: throw Fail(404, "key_user_not_found", "no such user")
            change.remove("password")
            change.remove("accountId")
            user.merge(change)
            if (user.str("uid") == req.acc().mainUid) req.acc().profileDone = true
            null
        }
        route("POST", "app/user") { req ->
            val user = req.obj()
            user.remove("password")
            // The app makes a member's uid itself and keeps it; one is made here only when none came.
            if (user.str("uid").isEmpty()) user.addProperty("uid", nextId())
            user.addProperty("accountId", req.acc().accountId)
            req.acc().users += user
            null
        }
        route("DELETE", "app/user/{uid}") { req ->
            val uid = req.q("uid")
            if (uid == req.acc().mainUid) throw Fail(1004, "key_main_user_cannot_delete", "the main user can't be deleted")
            if (!req.acc().users.removeAll { it.str("uid") == uid }) throw Fail(404, "key_user_not_found", "no such user")
            bodyFats.removeAll { it.str("uid") == uid }
            null
        }
        route("GET", "app/user/sendForgotPasswordEmail", auth = false) { req ->
            val email = req.q("email").trim().lowercase()
            if (accountsByEmail[email] == null) throw Fail(1102, "key_email_not_registered", "the email is not registered")
            val code = (100000 + java.util.Random().nextInt(900000)).toString()
            resetCodes[email] = code
            outbox += email to code
            println("stand-in mail to $email: verification code $code")
            null
        }
        route("PUT", "app/user/updatePassword", auth = false) { req ->
            val vo = req.obj()
            val email = vo.str("email").trim().lowercase()
            if (resetCodes[email] == null || resetCodes[email] != vo.str("verificationCode")) throw Fail(1108, "key_verification_code_wrong", "wrong verification code")
            resetCodes.remove(email)
            accountsByEmail.getValue(email).password = vo.str("password")
            null
        }
        // each agreement's page is served here too: its agreementUrl is a path under the address this server runs on
        route("GET", "app/agreement/list", auth = false) {
            data("agreements.json").asJsonArray.onEach { it.asJsonObject.addProperty("agreementUrl", baseUrl + it.asJsonObject.str("agreementUrl")) }
        }
        route("GET", "agreements/{page}", auth = false) { req ->
            val agreement = data("agreements.json").asJsonArray.map { it.asJsonObject }.firstOrNull { it.str("agreementUrl") == "agreements/" + req.q("page") }
                ?: throw Fail(404, "key_not_found", "no such agreement")
            Raw(200, "<html><head><title>${agreement.str("agreementTitle")}</title></head><body><h1>${agreement.str("agreementTitle")}</h1><p>${agreement.str("agreementContent")}</p></body></html>"
                .toByteArray(Charsets.UTF_8), "text/html;charset=UTF-8")
        }
        route("GET", "web/system/lang/getListByAppType", auth = false) { req ->
            val packs = data("languages.json").asJsonObject
            packs.getAsJsonObject(req.q("lang")) ?: packs.getAsJsonObject(req.q("lang").substringBefore('_')) ?: packs.getAsJsonObject("en")
        }
        route("POST", "xinmiao/share/getShort") { req ->
            val code = java.lang.Long.toString(ids.incrementAndGet(), 36)
            shortLinks[code] = req.obj().str("targetLink")
            mapOf("wholeLink" to baseUrl + "s/" + code)
        }
        route("GET", "s/{code}", auth = false) { req ->
            val target = shortLinks[req.q("code")] ?: throw Fail(404, "key_not_found", "no such link")
            Raw(200, "<html><head><meta http-equiv=\"refresh\" content=\"0;url=$target\"></head></html>".toByteArray(), "text/html")
        }
        route("POST", "system/appLog") { req -> appLogs += req.obj().apply { addProperty("createTime", now()) }; null }
        route("POST", "system/deviceLog") { req -> deviceLogs += req.obj().apply { addProperty("createTime", now()) }; null }
        route("POST", "email/feedbackEmail") { req -> feedback += req.obj(); null }
        // uploads
        route("GET", "common/getStstoken") { req ->
            val keyId = "STS." + UUID.randomUUID().toString().replace("-", "").take(20)
            val token = UUID.randomUUID().toString()
            // The expiration handed out is never enforced, because a key stays in stsKeys for as
            // long as the server runs. OSS refuses temporary credentials once they have expired.
            stsKeys[keyId] = token
            val expires = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
                .format(Date(System.currentTimeMillis() + 3600_000))
            mapOf(
                "accessKeyId" to keyId, "accessKeySecret" to UUID.randomUUID().toString().replace("-", ""),
                "bucketName" to "example-bucket", "endPoint" to "http://127.0.0.1:$port", "expiration" to expires,
                "securityToken" to token, "dir" to req.q("fileType").ifEmpty { "DEFAULT" }.lowercase() + "/" + req.acc().accountId + "/"
            )
        }
        route("POST", "common/deleteOSSList") { req ->
            val mine = req.acc().accountId
            req.obj().getAsJsonArray("fileNames")?.forEach { name ->
                val key = name.asString.substringAfter("://", "").substringAfter('/').ifEmpty { name.asString }
                objects.keys.removeAll { (it == key || it.endsWith("/$key")) && it.contains("/$mine/") }
            }
            null
        }
        // devices
        route("POST", "app/user/addUserDevice") { req -> bindDevice(req) }
        route("GET", "app/user/getUserDevice") { req ->
            val me = ownAccount(req, req.q("accountId")).accountId
            deviceBindings.filter { me in it.value }.keys.map { deviceFor(it, me) }
        }
        route("DELETE", "app/user/removeUserDevice") { req ->
            val accountId = req.q("accountId").ifEmpty { req.acc().accountId }
            val mac = req.q("deviceMac")
            if (accountId != req.acc().accountId && deviceBindings[mac]?.firstOrNull() != req.acc().accountId) throw Fail(403, "key_no_permission", "only the owner removes other users")
            unbindDevice(mac, accountId)
            null
        }
        route("DELETE", "app/device/removeAllUserDevice") { req ->
            val mac = req.q("deviceMac")
            if (deviceBindings[mac]?.firstOrNull() != req.acc().accountId) throw Fail(403, "key_no_permission", "only the owner removes the device")
            removeDevice(mac)
            null
        }
        route("POST", "app/device/shareDevice") { req ->
            val vo = req.obj()
            val (mac, _) = deviceById(vo.num("deviceId").toInt())
            if (!boundTo(mac, req.acc().accountId)) throw Fail(403, "key_no_permission", "the device is not yours")
            val target = accountsByEmail[vo.str("emailOrPhoneNum").trim().lowercase()] ?: throw Fail(1005, "key_email_not_registered", "no account with that email")
            if (!boundTo(mac, target.accountId)) deviceBindings.getValue(mac) += target.accountId
            null
        }
        route("GET", "app/device/getUserDeviceListByDeviceId") { req ->
            val (mac, device) = deviceById(req.q("deviceId").toIntOrNull() ?: -1)
            if (!boundTo(mac, req.acc().accountId)) throw Fail(403, "key_no_permission", "the device is not yours")
            deviceBindings.getValue(mac).mapIndexedNotNull { i, id ->
                accounts[id]?.let { a ->
                    mapOf(
                        "accountId" to a.accountId, "deviceId" to device.num("deviceId").toInt(), "deviceMac" to mac,
                        "email" to a.email, "idd" to "", "isOwner" to if (i == 0) 1 else 0, "phoneNum" to "", "status" to 1,
                        "userName" to a.users.firstOrNull()?.str("userName")
                    )
                }
            }
        }
        route("POST", "app/device/hasPermission") { req ->
            val vo = req.obj()
            val (mac, _) = deviceById(vo.num("deviceId").toInt())
            if (!boundTo(mac, vo.str("accountId"))) throw Fail(1102, "key_no_device_permission", "no permission for this device")
            null
        }
        route("POST", "app/device/updateDevice") { req ->
            val vo = req.obj()
            if (!boundTo(vo.str("deviceMac"), req.acc().accountId)) throw Fail(403, "key_no_permission", "the device is not yours")
            devices.getValue(vo.str("deviceMac")).addProperty("name", vo.str("name"))
            null
        }
        route("POST", "app/device/syncUser") { req ->
            val mac = req.obj().str("deviceMac")
            if (!boundTo(mac, req.acc().accountId)) throw Fail(403, "key_no_permission", "the device is not yours")
            deviceBindings.getValue(mac).toTypedArray()
        }
        // measurements a Wi-Fi scale sends to its device server (getDeviceServer names this one)
        route("POST", "device/historyData", auth = false) { req ->
            val list = if (req.body.isJsonArray) req.body.asJsonArray.map { it.asJsonObject } else listOf(req.obj())
            list.forEach { it.addProperty("infoId", nextId()); if (!it.has("isClaim")) it.addProperty("isClaim", 0) }
            deviceHistory += list
            list.size
        }
        route("GET", "app/device/getDeviceHistoryData") { req ->
            val me = ownAccount(req, req.q("accountId")).accountId
            deviceHistory.filter { it.str("deviceMac") == req.q("deviceMac") && boundTo(req.q("deviceMac"), me) && it.str("accountId").let { a -> a.isEmpty() || a == me } }
        }
        route("GET", "app/device/getDeviceHistoryDataByAcc") { req ->
            val me = ownAccount(req, req.q("accountId")).accountId
            deviceHistory.filter { it.str("accountId") == me || it.str("accountId").isEmpty() && boundTo(it.str("deviceMac"), me) }
        }
        route("GET", "app/device/getAbnormalDeviceHistoryData") { req ->
            if (!boundTo(req.q("deviceMac"), req.acc().accountId)) throw Fail(403, "key_no_permission", "the device is not yours")
            deviceHistory.filter { it.str("deviceMac") == req.q("deviceMac") && it.num("isClaim").toInt() == 0 }
        }
        route("POST", "app/device/claimDeviceHistoryData") { req ->
            val vo = req.obj()
            val infoIds = vo.getAsJsonArray("infoIds")?.map { it.asString }.orEmpty().toSet()
            deviceHistory.filter { it.str("infoId") in infoIds && boundTo(it.str("deviceMac"), req.acc().accountId) }.forEach {
                it.addProperty("isClaim", vo.num("isClaim").toInt())
                it.addProperty("accountId", req.acc().accountId)
            }
            null
        }
        route("GET", "common/getDeviceSetting", auth = false) { data("device-settings.json") }
        route("GET", "deviceAppDict/getAppConfig", auth = false) { data("app-config.json") }
        route("GET", "app/device/getAllDeviceImg", auth = false) { data("device-images.json") }
        route("POST", "app/xinmiaoProductHardwareVersion/judgeVersion") { req -> firmware("ota", req).filterKeys { it == "isUpgrade" || it == "version" } }
        route("POST", "app/xinmiaoProductHardwareVersion/judgeDfu") { req -> firmware("dfu", req) }
        route("GET", "common/getDeviceServer", auth = false) { "127.0.0.1:$port" }
        // body fat
        route("POST", "app/bodyData") { req ->
            val record = req.obj()
            if (req.acc().users.none { it.str("uid") == record.str("uid") }) throw Fail(404, "key_user_not_found", "no such user")
            if (record.str("infoId").isEmpty()) record.addProperty("infoId", nextId())
            bodyFats.removeAll { it.str("infoId") == record.str("infoId") }
            bodyFats += record
            null
        }
        route("GET", "app/bodyData/list") { req ->
            val uids = ownAccount(req, req.q("accountId")).users.map { it.str("uid") }.toSet()
            var list = bodyFats.filter { it.str("uid") in uids && (req.q("infoId").isEmpty() || it.str("infoId") == req.q("infoId")) }
            val column = req.q("orderByColumn").ifEmpty { req.q("orderBy") }
            if (column.isNotEmpty()) {
                list = list.sortedWith(compareBy({ it.get(column)?.takeIf { e -> e.isJsonPrimitive && e.asJsonPrimitive.isNumber }?.asDouble }, { it.str(column) }))
                if (req.q("isAsc") == "desc") list = list.reversed()
            }
            page(list, req)
        }
        route("DELETE", "app/bodyData/{infoIds}") { req ->
            val ids = req.q("infoIds").split(',').map { it.trim() }.toSet()
            val uids = req.acc().users.map { it.str("uid") }.toSet()
            bodyFats.removeAll { it.str("infoId") in ids && it.str("uid") in uids }
            null
        }
        // the history's export: the user's records (of one scale when deviceMac is given), newest first, as a workbook
        route("GET", "app/bodyData/v2/download") { req ->
            if (req.acc().users.none { it.str("uid") == req.q("uid") }) throw Fail(404, "key_user_not_found", "no such user")
            val cols = listOf("weightKg", "bmi", "fat", "muscleKg", "waterPercentage", "boneKg", "visceralFat", "bmr")
            val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
            xlsx(listOf(listOf("time") + cols) + bodyFats.filter { it.str("uid") == req.q("uid") && (req.q("deviceMac").isEmpty() || it.str("deviceMac") == req.q("deviceMac")) }
                .sortedByDescending { it.num("timestamp") }.map { r -> listOf(fmt.format(Date(r.num("timestamp").toLong()))) + cols.map { r.num(it) } })
        }
        route("POST", "xinmiao/share") { req ->
            val report = req.obj().apply {
                addProperty("id", ids.incrementAndGet().toInt())
                addProperty("createTime", now()); addProperty("updateTime", now())
                addProperty("createBy", req.acc().accountId); addProperty("updateBy", req.acc().accountId); addProperty("remark", "")
            }
            reports += report
            report
        }
        // food: the measuring page saves records with POST food/record
        route("POST", "food/record") { req ->
            val record = req.obj()
            if (req.acc().users.none { it.str("uid") == record.str("uid") }) throw Fail(404, "key_user_not_found", "no such user")
            record.addProperty("id", nextId())
            foodRecords += record
            null
        }
        route("GET", "food/record/countLastSevenCalorie") { req ->
            val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.US) // the days as countByDateByUid takes them
            (6 downTo 0).map { d ->
                val day = fmt.format(Date(System.currentTimeMillis() - d * 86_400_000L))
                mapOf("total" to foodOf(req.q("uid"), day).sumOf { it.num("calorie") }.toInt().toString(), "dateStr" to day)
            }
        }
        route("GET", "food/record/countByDateByUid") { req ->
            val day = foodOf(req.q("uid"), req.q("yyyyMMddTime"))
            val suggest = data("nutrition-suggest.json").asJsonObject
            mapOf("detail" to dayTotals(req.q("uid"), req.q("yyyyMMddTime")), "records" to day,
                // the day's calories and macronutrients, with their suggested amounts (the Health tab)
                "calorie" to day.sumOf { it.num("calorie") }.toInt(),
                "protein" to day.sumOf { it.num("protein") }, "fat" to day.sumOf { it.num("fat") },
                "carbohydrate" to day.sumOf { it.num("carbohydrate") },
                "xinmiaoNutritionSugguest" to listOf("protein", "fat", "carbohydrate").associateWith { suggest.num(it) })
        }
        route("GET", "food/record/countTodayNutrition") { req -> dayTotals(req.q("uid"), req.q("yyyyMMddTime")) }
        route("GET", "food/record/selectXinmiaoNutritionSugguestByUid") { req ->
            val suggest = data("nutrition-suggest.json").asJsonObject
            JsonObject().apply {
                nutrients.forEach { n -> addProperty(n, suggest.num(n).toInt()) }
                addProperty("recommendCalorie", recommendFor(req.q("uid")).takeIf { it > 0 } ?: suggest.num("calorie").toInt())
                addProperty("yyyyMMddTime", ""); addProperty("foodLength", 0)
            }
        }
        route("POST", "food/record/saveRecommendCalorie") { req ->
            val vo = req.obj()
            if (req.acc().users.none { it.str("uid") == vo.str("uid") }) throw Fail(404, "key_user_not_found", "no such user")
            req.acc().recommendCalorie = vo.num("kcal").toInt()
            null
        }
        // the food report's export: the user's records, newest day first, as a workbook
        route("GET", "food/record/export") { req ->
            if (req.acc().users.none { it.str("uid") == req.q("uid") }) throw Fail(404, "key_user_not_found", "no such user")
            xlsx(listOf(listOf("yyyyMMddTime") + nutrients) + foodRecords.filter { it.str("uid") == req.q("uid") }
                .sortedByDescending { it.str("yyyyMMddTime") }.map { r -> listOf(r.str("yyyyMMddTime")) + nutrients.map { r.num(it) } })
        }
        route("GET", "food/record/groupDateByUid") { req ->
            val days = foodRecords.filter { it.str("uid") == req.q("uid") }.map { it.str("yyyyMMddTime") }.distinct().sortedDescending()
            page(days.map { day ->
                mapOf("calorie" to foodOf(req.q("uid"), day).sumOf { it.num("calorie") }.toInt(), "recommendCalorie" to recommendFor(req.q("uid")), "yyyyMMddTime" to day)
            }, req)
        }
    }
}
