/*
 * Routes a fragment's finalized creation data either to the rendering destination, carrying the
 * draft model, or to the host activity to end the flow.
 */
package com.beldarex.presentation.ui.creation

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.beldarex.presentation.extensions.navigate
import com.beldarex.presentation.ui.creation.activity.CreationFlowNavigationProvider
import com.beldarex.presentation.ui.creation.viewmodel.FinalizedData

fun <T> T.navigateIfNeeded(data: FinalizedData, destinationId: Int) where T : Fragment {
    if (data.openRenderingScreen) {
        navigate(destinationId, bundleOf("DRAFT_KEY" to data.model))
    } else activity?.let {
        (it as? CreationFlowNavigationProvider)?.onFinish(data)
    }
}
