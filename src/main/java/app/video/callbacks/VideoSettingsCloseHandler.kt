/*
 * On a close signal, finishes the settings fragment's whole host activity, not just the fragment.
 */
package app.video.callbacks

import com.valrebex.create.presentation.video.fragments.VideoSettingsFragment

internal class VideoSettingsCloseHandler(private val fragment: VideoSettingsFragment) :
    (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        fragment.requireActivity().finish()
    }
}
