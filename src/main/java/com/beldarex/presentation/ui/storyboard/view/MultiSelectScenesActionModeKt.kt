/*
 * Lazily builds the storyboard fragment's scene multi-select action mode and connects its
 * callbacks to the fragment. Each callback acts only while the fragment is at least resumed.
 * Opening turns the selection state on and hides the multi-select label. Item ids map to show,
 * hide or delete on the view model. Closing shows the label again, dismisses multi-select in the
 * view model and turns the state off.
 */
package com.beldarex.presentation.ui.storyboard.view

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.util.views.findById

internal fun StoryboardFragment.multiSelectScenesActionMode(
    changeMultiSelectionState: (state: Boolean) -> Unit
) = lazy {
    MultiSelectSceneActionMode(
        requireContext(),
        {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                changeMultiSelectionState(true)
                findById<AppCompatTextView>(R.id.multi_select).gone()
            }
        },
        {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                when (it) {
                    // Show means unhide, so it passes false.
                    R.id.action_show -> viewModel.multiSelectHide(false)
                    R.id.action_hide -> viewModel.multiSelectHide(true)
                    R.id.action_delete -> viewModel.multiSelectDelete()
                }
            }
        },
        {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                findById<AppCompatTextView>(R.id.multi_select).visible()
                viewModel.dismissMultiSelect()
                changeMultiSelectionState(false)
            }
        }
    )
}
