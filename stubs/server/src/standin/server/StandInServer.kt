// Stand-in for the app's backend server (the real one can't be had here): a local HTTP server on the JDK's
// built-in HttpServer that answers the app's backend calls under /api/, Google's reverse geocoding and a place
// search under /google/, the store page the version check reads (/store/details) and uploaded files (/files/).
// Its state comes from stubs/server/seed.json and places.json. Tests start it with StandInServer.start().
package standin.server

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.SerializationFeature
import com.fasterxml.jackson.databind.node.NullNode
import com.fasterxml.jackson.datatype.joda.JodaModule
import com.fasterxml.jackson.module.kotlin.convertValue
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** An answer in the app's error form: {"mainCode","mainMessage","errors":[{"code","message"}]}. */
class ApiError(val status: Int, val mainCode: String, val mainMessage: String, val errors: List<Pair<String, String>> = emptyList()) :
    RuntimeException(mainMessage)

fun fail(status: Int, code: String, message: String, errors: List<Pair<String, String>> = emptyList()): Nothing =
    throw ApiError(status, code, message, errors)

fun notFound(what: String): Nothing = fail(404, "NotFound", "$what not found")

/** A body sent as it is, without the {"data": …} envelope. */
class Raw(val contentType: String, val bytes: ByteArray, val status: Int = 200)

enum class Auth { NONE, USER, COMPANY }

/** One received call: path parameters, query, body, and (after the auth check) the user and company. */
class Call(val exchange: HttpExchange, val params: List<String>, val query: Map<String, String>, val bytes: ByteArray) {
    val body: JsonNode by lazy {
        if (bytes.isEmpty()) NullNode.instance
        else try { JSON.readTree(bytes) } catch (e: Exception) { fail(400, "InvalidJson", "The request body is not valid JSON") }
    }
    lateinit var user: User
    var companyId: String? = null
    val membership get() = user.membership(companyId)
    fun param(i: Int) = params[i]
}

val JSON = jacksonObjectMapper().apply {
    registerModule(JodaModule())
    configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false)
    configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    setDefaultPropertyInclusion(JsonInclude.Value.construct(JsonInclude.Include.NON_NULL, JsonInclude.Include.NON_NULL))
}

fun now(): DateTime = DateTime.now(DateTimeZone.UTC)
fun newId(prefix: String) = "$prefix-" + UUID.randomUUID().toString().substring(0, 8)

class StandInServer private constructor(val state: StandInState, port: Int) {
    private class Route(val method: String, val pattern: Regex, val auth: Auth, val handler: (Call) -> Any?)

