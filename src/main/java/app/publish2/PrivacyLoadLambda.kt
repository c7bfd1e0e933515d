/*
 * Loads privacy states for an optional video and publishes them to the view model's privacies
 * LiveData.
 */
package app.publish2

import com.valrebex.create.framework.domain.model.Video

class PrivacyLoadLambda(
    private val viewModel: PrivacyViewModel,
    private val force: Boolean,
    private val video: Video?,
) {
    suspend fun invoke() {
        // Saved privacies are reused unless a reload is forced.
        if (viewModel.savedStateHandle.contains("KEY_PRIVACIES") && !force) {
            return
        }
        // postValue lets this suspend function finish off the main thread, and observers receive
        // the states on the main thread afterwards.
        viewModel._privaciesState.postValue(viewModel.loadPrivacyStates(video))
    }
}
