/*
 * Converts StoryboardDowngradeResponse to and from JSON by matching keys against a fixed table and
 * delegating values to adapters fetched from Moshi once, at construction.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class StoryboardDowngradeResponseJsonAdapter(moshi: Moshi) : `JsonAdapter`<StoryboardDowngradeResponse>() {
    /**
     * The order here fixes the indexes that selectName returns in fromJson: 0 for tier, 1 for
     * upsell_trigger_id and 2 for pro_features.
     */
    private val `options`: `JsonReader`.`Options` =
      `JsonReader`.`Options`.of("tier",
        "upsell_trigger_id", "pro_features")

    /**
     * Both string fields share this adapter, and its nullable type lets a JSON null become a
     * Kotlin null.
     */
    private val `nullableStringAdapter`: `JsonAdapter`<String?> =
      moshi.adapter(String::class.`java`,
        emptySet(), "tier")

    private val `nullableListOfFeatureAdapter`: `JsonAdapter`<List<StoryboardDowngradeResponse.Feature>?> =
      moshi.adapter(Types.newParameterizedType(List::class.`java`,
          StoryboardDowngradeResponse.Feature::class.`java`), emptySet(), "features")

    override fun fromJson(reader: `JsonReader`): StoryboardDowngradeResponse {
        // Every field starts null, so a key absent from the JSON leaves that property null instead
        // of failing.
        var tier: String? = null
        var purchaseLabelId: String? = null
        var `features`: List<StoryboardDowngradeResponse.Feature>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one.
            when (reader.selectName(`options`)) {
                0 -> tier = nullableStringAdapter.fromJson(reader)
                1 -> purchaseLabelId = nullableStringAdapter.fromJson(reader)
                2 -> features = nullableListOfFeatureAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name has to be consumed before its value can be skipped.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StoryboardDowngradeResponse(
                tier = tier,
                purchaseLabelId = purchaseLabelId,
                features = features
        )
    }

    override fun toJson(writer: `JsonWriter`, value_: StoryboardDowngradeResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All three names are written even for null values; whether null pairs reach the output
        // depends on the writer's serializeNulls setting.
        writer.name("tier")
        nullableStringAdapter.toJson(writer, value_.tier)
        writer.name("upsell_trigger_id")
        nullableStringAdapter.toJson(writer, value_.purchaseLabelId)
        writer.name("pro_features")
        nullableListOfFeatureAdapter.toJson(writer, value_.features)
        writer.endObject()
    }

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("StoryboardDowngradeResponse").append(')')
    }
}
