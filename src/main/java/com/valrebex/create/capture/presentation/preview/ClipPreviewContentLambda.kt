package com.valrebex.create.capture.presentation.preview

import androidx.compose.runtime.Composable
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.o_2
import dialogs.DeleteClipDialog
import utils.BundleUtils

/**
 * Holds only the fragment, so each composition reads the current player and file path.
 */
class ClipPreviewContentLambda(private val fragment: ClipPreviewFragment) {
    @Composable
    operator fun invoke() {
        DeleteClipDialog(
            player = fragment.player,
            onCloseClick = ClipPreviewCloseFunction(fragment),
            onDeleteClick = {
                val bundle = BundleUtils.bundleOf(
                    "action_delete" to fragment.filePath.value,
                    "argument_delete_location" to true
                )
                fragment.setFragmentResult("key_clip_preview_action", bundle)

                fragment.player?.stop()
                o_2.o(fragment).p()
            }
        )
    }
}
