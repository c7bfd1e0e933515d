/*
 * Shows a two-stage rating dialog. Picking a rating on the general bar hides that section and
 * reveals a thanks/feedback section whose own bar starts at the same value: ratings 1 to 3 show a
 * feedback form, others show thanks. Both buttons send the rating and typed feedback to the view
 * model, and the rate button also closes the dialog and starts the review flow. The view model's
 * progress, error and finished streams then drive the spinner, restore the section or dismiss. The
 * hosting activity must implement DismissListener and is told whenever the dialog is dismissed.
 */
package com.valrebex.create.presentation.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.beldarex.presentation.ui.base.view.gone
import app.extractor.observeWith
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.valrebex.create.framework.ReviewLauncher
import com.valrebex.create.presentation.dialog.base.BaseDialogFragment
import com.valrebex.create.presentation.dialog.viewmodel.RateUsViewModel
import com.vimeocreate.videoeditor.moviemaker.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The rate us dialog
 */
internal class RateUsDialog : BaseDialogFragment() {

    private val presenter: RateUsViewModel by viewModel()
    /**
     * Resolved lazily with the hosting activity as a parameter, so the first access must happen
     * while the fragment is attached, or requireActivity throws.
     */
    internal val reviewLauncher: ReviewLauncher by inject {
        parametersOf(requireActivity())
    }

    /**
     * Set in onAttach. onDismiss throws if it runs before this is assigned.
     */
    private lateinit var listener: DismissListener

    interface DismissListener {
        fun onDismissed()
    }


    companion object {
        /**
         * dialog is null when the fragment has no dialog, and then this call does nothing.
         */
        internal fun dismissDialog(dialog: RateUsDialog) {
            dialog.dialog?.dismiss()
        }

        internal fun submitReview(dialog: RateUsDialog, ratingBar: RatingBar, feedbackEt: TextView) {
            val presenter = dialog.presenter
            // toInt truncates a half-star rating, so 4.5 is sent as 4.
            val rating = ratingBar.rating.toInt()
            val feedback = feedbackEt.text.toString()

            presenter.submitAppRating(rating, feedback)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogLayout = LayoutInflater.from(context).inflate(R.layout.rate_us_dialog_layout, null)
        val closeBtn: ImageView = dialogLayout.findViewById(R.id.rate_us_close_btn)
        val generalContainer: ConstraintLayout = dialogLayout.findViewById(R.id.rate_us_general_container)
        val thanksFeedbackContainer: ConstraintLayout = dialogLayout.findViewById(R.id.rate_us_thanks_feedback_container)
        val thanksContainer: ConstraintLayout = dialogLayout.findViewById(R.id.rate_us_thanks_container)
        val feedbackContainer: ConstraintLayout = dialogLayout.findViewById(R.id.rate_us_feedback_container)
        val generalRatingBar: AppCompatRatingBar = dialogLayout.findViewById(R.id.rate_us_general_rating_bar)
        val ratingBar: AppCompatRatingBar = dialogLayout.findViewById(R.id.rate_us_rating_bar)
        val rateBtn: TextView = dialogLayout.findViewById(R.id.rate_us_btn)
        val feedbackSubmitBtn: TextView = dialogLayout.findViewById(R.id.rate_us_feedback_submit_btn)
        val feedbackEt: EditText = dialogLayout.findViewById(R.id.rate_us_feedback_text)
        val progressCircular: ProgressBar = dialogLayout.findViewById(R.id.rate_us_progress_circular)

        presenter.apply {
            // While loading, the spinner replaces the thanks/feedback section. When loading stops,
            // only the spinner is hidden, so the section stays hidden until an error restores it
            // or the finished event dismisses the dialog.
            showProgress.observeWith(this@RateUsDialog) { isLoading ->
                if (isLoading) {
                    progressCircular.visible()
                    thanksFeedbackContainer.gone()
                } else {
                    progressCircular.gone()
                }
            }
            // After a failed submit, the section comes back so the user can try again.
            loadingError.observeWith(this@RateUsDialog) {
                progressCircular.gone()
                thanksFeedbackContainer.visible()
            }
            rateUsFinished.observeWith(this@RateUsDialog) {
                progressCircular.gone()
                dismissDialog(this@RateUsDialog)
            }
        }

        // The first bar drives the stage change and seeds the second bar, which has its own
        // listener to toggle feedback and thanks on later edits.
        generalRatingBar
            .setOnRatingBarChangeListener(GeneralRatingListener(
                feedbackContainer,
                thanksContainer,
                generalContainer,
                thanksFeedbackContainer,
                ratingBar
            ))

        ratingBar
            .setOnRatingBarChangeListener(FeedbackRatingListener(
                thanksContainer,
                feedbackContainer
            ))

        // SafeClickListener wraps each ClickHandler, and kind 0 makes this button also dismiss the
        // dialog and open the review flow.
        rateBtn.setOnClickListener(
            SafeClickListener(
                onSafeClick = ClickHandler(
                    0,
                    this,
                    ratingBar,
                    feedbackEt
                )
            )
        )
        // Kind 1 only submits, so the dialog stays open until the view model reports it is
        // finished.
        feedbackSubmitBtn.setOnClickListener(SafeClickListener(
            onSafeClick = ClickHandler(
                1,
                this,
                ratingBar,
                feedbackEt
            )
        ))

        closeBtn.setOnClickListener(SafeClickListener { dismissDialog(this) })

        val dialog = AlertDialog.Builder(requireContext(), R.style.VimeoEditDialog)
            .setView(dialogLayout)
            .create()

        // The window background is made transparent so that only the inflated layout's own
        // background is drawn.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host does not implement DismissListener.
        listener = context as DismissListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This runs for every dismissal, whether from the close button, a finished submit or the rate
     * button, and each time it notifies the host.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener.onDismissed()
    }
}
