/*
 * Callback that ignores its argument and finishes the activity hosting the video item fragment.
 */
package app.video.callbacks

import com.valrebex.create.presentation.video.fragments.VideoItemFragment

internal class VideoItemFinishHandler(private val fragment: VideoItemFragment) : (Unit?) -> Unit {
    override fun invoke(unit: Unit?) {
        fragment.requireActivity().finish()
    }
}
