package zalvalix

/**
 * Fully resolved settings plus the script list and the index of the selected script.
 */
data class Teleprompt(
    val timer: TimerOption,
    val size: FontSize,
    val speed: WordsPerMinute,
    val opaque: Opaque,
    val scripts: List<Script>,
    val selectedIndex: Int,
)
