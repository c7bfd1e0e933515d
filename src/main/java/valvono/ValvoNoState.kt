/*
 * Keeps separate TourPointChildState for cameraPrepare and videoList, both starting at defaults.
 */
package valvono

data class ValvoNoState(
    val cameraPrepare: TourPointChildState = TourPointChildState(),
    val videoList: TourPointChildState = TourPointChildState(),
)
