/*
 * A preview action that opens the given transcript video.
 */
package preview

import com.valrebex.create.capture.domain.model.TranscriptVideo

data class OpenTranscript(val transcript: TranscriptVideo) : PreviewAction()
