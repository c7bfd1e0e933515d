package preview.draft

import android.os.Bundle
import androidx.navigation.NavArgs
import com.valrebex.create.presentation.video.DraftPreviewMode
import com.valrebex.create.presentation.video.model.VideosToUpload

/**
 * The arguments of the rendering destination (navigation_video_item's videoRenderingFragment), under
 * the keys that NavToRenderingDirections writes: vsid, videosToUpload (nullable) and previewMode.
 */
data class StageRenderingFragmentArgs(
    val vsid: String,
    val videosToUpload: VideosToUpload?,
    val previewMode: DraftPreviewMode
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StageRenderingFragmentArgs {
            bundle.classLoader = StageRenderingFragmentArgs::class.java.classLoader
            val vsid = if (bundle.containsKey("vsid")) {
                bundle.getString("vsid")
                    ?: throw IllegalArgumentException("Argument \"vsid\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"vsid\" is missing and does not have an android:defaultValue")
            }
            if (!bundle.containsKey("videosToUpload")) {
                throw IllegalArgumentException("Required argument \"videosToUpload\" is missing and does not have an android:defaultValue")
            }
            val videosToUpload = bundle.getParcelable<VideosToUpload>("videosToUpload")
            val previewMode = if (bundle.containsKey("previewMode")) {
                bundle.getSerializable("previewMode") as DraftPreviewMode?
                    ?: throw IllegalArgumentException("Argument \"previewMode\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"previewMode\" is missing and does not have an android:defaultValue")
            }
            return StageRenderingFragmentArgs(vsid, videosToUpload, previewMode)
        }
    }
}
