/*
 * Click handler for the inspector's done button that gives the text background opacity inspector
 * the first chance to handle it.
 */
package com.beldarex.presentation.ui.stage.view

import android.view.View

class InspectorDoneClickListener(
    private val inspector: BottomInspector,
    private val fragment: StageFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A null viewModelInteraction or a false result both fall through to the view model's done
        // action.
        if (inspector.viewModelInteraction?.handleTextBgOpacityInspectorOpened() != true) {
            fragment.viewModel.onDoneInspectorClicked()
        }
    }
}
