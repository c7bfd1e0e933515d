/*
 * Callback fed a Unit signal; each call makes the draft preview fragment refresh its video.
 */
package app.video.callbacks

import com.valrebex.create.presentation.video.fragments.DraftPreviewFragment

class DraftPreviewRefreshHandler(private val fragment: DraftPreviewFragment) : (Unit) -> Unit {

    override fun invoke(p1: Unit) {
        fragment.refreshVideo()
    }
}
