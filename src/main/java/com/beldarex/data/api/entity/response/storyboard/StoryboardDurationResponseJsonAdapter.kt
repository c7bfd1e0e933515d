/*
 * Converts JSON objects with the keys movie_length, thresh_exceed, premium_thresh and scenes to
 * and from StoryboardDurationResponse using Moshi. A child adapter for each value type is fetched
 * once from the Moshi instance when this adapter is built, and both directions reuse it. fromJson
 * reads keys into local variables and builds the response only after the whole object has been
 * consumed, so it checks for required keys at the end. toJson writes the same four keys in a fixed
 * order.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class StoryboardDurationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StoryboardDurationResponse>() {
    /**
     * The position of each name here is its branch number in fromJson's when, so any reordered or
     * added name must be matched there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("movie_length", "thresh_exceed", "premium_thresh", "scenes")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(
        Double::class.java,
        emptySet(), "movieLength")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "threshExceed")
    /**
     * javaObjectType asks for the boxed Integer adapter, so a JSON null comes back as null instead
     * of failing. The last argument only labels the property in Moshi's lookup errors.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(),
        "premiumThresh")
    /**
     * Map values use the boxed Float type because the map holds Float objects rather than
     * primitives.
     */
    private val mapOfStringFloatAdapter: JsonAdapter<Map<String, Float>> = moshi.adapter<Map<String, Float>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Float::class.javaObjectType), emptySet(),
        "scenes")
    override fun fromJson(reader: JsonReader): StoryboardDurationResponse {
        var movieLength: Double? = null
        var threshExceed: Boolean? = null
        var premiumThresh: Int? = null
        var scenes: Map<String, Float>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for keys not in options, and those are skipped along with
            // their value. A repeated key overwrites the earlier value. Example: {"movie_length":
            // 42.5, "thresh_exceed": true, "scenes": {"s1": 3.5}} yields premiumThresh = null.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> movieLength = doubleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("movieLength", "movie_length", reader)
                1 -> threshExceed = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("threshExceed", "thresh_exceed", reader)
                2 -> premiumThresh = nullableIntAdapter.fromJson(reader)
                3 -> scenes = mapOfStringFloatAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("scenes", "scenes", reader)
            }
        }
        reader.endObject()
        // Required properties are checked in argument order after endObject, so an object missing
        // both movie_length and scenes reports movie_length.
        return StoryboardDurationResponse(
                movieLength = movieLength ?:
                        throw Util.missingProperty("movieLength", "movie_length", reader),
                threshExceed = threshExceed ?:
                        throw Util.missingProperty("threshExceed", "thresh_exceed", reader),
                premiumThresh = premiumThresh,
                scenes = scenes ?: throw Util.missingProperty("scenes", "scenes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: StoryboardDurationResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("movie_length")
        doubleAdapter.toJson(writer, value_.movieLength)
        writer.name("thresh_exceed")
        booleanAdapter.toJson(writer, value_.threshExceed)
        writer.name("premium_thresh")
        nullableIntAdapter.toJson(writer, value_.premiumThresh)
        writer.name("scenes")
        mapOfStringFloatAdapter.toJson(writer, value_.scenes)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("StoryboardDurationResponse").append(')')
    }
}
