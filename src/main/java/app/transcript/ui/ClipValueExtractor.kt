package app.transcript.ui

import clip.ClipEntry

// Key for a clip row: the clip's id.
object ClipValueExtractor : (Int, ClipEntry) -> Any {
    /**
     * Using the id keeps a row's state attached to its clip when the list reorders.
     */
    override fun invoke(p1: Int, clip: ClipEntry): Any = clip.id
}
