/*
 * Predicate that is true only for a video whose edit session is not a fallback.
 */
package app.video.callbacks

import com.valrebex.create.framework.domain.model.Video

object NotFallbackVideoFilter : (Video) -> Boolean {

    override fun invoke(video: Video): Boolean = !video.editSession.isFallback
}
