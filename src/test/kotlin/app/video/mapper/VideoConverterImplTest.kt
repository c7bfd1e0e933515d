package app.video.mapper

import app.videostatus.DownloadingState
import app.videostatus.VideoStatusMapper
import com.valrebex.create.framework.domain.model.Privacy
import com.valrebex.create.framework.domain.model.PublishBlocker
import com.valrebex.create.framework.domain.model.VideoStatusType
import com.valrebex.networking2.Privacy as ServerPrivacy
import com.valrebex.networking2.PublishJobBlockers
import com.valrebex.networking2.PublishJobConnection
import com.valrebex.networking2.Video
import com.valrebex.networking2.VideoConnections
import com.valrebex.networking2.VideoEditSession
import com.valrebex.networking2.VideoMetadata
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The server video -> domain video rules that the video list, preview and publish screens rest on. */
class VideoConverterImplTest {
    private fun converter(downloading: Set<String> = emptySet()) = VideoConverterImpl(
        VideoStatusMapper(
            getDownloadingState = { if (it in downloading) DownloadingState.DOWNLOADING else DownloadingState.NOT_DOWNLOADING },
            isWatermarkRemoving = { false }
        )
    )

    @Test
    fun playableWinsOverServerStatusAndMissingPartsFallBack() {
        val video = converter().toVideo(
            Video(uri = "/videos/42", status = "transcoding", isPlayable = true, privacy = ServerPrivacy("nobody"))
        )
        assertEquals("42", video.vimeoVideoId)
        assertEquals(VideoStatusType.DONE, video.status)
        assertEquals(Privacy.NOBODY, video.privacy)
        assertTrue(video.editSession.isFallback)
    }

    @Test
    fun aDownloadInProgressComesFirstAndUnknownStatusOrBlockerIsAnError() {
        val session = VideoEditSession(vsid = 7)
        assertEquals(VideoStatusType.DOWNLOADING,
            converter(downloading = setOf("7")).toVideo(Video(status = "available", isPlayable = true, editSession = session)).status)
        val broken = converter().toVideo(
            Video(
                status = "no_such_status", editSession = session,
                metadata = VideoMetadata(VideoConnections(PublishJobConnection(publishBlockers = PublishJobBlockers(facebook = listOf("duration", "other")))))
            )
        )
        assertEquals(VideoStatusType.ERROR, broken.status)
        assertEquals(listOf(PublishBlocker.DURATION, PublishBlocker.UNKNOWN), broken.publishToSocial?.publishBlockers?.facebook)
    }
}
