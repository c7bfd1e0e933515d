/*
 * Holds script texts, an optional analytics key and optional setting values.
 */
package zalvalix

data class ZalvalixResource(
    val analyticsKey: String?,
    val scripts: List<String>,
    val timer: TimerOption?,
    val size: FontSize?,
    val speed: WordsPerMinute?,
    val opaque: Opaque?,
)
