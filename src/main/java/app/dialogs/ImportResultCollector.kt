/*
 * Runs one import for an ImportViewModel. It raises the loading flag, asks the interactor for URIs
 * of the paths, publishes success or error, then clears loading.
 */
package app.dialogs

import kotlinx.coroutines.flow.update

class ImportResultCollector(private val viewModel: ImportViewModel) {

    suspend fun collect() {
        viewModel.loading.update { true }
        val result = viewModel.interactor.getUris(viewModel.paths)
        if (result.isSuccess()) {
            viewModel.successEvent.value = result.getOrThrow()
        }
        if (result.isFailure()) {
            viewModel.errorEvent.value = result.errorOrThrow()
        }
        viewModel.loading.update { false }
    }
}
