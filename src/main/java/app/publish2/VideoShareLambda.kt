/*
 * Asks the owner's ThemeRepository to fetch the theme for a video by its vimeoVideoId and hash,
 * and discards whatever that call returns.
 */
package app.publish2

import app.publish2.OverflowMenuHandler.DefaultOverflowMenuHandler
import com.valrebex.create.framework.domain.model.Video
import theme.ThemeRepository

class VideoShareLambda(
    private val owner: DefaultOverflowMenuHandler,
    private val video: Video,
) {
    suspend fun invoke() {
        (owner.resourceLazy.value as ThemeRepository).fetchVideoTheme(
            video.vimeoVideoId,
            video.hash,
        )
    }
}
