package app.session

import app.deprecation.showDeprecationMessage
import com.valrebex.create.presentation.splash.SplashActivity

class SplashUserCheck(
    private val activity: SplashActivity
) {
    /**
     * Waits for the session phase first; the user is loaded only when no deprecation message is
     * shown for that phase.
     */
    suspend operator fun invoke() {
        val sessionPhase = activity.sessionLazy.value.segmentDeferred.await()

        if (!activity.showDeprecationMessage(sessionPhase, null)) {
            val viewModel = activity.viewModel
            // Loading runs in the view model's scope, so its coroutine is tied to the view model
            // rather than the activity.
            viewModel.launchInViewModelScope {
                LoadUserCoroutine(viewModel).invoke()
            }
        }
    }
}
