/*
 * Converts StoryboardRequest to and from JSON with a required "storyboard" object and an optional
 * "preview_only" integer. While reading, a bitmask records whether preview_only appeared, and that
 * decides how the request is built. If every defaulted property was read, the primary constructor
 * is used directly. Otherwise the Kotlin defaults constructor is found by reflection, cached and
 * used instead. Writing emits both keys in a fixed order.
 */
package com.beldarex.data.api.entity.request

import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StoryboardRequestJsonAdapter(moshi: Moshi) : JsonAdapter<StoryboardRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("storyboard", "preview_only")

  private val storyboardUpdateAdapter: JsonAdapter<StoryboardUpdate> =
      moshi.adapter<StoryboardUpdate>(StoryboardUpdate::class.java, emptySet(), "storyboard")

  /**
   * Uses the boxed Integer type so that a JSON null reads as a null Int instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "previewOnly")

  /**
   * Holds the cached defaults constructor; it is volatile so a value set by one thread is seen by
   * others, though concurrent first calls may each perform the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<StoryboardRequest>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("StoryboardRequest").append(')') }

  override fun fromJson(reader: JsonReader): StoryboardRequest? {
    var storyboard: StoryboardUpdate? = null
    var previewOnly: Int? = null
    // Each set bit marks a constructor parameter that should still take its default, and bit 1 is
    // previewOnly.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }


        0 -> {
            storyboard = storyboardUpdateAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("storyboard", "storyboard", reader)
          }

        1 -> {
            previewOnly = nullableIntAdapter.fromJson(reader)
            // Clears bit 1 even when the value read is null, so an explicit "preview_only": null
            // counts as present.
            mask0 = mask0 and (1 shl 1).inv()
          }
        }
    }
    reader.endObject()
        // For {"storyboard":{...}} alone, mask0 stays -1 and the else branch lets the constructor
        // apply previewOnly's default. When preview_only is present, -1 with bit 1 cleared is -3,
        // so the primary constructor is used.
        return if (mask0 == -3) {
      StoryboardRequest(
          storyboard = storyboard ?:
          throw Util.missingProperty("storyboard", "storyboard", reader),
          previewOnly = previewOnly
      )
    } else {
      // Defaults for absent properties are applied through the synthetic constructor
      val localConstructor: Constructor<StoryboardRequest> =
          this.constructorRef ?:
          StoryboardRequest::class.java.getDeclaredConstructor(StoryboardUpdate::class.java,
              Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).
          also { this.constructorRef = it }
      val result: StoryboardRequest
      result = localConstructor.newInstance(
          storyboard ?: throw Util.missingProperty("storyboard", "storyboard", reader),
          previewOnly,
          mask0,
          null
      )
      result
    }
  }

  override fun toJson(writer: JsonWriter, value_: StoryboardRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("storyboard")
    storyboardUpdateAdapter.toJson(writer, value_.storyboard)
    writer.name("preview_only")
    nullableIntAdapter.toJson(writer, value_.previewOnly)
    writer.endObject()
  }
}
