/*
 * Declares remote user operations (validation, registration, several logins and fetching the
 * current user), each returning a Result, plus a sealed set of failures.
 */
package app.user.remote

import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.user.MagistoUser

interface RemoteUserApi {

    suspend fun validate(first: String, second: String): Result<Boolean>

    suspend fun register(first: String, second: String, third: String, fourth: String?, flag: Boolean): Result<MagistoUser>

    /**
     * Because fourth defaults to null, callers may pass only three arguments.
     */
    suspend fun authenticate(first: String, second: String, third: String, fourth: String? = null): Result<MagistoUser>

    suspend fun loginWithCredentials(email: String, password: String, grantType: String): Result<MagistoUser>

    suspend fun loginWithUserId(first: String, second: String, userId: Long): Result<MagistoUser>

    suspend fun get(): Result<MagistoUser>

    /**
     * Each case is a singleton object, so callers can match failures with when.
     */
    sealed class RemoteUserException : Exception() {
        object InvalidCredentials : RemoteUserException()
        object ConnectionFailed : RemoteUserException()
        object RateLimited : RemoteUserException()
        object Forbidden : RemoteUserException()
        object Unavailable : RemoteUserException()
    }
}
