/*
 * Builds the guided tour for the stage screen as a fixed sequence of five tour points, each
 * anchored to one of the views passed in. String resources are resolved through the first view's
 * resources. Each point's anchor area is computed from its view by mapAnchorArea when build runs.
 * So build should be called once the views are laid out where the tour should point, and called
 * again if they move. Points are listed in display order, with ids "1" to "5", and the title of
 * each shows its position out of the total.
 */
package com.beldarex.presentation.ui.stage.view.tourpoint

import android.view.View
import com.beldarex.presentation.R
import com.beldarex.valvono.mappers.mapAnchorArea
import com.beldarex.valvono.model.ContentViewRelativeLocation
import com.beldarex.valvono.model.Tour

/**
 * Stateless holder, so build can be called repeatedly and each call produces a new Tour from the
 * views given.
 */
object ValvoNoStore {

    /**
     * Each view parameter anchors exactly one step: fab to step 1, navigationView to 2, playView
     * to 3, sceneCountView to 4 and previewActionView to 5.
     */
    fun build(
        fab: View,
        navigationView: View,
        playView: View,
        sceneCountView: View,
        previewActionView: View
    ): Tour {
        // All strings, including every step's title and buttons, come from the fab's resources.
        val res = fab.resources
        // Used only as the denominator in each title, so it must be changed by hand when points
        // are added or removed. For example, step 3 formats the counter with (3, 5).
        val stepPointsCount = 5

        // The fifth point uses the finish button text in place of next. Every point shares the
        // same dismiss text.
        return Tour.StepPoints(
            tourKey = "stage",
            steps = listOf(
                Tour.Point(
                    id = "1",
                    title = res.getString(R.string.tour_point_counter, 1, stepPointsCount),
                    message = res.getString(R.string.tour_point_content_1),
                    nextButtonText = res.getString(R.string.tour_point_button_next),
                    dismissButtonText = res.getString(R.string.tour_point_button_dismiss),
                    anchorArea = fab.mapAnchorArea(),
                    location = ContentViewRelativeLocation.LEFT
                ),
                Tour.Point(
                    id = "2",
                    title = res.getString(R.string.tour_point_counter, 2, stepPointsCount),
                    message = res.getString(R.string.tour_point_content_2),
                    nextButtonText = res.getString(R.string.tour_point_button_next),
                    dismissButtonText = res.getString(R.string.tour_point_button_dismiss),
                    anchorArea = navigationView.mapAnchorArea(),
                    location = ContentViewRelativeLocation.CENTER_TOP
                ),
                Tour.Point(
                    id = "3",
                    title = res.getString(R.string.tour_point_counter, 3, stepPointsCount),
                    message = res.getString(R.string.tour_point_content_3),
                    nextButtonText = res.getString(R.string.tour_point_button_next),
                    dismissButtonText = res.getString(R.string.tour_point_button_dismiss),
                    anchorArea = playView.mapAnchorArea(),
                    location = ContentViewRelativeLocation.CENTER_BOTTOM
                ),
                Tour.Point(
                    id = "4",
                    title = res.getString(R.string.tour_point_counter, 4, stepPointsCount),
                    message = res.getString(R.string.tour_point_content_4),
                    nextButtonText = res.getString(R.string.tour_point_button_next),
                    dismissButtonText = res.getString(R.string.tour_point_button_dismiss),
                    anchorArea = sceneCountView.mapAnchorArea(),
                    location = ContentViewRelativeLocation.CENTER_BOTTOM
                ),
                Tour.Point(
                    id = "5",
                    title = res.getString(R.string.tour_point_counter, 5, stepPointsCount),
                    message = res.getString(R.string.tour_point_content_5),
                    nextButtonText = res.getString(R.string.tour_point_button_finish),
                    dismissButtonText = res.getString(R.string.tour_point_button_dismiss),
                    anchorArea = previewActionView.mapAnchorArea(),
                    location = ContentViewRelativeLocation.END_BOTTOM
                ),
            )
        )
    }
}
