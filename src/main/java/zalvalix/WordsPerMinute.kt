package zalvalix

/**
 * Teleprompter scrolling speed in words per minute, kept within [range].
 */
data class WordsPerMinute(val value: Int) {
    companion object {
        val range = 60..300
    }
}
