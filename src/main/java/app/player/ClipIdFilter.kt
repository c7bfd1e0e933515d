package app.player

import em.TranscriptClipUi

// Matches items whose id equals the target's id
class ClipIdFilter(
    private val target: TranscriptClipUi
) : (TranscriptClipUi) -> Boolean {
    /**
     * True for any item sharing the target's id, including the target itself.
     */
    override fun invoke(item: TranscriptClipUi): Boolean {
        return item.clipId == target.clipId
    }
}
