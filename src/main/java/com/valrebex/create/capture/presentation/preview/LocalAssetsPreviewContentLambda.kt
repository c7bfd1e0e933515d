package com.valrebex.create.capture.presentation.preview

import androidx.compose.runtime.Composable
import androidx.lifecycle.o_2
import dialogs.ConfirmDialog
import media.IAssetsUIState
import support.ComposeStateHelper

class LocalAssetsPreviewContentLambda(
    private val fragment: LocalAssetsPreviewFragment,
    private val uiState: IAssetsUIState
) {
    @Composable
    operator fun invoke() {
        val viewModel = fragment.viewModel
        // Dialog visibility follows the view model's uiState flow; the uiState argument only
        // supplies the dialog content.
        val uiStateState = ComposeStateHelper.collectAsState(viewModel.uiState)

        ConfirmDialog(
            uiState = uiState,
            isVisible = uiStateState.value,
            onConfirmClick = viewModel::onActionButtonClick,
            onDismissClick = { o_2.o(fragment).p() }
        )
    }
}
