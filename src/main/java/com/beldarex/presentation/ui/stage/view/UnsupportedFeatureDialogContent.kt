/*
 * A composable callable that shows UnsupportedFeatureDialog with the model's message text and
 * passes an UnsupportedFeatureLambda, built from the same fragment and model, as the confirm
 * action.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.compose.runtime.Composable
import com.beldarex.domain.model.storyboard.UnsupportedFeatureModel
import com.beldarex.presentation.ui.dialog.compose.UnsupportedFeatureDialog

/**
 * Composable dialog content for the [com.beldarex.domain.model.storyboard.UnsupportedFeatureModel] dialog.
 */
internal class UnsupportedFeatureDialogContent(
    private val unsupportedFeature: UnsupportedFeatureModel,
    private val fragment: StageFragment
) {

    @Composable
    operator fun invoke() {
        UnsupportedFeatureDialog(
            text = unsupportedFeature.message,
            onConfirm = UnsupportedFeatureLambda(fragment, unsupportedFeature)
        )

    }
}
