// Replacement for the networking library's API client, which can't be had here: the library is the
// maker's own and is not served by any registry. Only the requests the app's callers make; each one
// goes to the server for real through Retrofit/OkHttp, at the base URL the app keeps in its debug
// setting (DebugPreferences VIMEO_BASE_URL), and the body is read with Moshi. The sign-in requests keep
// the account the server answers with in the app's AccountStore, and logOutLocally removes it.
package com.valrebex.networking2

import app.debugsettings.DebugPrefStorage
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.CacheControl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap
import retrofit2.http.Url
import java.lang.reflect.Type
import java.time.OffsetDateTime
import java.util.Date
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.valrebex.networking2.account.AccountStore
import com.valrebex.networking2.enums.ConnectedAppType
import com.valrebex.networking2.params.BatchPublishToSocialMedia

class VimeoApiClient(
    baseUrl: String,
    private val accessToken: () -> String? = { null },
    okHttpClient: OkHttpClient = OkHttpClient(),
    private val accountStore: () -> AccountStore? = { null }
) {
    /** Reads the base URL from the app's setting. */
    constructor(settings: DebugPrefStorage, accessToken: () -> String? = { null }) :
        this(settings.getVimeoBaseUrl(), accessToken)

    private interface Service {
        @GET
        fun get(@Url url: String, @QueryMap query: Map<String, String>, @HeaderMap headers: Map<String, String>): Call<ResponseBody>

        @PATCH
        fun patch(@Url url: String, @Body body: okhttp3.RequestBody, @HeaderMap headers: Map<String, String>): Call<ResponseBody>

        @POST
        fun post(@Url url: String, @Body body: okhttp3.RequestBody, @HeaderMap headers: Map<String, String>): Call<ResponseBody>

        @PUT
        fun put(@Url url: String, @Body body: okhttp3.RequestBody, @HeaderMap headers: Map<String, String>): Call<ResponseBody>

        @DELETE
        fun delete(@Url url: String, @QueryMap query: Map<String, String>, @HeaderMap headers: Map<String, String>): Call<ResponseBody>
    }

    private val moshi: Moshi = Moshi.Builder()
        .add(Date::class.java, IsoDateAdapter().nullSafe())
        .add(KotlinJsonAdapterFactory())
        .build()

    private val service: Service = Retrofit.Builder()
        .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
        .client(okHttpClient)
        .build()
        .create(Service::class.java)

    fun fetchVideo(
        uri: String,
        fieldFilter: String?,
        queryParams: Map<String, String>?,
        cacheControl: CacheControl?,
        callback: VimeoCallback<Video>
    ): Call<ResponseBody> = get(uri, fieldFilter, queryParams, cacheControl, Video::class.java, callback)

    fun fetchVideoList(
        uri: String,
        fieldFilter: String?,
        queryParams: Map<String, String>?,
        cacheControl: CacheControl?,
        callback: VimeoCallback<VideoList>
    ): Call<ResponseBody> = get(uri, fieldFilter, queryParams, cacheControl, VideoList::class.java, callback)

    fun fetchProjectItemList(
        uri: String,
        fieldFilter: String?,
        queryParams: Map<String, String>?,
        cacheControl: CacheControl?,
        callback: VimeoCallback<ProjectItemList>
    ): Call<ResponseBody> = get(uri, fieldFilter, queryParams, cacheControl, ProjectItemList::class.java, callback)

    fun fetchFolderList(
        uri: String,
        fieldFilter: String?,
        queryParams: Map<String, String>?,
        cacheControl: CacheControl?,
        callback: VimeoCallback<FolderList>
    ): Call<ResponseBody> = get(uri, fieldFilter, queryParams, cacheControl, FolderList::class.java, callback)

    fun fetchTeamList(
        uri: String,
        fieldFilter: String?,
        queryParams: Map<String, String>?,
        cacheControl: CacheControl?,
        callback: VimeoCallback<TeamList>
    ): Call<ResponseBody> = get(uri, fieldFilter, queryParams, cacheControl, TeamList::class.java, callback)

    /** The token for acting on behalf of the team whose owner has the id [teamId]. */
    fun getMagistoTeamToken(teamId: String, callback: VimeoCallback<TeamToken>): Call<ResponseBody> =
        get("/users/$teamId/team_token", null, null, null, TeamToken::class.java, callback)

    /** Sends only the settings given (non-null) as a PATCH of the video. */
    fun editVideo(
        uri: String,
        title: String?,
        description: String?,
        password: String?,
        commentPrivacyType: String?,
        allowDownload: Boolean?,
        allowAddToCollections: Boolean?,
        embedPrivacyType: String?,
        viewPrivacyType: com.valrebex.networking2.enums.ViewPrivacyType?,
        bodyParams: Map<String, Any>?,
        callback: VimeoCallback<Video>
    ): Call<ResponseBody> {
        val privacy = mutableMapOf<String, Any>()
        viewPrivacyType?.value?.let { privacy["view"] = it }
        commentPrivacyType?.let { privacy["comments"] = it }
        allowDownload?.let { privacy["download"] = it }
        allowAddToCollections?.let { privacy["add"] = it }
        embedPrivacyType?.let { privacy["embed"] = it }
        val body = mutableMapOf<String, Any>()
        title?.let { body["name"] = it }
        description?.let { body["description"] = it }
        password?.let { body["password"] = it }
        if (privacy.isNotEmpty()) body["privacy"] = privacy
        bodyParams?.let { body.putAll(it) }
        val json = moshi.adapter<Map<String, Any>>(Map::class.java).toJson(body)
        val call = service.patch(path(uri), json.toRequestBody(JSON), headers(null))
        call.enqueue(handler(Video::class.java, callback))
        return call
    }

    /** Deletes the item at [uri]; success carries no body. */
    fun deleteContent(uri: String, params: Map<String, String>, callback: VimeoCallback<Unit>): Call<ResponseBody> {
        val call = service.delete(path(uri), params, headers(null))
        call.enqueue(handler(Unit::class.java, callback))
        return call
    }

    /** The signed-in user. */
    fun fetchCurrentUser(fieldFilter: String?, cacheControl: CacheControl?, callback: VimeoCallback<User>): Call<ResponseBody> =
        get("me", fieldFilter, null, cacheControl, User::class.java, callback)

    /** The social accounts the user has connected. */
    fun fetchBrireNo(fieldFilter: String?, cacheControl: CacheControl?, callback: VimeoCallback<ConnectedAppList>): Call<ResponseBody> =
        get("me/connected_apps", fieldFilter, null, cacheControl, ConnectedAppList::class.java, callback)

    /** Connects the social account of [type] with the authorization code its sign-in gave. */
    fun createConnectedApp(
        type: ConnectedAppType,
        authorization: String,
        clientId: String,
        callback: VimeoCallback<ConnectedApp>
    ): Call<ResponseBody> =
        send("me/connected_apps/${type.value}", mapOf("auth_code" to authorization, "client_id" to clientId), Map::class.java, ConnectedApp::class.java, callback)

    /** Disconnects the social account of [type]; success carries no body. */
    fun deleteConnectedApp(type: ConnectedAppType, callback: VimeoCallback<Unit>): Call<ResponseBody> =
        deleteContent("me/connected_apps/${type.value}", emptyMap(), callback)

    /** Starts publishing the video to the destinations in [batch]. */
    fun putPublishJob(videoId: String, batch: BatchPublishToSocialMedia, callback: VimeoCallback<PublishJob>): Call<ResponseBody> =
        send("videos/$videoId/publish_to_social", batch, BatchPublishToSocialMedia::class.java, PublishJob::class.java, callback)

    /** Where publishing the video stands. */
    fun fetchPublishJob(
        videoId: String,
        fieldFilter: String?,
        cacheControl: CacheControl?,
        callback: VimeoCallback<PublishJob>
    ): Call<ResponseBody> = get("videos/$videoId/publish_to_social", fieldFilter, null, cacheControl, PublishJob::class.java, callback)

    /** POSTs [params] to [uri]; success carries no body. */
    fun emptyResponsePost(uri: String, params: Map<String, String>, callback: VimeoCallback<Unit>): Call<ResponseBody> =
        post(uri, params, Unit::class.java, callback)

    /** Signs in with email and password. */
    fun authenticateWithEmailLogin(email: String, password: String, callback: VimeoCallback<VimeoAccount>): Call<ResponseBody> =
        authenticate("oauth/authorize/password", mapOf("username" to email, "password" to password), callback)

    /** Makes a new account with email and password and signs in with it. */
    fun authenticateWithEmailJoin(
        name: String,
        email: String,
        password: String,
        marketingOptIn: Boolean,
        callback: VimeoCallback<VimeoAccount>
    ): Call<ResponseBody> = authenticate(
        "users",
        mapOf("name" to name, "email" to email, "password" to password, "marketing_opt_in" to marketingOptIn.toString()),
        callback
    )

    /** Signs in (or joins) with the Google account's server auth code and id token. */
    fun authenticateWithGoogle(
        serverAuthCode: String,
        idToken: String,
        marketingOptIn: Boolean,
        callback: VimeoCallback<VimeoAccount>
    ): Call<ResponseBody> = authenticate(
        "oauth/authorize/google",
        mapOf("auth_code" to serverAuthCode, "id_token" to idToken, "marketing_opt_in" to marketingOptIn.toString()),
        callback
    )

    /** Signs in (or joins) with the Facebook user id and access token. */
    fun authenticateWithFacebook(
        userId: String,
        token: String,
        marketingOptIn: Boolean,
        callback: VimeoCallback<VimeoAccount>
    ): Call<ResponseBody> = authenticate(
        "oauth/authorize/facebook",
        mapOf("user_id" to userId, "token" to token, "marketing_opt_in" to marketingOptIn.toString()),
        callback
    )

    /** Signs in through the single sign-on of the email's organisation. */
    fun authenticateWithSso(email: String, marketingOptIn: Boolean, callback: VimeoCallback<VimeoAccount>): Call<ResponseBody> =
        authenticate("oauth/authorize/sso", mapOf("email" to email, "marketing_opt_in" to marketingOptIn.toString()), callback)

    /** Forgets the signed-in account on this device; no request is made. */
    fun logOutLocally() {
        accountStore()?.removeAccount()
    }

    private fun authenticate(uri: String, params: Map<String, String>, callback: VimeoCallback<VimeoAccount>): Call<ResponseBody> =
        post(uri, params, VimeoAccount::class.java, object : VimeoCallback<VimeoAccount> {
            override fun onSuccess(response: VimeoResponse.Success<VimeoAccount>) {
                accountStore()?.storeAccount(response.data)
                callback.onSuccess(response)
            }

            override fun onError(error: VimeoResponse.Error) = callback.onError(error)
        })

    private fun <T> post(uri: String, params: Map<String, String>, type: Type, callback: VimeoCallback<T>): Call<ResponseBody> {
        val json = moshi.adapter<Map<String, String>>(Map::class.java).toJson(params)
        val call = service.post(path(uri), json.toRequestBody(JSON), headers(null))
        call.enqueue(handler(type, callback))
        return call
    }

    private fun <T> send(uri: String, body: Any, bodyType: Type, type: Type, callback: VimeoCallback<T>): Call<ResponseBody> {
        val json = moshi.adapter<Any>(bodyType).toJson(body)
        val call = service.put(path(uri), json.toRequestBody(JSON), headers(null))
        call.enqueue(handler(type, callback))
        return call
    }

    private fun <T> get(
        uri: String,
        fieldFilter: String?,
        queryParams: Map<String, String>?,
        cacheControl: CacheControl?,
        type: Type,
        callback: VimeoCallback<T>
    ): Call<ResponseBody> {
        val query = queryParams.orEmpty().toMutableMap()
        fieldFilter?.let { query["fields"] = it }
        val call = service.get(path(uri), query, headers(cacheControl))
        call.enqueue(handler(type, callback))
        return call
    }

    /** The API's paths start with "/", which Retrofit would take from the host root; keep them under the base URL. */
    private fun path(uri: String) = uri.removePrefix("/")

    private fun headers(cacheControl: CacheControl?): Map<String, String> {
        val headers = mutableMapOf("Accept" to "application/json")
        accessToken()?.let { headers["Authorization"] = "Bearer $it" }
        cacheControl?.toString()?.takeIf { it.isNotEmpty() }?.let { headers["Cache-Control"] = it }
        return headers
    }

    private fun <T> handler(type: Type, callback: VimeoCallback<T>) = object : Callback<ResponseBody> {
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            val code = response.code()
            if (response.isSuccessful) {
                val text = response.body()?.string().orEmpty()
                @Suppress("UNCHECKED_CAST")
                val data: T? = if (type == Unit::class.java) Unit as T else try {
                    moshi.adapter<T>(type).fromJson(text)
                } catch (e: Exception) {
                    callback.onError(VimeoResponse.Error.Exception(e))
                    return
                }
                if (data == null) {
                    callback.onError(VimeoResponse.Error.Unknown("Empty response body", code))
                } else {
                    callback.onSuccess(VimeoResponse.Success(data, code))
                }
            } else {
                val text = response.errorBody()?.string()
                val apiError = try {
                    text?.takeIf { it.isNotBlank() }?.let { moshi.adapter(ApiError::class.java).fromJson(it) }
                } catch (e: Exception) {
                    null
                }
                callback.onError(
                    if (apiError != null) VimeoResponse.Error.Api(apiError, code)
                    else VimeoResponse.Error.Unknown(text ?: response.message(), code)
                )
            }
        }

        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            callback.onError(VimeoResponse.Error.Exception(t))
        }
    }

    /** Dates as the server writes them: ISO 8601 with an offset. */
    private class IsoDateAdapter : JsonAdapter<Date>() {
        override fun fromJson(reader: JsonReader): Date = Date.from(OffsetDateTime.parse(reader.nextString()).toInstant())

        override fun toJson(writer: JsonWriter, value: Date?) {
            writer.value(value?.toInstant()?.toString())
        }
    }

    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
