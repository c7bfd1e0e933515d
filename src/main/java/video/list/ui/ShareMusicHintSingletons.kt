/*
 * Holds one composable lambda, created once and reused, that shows the share-only-me music hint
 * message.
 */
package video.list.ui

import androidx.compose.runtime.Composable
import app.info.InfoMessage
import com.vimeocreate.videoeditor.moviemaker.R

object ShareMusicHintSingletons {

    val shareMusicHintComposable = @Composable {
        InfoMessage(R.string.share_only_me_music_hint)
    }
}
