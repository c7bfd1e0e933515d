/*
 * Requests the user holder with a remote refresh policy and only logs the outcome; the returned
 * value is not used or published here.
 */
package account

import com.beldarex.domain.util.onFailure
import com.beldarex.domain.util.onSuccess
import com.valrebex.create.framework.domain.model.RefreshPolicy
import logging.AppLogger

internal suspend fun HomeViewModel.loadUserAccountSuspend() {
    userInteractor.getUserHolder(RefreshPolicy.REMOTE)
        .onSuccess {
            AppLogger.i("loadUserAccount onSuccess")
        }.onFailure {
            AppLogger.e(it, "loadUserAccount onError")
        }
}
