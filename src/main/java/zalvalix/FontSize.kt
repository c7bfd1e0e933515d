package zalvalix

/**
 * Teleprompter text size, kept within [range].
 */
data class FontSize(val value: Int) {
    companion object {
        val range = 20..100
    }
}
