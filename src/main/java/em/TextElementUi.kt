package em

/**
 * A word or a silence of a clip's transcript, with its times in the clip's file (ms). A disabled
 * element is deleted: its part of the file is cut out; the active one is being played.
 */
data class TextElementUi(
    val text: String,
    val startTime: Long,
    val endTime: Long,
    val isSilence: Boolean = false,
    val isDisabled: Boolean = false,
    val isSelected: Boolean = false,
    val isActive: Boolean = false
) {
    val range: LongRange get() = startTime..endTime
}
