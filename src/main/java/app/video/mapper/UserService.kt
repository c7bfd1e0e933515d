package app.video.mapper

import com.valrebex.create.framework.domain.model.Video
import com.valrebex.networking2.Video as ServerVideo

/** Maps a networking video into the domain [Video]. */
interface UserService {
    fun toVideo(source: ServerVideo): Video
}
