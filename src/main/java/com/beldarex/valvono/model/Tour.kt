/*
 * Models a tour as either a keyed list of steps or a single step; both pass their key up as
 * tourId.
 */
package com.beldarex.valvono.model

sealed class Tour(
    val tourId: String
) {

    data class StepPoints(private val tourKey: String, val steps: List<Point>) : Tour(tourKey)

    data class Point(
        private val id: String,
        val title: String? = null,
        val message: String? = null,
        val nextButtonText: String,
        val dismissButtonText: String? = null,
        var anchorArea: AnchorArea = AnchorArea(
            0, 0, 0, 0
        ),
        val location: ContentViewRelativeLocation,
    ) : Tour(id)
}
