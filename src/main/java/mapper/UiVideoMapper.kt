package mapper

import com.beldarex.domain.model.WatermarkModel
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.framework.domain.model.user.MagistoUser
import ui.video.UiVideo

/** Builds the display values of a video for the given account and watermark (videoinfo.VideoInfoBuilder). */
interface UiVideoMapper {
    fun buildInfo(video: Video, account: MagistoUser, watermarkModel: WatermarkModel?): UiVideo
}
