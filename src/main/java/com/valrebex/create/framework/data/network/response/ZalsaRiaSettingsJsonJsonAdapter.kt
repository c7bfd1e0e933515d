/*
 * Converts ZalsaRiaSettingsJson to and from a JSON object keyed launch_upsells and
 * default_cw_style. fromJson scans the keys once, decoding the string with a nullable String
 * adapter and the integer with a nullable Int adapter. toJson writes both keys in fixed order
 * through the same two adapters.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ZalsaRiaSettingsJsonJsonAdapter(
moshi: Moshi
) : JsonAdapter<ZalsaRiaSettingsJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("launch_upsells",
      "default_cw_style"
      )

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "launchUpsells")

  /**
   * The boxed Integer type lets a JSON null decode to a Kotlin null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "defaultStyleId")

  override fun fromJson(reader: JsonReader): ZalsaRiaSettingsJson {
    var launchUpsells: String? = null
    var defaultStyleId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // 0 means launch_upsells and 1 means default_cw_style, while -1 marks any other key, which
      // is skipped with its value so extra fields are ignored.
      when (reader.selectName(options)) {
        0 -> launchUpsells = nullableStringAdapter.fromJson(reader)
        1 -> defaultStyleId = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ZalsaRiaSettingsJson(
        launchUpsells = launchUpsells,
        defaultStyleId = defaultStyleId
        )
  }

  override fun toJson(writer: JsonWriter, value: ZalsaRiaSettingsJson?) {
    // Null is rejected here, so wrap the adapter with nullSafe() to write a null settings object.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("launch_upsells")
    nullableStringAdapter.toJson(writer, value.launchUpsells)
    writer.name("default_cw_style")
    nullableIntAdapter.toJson(writer, value.defaultStyleId)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("ZalsaRiaSettingsJson").append(
          ')'
          )
    }
}
