// Stand-in for the app's own servers, which can't be had here: a small HTTP server on this machine's
// loopback address (the JDK's com.sun.net.httpserver) that the start command and the tests run. It
// answers the requests the app's jobs make - the video API behind VimeoApiClient (sign-in and join,
// me, connected apps, videos, publishing, teams and team token) and the app server behind the Retrofit
// APIs (device info, session, account settings, drafts, storyboards with their assets and params, media
// upload, scene preparation, making a draft's video, the music, style and template libraries, automation
// movies' media DB and events, the gallery's sources, brand kit, ratings of videos and of the app, image
// stickers) - and keeps in memory what is sent to it: it answers only from that. pointAppAt writes its address into the
// app's base URL settings (VIMEO_BASE_URL, MAGISTO_BASE_URL). The paths are those the app's callers
// name; the bodies are this stand-in's own.
package com.valrebex.localserver

import android.content.Context
import app.debugsettings.DebugPreferences
import com.beldarex.domain.model.storyboard.StoryboardParams
import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayInputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID
import javax.imageio.ImageIO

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
        /** Uploaded media by hash: what the upload said of it and the bytes of each chunk. */
        val media = linkedMapOf<String, MutableMap<String, Any?>>()
        /** The media DB each of the account's devices sent (automation movies), by device id. */
        val mediaDbs = mutableMapOf<String, MediaDb>()
        /** The brand kit last sent: colours, font, business card and logo. */
        val brand = mutableMapOf<String, Any?>()
        /** The ratings of the app sent: each one's stars and feedback. */
        val appRatings = mutableListOf<Map<String, Any?>>()
        /** The account's plan: its package type ("free" is the new pricing world's free package, "basic" the old one's), the products offered to it and the upsell screens' resources. */
        var packageType = "free"
        var labelledProducts = emptyList<Map<String, Any?>>()
        var screenResources: Map<String, Any?>? = null
    }

    /** A device's media DB: its items (upload files) by path, the ends sent so far, and the events made into movies or rejected. */
    private class MediaDb {
        val items = linkedMapOf<String, Map<String, Any?>>()
        var head: String? = null
        var tail: String? = null
        val done = mutableSetOf<String>()
    }

    private val accounts = mutableListOf<Account>()
    private val videos = linkedMapOf<String, MutableMap<String, Any?>>()
    private val videoOwners = mutableMapOf<String, Int>()
    private val publishJobs = mutableMapOf<String, MutableMap<String, Any?>>()
    /** Media preparation jobs: job id to the media hash it prepares. */
    private val jobs = mutableMapOf<String, String>()
    private var nextId = 1

    /** What each social platform tells of the user's account there (Facebook "pages", "publish_categories"), by connected
     * app type, given to the app when it connects one. No platform can be reached, so it is none unless a test gives it. */
    val platformAccounts = mutableMapOf<String, Map<String, Any?>>()

    /** The style library: themes (id, name, thumb, font, colors, ...) by tag. No app call sends styles, so it is empty unless a test gives it some. */
    val styles = linkedMapOf<String, MutableList<Map<String, Any?>>>()

    /** One request as the routes read it. */
    private class Call(val method: String, val segments: List<String>, val query: Map<String, String>,
                       val body: Map<String, Any?>, val exchange: HttpExchange,
                       val files: Map<String, ByteArray> = emptyMap(), val fileNames: Map<String, String> = emptyMap())

    private class Answer(val code: Int, val body: Any?, val cookie: String? = null)

    init {
        http.createContext("/") { exchange ->
            val answer = try {
                synchronized(this) { route(read(exchange)) }
            } catch (e: Exception) {
                error(500, "server_error", e.toString())
            }
            answer.cookie?.let { exchange.responseHeaders.add("Set-Cookie", "sessionid=$it; Path=/") }
            val bytes = answer.body?.let { it as? ByteArray ?: json.toJson(it).toByteArray() }
            exchange.responseHeaders.add("Content-Type", if (answer.body is ByteArray) "application/octet-stream" else "application/json")
            exchange.sendResponseHeaders(answer.code, bytes?.size?.toLong() ?: -1L)
            bytes?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
    }

    fun stop() = http.stop(0)

    /** Teams: by the owner's account id, each member's account id and role (Admin, Contributor, Uploader, Viewer). */
    private val teamMembers = mutableMapOf<Int, MutableMap<Int, String>>()

    /** Puts the account signed up as [memberEmail] on the team of the account [ownerEmail], in [role] (the server's own data; nothing the app sends makes teams). */
    fun addTeamMember(ownerEmail: String, memberEmail: String, role: String) = synchronized(this) {
        val owner = accounts.first { it.email == ownerEmail && !it.guest }
        teamMembers.getOrPut(owner.id) { linkedMapOf() }[accounts.first { it.email == memberEmail && !it.guest }.id] = role
    }

    /** The publish job of the video [videoId]: by destination, its status, views and the post the app sent; null if never published. */
    fun publishJob(videoId: String): Map<String, Any?>? = synchronized(this) { publishJobs[videoId]?.toMap() }

    /** The ratings of the app that the account of [email] sent (stars and feedback), oldest first. */
    fun appRatings(email: String): List<Map<String, Any?>> = synchronized(this) { accounts.first { it.email == email && !it.guest }.appRatings.toList() }

    /** Points the app's base URL settings at this server. */
    fun pointAppAt(context: Context) {
        val settings = DebugPreferences(context)
        settings.setVimeoBaseUrl(baseUrl)
        settings.setMagistoBaseUrl(baseUrl)
    }

    /** Sets the plan of the account of [email], as the app server's account data would hold it; the app reads it with its next account answer. */
    fun setPlan(email: String, packageType: String, labelledProducts: List<Map<String, Any?>>, screenResources: Map<String, Any?>?) = synchronized(this) {
        val account = accounts.first { it.email == email && !it.guest }
        account.packageType = packageType
        account.labelledProducts = labelledProducts
        account.screenResources = screenResources
    }

    private fun read(exchange: HttpExchange): Call {
        val uri = exchange.requestURI
        val bytes = exchange.requestBody.readBytes()
        val text = bytes.toString(Charsets.UTF_8)
        val type = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        // Multipart parts: text parts join the body, parts with a file name are kept as bytes.
        val parts = if (type.startsWith("multipart/form-data")) multipart(bytes, type.substringAfter("boundary=").trim('"')) else emptyList()
        @Suppress("UNCHECKED_CAST")
        val body: Map<String, Any?> = when {
            text.isBlank() -> emptyMap()
            // A JSON array body comes as "items".
            type.startsWith("application/json") -> json.fromJson(text).let { it as? Map<String, Any?> ?: mapOf("items" to it) }
            type.startsWith("application/x-www-form-urlencoded") -> form(text)
            else -> parts.filter { it.second == null }.associate { it.first to it.third.toString(Charsets.UTF_8) }
        }
        val segments = uri.rawPath.split("/").filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") }
        return Call(exchange.requestMethod, segments, form(uri.rawQuery.orEmpty()), body, exchange,
            parts.filter { it.second != null }.associate { it.first to it.third }, parts.filter { it.second != null }.associate { it.first to it.second!! })
    }

    /** The parts of a multipart/form-data body: name, file name (null for a field) and content. */
    private fun multipart(bytes: ByteArray, boundary: String): List<Triple<String, String?, ByteArray>> =
        String(bytes, Charsets.ISO_8859_1).split("--$boundary").drop(1).filter { !it.startsWith("--") }.mapNotNull { part ->
            val head = part.substringBefore("\r\n\r\n")
            val name = Regex("[; ]name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            val file = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            Triple(name, file, part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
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
            // An uploaded medium's bytes, in chunk order (the preview and made video's address).
            m == "GET" && s.size == 2 && s[0] == "media" -> {
                val media = accounts.firstNotNullOfOrNull { it.media[s[1]] } ?: return error(404, "5000", "No such media")
                @Suppress("UNCHECKED_CAST")
                val chunks = media["chunks"] as Map<Int, ByteArray>
                Answer(200, chunks.toSortedMap().values.fold(ByteArray(0)) { all, chunk -> all + chunk })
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
                    app.putAll(platformAccounts[s[2]].orEmpty())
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
            // A team is its owner's account; a user belongs to none until addTeamMember puts them in one. A user
            // on a team (owner or member) sees their own team and the teams they are a member of. A team token
            // is the token of the team owner's account, given to the owner and the team's members.
            m == "GET" && s.size == 3 && s[0] == "users" && s[2] == "teams" ->
                if (s[1] == account.id.toString()) teamsOf(account).let { Answer(200, mapOf("total" to it.size, "data" to it)) } else error(403, "3200", "Not this user's teams")
            m == "GET" && s.size == 3 && s[0] == "users" && s[2] == "team_token" -> {
                val owner = accounts.firstOrNull { it.id.toString() == s[1] }
                if (owner == account || owner != null && account.id in teamMembers[owner.id].orEmpty()) Answer(200, mapOf("token" to owner.token))
                else error(403, "3200", "Not a member of this team")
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
                        call.body.keys.forEach { destinations[it] = mapOf("status" to "finished", "views" to 0, "post" to call.body[it]) }
                        @Suppress("UNCHECKED_CAST")
                        val attempts = ((videos[s[1]]!!["metadata"] as Map<String, Any?>)["connections"] as Map<String, Map<String, Any?>>)["publish_to_social"]!!["publish_attempts"] as MutableMap<String, Any?>
                        call.body.keys.forEach { attempts[it] = true }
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
            // This server runs no experiments.
            "device/abtest" -> Answer(200, mapOf("status" to "OK", "abtests" to emptyList<Any>()))
            "device/info" -> Answer(200, mapOf("status" to "OK", "show_ccpa_opt_out" to false, "force_client_version_upgrade" to false))
            "auth" -> {
                val username = call.body["username"]
                val found = if (username != null) {
                    accounts.firstOrNull { it.email == username && it.password == call.body["password"] }
                } else {
                    // The video API's token comes as "token" or, beside the push token, as "teamToken"; a team token
                    // (beside the user's own token) signs in to the team owner's account, so it is looked for first.
                    accounts.firstOrNull { it.token == call.body["teamToken"] } ?: accounts.firstOrNull { it.token == call.body["token"] }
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
                Answer(200, mapOf("status" to "OK", "storyboard_id" to newStoryboard(account, draft)["id"], "vsid" to draft["vsid"]))
            }
            segments[0] == "storyboard" && segments.getOrNull(1) == "get" -> {
                val storyboard = storyboardOf(segments.getOrNull(2)?.takeIf { it.isNotEmpty() } ?: p["vsid"])
                    ?: return error(404, "404", "No such storyboard")
                Answer(200, storyboardAnswer(storyboard))
            }
            // Saving a storyboard, asking its duration, or changing its orientation, branding or trim (modify/{action}).
            segments[0] == "set_storyboard" || segments[0] == "storyboard" && segments.getOrNull(1) in setOf("duration", "modify") -> {
                val storyboard = storyboardOf(segments.last()) ?: return error(404, "404", "No such storyboard")
                @Suppress("UNCHECKED_CAST")
                val update = call.body["storyboard"] as? Map<String, Any?> ?: return error(400, "400", "No storyboard")
                if (segments[1] == "duration") {
                    return Answer(200, mapOf("movie_length" to length(update), "thresh_exceed" to false, "scenes" to emptyMap<String, Float>()))
                }
                storyboard.putAll(update - "id" - "sound_id")
                update["sound_id"]?.let { storyboard["sound"] = mapOf("id" to it, "no_music" to (it == "")) }
                update["project_name"]?.let { name -> byHash(storyboard["video_session_id"] as? String)?.set("title", name) }
                when (segments.getOrNull(2).takeIf { segments[1] == "modify" }) {
                    null -> return Answer(200, mapOf("status" to "OK", "storyboard" to storyboard["id"]))
                    "orientation" -> storyboard["orientation"] = call.body["orientation"] ?: return error(400, "400", "No orientation")
                    "branding" -> storyboard["branding"] = call.body["branding"] ?: return error(400, "400", "No branding")
                    "trim" -> Unit
                    else -> return error(404, "404", "No such action")
                }
                Answer(200, storyboardAnswer(storyboard))
            }
            // The fonts, text styles (stickers) and colours that the account's storyboards use, with the fallback font,
            // brand kit colours and text highlight colour that this server's params name, of the kinds asked for.
            path == "storyboard/assets/get" -> {
                @Suppress("UNCHECKED_CAST")
                val kinds = (p["types"]?.let { json.fromJson(it) } as? Map<String, Any?>).orEmpty().keys
                val texts = account.storyboards.values.flatMap { (it["scenes"] as? List<*>).orEmpty() }
                    .flatMap { ((it as? Map<*, *>)?.get("composition") as? List<*>).orEmpty() }
                    .mapNotNull { it as? Map<*, *> }.filter { it["type"] == "TextStyleElement" }
                val brandings = account.storyboards.mapValues { it.value["branding"] as? Map<*, *> }
                val params = storyboardParams()
                // A storyboard saved with no brand font names it "" (none): that is no font.
                val fonts = (listOf(params["font_fallback"]) + texts.map { it["font"] } + brandings.values.map { it?.get("font") })
                    .filterIsInstance<String>().filter { it.isNotEmpty() }.distinct()
                val styles = texts.mapNotNull { it["text_style_id"] as? String }.distinct()
                val colors = ((params["brand_kit_default_colors"] as Map<*, *>).values + params["text_highlight_default_color"] +
                    texts.flatMap { ((it["colors"] as? Map<*, *>)?.values).orEmpty() }).filterIsInstance<String>().distinct()
                val palettes = (mapOf("default" to params["brand_kit_default_colors"]) + brandings.mapValues { it.value?.get("colors") })
                    .mapValues { it.value as? Map<*, *> }
                    .filterValues { c -> c != null && listOf("default", "primary", "secondary").all { c[it] is String } }
                val assets = mapOf<String, Any?>(
                    "fonts" to fonts.mapIndexed { i, font -> mapOf("name" to font, "display_name" to font, "family" to font,
                        "meta_data" to mapOf("line_height" to 1.0, "filename" to font), "thumbnails" to emptyList<Any>(), "order" to i,
                        "languages" to scripts(font), "libs" to emptyList<Any>()) },
                    "stickers" to styles.mapIndexed { i, style -> mapOf("display_name" to style, "name" to style, "base_sticker" to true, "order" to i) },
                    "color_crayons" to colors.mapIndexed { i, color -> mapOf("name" to color, "color" to color, "order" to i) },
                    "color_palettes" to palettes.entries.withIndex().associate { (i, e) -> e.key to e.value!! + ("order" to i) })
                // A request that names no kinds (the app's own prefetch and load) gets every kind. The text style that the
                // params name as the default of a new text is a library style (not a base one), as the editor adds texts with it.
                val textStyle = StoryboardParams.default().stageDefaultTextStyle
                val all = assets + ("stickers" to listOf(mapOf("display_name" to textStyle, "name" to textStyle, "base_sticker" to false, "order" to -1)) +
                    (assets["stickers"] as List<*>).filter { (it as Map<*, *>)["name"] != textStyle })
                Answer(200, all.filterKeys { kinds.isEmpty() || it in kinds } + ("status" to "OK"))
            }
            path == "storyboard/params" -> Answer(200, mapOf("status" to "OK", "params" to storyboardParams()))
            // A medium's scene is added to the draft's storyboard, with the medium as a source.
            segments.size == 4 && path.startsWith("storyboard/prepare/scene/") -> {
                val media = account.media[segments[3]] ?: return error(404, "404", "No such media")
                val storyboard = storyboardOf(p["vsid"]) ?: return error(404, "404", "No such storyboard")
                val (source, scene) = sceneOf(media)
                storyboard["sources"] = (storyboard["sources"] as? List<*>).orEmpty().filter { (it as? Map<*, *>)?.get("hash") != media["hash"] } + source
                storyboard["scenes"] = (storyboard["scenes"] as? List<*>).orEmpty() + scene
                Answer(200, mapOf("status" to "OK", "layouts" to emptyMap<String, Any>(), "scene" to scene, "source" to source))
            }
            path.startsWith("timeline/convert") -> storyboardOf(p["vsid"])?.let { it["timeline"] = true; Answer(200, mapOf("status" to "OK")) }
                ?: error(404, "404", "No such storyboard")
            // Preparing an uploaded medium is a job that is done as soon as all its chunks are in.
            segments.size == 4 && path.startsWith("video/source/prepare/") -> {
                account.media[segments[3]] ?: return error(404, "404", "No such media")
                val job = "job${nextId++}"
                jobs[job] = segments[3]
                Answer(200, mapOf("status" to "OK", "prepare_source_job" to job))
            }
            path == "video/upload/check" -> {
                val media = jobs[p["job"]]?.let { account.media[it] } ?: return Answer(200, mapOf("status" to "FAIL", "job_status" to "ERR", "error" to "No such job"))
                Answer(200, mapOf("status" to "OK", "job_status" to if (media["video_available"] == true) "DONE" else "PRCS", "hash" to media["hash"]) +
                    (if (media["kind"] == "sticker") sticker(media) else emptyMap()))
            }
            // An automatic start (automation movie) may be for a history event: that event is then used up.
            path == "video/upload/start" -> {
                val draft = newDraft(account, "Untitled")
                newStoryboard(account, draft)
                if (p["automatic"] == "1") {
                    draft["automatic"] = true
                    p["event_id"]?.let { event -> account.mediaDbs[p["device_id"]]?.done?.add(event); draft["event_id"] = event }
                }
                Answer(200, mapOf("vsid" to (draft["vsid"] as String).toLong()))
            }
            path == "video/medialib/exists" -> {
                val media = account.media.values.firstOrNull { it["file_name"] == p["file_name"] && it["service_name"] == p["service_name"] && it["video_available"] == true }
                Answer(200, mapOf("status" to if (media != null) "OK" else "FAIL", "hash" to media?.get("hash"), "mhash" to media?.get("mhash"),
                    "video_available" to (media != null)))
            }
            // A medium about to be uploaded in chunks: its hash, and this server's chunk limits.
            path == "video/upload/video" -> {
                val hash = UUID.randomUUID().toString().replace("-", "")
                account.media[hash] = mutableMapOf("hash" to hash, "mhash" to "m$hash", "file_name" to p["file_name"], "service_name" to null,
                    "client_file_id" to p["client_file_id"], "vsid" to p["vsid"], "width" to p["meta.inputWidth"]?.toIntOrNull(),
                    "height" to p["meta.inputHeight"]?.toIntOrNull(), "duration" to (p["duration"]?.toDoubleOrNull() ?: 0.0),
                    "video_available" to false, "date" to now(), "chunks" to sortedMapOf<Int, ByteArray>())
                Answer(200, mapOf("status" to "OK", "hash" to hash, "mhash" to "m$hash", "vid" to nextId++, "video_available" to false,
                    "min_chunk_size" to MIN_CHUNK, "max_chunk_size" to MAX_CHUNK, "max_chunks" to MAX_CHUNKS))
            }
            path == "video/upload/chunk" -> {
                val media = account.media[p["hash"]] ?: return error(404, "404", "No such media")
                val bytes = call.files["file"] ?: return error(400, "400", "No file")
                @Suppress("UNCHECKED_CAST")
                val chunks = media["chunks"] as MutableMap<Int, ByteArray>
                chunks[p["chunk_index"]?.toIntOrNull() ?: return error(400, "400", "No chunk index")] = bytes
                media["width"] = media["width"] ?: p["width"]?.toIntOrNull()
                media["height"] = media["height"] ?: p["height"]?.toIntOrNull()
                media["video_available"] = chunks.size >= (p["chunk_num"]?.toIntOrNull() ?: 1)
                Answer(200, mapOf("status" to "OK"))
            }
            // A medium of the account's own library (the gallery's recent uploads, service "medialib") is here already: its hash answers at once.
            path == "video/upload/cloud/video" && p["service_name"] == "medialib" -> {
                val id = (json.fromJson(p["file_payload"] ?: "{}") as? Map<*, *>)?.get("file_id")
                val media = account.media[id] ?: return error(404, "404", "No such media")
                Answer(200, mapOf("status" to "OK", "hash" to media["hash"], "file_id" to id, "video_available" to true,
                    "size" to (media["chunks"] as Map<*, *>).values.sumOf { (it as ByteArray).size }, "duration" to (media["duration"] as? Double ?: 0.0)))
            }
            path.startsWith("video/upload/cloud/") -> error(503, "503", "No cloud storage service can be reached from this server")
            path == "video/medialib/delete" || path == "video/upload/delete" -> {
                val removed = account.media.remove(p["hash"]) != null || account.drafts.values.removeIf { it["hash"] == p["hash"] }
                if (removed) Answer(200, mapOf("status" to "OK")) else error(404, "404", "No such media")
            }
            path == "video/upload/cancel" -> account.drafts.remove(p["vsid"])?.let {
                account.storyboards.values.removeIf { it["video_session_id"] == p["vsid"] }
                Answer(200, mapOf("status" to "OK"))
            } ?: error(404, "404", "No such draft")
            // Making the draft's video from its storyboard: the video is its first medium's bytes, saved to the video API.
            path == "video/upload/make" -> {
                val draft = account.drafts[p["vsid"]] ?: return error(404, "404", "No such draft")
                p["video_title"]?.let { draft["title"] = it }
                val storyboard = storyboardOf(p["vsid"])
                val hashes = (storyboard?.get("sources") as? List<*>).orEmpty().mapNotNull { (it as? Map<*, *>)?.get("hash") } +
                    p["video_order"].orEmpty().split(",", "[", "]", "\"", " ").filter { it.isNotEmpty() } +
                    // A draft made without a storyboard or an order (the creation flow's auto order) takes the media uploaded to it.
                    account.media.values.filter { it["vsid"] == p["vsid"] && it["kind"] == null }.map { it["hash"] }
                val media = hashes.firstNotNullOfOrNull { account.media[it] }
                draft["status"] = "DONE"
                draft["url"] = media?.let { "${baseUrl}media/${it["hash"]}" }
                p["orientation"]?.let { storyboard?.set("orientation", it) }
                Answer(200, mapOf("vimeo_video_id" to saveToVideoApi(account, draft, draft["title"] as String)))
            }
            // The music library holds only what the account uploaded (soundtracks); its tags are none.
            path == "video/upload/soundtrack" -> {
                val bytes = call.files["file"] ?: return error(400, "400", "No file")
                val hash = UUID.randomUUID().toString().replace("-", "")
                account.media[hash] = mutableMapOf("hash" to hash, "kind" to "soundtrack", "vsid" to p["vsid"], "file_name" to call.fileNames["file"],
                    "video_available" to true, "chunks" to sortedMapOf(0 to bytes))
                Answer(200, mapOf("hash" to hash))
            }
            // No track has tags, so a tag filter finds none; each suits any theme, so a theme's recommendation is every track.
            path == "musiclib/tracks" -> {
                val tracks = if (p["filter_tags"] != null) emptyList() else tracks(account)
                val page = p["p"]?.toIntOrNull() ?: 1
                Answer(200, mapOf("tracks" to tracks.drop((page - 1) * PAGE).take(PAGE), "no_music_id" to 0))
            }
            path == "musiclib/tracks/recent" -> {
                val used = account.storyboards.values.map { (it["sound"] as? Map<*, *>)?.get("id") }.toSet()
                Answer(200, mapOf("status" to "OK", "recent_tracks" to tracks(account).filter { it["id"] in used }))
            }
            path == "musiclib/tracks/tags" -> Answer(200, mapOf("tags" to emptyList<Any>()))
            path == "musiclib/themes" -> styles[p["tags"]].orEmpty().let { themes ->
                Answer(200, mapOf("themes" to themes, "color_palettes" to emptyMap<String, Any>(), "default_theme_id_selection" to (themes.firstOrNull()?.get("id") ?: 0)))
            }
            path == "musiclib/themes/tags" -> Answer(200, mapOf("status" to "OK",
                "tags" to styles.keys.mapIndexed { i, tag -> mapOf("order" to i, "group" to 0, "name" to tag, "local_name" to tag) }))
            // An uploaded image as a sticker.
            path == "video/sticker" -> {
                val media = account.media[p["sticker_hash"]] ?: return error(404, "404", "No such sticker")
                Answer(200, mapOf("status" to "OK", "sticker_data" to mapOf("id" to media["hash"], "type" to "image", "resizeable" to true,
                    "draggable" to true, "selectable" to true, "is_animated" to false, "media_path" to "${baseUrl}media/${media["hash"]}")))
            }
            // No template library was sent to this server: it holds none.
            path == "template/tags" -> Answer(200, mapOf("tags" to emptyList<Any>(), "filters" to emptyList<Any>(), "sort" to emptyList<Any>()))
            path == "template/browse" -> Answer(200, mapOf("got_more" to false, "curr_page" to (p["p"]?.toIntOrNull() ?: 1), "num_pages" to 0,
                "items" to emptyList<Any>()))
            path == "video/template/autocomplete" -> Answer(200, mapOf("status" to "OK", "results" to emptyList<Any>()))
            path == "video/template" || path == "video/template/duplicate" -> error(404, "404", "No such template")
            path == "video/progress" || path == "video/check" -> {
                val draft = account.drafts[p["vsid"]] ?: return error(404, "404", "No such draft")
                val done = draft["status"] == "DONE"
                Answer(200, mapOf("status" to "OK", "session_status" to if (done) "DONE" else "DRFT", "progress" to if (done) 100 else 0,
                    "thumb_landscape" to draft["thumb"], "url" to draft["url"], "hash" to draft["hash"], "has_watermark" to false,
                    "storyboard_id" to storyboardOf(p["vsid"])?.get("id")))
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
            // A rating of a draft (by hash) or of a saved video (by id) is kept on it.
            path == "video/rate" -> {
                val rated = byHash(p["hash"]) ?: p["hash"]?.let { ownVideo(account, it) } ?: return error(404, "404", "No such video")
                val rate = p["rate"]?.toIntOrNull() ?: return error(400, "400", "No rate")
                rated["rating"] = mapOf("rate" to rate, "reasons" to p["reasons"], "free_text" to p["free_text"])
                Answer(200, mapOf("status" to "OK", "rate" to rate))
            }
            path == "app/rate" -> {
                val rate = p["rate"]?.toIntOrNull() ?: return error(400, "400", "No rate")
                account.appRatings += mapOf("rate" to rate, "free_text" to p["free_text"])
                Answer(200, mapOf("status" to "OK", "rate" to rate))
            }
            segments.size == 2 && segments[0] == "video" -> byHash(segments[1])?.let { Answer(200, mapOf("status" to "OK", "video" to it)) }
                ?: error(404, "404", "No such draft")
            path == "video/vimeo/eligibility/check" -> Answer(200, null)
            segments.size == 4 && path.startsWith("video/vimeo/save/") || segments.size == 3 && path.startsWith("share/vimeo/") -> {
                val draft = byHash(segments.last()) ?: return error(404, "404", "No such draft")
                if (p["only_check"] == "1") return Answer(200, null)
                Answer(200, mapOf("vimeo_video_id" to saveToVideoApi(account, draft, p["title"] ?: draft["title"] as String), "instant_playback" to false))
            }
            // Automation movies: the settings are this server's own; the media DB is what each device sent.
            path == "background/settings" -> Answer(200, mapOf("extend_key" to "", "automation" to mapOf("enabled" to true,
                "server_params_refresh_hours_delta" to 24, "history_suggester_params" to mapOf("min_time_for_history_event" to 24),
                "realtime_suggester_params" to mapOf("realtime_max_input_media" to EVENT_VIDEOS + EVENT_PHOTOS, "min_time_between_events" to 24,
                    "realtime_event_time_threshold" to 24, "max_time_diff_between_assets" to EVENT_GAP_HOURS, "min_time_from_end_of_event" to 1,
                    "recommanded_ndays_for_suggestion" to 30, "min_event_duration_tight" to 30, "min_event_duration" to 60,
                    "time_since_last_suggestion_for_unifiy_events" to 1, "max_total_video_duration" to 1,
                    "max_videos_in_event" to EVENT_VIDEOS, "max_nphotos_in_event" to EVENT_PHOTOS),
                "defaults" to mapOf("wifi" to true, "activate" to false, "charging" to false), "background_process_minutes_delta" to 60,
                "enable_background_process" to true, "db_increment_size" to 100, "background_db_increment_max" to 3)))
            path == "mediadb/add" -> {
                @Suppress("UNCHECKED_CAST")
                val items = call.files["file"]?.let { json.fromJson(it.toString(Charsets.UTF_8)) } as? List<Map<String, Any?>> ?: return error(400, "400", "No media DB file")
                val db = account.mediaDbs.getOrPut(p["device_id"] ?: return error(400, "400", "No device id")) { MediaDb() }
                items.forEach { item -> (item["path"] as? String)?.let { db.items[it] = item } }
                p["head_id"]?.takeIf { it.isNotEmpty() }?.let { db.head = it }
                p["tail_id"]?.takeIf { it.isNotEmpty() }?.let { db.tail = it }
                Answer(200, mapOf("status" to "OK"))
            }
            path == "mediadb/info" -> account.mediaDbs[p["device_id"]].let { db ->
                Answer(200, mapOf("head" to db?.head, "tail" to db?.tail, "headUploadFile" to db?.items?.get(db.head), "tailUploadFile" to db?.items?.get(db.tail)))
            }
            path == "mediadb/events" -> Answer(200, mapOf("events" to account.mediaDbs[p["device_id"]]?.let { events(it) }.orEmpty()))
            // A rejected event is done with, and the media the device deleted leave its DB.
            path == "mediadb/events/reject" -> {
                val db = account.mediaDbs[p["device_id"]] ?: return error(404, "404", "No media DB for this device")
                @Suppress("UNCHECKED_CAST")
                (p["deleted_media_items"]?.let { json.fromJson(it) } as? List<Map<String, Any?>>).orEmpty().forEach { db.items.remove(it["path"]) }
                db.done += p["event_id"] ?: return error(400, "400", "No event id")
                Answer(200, mapOf("status" to "OK"))
            }
            // The gallery's server sources: the account's uploads and its videos of the video API.
            path == "video/media/browse/user" -> {
                val kind = mapOf("photo" to false, "video" to true)[p["is_image"]]
                val all = account.media.values.filter { it["kind"] == null && it["video_available"] == true }.map { recentUpload(it) }
                    .filter { (kind == null || (it["type"] == "video") == kind) && (p["service"] == "All" || it["service"] == p["service"]) &&
                        (p["orientation"] == null || it["orientation"] == p["orientation"]) }.reversed()
                val limit = p["limit"]?.toIntOrNull() ?: PAGE
                val items = all.drop(((p["p"]?.toIntOrNull() ?: 1) - 1) * limit).take(limit)
                Answer(200, mapOf("status" to "OK", "items_count" to items.size, "items" to items))
            }
            path == "vimeo/videos" -> {
                val mine = videos.filterKeys { videoOwners[it] == account.id }.values.reversed()
                val perPage = p["per_page"]?.toIntOrNull() ?: PAGE
                val page = p["page"]?.toIntOrNull() ?: 1
                val items = mine.drop((page - 1) * perPage).take(perPage).map { video ->
                    val draft = account.drafts.values.firstOrNull { it["vimeo_video_id"] == (video["uri"] as String).substringAfterLast("/") }
                    val media = (draft?.get("url") as? String)?.let { account.media[it.substringAfterLast("/")] }
                    mapOf("type" to "video", "service_name" to "vimeo", "height" to (media?.get("height") ?: 0), "width" to (media?.get("width") ?: 0),
                        "duration" to (media?.get("duration") as? Double)?.toLong(), "file_name" to video["name"], "id" to (video["uri"] as String).substringAfterLast("/"),
                        "thumbnail_url" to "", "title" to video["name"], "preview_url" to (draft?.get("url") ?: video["link"]), "upl_origin" to "vimeo",
                        "date" to (video["created_time"] as String).substringBefore("."))
                }
                Answer(200, mapOf("status" to "OK", "items_count" to items.size, "items" to items, "has_next" to (page * perPage < mine.size)))
            }
            // No stock or sticker library was sent to this server: it holds none.
            path == "video/media/browse/collection" -> Answer(200, mapOf("status" to "OK", "service" to p["search_type"], "items" to emptyList<Any>()))
            path == "stock/category" -> Answer(200, mapOf("status" to "OK", "categories" to emptyList<Any>()))
            path == "stickerlib/gallery" -> Answer(200, mapOf("status" to "OK", "categories" to emptyList<Any>()))
            path.startsWith("gphotos") -> error(503, "503", "Google Photos can't be reached from this server")
            // A premium item is the premium version of a draft; it needs a purchase, and none is made here.
            path == "premium/check" -> byHash(p["h"])?.let { Answer(200, mapOf("status" to "OK", "h" to it["hash"], "vsid" to it["vsid"], "clips" to emptyList<Any>())) }
                ?: error(404, "404", "No such item")
            path == "premium/get" -> error(402, "402", "This item needs a purchase")
            // The store stand-in issues no purchase, so no receipt is one of its purchases.
            path == "premium/purchase/play" -> error(402, "402", "No such purchase")
            path == "business/info" && call.method == "POST" -> {
                listOf("primary_color", "secondary_color", "default_color", "name", "website", "tagline", "user_font").forEach { key ->
                    p[key]?.let { account.brand[key] = it }
                }
                listOf("use_logo_by_default", "use_bcard").forEach { key -> p[key]?.let { account.brand[key] = it.toBoolean() } }
                call.files["file"]?.let { bytes ->
                    val hash = UUID.randomUUID().toString().replace("-", "")
                    account.media[hash] = mutableMapOf("hash" to hash, "kind" to "logo", "file_name" to call.fileNames["file"], "chunks" to sortedMapOf(0 to bytes))
                    account.brand["logo"] = "${baseUrl}media/$hash"
                }
                Answer(200, mapOf("status" to "OK"))
            }
            path == "business/info" -> account.brand.let { b ->
                Answer(200, mapOf("status" to "OK", "user_font" to b["user_font"], "primary_color" to b["primary_color"],
                    "secondary_color" to b["secondary_color"], "default_color" to b["default_color"],
                    "business" to mapOf("website" to b["website"], "name" to b["name"], "use_bcard" to b["use_bcard"], "tagline" to b["tagline"], "logo" to b["logo"]),
                    "logo" to mapOf("use_logo_by_default" to b["use_logo_by_default"], "path" to b["logo"], "logo_position" to null)))
            }
            // A story's length: its clips' seconds and, for each image, the shortest scene; the package's limit is the longest movie.
            path == "create/estimate/duration" -> {
                val params = StoryboardParams.default()
                val estimate = (call.body["items"] as? List<*>).orEmpty().mapNotNull { it as? Map<*, *> }
                    .sumOf { if (it["type"] == "clip") (it["duration"] as? Number)?.toDouble() ?: 0.0 else params.minSceneDuration.toDouble() }
                Answer(200, mapOf("estimated_duration" to estimate, "package_limit" to params.totalDurationMax, "is_limited" to (estimate > params.totalDurationMax)))
            }
            path == "video/upload/length" -> {
                account.drafts[p["vsid"]] ?: return error(404, "404", "No such draft")
                val params = StoryboardParams.default()
                val most = (p["duration"]?.toIntOrNull() ?: 0) + (p["photos_num"]?.toIntOrNull() ?: 0) * params.maxSceneDuration.toDouble()
                Answer(200, mapOf("status" to "OK", "min_output" to params.totalDurationMin,
                    "max_output" to most.coerceIn(params.totalDurationMin.toDouble(), params.totalDurationMax.toDouble())))
            }
            // Every account here has the free package (authResponse), which keeps the watermark.
            path == "video/watermark/remove" || path == "video/watermark/remove/vimeo" -> error(403, "403", "The account's package does not remove watermarks")
            // An image sticker: a file is uploaded as a job (its sticker comes with the job's check); an uploaded medium's hash answers at once.
            path == "video/upload/sticker" -> {
                val bytes = call.files["file"]
                if (bytes == null) {
                    val media = account.media[p["sticker_hash"]]?.takeIf { it["duration"] == 0.0 } ?: return error(404, "404", "No such image")
                    return Answer(200, mapOf("status" to "OK") + sticker(media))
                }
                val image = ImageIO.read(ByteArrayInputStream(bytes)) ?: return error(400, "400", "Not an image")
                val hash = UUID.randomUUID().toString().replace("-", "")
                account.media[hash] = mutableMapOf("hash" to hash, "mhash" to "m$hash", "kind" to "sticker", "vsid" to p["vsid"], "file_name" to call.fileNames["file"],
                    "width" to image.width, "height" to image.height, "duration" to 0.0, "video_available" to true, "chunks" to sortedMapOf(0 to bytes))
                val job = "job${nextId++}"
                jobs[job] = hash
                Answer(200, mapOf("status" to "OK", "hash" to hash, "job_id" to job))
            }
            // This server finds no masks in a source.
            path == "video/source/mask" -> if (account.media[p["source_hash"]] != null) Answer(200, mapOf("status" to "OK", "masks" to emptyList<Any>()))
                else error(404, "404", "No such source")
            path.startsWith("video/source/mask/") -> error(404, "404", "No such mask")
            else -> error(404, "404", "No such resource")
        }
    }

    /** Saves the draft as a video of the video API (once; later saves rename it) and gives the video's id. */
    private fun saveToVideoApi(account: Account, draft: MutableMap<String, Any?>, title: String): String {
        val id = (draft["vimeo_video_id"] as? String) ?: (nextId++).toString()
        val now = Instant.now().toString()
        videos[id] = mutableMapOf("uri" to "/videos/$id", "name" to title, "status" to "available",
            "link" to "${baseUrl}video$id", "created_time" to now, "last_user_action_event_date" to now, "is_playable" to true,
            "privacy" to mapOf("view" to "anybody"), "embed" to mapOf("html" to "<iframe src=\"${baseUrl}video$id/embed\" frameborder=\"0\" allowfullscreen></iframe>"),
            "edit_session" to mapOf("vsid" to (draft["vsid"] as String).toLong(), "result_video_hash" to draft["hash"]),
            // Publishing to social accounts: its address and the destinations tried so far.
            "metadata" to mapOf("connections" to mapOf("publish_to_social" to mapOf("uri" to "/videos/$id/publish_to_social",
                "publish_attempts" to mutableMapOf<String, Any?>()))))
        videoOwners[id] = account.id
        draft["vimeo_video_id"] = id
        return id
    }

    /** The device's media in time order, split where two items are more than EVENT_GAP_HOURS apart; each run of two or more
     * not yet made into a movie or rejected is an event: up to EVENT_VIDEOS videos and EVENT_PHOTOS photos to upload, the rest rejected. */
    private fun events(db: MediaDb): List<Map<String, Any?>> {
        val date = { item: Map<String, Any?> -> (item["modified_date"] as? Number)?.toLong() ?: 0L }
        val runs = mutableListOf<MutableList<Map<String, Any?>>>()
        db.items.values.sortedBy(date).forEach { item ->
            val last = runs.lastOrNull()?.last()
            if (last == null || date(item) - date(last) > EVENT_GAP_HOURS * 3_600_000L) runs += mutableListOf(item) else runs.last() += item
        }
        return runs.filter { it.size >= 2 }.map { run ->
            val (clips, photos) = run.partition { it["is_video"] == true }
            val upload = clips.take(EVENT_VIDEOS) + photos.take(EVENT_PHOTOS)
            mapOf("event_id" to "ev${date(run.first())}", "event_data" to run.mapNotNull { it["path"] as? String },
                "uploadFiles" to upload, "rejectedFiles" to run.filter { it !in upload })
        }.filter { it["event_id"] !in db.done }
    }

    /** An uploaded medium as an item of the gallery's recent uploads. */
    private fun recentUpload(media: Map<String, Any?>): Map<String, Any?> {
        val width = media["width"] as? Int ?: 0
        val height = media["height"] as? Int ?: 0
        val duration = media["duration"] as? Double ?: 0.0
        val url = "${baseUrl}media/${media["hash"]}"
        return mapOf("type" to if (duration > 0.0) "video" else "photo", "service" to (media["service_name"] ?: "medialib"), "mhash" to media["mhash"],
            "orientation" to when { width > height -> "landscape"; width < height -> "portrait"; else -> "square" }, "external_id" to null,
            "height" to height, "width" to width, "is_hd" to (minOf(width, height) >= 720), "file_name" to (media["file_name"] ?: media["hash"]),
            "id" to media["hash"], "size" to (media["chunks"] as Map<*, *>).values.sumOf { (it as ByteArray).size.toLong() }, "thumbnail_url" to url,
            "preview" to url, "duration" to duration.takeIf { it > 0.0 }?.toLong(), "date" to media["date"])
    }

    /** An uploaded image as an image sticker: the element, its source, and its place in each frame (a third of the width, centred). */
    private fun sticker(media: Map<String, Any?>): Map<String, Any?> {
        val width = media["width"] as? Int ?: 1
        val height = media["height"] as? Int ?: 1
        val rects = mapOf("landscape" to 16.0 / 9, "portrait" to 9.0 / 16, "square" to 1.0).mapValues { (_, frame) ->
            val h = (height.toDouble() / width * frame / 3).coerceAtMost(1.0)
            mapOf("x" to 1.0 / 3, "y" to (1 - h) / 2, "width" to 1.0 / 3, "height" to h)
        }
        val element = mapOf("type" to "ImageStickerElement", "id" to "st${nextId++}", "zindex" to 1, "composition_timing" to null,
            "full_duration" to true, "rect" to rects["landscape"], "bg_alpha" to null, "global_id" to null, "media_path" to "${baseUrl}media/${media["hash"]}",
            "source_hash" to media["hash"], "subtype" to null, "width" to width, "height" to height, "rotate" to 0,
            "flip" to mapOf("horizontal" to false, "vertical" to false), "style" to "none", "is_animated" to false, "layers" to null)
        return mapOf("sticker" to element, "source" to sceneOf(media).first, "sticker_rect" to rects)
    }

    private fun now() = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString().removeSuffix("Z")

    /** The account's uploaded soundtracks as tracks of the music library. */
    private fun tracks(account: Account) = account.media.values.filter { it["kind"] == "soundtrack" }.map {
        mapOf("id" to it["hash"], "name" to (it["file_name"] ?: it["hash"]), "url" to "${baseUrl}media/${it["hash"]}")
    }

    private fun newStoryboard(account: Account, draft: Map<String, Any?>): MutableMap<String, Any?> {
        val id = "sb${nextId++}"
        return mutableMapOf<String, Any?>("id" to id, "orientation" to "landscape", "sound" to mapOf("id" to "", "no_music" to true),
            "project_name" to draft["title"], "process_state" to "done", "video_session_id" to draft["vsid"], "vs_hash" to draft["hash"],
            "branding" to mapOf("colors" to emptyMap<String, String>()), "sources" to emptyList<Any>(), "theme_id" to 0,
            "theme" to mapOf("thumb" to ""), "scenes" to emptyList<Any>()).also { account.storyboards[id] = it }
    }

    private fun storyboardAnswer(storyboard: Map<String, Any?>) =
        mapOf("status" to "OK", "storyboard" to storyboard, "layouts" to emptyMap<String, Any>(), "movie_length" to length(storyboard))

    /** An uploaded medium as a storyboard source and a scene that shows it whole: a video, or an image (no duration). */
    private fun sceneOf(media: Map<String, Any?>): Pair<Map<String, Any?>, Map<String, Any?>> {
        val width = media["width"] as? Int ?: 0
        val height = media["height"] as? Int ?: 0
        val video = (media["duration"] as Double) > 0.0
        val duration = if (video) media["duration"] as Double else StoryboardParams.default().minSceneDuration.toDouble()
        val url = "${baseUrl}media/${media["hash"]}"
        val source = mapOf("hash" to media["hash"], "mhash" to media["mhash"], "thumb" to mapOf("thumb_url" to null, "width" to width, "height" to height),
            "preview_url" to url, "preview_width" to width, "preview_height" to height, "width" to width, "height" to height, "duration" to duration)
        val whole = mapOf("x" to 0, "y" to 0, "width" to 1, "height" to 1)
        val timing = mapOf("start_time" to 0.0, "end_time" to duration)
        val element = mapOf("type" to if (video) "VideoElement" else "ImageElement", "id" to "el${nextId++}", "zindex" to 0, "rect" to whole,
            "source_hash" to media["hash"], "source_footage_rect" to whole, "manual_crop" to false) +
            (if (video) mapOf("muted" to false, "has_audio" to true, "timing" to timing) else emptyMap())
        return source to mapOf("id" to "sc${nextId++}", "hidden" to false, "scene_duration" to timing, "auto_duration" to true,
            "duration" to duration, "composition" to listOf(element))
    }

    /** The editor's limits and defaults: those the app itself falls back to. */
    private fun storyboardParams(): Map<String, Any?> = StoryboardParams.default().run {
        mapOf("sticker_image_max_quantity" to stickerImageMaxQuantity, "stage_nudge" to stageNudge,
            "brand_kit_default_colors" to mapOf("default" to brandKitDefaultColors.defaultColor, "primary" to brandKitDefaultColors.primaryColor,
                "secondary" to brandKitDefaultColors.secondaryColor),
            "sticker_position_min" to stickerPositionMin, "total_duration_min" to totalDurationMin, "text_char_count_limit" to textCharCountLimit,
            "autolayout_horisontal_margin" to autolayoutHorisontalMargin, "total_duration_max" to totalDurationMax,
            "sticker_scale_min" to stickerScaleMin, "autolayout_font_min_size" to autolayoutFontMinSize,
            "autolayout_many_offset" to autolayoutManyOffset, "autolayout_stickers_space" to autolayoutStickersSpace,
            "text_max_lines_limit" to textMaxLinesLimit, "font_fallback" to fontFallback, "new_text_sticker_layout_id" to newTextStickerLayoutId,
            "stage_default_text_style" to stageDefaultTextStyle, "autolayout_default_text_position" to autolayoutDefaultTextPosition,
            "autolayout_eps" to autolayoutEps, "sticker_scale_max" to stickerScaleMax, "sticker_text_max_quantity" to stickerTextMaxQuantity,
            "text_highlight_default_color" to textHighlightDefaultColor, "aroll_part_duration" to aRollPartDuration,
            "min_aroll_media_duration" to minARollMediaDuration, "media_max_scale" to mediaMaxScale, "media_min_scale" to mediaMinScale,
            "ftue_video_url" to ftueVideoUrl, "min_scene_duration" to minSceneDuration, "max_scene_duration" to maxSceneDuration,
            "image_sticker_default_duration" to imageStickerDefaultDuration, "text_sticker_default_duration" to textStickerDefaultDuration)
    }

    private fun newDraft(account: Account, title: String): MutableMap<String, Any?> {
        val vsid = (nextId++).toString()
        val draft = mutableMapOf<String, Any?>("status" to "DRAFT", "hash" to UUID.randomUUID().toString().replace("-", ""),
            "thumb" to "", "title" to title, "vsid" to vsid, "date" to now(),
            "can_duplicate" to true, "show_duplicate" to true)
        account.drafts[vsid] = draft
        return draft
    }

    /** A font's languages: the scripts its name is written in. */
    private fun scripts(font: String) = font.filter { it.isLetter() }.map { Character.UnicodeScript.of(it.code).name }.distinct()
        .map { mapOf("preferred" to true, "display_name" to it.lowercase().replaceFirstChar(Char::uppercaseChar), "unicode" to it) }

    /** The movie's length: the sum of its scenes' durations. */
    private fun length(storyboard: Map<String, Any?>): Double =
        (storyboard["scenes"] as? List<*>).orEmpty().sumOf { ((it as? Map<*, *>)?.get("duration") as? Number)?.toDouble() ?: 0.0 }

    /** The teams [account] sees: none off a team, else its own team and those it is a member of. */
    private fun teamsOf(account: Account): List<Map<String, Any?>> {
        val owners = accounts.filter { account.id in teamMembers[it.id].orEmpty() }
        if (owners.isEmpty() && teamMembers[account.id].isNullOrEmpty()) return emptyList()
        return (listOf(account) + owners).map { owner ->
            mapOf("owner" to user(owner), "user_role" to if (owner == account) "Owner" else teamMembers.getValue(owner.id)[account.id],
                "current_team_size" to 1 + teamMembers[owner.id].orEmpty().size)
        }
    }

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
            "vimeo" to account.email?.let { mapOf("vimeo_account_type" to account.packageType, "email" to it) },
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
                "session_limit" to emptyMap<String, Int>(), "create_movie" to emptyMap<String, Int>(),
                "screen_resources" to account.screenResources
            ),
            "labelled_products" to account.labelledProducts,
            "active_package" to mapOf("can_brand_video" to false, "package_type" to account.packageType, "has_stock" to false, "is_free_package" to 1)
        )
    }

    private fun error(code: Int, errorCode: String, message: String) =
        Answer(code, mapOf("error" to message, "error_code" to errorCode, "status" to "FAIL"))

    companion object {
        private const val PAGE = 20
        /** This server's chunk limits for uploads, in bytes and chunks. */
        private const val MIN_CHUNK = 256 * 1024L
        private const val MAX_CHUNK = 8 * 1024 * 1024L
        private const val MAX_CHUNKS = 1000L
        /** This server's automation events: the longest gap between two of an event's media, in hours, and the media an event uploads. */
        private const val EVENT_GAP_HOURS = 3
        private const val EVENT_VIDEOS = 10
        private const val EVENT_PHOTOS = 30

        /** Starts a server on a free port of the loopback address. */
        fun start(): LocalServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            return LocalServer(http).also { http.start() }
        }
    }
}
