package app.pts.main

import permission.UserPermission

private class FetchLabelLambda(
    private val viewModel: PtsMainViewModel
) {

    suspend operator fun invoke() {
        viewModel
            .userPermissionsController
            .check(UserPermission.Watermark)
            .onSuccess {

                // A null message clears any upsell text when the permission check succeeds.
                viewModel.messageLiveData.postValue(null)
            }
            .exceptionOrNull()?.run {

                // On failure, a message is posted only if a plan name is found; otherwise the
                // current message stays.
                viewModel.upsellPlanNameProvider.getPlanName(UserPermission.Watermark.label)
                    ?.also { viewModel.messageLiveData.postValue(it) }
            }
    }
}
