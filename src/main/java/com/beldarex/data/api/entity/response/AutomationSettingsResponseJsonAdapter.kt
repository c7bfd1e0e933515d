/*
 * Converts AutomationSettingsResponse to and from JSON with Moshi, mapping extend_key and
 * automation onto extendKey and settings. Reading walks the object once, keeps each matched value
 * in a local, skips unknown names, and builds the response only after the object closes. Both
 * properties are required: an explicit JSON null fails at once, and a missing key fails when the
 * response is built. The nested settings value goes through Moshi's SettingsResponse adapter in
 * both directions.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AutomationSettingsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AutomationSettingsResponse>() {
  /**
   * The order here fixes the selectName results: 0 is extend_key and 1 is automation.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("extend_key",
      "automation")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "extendKey")

  private val settingsResponseAdapter: JsonAdapter<SettingsResponse> =
      moshi.adapter(SettingsResponse::class.java, emptySet(), "settings")

  @Suppress("UncheckedCast", "DEPRECATION")
  override fun fromJson(reader: JsonReader): AutomationSettingsResponse {
    reader.beginObject()
    var extendKey: String? = null
    var settings: SettingsResponse? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> extendKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("extendKey",
            "extend_key", reader)
        1 -> settings = settingsResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "settings", "automation", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key repeats, the last value read wins, because each match overwrites the local.
    return AutomationSettingsResponse(
        extendKey = extendKey ?: throw Util.missingProperty("extendKey", "extend_key", reader),
        settings = settings ?: throw Util.missingProperty("settings", "automation", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AutomationSettingsResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("extend_key")
    stringAdapter.toJson(writer, value.extendKey)
    writer.name("automation")
    settingsResponseAdapter.toJson(writer, value.settings)
    writer.endObject()
  }

  /**
   * The capacity of 48 is the exact length: 21 for the prefix, 26 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("AutomationSettingsResponse").append(')') }
}
