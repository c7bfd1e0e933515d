/*
 * Declares the Retrofit endpoints for device info, guest accounts, account settings, login, guest
 * upgrade and device registration. Every call is a suspend function, so it must run in a
 * coroutine. Form-encoded calls send their arguments as a form body and GET calls send them as
 * query parameters. The companion's extension helpers fill in fixed method and flag values, and
 * each one delegates to a single endpoint.
 */
package network

import com.valrebex.create.framework.data.network.response.AuthResponse
import com.valrebex.create.framework.data.network.response.DeviceInfoResponse
import com.valrebex.create.framework.data.network.response.GuestRefreshResponse

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AuthApi {

    @FormUrlEncoded
    @POST("/api/device/info")
    suspend fun getDeviceInfo(
        @Field("lang") lang: String
    ): DeviceInfoResponse

    /**
     * Privacy, settings and terms consent are sent as integers; createGuestAccountWithDefaults
     * passes 1 for all three.
     */
    @POST("api/account/create_guest")
    @FormUrlEncoded
    suspend fun createGuestAccount(
        @Field("open_udid") openUdid: String,
        @Field("privacy") acceptPrivacy: Int,
        @Field("settings") acceptSettings: Int,
        @Field("tos") acceptTos: Int,
        @Field("appsflyer_id") appsflyerID: String
    ): AuthResponse

    /**
     * Both values go into the query string because this is a GET.
     */
    @GET("/api/account/settings")
    suspend fun getAccountSettings(
        @Query("lang") lang: String,
        @Query("migrate_vimeo") migrateVimeo: Int
    ): AuthResponse

    /**
     * If teamToken is null, Retrofit leaves that form field out of the request.
     */
    @FormUrlEncoded
    @POST("/api/auth")
    suspend fun loginWithToken(
        @Field("token") token: String,
        @Field("method") method: String,
        @Field("settings") acceptSettings: Int,
        @Field("migrate_vimeo") migrateVimeo: Int,
        @Field("appsflyer_id") appsflyerId: String,
        @Field("teamToken") teamToken: String?
    ): AuthResponse

    /**
     * Uses the same path as loginWithToken but sends username and password, and its body is parsed
     * as GuestRefreshResponse instead of AuthResponse.
     */
    @FormUrlEncoded
    @POST("/api/auth")
    suspend fun loginWithPassword(
        @Field("password") password: String,
        @Field("username") username: String
    ): GuestRefreshResponse

    /**
     * If password is null, the password1 field is left out of the form body.
     */
    @FormUrlEncoded
    @POST("/api/account/upgrade_guest")
    suspend fun upgradeGuestAccount(
        @Field("email") email: String,
        @Field("token") token: String,
        @Field("marketing_email") marketingOpt: Int,
        @Field("settings") settingsOpt: Int,
        @Field("method") method: String,
        @Field("lang") lang: String,
        @Field("password1") password: String?,
        @Field("migrate_vimeo") migrateVimeo: Int
    ): AuthResponse

    /**
     * There is no return type, so the response body is not mapped to a model; a non-2xx reply is
     * thrown as an exception from the suspend call.
     */
    @FormUrlEncoded
    @POST("/api/register_device")
    suspend fun registerDevice(
        @Field("token") token: String,
        @Field("device_id") deviceId: String,
        @Field("open_udid") openUdid: String,
        @Field("timezone") timezone: Int,
        @Field("type") type: Int,
        @Field("lang") locale: String,
        @Field("test") apiTest: Int
    )

    @FormUrlEncoded
    @POST("/api/unregister_device")
    suspend fun unregisterDevice(
        @Field("token") token: String,
        @Field("device_id") deviceId: String,
        @Field("open_udid") openUdid: String,
        @Field("logout") logout: Int
    )

    /**
     * These extensions are reachable only where the companion's members are in scope, for example
     * through an import of AuthApi.Companion.
     */
    companion object {
        // Fixes the method string and sends settings as 1; the other arguments are passed through
        // unchanged.
        suspend fun AuthApi.loginWithVimeoToken(
            token: String,
            migrateVimeo: Int,
            appsflyerId: String,
            teamToken: String?
        ) = loginWithToken(
            token,
            "VIMEO",
            1,
            migrateVimeo,
            appsflyerId,
            teamToken
        )

        suspend fun AuthApi.createGuestAccountWithDefaults(
            openUDID: String,
            appsflyerId: String
        ) = createGuestAccount(openUDID, 1, 1, 1, appsflyerId)

        // Upgrades the guest account with a Vimeo token and the user's credentials; method and
        // settings as in loginWithVimeoToken. A null password leaves the field out.
        suspend fun AuthApi.signUpWithPassword(
            email: String,
            fullName: String,
            password: String?,
            optIn: Boolean
        ) = upgradeGuestAccount(
            email,
            fullName,
            if (optIn) 1 else 0,
            1,
            "VIMEO",
            java.util.Locale.getDefault().language,
            password,
            0
        )
    }
}
