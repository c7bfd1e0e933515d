package app.account2

import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.user.VimeoUser

/**
 * Logs in with a credential against the remote Vimeo repository, then passes
 * the returned user and its e-mail to [UserRepositoryImpl.loginUser].
 */
class SignInAction(
    private val repository: UserRepositoryImpl,
    private val credential: String,
    private val keepSigned: Boolean,
    private val showError: Boolean
) {
    suspend fun execute(): Result<VimeoUser> {
        // Step 1 — authenticate against Vimeo
        return when (val remoteResult = repository.remoteVimeoRepository.loginWithCredential(credential, keepSigned).mapUserError()) {
            is Result.Failure -> Result.Failure(remoteResult.exception)
            is Result.Progress -> Result.Progress(remoteResult.progress)
            is Result.Success -> {
                // Step 2 — log the returned user in
                repository.loginUser(remoteResult.value, showError, remoteResult.value.email, null, keepSigned = keepSigned)
            }
        }
    }
}
