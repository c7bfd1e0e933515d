/*
 * Converts CompositionId to and from a JSON object whose keys are elementId and parentId. fromJson
 * walks the object once, matching each key by index against a prebuilt options table. It collects
 * values in local nullables and builds the value only after the object is closed. toJson writes
 * both keys in a fixed order through the same String adapter, so the output shape does not depend
 * on the input key order.
 */
package com.beldarex.domain.model.storyboard

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CompositionIdJsonAdapter(moshi: Moshi) : JsonAdapter<CompositionId>() {

    /**
     * Index positions here must match the when branches in fromJson: 0 is elementId and 1 is
     * parentId.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("elementId", "parentId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "elementId"
        )

    override fun fromJson(reader: JsonReader): CompositionId {
        var elementId: String? = null
        var parentId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once here, while an absent key fails only after
                // endObject; both keys are required either way.
                0 -> elementId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elementId", "elementId", reader)
                1 -> parentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parentId", "parentId", reader)
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // input are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appeared twice, its last value wins; a key that never appeared throws a
        // missing-property error here.
        return CompositionId(
            elementId = elementId ?: throw Util.missingProperty("elementId", "elementId", reader),
            parentId = parentId ?: throw Util.missingProperty("parentId", "parentId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CompositionId?) {
        if (value_ == null) {
            // Null is rejected rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("elementId")
        stringAdapter.toJson(writer, value_.elementId)
        writer.name("parentId")
        stringAdapter.toJson(writer, value_.parentId)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("CompositionId").append(')')
    }
}
