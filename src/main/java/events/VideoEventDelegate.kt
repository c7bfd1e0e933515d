package events

import com.beldarex.common.eventdelegate.EventDelegate
import com.valrebex.create.framework.domain.model.Video

/**
 * Carries a video each time it is changed (settings, privacy, publishing) to the screens showing it.
 */
interface VideoEventDelegate : EventDelegate<Video>
