package app.video.callbacks

import android.view.View
import com.valrebex.create.presentation.video.fragments.VideoItemFragment

class VideoItemRefreshClick(
    private val fragment: VideoItemFragment,
) : (View) -> Unit {
    /**
     * Any click on the bound view triggers a refresh.
     */
    override fun invoke(v: View) {
        fragment.refresh()
    }
}
