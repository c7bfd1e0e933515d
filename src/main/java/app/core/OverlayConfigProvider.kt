/*
 * Turns one publish-data entry into a ZalvalixResource by reading it as a string-keyed map and
 * building each field separately. Numeric fields go through parseIntOrNull, so a missing or
 * malformed value leaves only that field null, and font size, speed and opacity are clamped to
 * their type's range.
 */
package app.core

import app.repository.PublishDataRepository
import com.beldarex.domain.util.get
import zalvalix.FontSize
import zalvalix.Opaque
import zalvalix.ScriptRepository
import zalvalix.TimerOption
import zalvalix.WordsPerMinute
import zalvalix.ZalvalixResource

/**
 * Builds the zalvalix configuration from the entry stored under the given key
 * in the publish data. The entry holds the keys "bi_id", "clip_*", "countdown",
 * "font_size", "speed" and "transparency".
 */
internal class OverlayConfigProvider(
    private val repository: PublishDataRepository
) : ScriptRepository {

    override suspend fun getTextConfig(key: String): ZalvalixResource? {
        // The whole publish data is fetched on every call; a null result or no entry under key
        // makes the method return null.
        val publishData = repository.postPublishData().get()

        @Suppress("UNCHECKED_CAST")
        return publishData
            ?.get(key)
            ?.let { entry ->
                val entryMap = entry as Map<String, Any?>
                // Clip values keep the map's key order, lose surrounding double quotes and skip
                // nulls; a countdown matching no TimerOption's seconds becomes TimerOption.None,
                // while a missing or unparsable countdown leaves timer null.
                ZalvalixResource(
                    analyticsKey = entryMap["bi_id"]?.toString(),
                    scripts = entryMap
                        .keys
                        .filter { key ->
                            key.startsWith("clip_")
                        }
                        .mapNotNull { clipKey ->
                            entryMap[clipKey]?.toString()?.trim('"')
                        },
                    timer = entryMap
                        .parseIntOrNull("countdown")
                        ?.let { countdown ->
                            TimerOption.values().firstOrNull { it.seconds == countdown } ?: TimerOption.None
                        },
                    size = entryMap
                        .parseIntOrNull("font_size")
                        ?.let { rawValue ->
                            val range = FontSize.range
                            range.first
                            range.last

                            // Out-of-range values are clamped: if the range were 10..40, a raw 55
                            // becomes 40 and 3 becomes 10.
                            FontSize(value = rawValue.coerceIn(range))
                        },
                    speed = entryMap
                        .parseIntOrNull("speed")
                        ?.let { rawValue ->
                            val range = WordsPerMinute.range
                            range.first
                            range.last

                            WordsPerMinute(value = rawValue.coerceIn(range))
                        },
                    opaque = entryMap
                        .parseIntOrNull("transparency")
                        ?.let { rawValue ->
                            val range = Opaque.range
                            range.first
                            range.last

                            Opaque(value = rawValue.coerceIn(range))
                        }
                )
            }
    }

    @Suppress("UNCHECKED_CAST")
    private fun Map<String, Any?>.parseIntOrNull(key: String): Int? =
        try {
            get(key)?.toString()?.toInt()
        } catch (
            _: Throwable
        ) {
            // Any Throwable from toString or toInt, as for "12.5" or "abc", yields null.
            null
        }
}
