/*
 * Same test as NotFallbackVideoFilter: it accepts a video only when its edit session is not marked
 * as a fallback.
 */
package app.video.callbacks

import com.valrebex.create.framework.domain.model.Video

object NotFallbackVideoPredicate : (Video) -> Boolean {

    override fun invoke(video: Video): Boolean {
        return !video.editSession.isFallback
    }
}
