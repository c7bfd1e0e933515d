package app.video.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.video.DraftPreviewMode

/**
 * The draft preview's arguments, under the keys NavToDraftPreviewDirections writes: the video and
 * the preview mode, both required.
 */
data class DraftPreviewFragmentArgs(
    val video: Video,
    val previewMode: DraftPreviewMode
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DraftPreviewFragmentArgs {
            bundle.setClassLoader(DraftPreviewFragmentArgs::class.java.classLoader)
            @Suppress("DEPRECATION")
            val video = bundle.get("video") as Video?
                ?: throw IllegalArgumentException("Required argument \"video\" is missing or null")
            @Suppress("DEPRECATION")
            val previewMode = bundle.get("previewMode") as DraftPreviewMode?
                ?: throw IllegalArgumentException("Required argument \"previewMode\" is missing or null")
            return DraftPreviewFragmentArgs(video, previewMode)
        }
    }
}
