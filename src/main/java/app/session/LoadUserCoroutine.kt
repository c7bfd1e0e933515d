/*
 * Loads the user through the view model and signals the outcome: userLoadedAction on success,
 * userErrorAction whenever the result holds an exception.
 */
package app.session

import com.beldarex.domain.util.Result

class LoadUserCoroutine(private val viewModel: UserSessionViewModel) {

    suspend operator fun invoke() {
        val result = viewModel.fetchUser()
        if (result is Result.Success) {
            viewModel.userLoadedAction.sendAction()
        }
        result.exceptionOrNull()?.let {
            viewModel.userErrorAction.sendAction()
        }
    }
}
