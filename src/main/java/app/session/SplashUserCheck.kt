package app.session

import androidx.appcompat.widget.n_2
import androidx.collection.y
import com.valrebex.create.presentation.splash.SplashActivity

class SplashUserCheck(
    private val activity: SplashActivity
) {
    /**
     * Waits for the session phase first; the user is loaded only when n_2.O returns false for that
     * phase.
     */
    suspend operator fun invoke() {
        val sessionPhase = activity.sessionLazy.value.phaseDeferred.await()

        if (!n_2.O(activity, sessionPhase, null)) {
            val viewModel = activity.getViewModel()
            // Loading runs inside viewModel.y, so its coroutine is tied to the view model rather
            // than the activity.
            viewModel.y {
                LoadUserCoroutine(viewModel).invoke()
            }
        }
    }
}