    private val routes = mutableListOf<Route>()
    private val executor: ExecutorService = Executors.newCachedThreadPool { r -> Thread(r, "stand-in-server").apply { isDaemon = true } }
    private val http: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)

    val port: Int get() = http.address.port

    /** e.g. "http://127.0.0.1:8080"; the app's backend base is "$url/api/", its Google base "$url/google/". */
    val url: String get() = "http://127.0.0.1:$port"

    /** While true every call is answered 500 (the app's offline fallback). */
    @Volatile
    var failAll = false

    /** The version the store page shows. */
    var storeVersion: String
        get() = state.storeVersion
        set(value) = synchronized(state) { state.storeVersion = value }

    /** The user's access tokens now answer 498 (expired); the refresh token still works. */
    fun expireAccessTokens(email: String) = synchronized(state) {
        val user = state.userByEmail(email) ?: notFound("User $email")
        state.tokens.filter { it.userId == user.id && !it.refresh }.forEach { it.expired = true }
    }

    /** Forgets all of the user's tokens: calls answer 401 and the refresh is refused, so the app must sign in again. */
    fun revokeTokens(email: String) = synchronized(state) {
        val user = state.userByEmail(email) ?: notFound("User $email")
        state.tokens.removeAll { it.userId == user.id }
    }

    fun stop() {
        http.stop(0)
        executor.shutdownNow()
    }

    fun route(method: String, path: String, auth: Auth = Auth.COMPANY, handler: (Call) -> Any?) {
        val regex = Regex("^" + path.split('/').joinToString("/") { if (it.startsWith("{")) "([^/]+)" else Regex.escape(it) } + "$")
        routes += Route(method, regex, auth, handler)
    }

    private fun handle(exchange: HttpExchange) {
        val (status, type, bytes) = try {
            val bytes = exchange.requestBody.readBytes()
            val path = exchange.requestURI.rawPath
            val json = exchange.requestHeaders.getFirst("Content-Type").orEmpty().contains("json")
            synchronized(state) { state.requestLog += "${exchange.requestMethod} $path" + if (json) " " + String(bytes) else "" }
            if (failAll) fail(500, "ServerError", "The stand-in server is switched to fail")
            val match = routes.asSequence().mapNotNull { r -> r.pattern.find(path)?.let { r to it } }
                .firstOrNull { it.first.method == exchange.requestMethod }
                ?: fail(404, "NotFound", "No such endpoint: ${exchange.requestMethod} $path")
            val params = match.second.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") }
            val call = Call(exchange, params, query(exchange.requestURI.rawQuery), bytes)
            val result = synchronized(state) {
                authorize(call, match.first.auth)
                match.first.handler(call)
            }
            if (result is Raw) Triple(result.status, result.contentType, result.bytes)
            else Triple(200, JSON_TYPE, JSON.writeValueAsBytes(mapOf("data" to result)))
        } catch (e: ApiError) {
            Triple(e.status, JSON_TYPE, errorBody(e))
        } catch (e: Exception) {
            e.printStackTrace()
            Triple(500, JSON_TYPE, errorBody(ApiError(500, "ServerError", e.toString())))
        }
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun errorBody(e: ApiError) = JSON.writeValueAsBytes(
        mapOf("mainCode" to e.mainCode, "mainMessage" to e.mainMessage, "errors" to e.errors.map { mapOf("code" to it.first, "message" to it.second) })
    )

    /** Bearer token: unknown → 401, expired → 498. Company-Id: missing → 400, not the user's → 403. */
    private fun authorize(call: Call, auth: Auth) {
        if (auth == Auth.NONE) return
        val value = call.exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer")?.trim()
        val token = state.tokens.firstOrNull { it.value == value && !it.refresh } ?: fail(401, "Unauthorized", "Not signed in")
        if (token.expired) fail(498, "TokenExpired", "The access token has expired")
        call.user = state.user(token.userId) ?: fail(401, "Unauthorized", "Not signed in")
        call.companyId = call.exchange.requestHeaders.getFirst("Company-Id")?.takeIf { it.isNotBlank() }
        if (call.companyId == null) {
            if (auth == Auth.COMPANY) fail(400, "CompanyRequired", "The Company-Id header is required")
        } else if (call.membership == null) fail(403, "Forbidden", "You are not an employee of this company")
    }

    private fun query(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }

    companion object {
        const val JSON_TYPE = "application/json; charset=UTF-8"

        /**
         * Starts the stand-in on 127.0.0.1 (port 0: a free one), with state from [dir]/seed.json and
         * [dir]/places.json; [dir] defaults to the system property standin.dir, else stubs/server found from the
         * working directory up.
         */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0, dir: File = defaultDir()): StandInServer {
            val state: StandInState = JSON.readValue(File(dir, "seed.json"))
            state.places = JSON.convertValue(JSON.readTree(File(dir, "places.json"))["places"])
            val owners = state.users.map { it.id to it.contacts } + state.customers.map { it.id to it.contacts } +
                state.customers.mapNotNull { c -> c.witness?.let { it.id to it.contacts } }
            owners.forEach { (owner, contacts) -> contacts.forEachIndexed { i, c -> if (c.id.isBlank()) c.id = "$owner-contact-${i + 1}" } }
            val server = StandInServer(state, port)
            server.backendRoutes()
            server.productRoutes()
            server.outsideRoutes()
            server.http.executor = server.executor
            server.http.createContext("/") { server.handle(it) }
            server.http.start()
            return server
        }

        fun defaultDir(): File {
            System.getProperty("standin.dir")?.let { return File(it) }
            var d: File? = File("").absoluteFile
            while (d != null) {
                File(d, "stubs/server").takeIf { File(it, "seed.json").isFile }?.let { return it }
                if (File(d, "seed.json").isFile && File(d, "places.json").isFile) return d
                d = d.parentFile
            }
            error("stubs/server/seed.json not found from ${File("").absolutePath}; set -Dstandin.dir")
        }
    }
}
