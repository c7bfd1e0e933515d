/*
 * Shows the delete-clip dialog for a ClipPreviewFragment with its player and close handler.
 * Confirming the deletion posts the clip path as a fragment result, stops playback and pops the
 * preview off the navigation stack.
 */
package com.valrebex.create.capture.presentation.preview

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.NavHostFragment
import app.dialogs.DeleteClipDialog

class ClipPreviewContentLambda(private val fragment: ClipPreviewFragment) {
    @Composable
    operator fun invoke() {
        DeleteClipDialog(
            fragment.player,
            fragment::onClose,
            {
                // The listener for "key_clip_preview_action" receives the clip path under
                // "action_delete", with the location flag set to true.
                val bundle = bundleOf(
                    "action_delete" to fragment.filePath,
                    "argument_delete_location" to true
                )
                fragment.setFragmentResult("key_clip_preview_action", bundle)

                fragment.player?.stop()
                NavHostFragment.findNavController(fragment).popBackStack()
            }
        )
    }
}
