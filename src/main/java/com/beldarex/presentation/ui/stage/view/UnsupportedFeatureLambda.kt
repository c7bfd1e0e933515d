/*
 * Callback that tells the view model the unsupported-feature dialog was closed, passing that
 * feature's action.
 */
package com.beldarex.presentation.ui.stage.view

import com.beldarex.domain.model.storyboard.UnsupportedFeatureModel

class UnsupportedFeatureLambda(
    private val fragment: StageFragment,
    private val unsupportedFeature: UnsupportedFeatureModel
) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.onUnsupportedFeatureDialogClosed(unsupportedFeature.action)
    }
}
