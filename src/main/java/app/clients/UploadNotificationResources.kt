package app.clients

import com.beldarex.presentation.util.ResourcesProvider
import com.vimeocreate.videoeditor.moviemaker.R

/**
 * The resources of the status notifications that the upload, draft and automation services post.
 */
class UploadNotificationResources : ResourcesProvider {
    override val uploadStatusNotificationIcon: Int = R.drawable.ic_media_scene_upload
}
