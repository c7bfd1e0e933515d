/*
 * Renames a video through the owner's repository while reporting progress on stateLiveData:
 * IN_PROGRESS first, then SUCCESS on success, or IDLE followed by the error on errorLiveData when
 * the rename fails.
 */
package app.publish2

import app.publish2.OverflowMenuHandler.DefaultOverflowMenuHandler
import app.data.team.VideoRepository
import app.pts.main.ScoreLayout
import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.Video

class VideoStateUpdateLambda(
    private val owner: DefaultOverflowMenuHandler,
    private val video: Video,
    private val text: String,
) {
    suspend fun invoke() {
        owner.stateLiveData.postValue(ScoreLayout.IN_PROGRESS)

        val result = (owner.trackerLazy.value as VideoRepository).renameVideo(video, text)

        // Both states go through postValue, so if SUCCESS is posted before IN_PROGRESS reaches the
        // main thread, observers see only SUCCESS.
        if (result is Result.Success) {
            owner.stateLiveData.postValue(ScoreLayout.SUCCESS)
        }

        result.exceptionOrNull()?.let { error ->
            owner.stateLiveData.postValue(ScoreLayout.IDLE)
            owner.errorLiveData.postValue(error)
        }
    }
}
