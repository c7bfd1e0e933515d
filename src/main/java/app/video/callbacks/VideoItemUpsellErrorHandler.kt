/*
 * For a non-null error, updates the service's permission data with an UpsellErrorHandler carrying
 * it; null errors are ignored.
 */
package app.video.callbacks

import com.valrebex.create.presentation.video.fragments.VideoItemFragment

internal class VideoItemUpsellErrorHandler(private val fragment: VideoItemFragment) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        error?.let {
            fragment.service.updatePermissionData(UpsellErrorHandler(error))
        }
    }
}
