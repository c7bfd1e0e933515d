/*
 * Shows a bottom sheet after a video score, titled from a VideoGradeScreenResource argument and
 * offering an edit-video button. Every dismissal is reported to analytics as a click outside the
 * rating layer unless editVideoClicked has been set to true first. Both KEY_SCREEN_RESOURCE and
 * KEY_VSID must be present in the arguments.
 */
package com.valrebex.create.presentation.talnolio.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.visible
import com.valrebex.create.presentation.dialog.base.BindingBottomSheetDialogFragment
import feedback.analytics.TalnoLioAnalytics
import feedback.rating.VideoGradeScreenResource
import databinding.DialogVideoScoreEditorBinding
import talnolio.feedback.VideoScoreCommentSubmitClickListener
import org.koin.android.ext.android.inject

class VideoScoreCommentDialog : BindingBottomSheetDialogFragment<DialogVideoScoreEditorBinding>() {

    internal val scoreCommentService: TalnoLioAnalytics by inject()

    /**
     * This is false by default. Only code that sets it to true before dismissal prevents the
     * outside-click event from being tracked.
     */
    var editVideoClicked = false

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogVideoScoreEditorBinding =
        DialogVideoScoreEditorBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or wrong-typed screen resource makes the !! throw when the view is created.
        val resourceData = requireArguments().getParcelable<VideoGradeScreenResource>(KEY_SCREEN_RESOURCE)!!
        with(binding!!) {
            scoreVideoResultTitle.text = resourceData.title
            scoreVideoResultSubtitle.text = resourceData.subtitle

            buttonEditVideo.apply {
                visible()
                setOnClickListener(SafeClickListener(onSafeClick = VideoScoreCommentSubmitClickListener(this@VideoScoreCommentDialog)))
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // onDismiss runs for any kind of dismissal, including programmatic ones, so the flag is
        // the only thing that tells them apart.
        if (!editVideoClicked) {
            scoreCommentService.trackClickOutsideRatingLayer(
                vsid = requireArguments().getString(KEY_VSID)!!,
                location = "thanks_edit_video"
            )
        }
        super.onDismiss(dialog)
    }

    companion object {
        const val KEY_SCREEN_RESOURCE = "KEY_SCREEN_RESOURCE"
        const val KEY_VSID = "KEY_VSID"
    }
}
