/*
 * States of a media scene: progress, an optional thumbnail, or one of two errors with optional
 * codes.
 */
package media.state

import android.graphics.Bitmap

sealed class MediaSceneState {
    data class Progress(val progress: Float) : MediaSceneState()
    data class Thumbnail(val thumbnail: Bitmap?) : MediaSceneState()
    data class StoryboardError(val errorCode: Int?) : MediaSceneState()
    data class MediaSceneError(val errorCode: Int?) : MediaSceneState()
}
