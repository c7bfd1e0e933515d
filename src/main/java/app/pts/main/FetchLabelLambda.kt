/*
 * Checks the Watermark permission and updates the message: it is cleared on success, and otherwise
 * set to the upsell plan name for that permission's label.
 */
package app.pts.main

import com.beldarex.domain.util.onSuccess
import permission.UserPermission

internal class FetchLabelLambda(
    private val viewModel: PtsMainViewModel
) {

    suspend operator fun invoke() {
        viewModel
            .userPermissionsController
            .checkPermission(UserPermission.Watermark)
            .onSuccess {

                viewModel.messageLiveData.postValue(null)
            }
            .exceptionOrNull()?.run {

                // When the provider returns a null plan name, nothing is posted and the previous
                // message stays.
                viewModel.upsellPlanNameProvider.provideUpsellPlanName(UserPermission.Watermark.label)
                    ?.also { viewModel.messageLiveData.postValue(it) }
            }
    }
}
