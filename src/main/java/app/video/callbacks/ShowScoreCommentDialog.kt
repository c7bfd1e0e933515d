/*
 * Opens the score comment dialog over the draft preview, giving it the grade screen resource and
 * the video's vsid.
 */
package app.video.callbacks

import androidx.core.os.bundleOf
import com.valrebex.create.presentation.talnolio.dialogs.VideoScoreCommentDialog
import com.valrebex.create.presentation.video.fragments.DraftPreviewFragment
import feedback.rating.VideoGradeScreenResource

class ShowScoreCommentDialog(private val fragment: DraftPreviewFragment) : (VideoGradeScreenResource) -> Unit {
    override fun invoke(screenResource: VideoGradeScreenResource) {
        val fragmentManager = fragment.parentFragmentManager
        val vsid = fragment.args.video.vsid
        val bundle = bundleOf(
            "KEY_SCREEN_RESOURCE" to screenResource,
            "KEY_VSID" to vsid
        )
        // Arguments and target are set before show() so they are in place when the dialog is
        // created.
        VideoScoreCommentDialog().apply {
            arguments = bundle
            // The target uses request code -1.
            setTargetFragment(fragment, -1)
            show(fragmentManager, "VideoScoreEditorDialog")
        }
    }
}
