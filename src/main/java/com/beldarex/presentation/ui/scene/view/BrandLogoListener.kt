/*
 * On a branding update, syncs the stickers manager's brand logo flag with the storyboard view
 * model; the received model itself is never read.
 */
package com.beldarex.presentation.ui.scene.view

import com.beldarex.domain.model.brand.StoryboardBrandingModel

class BrandLogoListener(private val fragment: ScenesEditorFragment) : (StoryboardBrandingModel) -> Unit {

    override fun invoke(model: StoryboardBrandingModel) {
        with(fragment) {
            editorAdapter.stickersManager.hasBrandLogo = storyboardViewModel.isBrandLogoEnabled()
        }
    }
}
