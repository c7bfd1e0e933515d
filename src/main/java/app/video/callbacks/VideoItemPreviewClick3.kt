package app.video.callbacks

import android.view.View
import com.valrebex.create.presentation.video.fragments.VideoItemFragment

class VideoItemPreviewClick3(
    private val fragment: VideoItemFragment,
) : (View) -> Unit {
    /**
     * Any click on the bound view opens the preview.
     */
    override fun invoke(p0: View) {
        fragment.showPreview()
    }
}
