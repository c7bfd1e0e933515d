package app.transcript.ui

import em.TranscriptClipUi

// Key for a clip row: the clip's id.
object ClipValueExtractor : (Int, TranscriptClipUi) -> Any {
    /**
     * Using the id keeps a row's state attached to its clip when the list reorders.
     */
    override fun invoke(index: Int, clip: TranscriptClipUi): Any = clip.clipId
}
