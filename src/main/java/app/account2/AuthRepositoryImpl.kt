package app.account2

import account.login.AuthResponseEventDelegate
import account.login.BlockingAuthResponseEventDelegate
import app.user.remote.DeviceRepository
import app.user.remote.RemoteUserApi
import com.beldarex.common.error.NonFatalException
import com.beldarex.common.util.DeviceIdProvider
import com.beldarex.domain.util.Result
import com.valrebex.create.framework.data.network.response.AuthResponse
import com.valrebex.create.framework.data.network.response.UpgradeGuestError
import com.valrebex.create.framework.domain.model.user.MagistoUser
import com.valrebex.networking2.enums.ErrorCodeType
import network.NetworkStatus
import kotlinx.coroutines.withTimeout
import mapper.toMagistoUser
import retrofit2.HttpException
import kotlinx.coroutines.TimeoutCancellationException
import logging.NonFatalExceptionsLogger
import network.AuthApi
import network.AuthApi.Companion.createGuestAccountWithDefaults
import network.AuthApi.Companion.loginWithVimeoToken
import network.AuthApi.Companion.signUpWithPassword
import config.LocaleProvider
import com.squareup.moshi.Moshi
import java.util.Locale

/**
 * Implementation of [RemoteUserApi] for account flows (login, sign-up, guest).
 * Runs authentication calls and maps their errors to [RemoteUserApi.RemoteUserException].
 */
