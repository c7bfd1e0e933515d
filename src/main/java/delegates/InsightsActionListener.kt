package delegates

import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.pts.data.PtsDestinationType

/**
 * The target fragment of the insights sheet: opens a platform's post, or publishes the video to a
 * platform it is not on yet.
 */
interface InsightsActionListener {

    fun onSocialInfoSelected(link: String)

    fun onPublish(video: Video, type: PtsDestinationType)
}
