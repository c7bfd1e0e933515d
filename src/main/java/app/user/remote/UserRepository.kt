/*
 * Declares the user repository: sign-up, login, profile update and refresh, lookup of the current
 * user in several forms, team selection and guest-status changes. Most operations suspend and
 * return a Result, mostly wrapping a UserHolder. updateGuestStatus returns nothing, observe
 * exposes a Flow, and failures are modelled by the nested UserException hierarchy.
 */
package app.user.remote

import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.RefreshPolicy
import com.valrebex.create.framework.domain.model.UserHolder
import com.valrebex.create.framework.domain.model.user.MagistoUser
import com.valrebex.create.framework.domain.model.user.Team
import com.valrebex.create.framework.domain.model.user.VimeoUser
import kotlinx.coroutines.flow.Flow

interface UserRepository {
    suspend fun signUpUser(
        email: String,
        password: String,
        name: String,
        isGuest: Boolean,
        keepSignedIn: Boolean
    ): Result<UserHolder>

    suspend fun loginUser(email: String, password: String, isGuest: Boolean): Result<UserHolder>

    suspend fun updateUser(email: String, googleToken: String, isGuest: Boolean, keepSignedIn: Boolean): Result<UserHolder>

    suspend fun getCurrentUser(): Result<UserHolder>

    suspend fun refreshUser(email: String, isGuest: Boolean, keepSignedIn: Boolean): Result<UserHolder>

    /**
     * All three getters default to RefreshPolicy.LOCAL when no policy is given.
     */
    suspend fun getUserHolder(dataPolicy: RefreshPolicy = RefreshPolicy.LOCAL): Result<UserHolder>

    suspend fun getVimeoUser2(dataPolicy: RefreshPolicy = RefreshPolicy.LOCAL): Result<VimeoUser>

    suspend fun getMagistoUser(dataPolicy: RefreshPolicy = RefreshPolicy.LOCAL): Result<MagistoUser>

    suspend fun getUserById(id: Long): Result<UserHolder>

    /**
     * Emits a nullable holder, so collectors must handle null.
     */
    fun observe(): Flow<UserHolder?>

    suspend fun selectTeam(team: Team): Result<UserHolder>

    suspend fun createUser(email: String, facebookToken: String, isGuest: Boolean, keepSignedIn: Boolean): Result<UserHolder>

    suspend fun updateGuestStatus(clearData: Boolean)

    sealed class UserException : Exception() {
        object UnknownError : UserException()
        object Unauthorized : UserException()
        object NotFound : UserException()
        object NetworkError : UserException()
        object Timeout : UserException()
        // This is the only case carrying data; it defaults to a General screen event, so it can be
        // built without arguments.
        data class ServerAuthError(
            val authError: AuthRepository.ScreenEvent = AuthRepository.ScreenEvent.General()
        ) : UserException()
    }
}
