/*
 * Reacts to the first rating bar of the rate us dialog. It reveals the feedback or thanks
 * container for the chosen rating, swaps the general section for the thanks/feedback section, and
 * copies the rating to the second bar.
 */
package com.valrebex.create.presentation.dialog

import android.widget.RatingBar
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.base.view.gone

internal class GeneralRatingListener(
    private val feedbackContainer: ConstraintLayout,
    private val thanksContainer: ConstraintLayout,
    private val generalContainer: ConstraintLayout,
    private val thanksFeedbackContainer: ConstraintLayout,
    private val ratingBar: AppCompatRatingBar,
) : RatingBar.OnRatingBarChangeListener {

    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        // Show the feedback container for ratings 1 to 3, the thanks container otherwise
        val container = if (rating.toInt() in 1..3)
            feedbackContainer
        else
            thanksContainer

        // Only the chosen container is made visible here. The other one is not hidden.
        container.visible()

        // Hide the general container and show the thanks / feedback container
        generalContainer.gone()
        thanksFeedbackContainer.visible()
        // The submit buttons read the second bar, so copying the value here lets them send the
        // rating picked first.
        this.ratingBar.rating = rating
    }
}
