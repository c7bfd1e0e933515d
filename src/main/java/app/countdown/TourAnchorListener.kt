/*
 * Receives the layout coordinates of an anchor and maps them to an anchor area. If the area is
 * valid, it reports a tour point that labels the latest video, with its text pinned to the
 * start-top of that area. Nothing is reported once dismissed is true or while the transition flags
 * do not allow it.
 */
package app.countdown

import android.content.res.Resources
import com.beldarex.valvono.mappers.mapAnchorArea
import com.beldarex.valvono.model.ContentViewRelativeLocation
import com.beldarex.valvono.model.Tour
import com.vimeocreate.videoeditor.moviemaker.R
import u2.LayoutCoordinates
import y0.TransitionState

class TourAnchorListener(
    val dismissed: Boolean,
    val flags: TransitionState<Boolean>,
    val resources: Resources,
    val onTourCreated: (Tour) -> Unit,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(layoutCoords: LayoutCoordinates) {
        if (dismissed) return
        // Continues only when the transition has settled with current equal to target, current is
        // true, and hasShown is still false.
        if (flags.current.value == flags.target.value && !flags.hasShown.value && flags.current.value) {
            val coords = layoutCoords
            val area = mapAnchorArea(coords)
            val isValid = area.isValid()
            if (isValid) onTourCreated(
                Tour.Point("video_item",
                    text = resources.getString(R.string.here_is_your_latest_video),
                    buttonText = resources.getString(R.string.got_it),
                    anchorArea = area,
                    location = ContentViewRelativeLocation.START_TOP)
            )

        }
    }
}
