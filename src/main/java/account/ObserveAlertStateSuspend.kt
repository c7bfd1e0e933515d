/*
 * Triggers at most one introduction per call: the editor-flow one wins when due, otherwise the
 * creation-flow one, and each is marked shown once triggered.
 */
package account

internal suspend fun HomeViewModel.observeAlertStateSuspend() {
    if (editorFlowIntroductionFeatureManager.shouldShow()) {
        editorFlowIntroductionFeatureManager.templateId?.let {
            projectNameLiveData.value = it
        }
        // Marked shown even when templateId is null, so the editor introduction is not offered
        // again.
        editorFlowIntroductionFeatureManager.markShown()
    } else if (creationFlowIntroductionFeatureManager.shouldShow()) {
        isNavigatingLiveData.value = true
        creationFlowIntroductionFeatureManager.markShown()
    }
}
