/*
 * Returns the current user by calling get on the view model's user repository, then get again on
 * that result.
 */
package app.pts.main

import com.beldarex.domain.util.get
import kotlinx.coroutines.CoroutineScope

/**
 * Fetching data from [magistoUserRepository] by lambda
 */
private class FetchUserLambda(
    private val viewModel: PtsMainViewModel
) {

    suspend operator fun invoke(scope: CoroutineScope) = viewModel.magistoUserRepository.get().get()
}
