// Stand-in for the app's own servers, which can't be had here: a small HTTP server on this machine's
// loopback address (the JDK's com.sun.net.httpserver) that the start command and the tests run. It
// answers the requests the app's jobs make - the video API behind VimeoApiClient (sign-in and join,
// me, connected apps, videos, publishing) and the app server behind the Retrofit APIs (device info,
// session, account settings, drafts, storyboards) - and keeps in memory what is sent to it: it answers only from
// that. pointAppAt writes its address into the app's base URL settings (VIMEO_BASE_URL,
// MAGISTO_BASE_URL). The paths are those the app's callers name; the bodies are this stand-in's own.
package com.valrebex.localserver

import android.content.Context
import app.debugsettings.DebugPreferences
import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID

class LocalServer private constructor(private val http: HttpServer) {

    /** The server's address, http://<loopback>:<port>/. */
    val baseUrl: String = "http://${http.address.address.hostAddress}:${http.address.port}/"

    private val json = Moshi.Builder().build().adapter(Any::class.java)

    private class Account(val id: Int, var name: String, val email: String?, val password: String?, val guest: Boolean) {
        val token: String = UUID.randomUUID().toString()
        val session: String = UUID.randomUUID().toString()
        val connectedApps = linkedMapOf<String, MutableMap<String, Any?>>()
        val drafts = linkedMapOf<String, MutableMap<String, Any?>>()
        val storyboards = linkedMapOf<String, MutableMap<String, Any?>>()
        val devices = mutableMapOf<Any?, Any?>()
    }

    private val accounts = mutableListOf<Account>()
    private val videos = linkedMapOf<String, MutableMap<String, Any?>>()
    private val videoOwners = mutableMapOf<String, Int>()
    private val publishJobs = mutableMapOf<String, MutableMap<String, Any?>>()
    private var nextId = 1

    /** One request as the routes read it. */
    private class Call(val method: String, val segments: List<String>, val query: Map<String, String>,
                       val body: Map<String, Any?>, val exchange: HttpExchange)

    private class Answer(val code: Int, val body: Any?, val cookie: String? = null)

