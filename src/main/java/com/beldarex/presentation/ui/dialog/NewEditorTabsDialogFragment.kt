/*
 * Shows a frameless dialog whose whole view is a ComposeView that renders the new editor tabs
 * content inside AppTheme. onCreate applies the dialog style first, and onCreateView then builds
 * the ComposeView. The content's close action calls dismiss(), so the dialog closes itself.
 */
package com.beldarex.presentation.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.compose.AppTheme
import com.beldarex.presentation.ui.base.view.getColor
import com.beldarex.presentation.ui.dialog.view.NewEditorTabsDialogContent
import com.beldarex.presentation.ui.dialog.view.NewEditorTabsDialogTabsDefault

class NewEditorTabsDialogFragment : DialogFragment() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the style and theme are in place before the DialogFragment creates
        // its dialog.
        setStyle(STYLE_NO_FRAME, R.style.RoundedBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the fragment itself is.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    NewEditorTabsDialogContent(
                        tabs = NewEditorTabsDialogTabsDefault.tabsList(),
                        closeAction = { dismiss() }
                    )
                }
            }
            // Transparent, so the ComposeView paints no fill of its own behind the composed
            // content.
            setBackgroundColor(this@NewEditorTabsDialogFragment.getColor(android.R.color.transparent))
        }
    }
}
