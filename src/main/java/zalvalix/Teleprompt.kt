/*
 * Immutable teleprompter settings, together with the script list and the index of the selected
 * script.
 */
package zalvalix

data class Teleprompt(
    val timer: TimerOption,
    val fontSize: Int,
    val wordsPerMinute: Int,
    val opacity: Int,
    val scripts: List<Script>,
    val selectedIndex: Int,
)
