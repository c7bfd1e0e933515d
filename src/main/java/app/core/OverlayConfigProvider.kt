package app.core

import app.repository.PublishDataRepository
import com.beldarex.domain.util.get
import zalvalix.DurationOption
import zalvalix.FontSize
import zalvalix.OpacityInfo
import zalvalix.ScriptRepository
import zalvalix.ZalvalixResource
import zalvalix.TimingInfo

/**
 * Builds the zalvalix configuration from the entry stored under the given key
 * in the publish data. The entry holds the keys "bi_id", "clip_*", "countdown",
 * "font_size", "speed" and "transparency".
 */
internal class OverlayConfigProvider(
    private val repository: PublishDataRepository
) : ScriptRepository {

    /**
     * Returns null when the publish data or the entry for the key is missing.
     */
    override suspend fun getTextConfig(key: String): ZalvalixResource? {
        val publishData = repository.postPublishData().get()

        @Suppress("UNCHECKED_CAST")
        return publishData
            ?.get(key)
            ?.let { entry ->
                val entryMap = entry as Map<String, Any?>
                // Clip texts keep the map's key order and drop null values; surrounding quotes are
                // trimmed.
                ZalvalixResource(
                    scriptcard = entryMap["bi_id"]?.toString(),
                    text = entryMap
                        .keys
                        .filter { key ->
                            key.startsWith("clip_")
                        }
                        .mapNotNull { clipKey ->
                            entryMap[clipKey]?.toString()?.trim('"')
                        },
                    duration = entryMap
                        .parseIntOrNull("countdown")
                        ?.let { countdown ->
                            DurationOption.values().firstOrNull { it.seconds == countdown } ?: DurationOption.None
                        },
                    fontSize = entryMap
                        .parseIntOrNull("font_size")
                        ?.let { rawValue ->
                            val range = FontSize.range
                            range.first
                            range.last

                            // Out-of-range values are clamped; for example, a value above
                            // range.last becomes range.last.
                            FontSize(value = rawValue.coerceIn(range))
                        },
                    speed = entryMap
                        .parseIntOrNull("speed")
                        ?.let { rawValue ->
                            val range = TimingInfo.range
                            range.first
                            range.last

                            TimingInfo(value = rawValue.coerceIn(range))
                        },
                    transparency = entryMap
                        .parseIntOrNull("transparency")
                        ?.let { rawValue ->
                            val range = OpacityInfo.range
                            range.first
                            range.last

                            OpacityInfo(value = rawValue.coerceIn(range))
                        }
                )
            }
    }

    /**
     * Any parse failure, such as "12.5" or "abc", yields null instead of throwing.
     */
    @Suppress("UNCHECKED_CAST")
    private fun Map<String, Any?>.parseIntOrNull(key: String): Int? =
        try {
            get(key)?.toString()?.toInt()
        } catch (
            _: Throwable
        ) {
            null
        }
}
