/*
 * Maps a language entry between JSON and Language: a preferred flag plus two strings under
 * display_name and unicode. fromJson loops over the object's keys and dispatches on the options
 * index. A JSON null for any known key throws immediately, and after the closing brace all three
 * must have been seen. toJson emits all three keys and renames displayName to display_name.
 */
package com.beldarex.data.api.entity.response

import com.beldarex.data.api.entity.response.FontResponse.Language
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FontResponse_LanguageJsonAdapter(moshi: Moshi) : JsonAdapter<Language>() {
    /**
     * Positions fix the branch indices: preferred is 0, display_name is 1 and unicode is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("preferred", "display_name",
            "unicode")
    private val booleanAdapter: JsonAdapter<Boolean>
    /**
     * One String adapter serves both displayName and unicode. The "displayName" label used when
     * fetching it only appears in lookup errors.
     */
    private val stringAdapter: JsonAdapter<String>
    override fun toString(): String = (StringBuilder(43).append("GeneratedJsonAdapter(").append(
            "FontResponse.Language").append(')')).toString()

    override fun fromJson(reader: JsonReader): Language {
        reader.beginObject()
        // Null here means the key has not appeared yet. The checks after endObject turn that into
        // a missing-property error.
        var preferred: Boolean? = null
        var displayName: String? = null
        var unicode: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    preferred = booleanAdapter.fromJson(reader)
                    if (preferred == null) {
                        val exception: JsonDataException = Util.unexpectedNull("preferred",
                                "preferred", reader)
                        throw exception
                    }
                }

                1 -> {
                    displayName = stringAdapter.fromJson(reader)
                    if (displayName == null) {
                        val exception: JsonDataException = Util.unexpectedNull(
                                "displayName", "display_name", reader)
                        throw exception
                    }
                }

                2 -> {
                    unicode = stringAdapter.fromJson(reader)
                    if (unicode == null) {
                        val exception: JsonDataException = Util.unexpectedNull("unicode",
                                "unicode", reader)
                        throw exception
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Dropping the unknown key's value keeps the next selectName call aligned on a
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The order of these checks decides which key is reported. For example, an object holding
        // only "unicode" fails on preferred.
        if (preferred == null) {
            val exception: JsonDataException = Util.missingProperty("preferred",
                    "preferred", reader)
            throw exception
        }
        // preferredValue carries the smart-cast Boolean into the constructor.
        val preferredValue = preferred
        if (displayName == null) {
            val exception: JsonDataException = Util.missingProperty("displayName",
                    "display_name", reader)
            throw exception
        }
        if (unicode == null) {
            val exception: JsonDataException = Util.missingProperty("unicode",
                    "unicode", reader)
            throw exception
        }
        // Arguments follow constructor order: flag, display name, then unicode.
        return Language(preferredValue, displayName, unicode)
    }

    override fun toJson(writer: JsonWriter, value_: Language?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The three keys are written in options order under their JSON names.
        writer.beginObject()
        writer.name("preferred")
        booleanAdapter.toJson(writer, value_.preferred)
        writer.name("display_name")
        stringAdapter.toJson(writer, value_.displayName)
        writer.name("unicode")
        stringAdapter.toJson(writer, value_.unicode)
        writer.endObject()
    }

    init {
        // In Kotlin, Boolean::class.java is the primitive boolean class, so Moshi returns its
        // adapter for primitive boolean.
        booleanAdapter = moshi.adapter(Boolean::class.java, emptySet(), "preferred")
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "displayName")
    }
}
