/*
 * Returns the current user from userInteractor, unwrapped with the domain get() helper.
 */
package account

import com.beldarex.domain.util.get

internal suspend fun HomeViewModel.getCurrentUserSuspend() =
    userInteractor.getCurrentUser().get()
