/*
 * Only a successful local read triggers the remote fetch; a failed or in-progress local read is
 * forwarded as the remote result, so nothing is published.
 */
package account

import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.RefreshPolicy
import com.valrebex.create.framework.domain.model.user.VimeoUser
import logging.AppLogger

// Publishes the locally cached user first, then the one fetched from remote.
internal suspend fun HomeViewModel.refreshUserAccountSuspend() {
    val resultLocal = userInteractor.getVimeoUser2(RefreshPolicy.LOCAL)
    val resultRemote: Result<VimeoUser> = when (resultLocal) {
        is Result.Success -> {
            resultLocal.value.let { localVimeoUser: VimeoUser ->
                AppLogger.i("getUserAccount: accountType = ${localVimeoUser.accountType}")
                // Comparing first means observers are not notified again with an equal user.
                if (vimeoUserLiveData.value != localVimeoUser) {
                    _vimeoUserLiveData.value = localVimeoUser
                }
                userInteractor.getVimeoUser2(RefreshPolicy.REMOTE)
            }
        }
        is Result.Failure -> Result.Failure(resultLocal.exception)
        is Result.Progress -> Result.Progress(resultLocal.progress)
    }

    // A remote Progress or Failure leaves the live data holding the cached user.
    if (resultRemote is Result.Success) {
        val remoteVimeoUser = resultRemote.value
        if (vimeoUserLiveData.value != remoteVimeoUser)
            _vimeoUserLiveData.value = remoteVimeoUser
    }

    // Logs once, whether the failure came from the local read or the remote one.
    resultRemote.exceptionOrNull()?.let {
        AppLogger.i("getUserAccount onError")
    }
}
