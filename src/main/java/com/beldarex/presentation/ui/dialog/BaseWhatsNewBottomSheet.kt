package com.beldarex.presentation.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.beldarex.presentation.ui.dialog.compose.BaseWhatsNewComposable
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet announcing what is new: a subclass gives the top and bottom content, shown above a
 * close button. The fragment (or else the activity) that shows it hears of the dismissal through
 * [Listener], with the sheet's tag.
 */
abstract class BaseWhatsNewBottomSheet : BottomSheetDialogFragment() {

    interface Listener {
        fun onDismiss(tag: String?)
    }

    abstract fun topContent(): @Composable (() -> Unit)?

    abstract fun bottomContent(): @Composable (() -> Unit)?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            val top = topContent() ?: {}
            val bottom = bottomContent() ?: {}
            setContent {
                BaseWhatsNewComposable(topContent = top, bottomContent = bottom, closeAction = { dismiss() })
            }
        }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        ((parentFragment as? Listener) ?: (activity as? Listener))?.onDismiss(tag)
    }
}
