/*
 * Gives storyboard hooks access to the storyboard view model.
 */
package com.beldarex.presentation.ui.gallery.interaction

import com.beldarex.presentation.ui.stage.viewmodel.StoryboardViewModel

interface StoryboardScope {
    val viewModel: StoryboardViewModel
}
