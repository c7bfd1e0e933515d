/*
 * Calls selectScene on the view model's current scene each time it is invoked.
 */
package com.beldarex.presentation.ui.scene.view

import com.beldarex.presentation.ui.scene.viewmodel.ScenesEditorViewModel

class ScenesViewPagerClickOutside1(private val viewModel: ScenesEditorViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.currentScene.selectScene()
    }
}