    init {
        http.createContext("/") { exchange ->
            val answer = try {
                synchronized(this) { route(read(exchange)) }
            } catch (e: Exception) {
                error(500, "server_error", e.toString())
            }
            answer.cookie?.let { exchange.responseHeaders.add("Set-Cookie", "sessionid=$it; Path=/") }
            val bytes = answer.body?.let { json.toJson(it).toByteArray() }
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(answer.code, bytes?.size?.toLong() ?: -1L)
            bytes?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
    }

    fun stop() = http.stop(0)

    /** Points the app's base URL settings at this server. */
    fun pointAppAt(context: Context) {
        val settings = DebugPreferences(context)
        settings.setVimeoBaseUrl(baseUrl)
        settings.setMagistoBaseUrl(baseUrl)
    }

    private fun read(exchange: HttpExchange): Call {
        val uri = exchange.requestURI
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val type = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        @Suppress("UNCHECKED_CAST")
        val body: Map<String, Any?> = when {
            text.isBlank() -> emptyMap()
            type.startsWith("application/json") -> json.fromJson(text) as? Map<String, Any?> ?: emptyMap()
            type.startsWith("application/x-www-form-urlencoded") -> form(text)
            else -> emptyMap()
        }
        val segments = uri.rawPath.split("/").filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") }
        return Call(exchange.requestMethod, segments, form(uri.rawQuery.orEmpty()), body, exchange)
    }

    private fun form(text: String): Map<String, String> = text.split("&").filter { it.isNotEmpty() }.associate {
        val (key, value) = (it.split("=", limit = 2) + "").take(2)
        URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
    }

    private fun route(call: Call): Answer {
        val s = call.segments
        if (s.firstOrNull() == "api") return appRoute(call, s.drop(1).joinToString("/"))
        val m = call.method
        return when {
            m == "POST" && s == listOf("oauth", "authorize", "password") -> {
                val account = accounts.firstOrNull { it.email == call.body["username"] && !it.guest }
                when {
                    account == null -> error(404, "2219", "No user with this email")
                    account.password != call.body["password"] -> error(401, "2218", "The password is wrong")
                    else -> Answer(200, vimeoAccount(account))
                }
            }
            m == "POST" && s == listOf("users") -> {
                val email = call.body["email"] as? String
                val password = call.body["password"] as? String
                when {
                    email.isNullOrBlank() || password.isNullOrBlank() -> error(400, "2204", "Email and password are needed")
                    accounts.any { it.email == email } -> error(400, "2400", "This email is taken")
                    else -> Answer(200, vimeoAccount(newAccount(call.body["name"] as? String ?: email, email, password, false)))
                }
            }
            m == "POST" && s.size == 4 && s[0] == "users" && s[2] == "password" && s[3] == "reset" ->
                if (accounts.any { it.email == s[1] }) Answer(204, null) else error(404, "2219", "No user with this email")
            else -> {
                val account = bearer(call) ?: return error(401, "8003", "Not signed in")
                vimeoRoute(call, account)
            }
        }
    }

    private fun vimeoRoute(call: Call, account: Account): Answer {
        val s = call.segments
        val m = call.method
        return when {
            m == "GET" && s == listOf("me") -> Answer(200, user(account))
            m == "GET" && s == listOf("me", "connected_apps") ->
                Answer(200, mapOf("total" to account.connectedApps.size, "data" to account.connectedApps.values.toList()))
            s.size == 3 && s[0] == "me" && s[1] == "connected_apps" -> when (m) {
                "PUT" -> {
                    val app = mutableMapOf<String, Any?>("type" to s[2], "uri" to "/me/connected_apps/${s[2]}",
                        "data_access_is_expired" to false, "auth_code" to call.body["auth_code"])
                    account.connectedApps[s[2]] = app
                    Answer(200, app)
                }
                "DELETE" -> if (account.connectedApps.remove(s[2]) != null) Answer(204, null) else error(404, "5000", "Not connected")
                else -> error(405, "405", "Method not allowed")
            }
            m == "GET" && s == listOf("me", "videos") || m == "GET" && s.size == 3 && s[0] == "users" && s[2] == "videos" -> {
                val mine = videos.filterKeys { videoOwners[it] == account.id }.values.reversed()
                val perPage = call.query["per_page"]?.toIntOrNull() ?: 25
                val page = call.query["page"]?.toIntOrNull() ?: 1
                val items = mine.drop((page - 1) * perPage).take(perPage)
                val next = if (page * perPage < mine.size) "/me/videos?per_page=$perPage&page=${page + 1}" else null
                Answer(200, mapOf("total" to mine.size, "page" to page, "per_page" to perPage,
                    "paging" to mapOf("next" to next), "data" to items))
            }
            s.size == 2 && s[0] == "videos" -> {
                val video = ownVideo(account, s[1]) ?: return error(404, "5000", "No such video")
                when (m) {
                    "GET" -> Answer(200, video)
                    "PATCH" -> {
                        call.body["name"]?.let { video["name"] = it }
                        call.body["description"]?.let { video["description"] = it }
                        @Suppress("UNCHECKED_CAST")
                        (call.body["privacy"] as? Map<String, Any?>)?.let { video["privacy"] = (video["privacy"] as Map<String, Any?>) + it }
                        video["last_user_action_event_date"] = Instant.now().toString()
                        Answer(200, video)
                    }
                    "DELETE" -> {
                        videos.remove(s[1]); videoOwners.remove(s[1]); publishJobs.remove(s[1])
                        Answer(204, null)
                    }
                    else -> error(405, "405", "Method not allowed")
                }
            }
            s.size == 3 && s[0] == "videos" && s[2] == "publish_to_social" -> {
                ownVideo(account, s[1]) ?: return error(404, "5000", "No such video")
                when (m) {
                    "PUT" -> {
                        val missing = call.body.keys.firstOrNull { it !in account.connectedApps }
                        if (missing != null) return error(400, "2204", "No connected $missing account")
                        val job = publishJobs.getOrPut(s[1]) {
                            mutableMapOf("first_publish_date" to Instant.now().toString(), "resource_key" to UUID.randomUUID().toString(),
                                "destinations" to mutableMapOf<String, Any?>())
                        }
                        @Suppress("UNCHECKED_CAST")
                        val destinations = job["destinations"] as MutableMap<String, Any?>
                        call.body.keys.forEach { destinations[it] = mapOf("status" to "finished", "views" to 0) }
                        Answer(200, job)
                    }
                    "GET" -> publishJobs[s[1]]?.let { Answer(200, it) } ?: error(404, "5000", "Not published")
                    else -> error(405, "405", "Method not allowed")
                }
            }
            else -> error(404, "5000", "No such resource")
        }
    }

    /** The app server's routes (paths under /api/); the session is the sessionid cookie it set. */
    private fun appRoute(call: Call, path: String): Answer {
        val session = call.exchange.requestHeaders["Cookie"].orEmpty().flatMap { it.split(";") }
            .map { it.trim() }.firstOrNull { it.startsWith("sessionid=") }?.removePrefix("sessionid=")
        val account = accounts.firstOrNull { it.session == session }
        return when (path) {
            "device/info" -> Answer(200, mapOf("status" to "OK", "show_ccpa_opt_out" to false, "force_client_version_upgrade" to false))
            "auth" -> {
                val username = call.body["username"]
                val found = if (username != null) {
                    accounts.firstOrNull { it.email == username && it.password == call.body["password"] }
                } else {
                    // The video API's token comes as "token" or, beside the push token, as "teamToken".
                    accounts.firstOrNull { it.token == call.body["token"] || it.token == call.body["teamToken"] }
                }
                when {
                    found == null -> error(401, "401", "Sign-in refused")
                    username != null -> Answer(200, mapOf("status" to "OK", "user_hash" to found.session), found.session)
                    else -> Answer(200, authResponse(found), found.session)
                }
            }
            "account/create_guest" -> {
                val guest = newAccount("Guest", null, null, true)
                Answer(200, authResponse(guest), guest.session)
            }
            "account/upgrade_guest" -> {
                // The guest's drafts pass to the account whose video API token is given.
                val target = accounts.firstOrNull { it.token == call.body["token"] && !it.guest } ?: return error(401, "401", "Sign-in refused")
                if (account != null && account.guest) {
                    target.drafts.putAll(account.drafts)
                    target.storyboards.putAll(account.storyboards)
                    accounts.remove(account)
                }
                Answer(200, authResponse(target) + ("new_user" to true), target.session)
            }
            "account/settings" -> account?.let { Answer(200, authResponse(it)) } ?: error(401, "401", "No session")
            // A device is registered with its push token to the session's account, and unregistered at logout.
            "register_device" -> account?.let { it.devices[call.body["device_id"]] = call.body["token"]; Answer(200, mapOf("status" to "OK")) }
                ?: error(401, "401", "No session")
            "unregister_device" -> account?.let { it.devices.remove(call.body["device_id"]); Answer(200, mapOf("status" to "OK")) }
                ?: error(401, "401", "No session")
            else -> {
                account ?: return error(401, "401", "No session")
                draftRoute(call, path, account)
            }
        }
    }

    /** Drafts (keyed by vsid) and their storyboards, and saving a draft as a video of the video API. */
    private fun draftRoute(call: Call, path: String, account: Account): Answer {
        val p = call.query + call.body.mapValues { it.value?.toString() }
        val byHash = { hash: String? -> account.drafts.values.firstOrNull { it["hash"] == hash || it["vsid"] == hash } }
        val storyboardOf = { key: String? ->
            account.storyboards[key] ?: account.storyboards.values.firstOrNull { it["video_session_id"] == key || it["vs_hash"] == key }
        }
        val segments = path.split("/")
        return when {
            path == "storyboard/init" -> {
                val draft = newDraft(account, "Untitled")
                val id = "sb${nextId++}"
                account.storyboards[id] = mutableMapOf("id" to id, "orientation" to "landscape", "sound" to mapOf("id" to "", "no_music" to true),
                    "project_name" to draft["title"], "process_state" to "done", "video_session_id" to draft["vsid"], "vs_hash" to draft["hash"],
                    "branding" to mapOf("colors" to emptyMap<String, String>()), "sources" to emptyList<Any>(), "theme_id" to 0,
                    "theme" to mapOf("thumb" to ""), "scenes" to emptyList<Any>())
                Answer(200, mapOf("status" to "OK", "storyboard_id" to id, "vsid" to draft["vsid"]))
            }
            segments[0] == "storyboard" && segments.getOrNull(1) == "get" -> {
                val storyboard = storyboardOf(segments.getOrNull(2)?.takeIf { it.isNotEmpty() } ?: p["vsid"])
                    ?: return error(404, "404", "No such storyboard")
                Answer(200, mapOf("status" to "OK", "storyboard" to storyboard, "layouts" to emptyMap<String, Any>(), "movie_length" to length(storyboard)))
            }
            segments[0] == "set_storyboard" || segments[0] == "storyboard" && segments.getOrNull(1) == "duration" -> {
                val storyboard = storyboardOf(segments.last()) ?: return error(404, "404", "No such storyboard")
                @Suppress("UNCHECKED_CAST")
                val update = call.body["storyboard"] as? Map<String, Any?> ?: return error(400, "400", "No storyboard")
                if (segments[0] == "storyboard") {
                    return Answer(200, mapOf("movie_length" to length(update), "thresh_exceed" to false, "scenes" to emptyMap<String, Float>()))
                }
                storyboard.putAll(update - "id" - "sound_id")
                update["sound_id"]?.let { storyboard["sound"] = mapOf("id" to it, "no_music" to (it == "")) }
                update["project_name"]?.let { name -> byHash(storyboard["video_session_id"] as? String)?.set("title", name) }
                Answer(200, mapOf("status" to "OK", "storyboard" to storyboard["id"]))
            }
            path == "video/mine" -> {
                val page = p["p"]?.toIntOrNull() ?: 1
                val all = account.drafts.values.reversed()
                val items = all.drop((page - 1) * PAGE).take(PAGE)
                Answer(200, mapOf("total_items" to all.size, "count" to items.size, "num_pages" to (all.size + PAGE - 1) / PAGE,
                    "videos_count" to all.count { it["vimeo_video_id"] != null }, "items" to items,
                    "drafts_count" to all.count { it["vimeo_video_id"] == null }, "curr_page" to page))
            }
            path == "video/del" -> if (account.drafts.values.removeIf { it["hash"] == p["hash"] }) Answer(200, mapOf("status" to "OK"))
                else error(404, "404", "No such draft")
            path == "video/rename" -> byHash(p["hash"])?.let { it["title"] = p["video_title"]; Answer(200, mapOf("status" to "OK")) }
                ?: error(404, "404", "No such draft")
            path == "video/duplicate" -> {
                val source = byHash(p["hash"]) ?: return error(404, "404", "No such draft")
                val copy = newDraft(account, p["video_title"] ?: source["title"] as String)
                storyboardOf(source["vsid"] as String)?.let { storyboard ->
                    val id = "sb${nextId++}"
                    account.storyboards[id] = (storyboard + mapOf("id" to id, "video_session_id" to copy["vsid"], "vs_hash" to copy["hash"],
                        "project_name" to copy["title"])).toMutableMap()
                }
                Answer(200, mapOf("hash" to copy["hash"], "vsid" to copy["vsid"]))
            }
            segments.size == 2 && segments[0] == "video" -> byHash(segments[1])?.let { Answer(200, mapOf("status" to "OK", "video" to it)) }
                ?: error(404, "404", "No such draft")
            path == "video/vimeo/eligibility/check" -> Answer(200, null)
            segments.size == 4 && path.startsWith("video/vimeo/save/") || segments.size == 3 && path.startsWith("share/vimeo/") -> {
                val draft = byHash(segments.last()) ?: return error(404, "404", "No such draft")
                if (p["only_check"] == "1") return Answer(200, null)
                val id = (draft["vimeo_video_id"] as? String) ?: (nextId++).toString()
                val now = Instant.now().toString()
                videos[id] = mutableMapOf("uri" to "/videos/$id", "name" to (p["title"] ?: draft["title"]), "status" to "available",
                    "link" to "${baseUrl}video$id", "created_time" to now, "last_user_action_event_date" to now, "is_playable" to true,
                    "privacy" to mapOf("view" to "anybody"),
                    "edit_session" to mapOf("vsid" to (draft["vsid"] as String).toLong(), "result_video_hash" to draft["hash"]))
                videoOwners[id] = account.id
                draft["vimeo_video_id"] = id
                Answer(200, mapOf("vimeo_video_id" to id, "instant_playback" to false))
            }
            else -> error(404, "404", "No such resource")
        }
    }

    private fun newDraft(account: Account, title: String): MutableMap<String, Any?> {
        val vsid = (nextId++).toString()
        val draft = mutableMapOf<String, Any?>("status" to "DRAFT", "hash" to UUID.randomUUID().toString().replace("-", ""),
            "thumb" to "", "title" to title, "vsid" to vsid, "date" to Instant.now().truncatedTo(ChronoUnit.SECONDS).toString().removeSuffix("Z"),
            "can_duplicate" to true, "show_duplicate" to true)
        account.drafts[vsid] = draft
        return draft
    }

    /** The movie's length: the sum of its scenes' durations. */
    private fun length(storyboard: Map<String, Any?>): Double =
        (storyboard["scenes"] as? List<*>).orEmpty().sumOf { ((it as? Map<*, *>)?.get("duration") as? Number)?.toDouble() ?: 0.0 }

    private fun newAccount(name: String, email: String?, password: String?, guest: Boolean): Account =
        Account(nextId++, name, email, password, guest).also { accounts += it }

    private fun bearer(call: Call): Account? {
        val token = call.exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ") ?: return null
        return accounts.firstOrNull { it.token == token }
    }

    private fun ownVideo(account: Account, id: String) = videos[id]?.takeIf { videoOwners[id] == account.id }

    private fun user(account: Account) = mapOf("uri" to "/users/${account.id}", "name" to account.name,
        "link" to "${baseUrl}user${account.id}", "email" to account.email, "account" to "free")

    private fun vimeoAccount(account: Account) = mapOf("access_token" to account.token, "token_type" to "bearer",
        "scope" to "private public create edit delete interact upload", "user" to user(account))

    private fun authResponse(account: Account): Map<String, Any?> {
        val names = account.name.split(" ", limit = 2)
        val profile = { width: Int, height: Int, bitrate: Long ->
            mapOf("width" to width, "height" to height, "compression_properties" to mapOf("bitrate" to bitrate))
        }
        return mapOf(
            "status" to "OK",
            "vimeo" to account.email?.let { mapOf("vimeo_account_type" to "free", "email" to it) },
            "user" to mapOf(
                "email" to account.email.orEmpty(), "thumb" to "", "username" to account.name,
                "first_name" to names[0], "last_name" to names.getOrElse(1) { "" }, "is_guest" to account.guest,
                "external_id" to account.id.toString(), "capabilities" to mapOf("can_tweak" to true)
            ),
            "general" to mapOf(
                "plans_names" to mapOf("premium" to "Premium", "marketers" to "Marketers", "business" to "Business",
                    "pro" to "Pro", "basic_prof" to "Basic", "professional" to "Professional"),
                "transcoding_v2" to mapOf("video" to mapOf("profiles" to mapOf(
                    "fullhd" to profile(1920, 1080, 8_000_000L), "hd" to profile(1280, 720, 4_000_000L)))),
                "client_feature_flags" to emptyMap<String, Any>(), "ab" to emptyMap<String, Int>(),
                "session_limit" to emptyMap<String, Int>(), "create_movie" to emptyMap<String, Int>()
            ),
            "labelled_products" to emptyList<Any>(),
            "active_package" to mapOf("can_brand_video" to false, "package_type" to "free", "has_stock" to false, "is_free_package" to 1)
        )
    }

    private fun error(code: Int, errorCode: String, message: String) =
        Answer(code, mapOf("error" to message, "error_code" to errorCode, "status" to "FAIL"))

    companion object {
        private const val PAGE = 20

        /** Starts a server on a free port of the loopback address. */
        fun start(): LocalServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            return LocalServer(http).also { http.start() }
        }
    }
}
