/*
 * Shows a bottom sheet that asks the user to score a video with either two thumb buttons or five
 * face buttons, picked by the layout ordinal of the screen resource stored in the arguments.
 * Button clicks go to the view model's onScoreSelected, and the result comes back through two
 * observers: selectedScore swaps the titles and informs the target fragment, while actionState
 * moves the chosen icon to the center and installs a click handler that closes the dialog. The
 * arguments must hold "KEY_VSID" and "KEY_SCREEN_RESOURCE" before the view model or the view is
 * touched. When the dialog closes, onDismiss may send one analytic.
 */
package com.valrebex.create.presentation.talnolio.dialogs

import app.analytics.AnalyticsSource
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.extractor.observeWith
import animation.crossFadeWith
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.event.Flow
import com.valrebex.create.presentation.dialog.base.BindingBottomSheetDialogFragment
import feedback.rating.Direction
import feedback.rating.IntValued
import talnolio.feedback.FeedbackDialogCallback
import talnolio.feedback.VideoScoreViewModel
import talnolio.feedback.VideoScoreViewModel.ScoreAction
import feedback.rating.Rating
import feedback.rating.SurveyStep
import feedback.rating.VideoGradeScreenResource
import feedback.rating.VideoScoreScreenResource
import com.vimeocreate.videoeditor.moviemaker.R
import databinding.VideoScoreDialogBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class VideoScoreDialog : BindingBottomSheetDialogFragment<VideoScoreDialogBinding>(),
    AnalyticsSource {

    /**
     * Falls back to "video_rate" while the action state has no value yet.
     */
    override val flowName: String
        get() = viewModel.actionState.value?.eventName ?: "video_rate"

    override val origin: AnalyticsOrigin? = null

    override val flow: Flow? = null

    /**
     * Created lazily on first access; the !! throws if "KEY_VSID" is missing, and screenResource()
     * throws if its key is missing.
     */
    val viewModel: VideoScoreViewModel by viewModel {
        parametersOf(requireArguments().getString("KEY_VSID")!!, screenResource())
    }

    /**
     * Set only in updateScreen once a matching icon is found; onDismiss reads it to decide whether
     * to send the analytic.
     */
    var scoreSelected: Boolean = false

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): VideoScoreDialogBinding = VideoScoreDialogBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Ordinal 0 means thumbs and 1 means faces, and any other ordinal throws; updateScreen
        // uses the same mapping, so its button map always matches the visible group.
        when (screenResource().layout.ordinal) {
            0 -> binding!!.setUpThumbsLayout()
            1 -> binding!!.setupFacesLayout()
            else -> throw IllegalStateException("Illegal score layout")
        }
        binding!!.buttonSave.isVisible = false

        binding!!.buttonSave.setOnClickListener(
            SafeClickListener {
                // The dialog is dismissed before the target is notified. The cast to
                // FeedbackDialogCallback means a target of any other type gets no callback.
                dismissAllowingStateLoss()
                (targetFragment as? FeedbackDialogCallback)?.onDismissed()
            }
        )

        // Null values are skipped, so updateZalsaRia only ever receives a resource.
        viewModel.selectedScore.observeWith(viewLifecycleOwner) { it?.let(::updateZalsaRia) }
        viewModel.actionState.observeWith(viewLifecycleOwner, ::updateScreen)


    }

    private fun VideoScoreDialogBinding.setUpThumbsLayout() {
        scoreVideoInitialTitle.text = getString(R.string.video_score_title_thumbs)
        scoreVideoInitialSubtitle.text = getString(R.string.video_score_subtitle_faces)
        groupFaces.isVisible = false
        groupThumbs.isVisible = true
        // Each thumb forwards its Direction; the screen changes only when the view model posts new
        // values to the observers.
        getThumbButtons().forEach { (direction, button) ->
            button.setOnClickListener {
                viewModel.onScoreSelected(direction)
            }
        }
    }

    private fun VideoScoreDialogBinding.setupFacesLayout() {
        scoreVideoInitialTitle.text = getString(R.string.video_score_title_thumbs)
        scoreVideoInitialSubtitle.text = getString(R.string.video_score_subtitle_faces)
        groupThumbs.isVisible = false
        groupFaces.isVisible = true
        // Each face forwards its Rating, which works the same way as the thumbs.
        getFaceButtons().forEach { (rating, button) ->
            button.setOnClickListener {
                viewModel.onScoreSelected(rating)
            }
        }
    }


    /**
     * Builds a new map from the current binding on each call, so it throws once the view is
     * destroyed.
     */
    fun getThumbButtons(): Map<Direction, ImageView> = mapOf(
        Direction.UP to binding!!.buttonThumbUp,
        Direction.DOWN to binding!!.buttonThumbDown
    )

    fun getFaceButtons(): Map<Rating, ImageView> = mapOf(
        Rating.AWESOME to binding!!.buttonAwesome,
        Rating.GOOD to binding!!.buttonGood,
        Rating.MEH to binding!!.buttonMeh,
        Rating.BAD to binding!!.buttonBad,
        Rating.HORRIBLE to binding!!.buttonHorrible
    )

    /**
     * The target fragment is told of the change before the binding check, so it still gets the
     * callback after the view is gone.
     */
    private fun updateZalsaRia(screenResource: VideoGradeScreenResource) {
        (targetFragment as? FeedbackDialogCallback)?.onOptionsChanged(
            screenResource.action,
            screenResource.score
        )
        val binding = binding ?: return
        binding.scoreVideoResultTitle.apply {
            text = screenResource.title
            crossFadeWith(binding.scoreVideoInitialTitle)
        }
        binding.scoreVideoResultSubtitle.apply {
            text = screenResource.subtitle
            crossFadeWith(binding.scoreVideoInitialSubtitle)
        }
    }

    /**
     * RateAction closes the dialog at once; the other two actions differ only in which handler the
     * selected icon receives later.
     */
    private fun updateScreen(screen: ScoreAction) {

        val screenClickHandler: (View) -> Unit
        val score: IntValued?

        when (screen) {
            is ScoreAction.RateAction -> {
                dismissAllowingStateLoss()
                return
            }
            is ScoreAction.VideoRateNoEdit -> {
                screenClickHandler = RatingClickHandler()
                score = screen.score
            }
            is ScoreAction.VideoRateShare -> {
                screenClickHandler = ThanksClickHandler()
                score = screen.score
            }
        }

        // The keys are typed as IntValued so that the action's score can look up its own icon
        // directly.
        val buttons: Map<out IntValued, ImageView> = when (screenResource().layout.ordinal) {
            0 -> getThumbButtons()
            1 -> getFaceButtons()
            else -> throw IllegalStateException("Illegal score layout")
        }

        // If the score is null or matches no button, the dialog is dismissed instead. Example
        // centering: with a parent 400 px wide, icon x 50 and icon width 60, the shift is 200 − 50
        // − 30 = 120 px, which puts the icon's center at 200.
        score?.let { buttons[it] }?.let { selectedIcon ->

            // hands the selected icon over to the screen's click handler
            val enableClicks = { selectedIcon.setOnClickListener(screenClickHandler) }

            // fade out the buttons
            scoreSelected = true
            // Every button except the selected one fades to alpha 0 over 300 ms; the faded buttons
            // keep their own listeners.
            buttons.values.forEach { button ->
                when (button) {
                    selectedIcon -> Unit
                    else -> button.animate()
                        .alpha(0f)
                        .setDuration(300L)
                }
            }

            // disable clicks immediately.
            selectedIcon.setOnClickListener(null)

            // change the icon
            selectedIcon.isSelected = true

            // animate the icon align center
            (selectedIcon.parent as? View)?.width?.let { parentWidth ->
                selectedIcon.animate().translationX(
                    parentWidth / 2f - selectedIcon.x - selectedIcon.width / 2f
                )
                    .setDuration(300L)
            }

            // The selected icon has no listener until the lifecycle reaches at least RESUMED, so a
            // tap during the animation does nothing.
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                enableClicks()
            }

        } ?: dismissAllowingStateLoss()
    }

    /**
     * Dismissing by Save, by a handler or by the user all end up here.
     */
    override fun onDismiss(dialog: DialogInterface) {

        // An analytic is sent only after a score was picked, or when no screen resource ever
        // arrived. The event is "thanks" for the RATE and NONE steps and "rating"
        // otherwise, including when the resource is null.
        if (scoreSelected || viewModel.selectedScore.value == null) {
            // A null resource falls into the else branch and sends "rating".
            when (viewModel.selectedScore.value?.action) {
                SurveyStep.RATE, SurveyStep.NONE -> "thanks"
                else -> "rating"
            }.let {
                viewModel.sendAnalytic(it)
            }
        }


        // The analytic is sent before the base dismissal runs.
        super.onDismiss(dialog)
    }

    /**
     * Reads from the arguments again on each call; the !! throws if the key is missing.
     */
    fun screenResource(): VideoScoreScreenResource =
        requireArguments().getParcelable("KEY_SCREEN_RESOURCE")!!

    /** click delegate for rating click  */
    private inner class RatingClickHandler : (View) -> Unit {

        /**
         * Installed for VideoRateNoEdit; a tap on the centered icon only dismisses the dialog.
         */
        override fun invoke(view: View) = dismissAllowingStateLoss()
    }

    /** click delegate for thanks click  */
    private inner class ThanksClickHandler : (View) -> Unit {

        /**
         * Installed for VideoRateShare; it currently behaves the same as RatingClickHandler.
         */
        override fun invoke(view: View) = dismissAllowingStateLoss()

    }

}
