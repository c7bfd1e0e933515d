/*
 * Converts a StoryboardBrandRequest to and from a JSON object with the keys "storyboard" and
 * "branding". Each value is handled by a StoryboardUpdate or Branding adapter, both obtained from
 * the Moshi instance once at construction. Reading accepts the keys in any order, skips unknown
 * keys and builds the request only after the object closes. Writing emits both keys in a fixed
 * order.
 */
package com.beldarex.data.api.entity.request

import com.squareup.moshi.`internal`.Util
import com.beldarex.data.api.entity.response.storyboard.Branding
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StoryboardBrandRequestJsonAdapter(moshi: Moshi) : JsonAdapter<StoryboardBrandRequest>() {
  /**
   * The indices match the when branches in fromJson: 0 is storyboard and 1 is branding, and any
   * key outside this list selects -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("storyboard", "branding")

  private val storyboardUpdateAdapter: JsonAdapter<StoryboardUpdate> =
      moshi.adapter<StoryboardUpdate>(StoryboardUpdate::class.java, emptySet(), "storyboard")

  private val brandingAdapter: JsonAdapter<Branding> =
      moshi.adapter<Branding>(Branding::class.java, emptySet(), "brand")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("StoryboardBrandRequest").append(')') }

  override fun fromJson(reader: JsonReader): StoryboardBrandRequest? {
    var storyboard: StoryboardUpdate? = null
    var brand: Branding? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and an explicit JSON null for either key
      // throws at once instead of counting as absent.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }


        0 ->
            storyboard = storyboardUpdateAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("storyboard", "storyboard", reader)

        1 ->
            brand = brandingAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("brand", "branding", reader)


        }
    }
    reader.endObject()
    // These checks run only after endObject, so a missing key fails once the whole object has been
    // read; the error names the property brand and the JSON key branding.
    return StoryboardBrandRequest(
        storyboard = storyboard ?: throw Util.missingProperty("storyboard", "storyboard", reader),
        brand = brand ?: throw Util.missingProperty("brand", "branding", reader))
  }

  override fun toJson(writer: JsonWriter, value_: StoryboardBrandRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("storyboard")
    storyboardUpdateAdapter.toJson(writer, value_.storyboard)
    writer.name("branding")
    brandingAdapter.toJson(writer, value_.brand)
    writer.endObject()
  }
}
