package app.user.remote

import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.AuthErrorType
import com.valrebex.create.framework.domain.model.user.VimeoUser

/**
 * The user's account on the Vimeo side (sign-up, log-in, current user, password reset). A call that
 * fails answers with a [ScreenEvent] telling the screen what went wrong.
 */
interface AuthRepository {

    suspend fun signUp(email: String, password: String, name: String, optIn: Boolean): Result<VimeoUser>

    suspend fun logIn(email: String, password: String): Result<VimeoUser>

    suspend fun get(): Result<VimeoUser>

    suspend fun logInWithGoogle(email: String, googleToken: String, optIn: Boolean): Result<VimeoUser>

    suspend fun logInWithFacebook(email: String, facebookToken: String, optIn: Boolean): Result<VimeoUser>

    suspend fun sendResetEmail(email: String): Result<Unit>

    /**
     * The failures shown to the user; each maps to one analytics error code (see ErrorCodes).
     * [errorType] names the field at fault for invalid parameters.
     */
    sealed class ScreenEvent(
        override val message: String? = null,
        val errorType: AuthErrorType? = null
    ) : Exception(message) {
        class FacebookGeneral(message: String? = null) : ScreenEvent(message)
        class GoogleGeneral(message: String? = null) : ScreenEvent(message)
        class General(message: String? = null, errorType: AuthErrorType? = null) : ScreenEvent(message, errorType)
        class InvalidParams(message: String?, errorType: AuthErrorType?) : ScreenEvent(message, errorType)
        object NetworkError : ScreenEvent()
        object SubscriptionConflict : ScreenEvent()
        class UserExists(message: String? = null) : ScreenEvent(message)
        object Unknown : ScreenEvent()
    }
}
