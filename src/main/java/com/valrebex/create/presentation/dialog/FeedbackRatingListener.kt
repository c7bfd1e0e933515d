/*
 * Switches the second-stage rating bar's section between the feedback form and the thanks message
 * each time its rating changes. Exactly one of the two containers stays visible.
 */
package com.valrebex.create.presentation.dialog

import android.widget.RatingBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.visible

internal class FeedbackRatingListener(
    private val thanksContainer: ConstraintLayout,
    private val feedbackContainer: ConstraintLayout,
) : RatingBar.OnRatingBarChangeListener {

    /**
     * The rating is truncated by toInt, so 3.5 gives 3 and shows feedback, while 4.0 or 0.0 show
     * thanks.
     */
    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        val invisibleContainer: ConstraintLayout
        val visibleContainer: ConstraintLayout

        // Show the feedback container for ratings 1 to 3, the thanks container otherwise
        if (rating.toInt() in 1..3) {
            invisibleContainer = thanksContainer
            visibleContainer = feedbackContainer
        } else {
            invisibleContainer = feedbackContainer
            visibleContainer = thanksContainer
        }

        invisibleContainer.gone()
        visibleContainer.visible()
    }
}