class AuthRepositoryImpl(
    private val authApi: AuthApi,
    private val videoMigrationStatusProvider: LocaleProvider,
    private val deviceIdProvider: DeviceIdProvider,
    private val deviceRepository: DeviceRepository,
    private val networkStatus: NetworkStatus,
    private val authResponseEventDelegate: AuthResponseEventDelegate,
    private val blockingAuthResponseEventDelegate: BlockingAuthResponseEventDelegate,
    private val nonFatalExceptionsLogger: NonFatalExceptionsLogger
) : RemoteUserApi {

    /**
     * Executes the authentication call, then registers the device.
     * Fails with [RemoteUserApi.RemoteUserException.Unavailable] if the registration fails.
     */
    private suspend fun withDeviceCheck(
        authCall: suspend () -> AuthResponse,
        deviceId: String
    ): AuthResponse {
        val authResponse = authCall()
        // The auth call runs first, so a failed login or sign-up throws before any device
        // registration. A failed registration discards an auth response that had already
        // succeeded.
        val deviceError = deviceRepository.registerDevice(deviceId).exceptionOrNull()
        if (deviceError != null) {
            throw RemoteUserApi.RemoteUserException.Unavailable
        }
        return authResponse
    }

    /**
     * Processes the [AuthResponse] from the network, broadcasting events and mapping to [MagistoUser].
     */
    private suspend fun processAuthResponse(authCall: suspend () -> AuthResponse): Result<MagistoUser> {
        // Every exception from authCall is caught here and returned as Result.Failure rather than
        // propagated, including the Unavailable thrown by withDeviceCheck.
        return try {
            val authResponse = authCall()

            // posting events
            blockingAuthResponseEventDelegate.post(authResponse)
            // Both delegates receive the response before it is mapped, so events are still posted
            // if toMagistoUser then throws and the call ends as a Failure.
            authResponseEventDelegate.post(authResponse)

            val magistoUser = authResponse.toMagistoUser()

            // Report responses that arrive without labelled products
            if (authResponse.labelledProducts.isNullOrEmpty()) {
                // A null or empty list does not fail the call: it is logged twice, once as a
                // message and once as a NonFatalException, and the mapped user is still returned.
                val message = "Labelled products are empty in server response"
                nonFatalExceptionsLogger.log(message)
                nonFatalExceptionsLogger.logNonFatal(NonFatalException(message))
            }

            Result.Success(magistoUser)
        } catch (error: Exception) {
            var mappedError: Throwable = error

            // When the network is down, every failure is reported as ConnectionFailed, regardless of
            // its type, before any other mapping is tried.
            if (!networkStatus.isAvailable) {
                mappedError = RemoteUserApi.RemoteUserException.ConnectionFailed
            } else if (error !is RemoteUserApi.RemoteUserException) {
                // When the network is up, RemoteUserException values thrown inside the call pass
                // through unchanged. Unavailable from withDeviceCheck is one such value.
                when (error) {
                    is TimeoutCancellationException -> mappedError = RemoteUserApi.RemoteUserException.ConnectionFailed
                    is HttpException -> {
                        // A missing response or error body yields null here, and the blank check
                        // below then maps it to InvalidCredentials.
                        val errorBody = error.response()?.errorBody()?.string()
                        mappedError = if (!errorBody.isNullOrBlank()) {
                            val isRestrictedError = try {
                                // A new Moshi instance and adapter are built on each HTTP failure
                                // that has a non-blank body.
                                val adapter = Moshi.Builder().build().adapter(UpgradeGuestError::class.java)
                                val parsedError = adapter.fromJson(errorBody)
                                val errorCode = parsedError?.error?.errorCode
                                val expectedCode = ErrorCodeType.INVALID_AUTHENTICATION_INFO.value
                                // The expected value is a string converted with toInt. If the
                                // parsed errorCode equals that integer, the result is Forbidden. A
                                // null code, a null expected value, a mismatch, malformed JSON or
                                // a non-numeric expected value all end as false, and so as
                                // InvalidCredentials.
                                errorCode != null && expectedCode != null && errorCode == expectedCode.toInt()
                            } catch (parseError: Exception) {
                                false
                            }

                            if (isRestrictedError) {
                                RemoteUserApi.RemoteUserException.Forbidden
                            } else {
                                RemoteUserApi.RemoteUserException.InvalidCredentials
                            }
                        } else {
                            RemoteUserApi.RemoteUserException.InvalidCredentials
                        }
                    }
                    else -> mappedError = RemoteUserApi.RemoteUserException.InvalidCredentials
                }
            }

            // Failure carries either a RemoteUserException or, when the network is up and the
            // error already was one, the original instance.
            Result.Failure(mappedError)
        }
    }


    /**
     * Succeeds with true whenever loginWithPassword returns without throwing, and its response is
     * discarded. It posts no events, registers no device and returns errors unmapped, unlike the
     * methods below.
     */
    override suspend fun validate(password: String, email: String): Result<Boolean> {
        return try {
            authApi.loginWithPassword(email, password)
            Result.Success(true)
        } catch (error: Exception) {
            Result.Failure(error)
        }
    }

    /**
     * Sign-up followed by device registration, wrapped in processAuthResponse so events are posted
     * and failures are mapped. A null password is passed through to signUpWithPassword as is.
     */
    override suspend fun register(
        deviceId: String,
        fullName: String,
        email: String,
        password: String?,
        wantsPromotionalEmails: Boolean
    ): Result<MagistoUser> = processAuthResponse {
        withDeviceCheck(
            authCall = {
                authApi.signUpWithPassword(
                    email = email,
                    fullName = fullName,
                    password = password,
                    optIn = wantsPromotionalEmails
                )
            },
            deviceId = deviceId
        )
    }

    override suspend fun authenticate(
        password: String,
        deviceId: String,
        email: String,
        deviceToken: String?
    ): Result<MagistoUser> = processAuthResponse {
        // The provider's isEnabled flag is sent as the integer 1 or 0. After login succeeds, the
        // given deviceId is registered.
        withDeviceCheck(
            authCall = {
                authApi.loginWithVimeoToken(
                    email,
                    if (videoMigrationStatusProvider.isEnabled()) 1 else 0,
                    password,
                    deviceToken
                )
            },
            deviceId = deviceId
        )
    }

    /**
     * The deviceToken is non-null here, whereas authenticate accepts a null token.
     */
    override suspend fun loginWithCredentials(
        password: String,
        email: String,
        deviceToken: String
    ): Result<MagistoUser> = processAuthResponse {
        // Unlike authenticate, this path performs no device registration.
        authApi.loginWithVimeoToken(
            email,
            if (videoMigrationStatusProvider.isEnabled()) 1 else 0,
            password,
            deviceToken
        )
    }


    override suspend fun loginWithUserId(
        fullName: String,
        deviceId: String,
        timeLimitMillis: Long
    ): Result<MagistoUser> = processAuthResponse {
        // The deviceId parameter is used only for registration. The guest account itself is
        // created with the id from deviceIdProvider, so the two ids can differ.
        withDeviceCheck(
            authCall = {
                val currentId = deviceIdProvider.provideDeviceId()
                if (timeLimitMillis > 0) {
                    // With a positive limit, running past it throws TimeoutCancellationException.
                    // When the network is available, processAuthResponse maps that to
                    // ConnectionFailed. A limit of zero or less means the call runs with no
                    // timeout.
                    withTimeout(timeLimitMillis) {
                        authApi.createGuestAccountWithDefaults(currentId, fullName)
                    }
                } else {
                    authApi.createGuestAccountWithDefaults(currentId, fullName)
                }
            },
            deviceId = deviceId
        )
    }

    /**
     * Fetches account settings for the device's default language code, with the provider flag sent
     * as 1 or 0. It does no device registration, but events and error mapping still apply.
     */
    override suspend fun get(): Result<MagistoUser> = processAuthResponse {
        authApi.getAccountSettings(
            Locale.getDefault().language,
            if (videoMigrationStatusProvider.isEnabled()) 1 else 0
        )
    }
}
