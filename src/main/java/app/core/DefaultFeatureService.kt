package app.core

import com.beldarex.presentation.R
import com.beldarex.presentation.util.CameraHelper

/**
 * The camera helper's settings: captured photos go to a folder of their own under the public
 * media directory and are shared through the app's file provider.
 */
class DefaultFeatureService : CameraHelper.Configuration {
    override val generalErrorTitleRes: Int
        get() = R.string.core_general_error_title

    override val directoryName: String
        get() = "Create"

    // The same authority that the share delegates use.
    override val providerAuthority: String
        get() = "com.vimeocreate.videoeditor.moviemaker.video-files-provider"

    override val shouldUseCamera: Boolean
        get() = true
}
