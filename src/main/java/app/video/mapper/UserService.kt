package app.video.mapper

import com.valrebex.create.framework.domain.model.Video
import com.valrebex.networking2.Video as ServerVideo

/**
 * Maps a video as the server sends it into the app's [Video]; [VideoConverterImpl] does the work,
 * the remote data source calls it as [map].
 */
interface UserService {

    fun toVideo(source: ServerVideo): Video

    fun map(source: ServerVideo): Video = toVideo(source)
}
