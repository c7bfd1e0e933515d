package app.account2

import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.UserHolder
import com.valrebex.create.framework.domain.model.user.MagistoUser
import com.valrebex.create.framework.domain.model.user.VimeoUser
import com.valrebex.create.framework.domain.model.user.asVimeoGuest

/**
 * Load step: fetches the Magisto user and, if needed, the Vimeo user,
 * then hands both (and the teams of a non-guest user) to
 * [UserRepositoryImpl.saveUserHolder].
 *
 * The branch `if (magistoUser.isGuest)` decides whether to fetch the remote
 * Vimeo user or synthesise one from the Magisto guest user.
 */
class CurrentUserLoader(private val repository: UserRepositoryImpl) {

    suspend fun load(): Result<UserHolder> {
        val magistoResult = repository.remoteMagistoRepository.get()
                .mapRefreshError()
        // A Magisto failure or progress ends the load before any Vimeo call, so nothing is saved
        // until both users resolve.
        if (magistoResult is Result.Failure) return Result.Failure(magistoResult.exception)
        if (magistoResult is Result.Progress) return Result.Progress(magistoResult.progress)
        // The cast holds because Failure and Progress have already returned.
        val magistoUser = (magistoResult as Result.Success).value

        // A guest never hits the remote Vimeo repository; its Vimeo user is built locally from the
        // Magisto guest.
        val vimeoResult = if (magistoUser.isGuest) {
            Result.Success(magistoUser.asVimeoGuest())
        } else {
            repository.remoteVimeoRepository.get()
        }.mapUserError()
        if (vimeoResult is Result.Failure) return Result.Failure(vimeoResult.exception)
        if (vimeoResult is Result.Progress) return Result.Progress(vimeoResult.progress)
        val vimeoUser = (vimeoResult as Result.Success).value

        // Guests get null teams, so teams are fetched only for signed-in users.
        val teams = if (magistoUser.isGuest) null else repository.getTeams()
        return repository.saveUserHolder(magistoUser, vimeoUser, teams)
    }
}
