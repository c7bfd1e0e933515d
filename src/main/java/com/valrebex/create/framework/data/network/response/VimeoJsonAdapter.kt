/*
 * Converts a Vimeo to and from a JSON object, matching each key by its position in a fixed options
 * table. String values are handled by Moshi adapters fetched once when the adapter is built. A
 * missing or null account type raises an error, unknown keys are skipped, and email may be absent
 * or null.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VimeoJsonAdapter(moshi: Moshi) : JsonAdapter<Vimeo>() {

  /**
   * Index order here matches the when branches in fromJson: 0 is the account type and 1 is email.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "vimeo_account_type", "email"
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
    String::class.java, emptySet(), "accountType"
  )

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
    String::class.java, emptySet(), "email"
  )

  override fun toString(): String = buildString(27) {
    append("GeneratedJsonAdapter").append('(').append("Vimeo").append(')')
  }

  override fun fromJson(reader: JsonReader): Vimeo {
    var accountType: String? = null
    var email: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key that is not in options.
      when (reader.selectName(options)) {
        // An explicit JSON null for the account type fails here, before the rest of the object is
        // read.
        0 -> accountType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "accountType", "vimeo_account_type", reader
        )
        1 -> email = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value leaves the reader at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, accountType is still null and construction fails with a
    // missing-property error, while an absent email simply stays null.
    return Vimeo(
        accountType = accountType ?: throw Util.missingProperty(
            "accountType",
            "vimeo_account_type", reader
        ),
        email = email
    )
  }

  override fun toJson(writer: JsonWriter, value_: Vimeo?) {
    // A null Vimeo is rejected here instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vimeo_account_type")
    stringAdapter.toJson(writer, value_.accountType)
    // Email is always written, and it appears as JSON null when the value is null.
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.endObject()
  }
}
