/*
 * Reads the presenter's selected team under the LOCAL refresh policy and returns the result.
 */
package upsell2

import com.valrebex.create.framework.domain.model.RefreshPolicy

internal class UserRefreshTask(private val presenter: UpsellDialogPresenter) {
    suspend fun refresh() = presenter.teamInteractor.getSelectedTeam(RefreshPolicy.LOCAL)
}
