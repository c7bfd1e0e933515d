/*
 * Builds the initial teleprompter state from stored preferences once, at construction, and exposes
 * it as a MutableStateFlow. Timer, font size, speed and opacity come from the "timer", "size",
 * "speed" and "opaque" keys. Scripts start empty and selectedIndex starts at 0.
 */
package zalvalix

import kotlinx.coroutines.flow.MutableStateFlow

class ZalvalixStateHolder(
    val preferences: ZalvalixPreferences,
) {
    val state: MutableStateFlow<Teleprompt>

    init {
        val prefs = preferences.preferences
        // Stored values are clamped to their allowed ranges; missing ones fall back to defaults.
        val explicitTimer =
            if (prefs.contains("timer")) {
                val stored = prefs.getInt("timer", 0)
                // The stored int is matched against each option's seconds; a value that no option
                // carries falls back to TimerOption.None.
                TimerOption.values().firstOrNull { it.seconds == stored } ?: TimerOption.None
            } else {
                TimerOption.None
            }
        val explicitFontSize =
            if (prefs.contains("size")) {
                // For example, a stored size above FontSize.range.last becomes that last value;
                // the default of 50 is used without clamping.
                prefs.getInt("size", 0).coerceIn(FontSize.range)
            } else {
                50
            }
        val explicitSpeed =
            if (prefs.contains("speed")) {
                prefs.getInt("speed", 0).coerceIn(WordsPerMinute.range)
            } else {
                150
            }
        val explicitOpacity =
            if (prefs.contains("opaque")) {
                prefs.getInt("opaque", 0).coerceIn(Opaque.range)
            } else {
                70
            }
        state = MutableStateFlow(
            Teleprompt(
                explicitTimer,
                explicitFontSize,
                explicitSpeed,
                explicitOpacity,
                emptyList(),
                0,
            )
        )
    }
}
