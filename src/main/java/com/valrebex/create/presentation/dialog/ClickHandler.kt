/*
 * Handles clicks on the rate us dialog's two buttons, chosen by kind. 0 submits the rating and
 * feedback, dismisses the dialog and starts the review flow. Any other value only submits, and the
 * view model's result then decides what the dialog shows.
 */
package com.valrebex.create.presentation.dialog

import android.content.ActivityNotFoundException
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatRatingBar
import logging.NonFatalExceptionsLogger
import org.koin.android.ext.android.get

// kind 0: rate button, kind 1: feedback submit button
internal class ClickHandler(private val kind: Int, private val dialog: RateUsDialog, private val ratingBar: AppCompatRatingBar, private val feedbackEt: EditText) :
    Function1<View, Unit> {
    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                RateUsDialog.submitReview(dialog, ratingBar, feedbackEt)

                RateUsDialog.dismissDialog(dialog)
                try {
                    // If no activity can handle the review flow, the error is logged as non-fatal
                    // so the click does not crash the app.
                    dialog.reviewLauncher.launchReviewFlow()
                } catch (ae: ActivityNotFoundException) {
                    dialog.get<NonFatalExceptionsLogger>().log(ae)
                }
            }
            else -> {
                RateUsDialog.submitReview(
                    dialog,
                    ratingBar,
                    feedbackEt
                )
            }
        }
    }
}
