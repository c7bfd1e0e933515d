package mapping

import com.valrebex.create.capture.domain.model.TranscriptVideo
import em.TextElementUi
import em.TimelineState
import em.TranscriptClipUi
import transcript.model.TranscriptElement

/** The transcript screen's first state: every clip of the video with all its words and silences. */
fun TranscriptVideo.timelineStateFor(): TimelineState = TimelineState(
    title = title,
    clips = clips.map { clip ->
        TranscriptClipUi(
            filePath = clip.filePath,
            title = clip.title,
            width = clip.width,
            height = clip.height,
            elements = clip.textElements.map { element ->
                when (element) {
                    is TranscriptElement.Text -> TextElementUi(element.text, element.startMs, element.endMs)
                    is TranscriptElement.Silence -> TextElementUi("", element.startMs, element.endMs, isSilence = true)
                }
            },
            isSuccess = clip.isSuccess
        )
    }
)
