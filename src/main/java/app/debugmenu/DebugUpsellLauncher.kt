/*
 * Fetches the user from the remote source. On success, it asks the view model's upsell manager to
 * show the upsell for the given label with the DebugMenu origin, and passes the view model as
 * owner so its auth-required handling applies.
 */
package app.debugmenu

import com.beldarex.domain.util.Result
import com.valrebex.create.event.VimeoUpsellOrigin
import com.valrebex.create.framework.domain.model.RefreshPolicy
import com.valrebex.create.framework.upsell.domain.model.FrameworkLabel

class DebugUpsellLauncher(
    private val viewModel: DebugMenuViewModel,
    private val frameworkLabel: FrameworkLabel
) {

    suspend fun launch() {
        val result = viewModel.userInteractor.getUserHolder(RefreshPolicy.REMOTE)
        if (result is Result.Success) {
            with(viewModel) {
                upsellManager.showUpsell(this, frameworkLabel, VimeoUpsellOrigin.DebugMenu, null)
            }
        }
        // On failure, errorLiveData receives a new Exception that holds only the throwable's
        // toString text.
        result.exceptionOrNull()?.let { throwable ->
            viewModel.errorLiveData.value = Exception(throwable.toString())
        }
    }
}
