package com.valrebex.create.capture.presentation.preview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.fragment.NavHostFragment
import app.dialogs.ConfirmDialog
import com.google.android.exoplayer2.ExoPlayer

class LocalAssetsPreviewContentLambda(
    private val fragment: LocalAssetsPreviewFragment,
    private val uiState: ExoPlayer?
) {
    @Composable
    operator fun invoke() {
        val viewModel = fragment.viewModel
        // The button's loading state follows the view model's loading flow; the uiState argument
        // only supplies the dialog content.
        val uiStateState = viewModel.loading.collectAsState()

        ConfirmDialog(
            uiState,
            uiStateState.value,
            viewModel::onActionButtonClick,
            { NavHostFragment.findNavController(fragment).popBackStack() }
        )
    }
}
