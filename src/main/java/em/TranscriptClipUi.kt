package em

/**
 * One recorded clip of the transcript screen. Its file path identifies it, on the list and in the
 * clip player.
 */
data class TranscriptClipUi(
    val filePath: String,
    val title: String,
    val width: Int,
    val height: Int,
    val elements: List<TextElementUi>,
    val isSuccess: Boolean = true
) {
    val clipId: String get() = filePath
}
