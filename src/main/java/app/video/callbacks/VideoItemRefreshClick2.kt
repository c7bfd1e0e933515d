package app.video.callbacks

import android.view.View
import com.valrebex.create.presentation.video.fragments.VideoItemFragment

class VideoItemRefreshClick2(
    private val fragment: VideoItemFragment,
) : (View) -> Unit {
    /**
     * Any click on the bound view triggers a refresh.
     */
    override fun invoke(it: View) {
        fragment.refresh()
    }
}
