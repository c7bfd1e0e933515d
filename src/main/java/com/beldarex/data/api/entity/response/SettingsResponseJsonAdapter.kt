/*
 * Converts between a JSON settings object and SettingsResponse by reading and writing each key by
 * hand through Moshi's JsonReader and JsonWriter. fromJson reads keys in any order into nullable
 * locals and skips keys it does not know. It builds SettingsResponse only after the object closes,
 * so a missing or null required key fails instead of getting a default. toJson writes all nine
 * keys back in one fixed order. Nested objects go through adapters that Moshi supplies for the
 * three parameter and config types, and the Boolean and Int adapters are each reused for several
 * keys.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SettingsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SettingsResponse>() {

    /**
     * selectName returns a name's position in this list, so the when branches in fromJson depend
     * on this order. Inserting a key in the middle would shift every later branch. The JSON key
     * server_params_refresh_hours_delta feeds serverParamsRefreshDelta.
     */
    private val options = JsonReader.Options.of(
            "enabled",
            "server_params_refresh_hours_delta",

            "realtime_suggester_params",
            "history_suggester_params",
            "defaults",

            "background_process_minutes_delta",
            "enable_background_process",

            "db_increment_size",
            "background_db_increment_max")

    /**
     * One Boolean adapter serves both enabled and enable_background_process, and the Int adapter
     * below serves three keys.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "enabled")

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "serverParamsRefreshDelta")

    private val realTimeSuggesterParamsResponseAdapter = moshi.adapter<RealTimeSuggesterParamsResponse>(RealTimeSuggesterParamsResponse::class.java, emptySet(), "realTimeSuggesterParams")
    private val historySuggesterParamsResponseAdapter = moshi.adapter<HistorySuggesterParamsResponse>(HistorySuggesterParamsResponse::class.java, emptySet(), "historySuggesterParams")
    private val userConfigResponseAdapter = moshi.adapter<UserConfigResponse>(UserConfigResponse::class.java, emptySet(), "defaults")

    /**
     * Only background_process_minutes_delta is read as a Long; the other numeric keys go through
     * the Int adapter.
     */
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "backgroundProcessMinutesDelta")

    override fun fromJson(reader: JsonReader): SettingsResponse {
        // Each local starts as null, so after the loop a null means that key never appeared.
        var enabled: Boolean? = null
        var serverParamsRefreshDelta: Int? = null

        var realTimeSuggesterParams: RealTimeSuggesterParamsResponse? = null
        var historySuggesterParams: HistorySuggesterParamsResponse? = null
        var defaults: UserConfigResponse? = null

        var backgroundProcessMinutesDelta: Long? = null
        var enableBackgroundProcess: Boolean? = null

        var dbIncrementSize: Int? = null
        var backgroundDbIncrementMax: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches the next key against options: for example,
            // background_db_increment_max gives 8 and an unrecognised key gives -1.
            when (reader.selectName(options)) {
                -1 -> {
                    // On -1 the name has not been consumed yet, so it is skipped first, then its
                    // value, whatever shape that value has.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws here and names both the Kotlin property and the
                // JSON key. A repeated key overwrites the earlier value.
                0 -> enabled = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("enabled", "enabled", reader)
                1 -> serverParamsRefreshDelta = intAdapter.fromJson(reader) ?: throw unexpectedNull("serverParamsRefreshDelta", "server_params_refresh_hours_delta", reader)

                2 -> realTimeSuggesterParams = realTimeSuggesterParamsResponseAdapter.fromJson(reader) ?: throw unexpectedNull("realTimeSuggesterParams", "realtime_suggester_params", reader)
                3 -> historySuggesterParams = historySuggesterParamsResponseAdapter.fromJson(reader) ?: throw unexpectedNull("historySuggesterParams", "history_suggester_params", reader)
                4 -> defaults = userConfigResponseAdapter.fromJson(reader) ?: throw unexpectedNull("defaults", "defaults", reader)

                5 -> backgroundProcessMinutesDelta = longAdapter.fromJson(reader) ?: throw unexpectedNull("backgroundProcessMinutesDelta", "background_process_minutes_delta", reader)
                6 -> enableBackgroundProcess = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("enableBackgroundProcess", "enable_background_process", reader)

                7 -> dbIncrementSize = intAdapter.fromJson(reader) ?: throw unexpectedNull("dbIncrementSize", "db_increment_size", reader)
                8 -> backgroundDbIncrementMax = intAdapter.fromJson(reader) ?: throw unexpectedNull("backgroundDbIncrementMax", "background_db_increment_max", reader)
            }
        }
        reader.endObject()
        // Arguments are passed by position, so their order must follow SettingsResponse's
        // constructor parameters. Any key absent from the object throws here, after the whole
        // object has been read.
        return SettingsResponse(
                enabled ?: throw missingProperty("enabled", "enabled", reader),
                serverParamsRefreshDelta ?: throw missingProperty("serverParamsRefreshDelta", "server_params_refresh_hours_delta", reader),
                realTimeSuggesterParams ?: throw missingProperty("realTimeSuggesterParams", "realtime_suggester_params", reader),
                historySuggesterParams ?: throw missingProperty("historySuggesterParams", "history_suggester_params", reader),
                defaults ?: throw missingProperty("defaults", "defaults", reader),
                backgroundProcessMinutesDelta ?: throw missingProperty("backgroundProcessMinutesDelta", "background_process_minutes_delta", reader),
                enableBackgroundProcess ?: throw missingProperty("enableBackgroundProcess", "enable_background_process", reader),
                dbIncrementSize ?: throw missingProperty("dbIncrementSize", "db_increment_size", reader),
                backgroundDbIncrementMax ?: throw missingProperty("backgroundDbIncrementMax", "background_db_increment_max", reader))
    }

    override fun toJson(writer: JsonWriter, value_: SettingsResponse?) {
        if (value_ == null) {
            // This adapter cannot write a null SettingsResponse as JSON null; callers that need
            // that wrap it with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options and under the same snake_case names, so a
        // value read by fromJson writes back under the keys it came from.
        writer.beginObject()
        writer.name("enabled")
        booleanAdapter.toJson(writer, value_.enabled)
        writer.name("server_params_refresh_hours_delta")
        intAdapter.toJson(writer, value_.serverParamsRefreshDelta)

        writer.name("realtime_suggester_params")
        realTimeSuggesterParamsResponseAdapter.toJson(writer, value_.realTimeSuggesterParams)
        writer.name("history_suggester_params")
        historySuggesterParamsResponseAdapter.toJson(writer, value_.historySuggesterParams)
        writer.name("defaults")
        userConfigResponseAdapter.toJson(writer, value_.defaults)

        writer.name("background_process_minutes_delta")
        longAdapter.toJson(writer, value_.backgroundProcessMinutesDelta)
        writer.name("enable_background_process")
        booleanAdapter.toJson(writer, value_.enableBackgroundProcess)

        writer.name("db_increment_size")
        intAdapter.toJson(writer, value_.dbIncrementSize)
        writer.name("background_db_increment_max")
        intAdapter.toJson(writer, value_.backgroundDbIncrementMax)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"SettingsResponse"})"
}
