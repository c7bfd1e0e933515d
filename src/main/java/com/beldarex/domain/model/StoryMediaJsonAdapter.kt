/*
 * Converts StoryMedia objects to and from JSON with Moshi, handing each property to a per-type
 * adapter obtained once from the Moshi instance. fromJson matches each name against a fixed
 * options table and parses the value into a nullable local. For each parameter with a Kotlin
 * default it also clears one bit of an int mask. When every such bit is cleared it calls the
 * primary constructor; otherwise it calls the synthetic default-argument constructor through a
 * cached reflective handle. toJson writes all nineteen properties in the table's order.
 */
package com.beldarex.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoryMediaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StoryMedia>() {
  /**
   * Order is significant: selectName returns the position of the matched name, which is the when
   * label in fromJson and also the mask bit cleared for defaulted parameters, e.g. uuid is 7 and
   * clears 0x80 (1 shl 7).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", 
      "path", "externalId", "size", "thumb", "name", "isVideo", "uuid", "text",
      "isSelected", "width", "height", "duration", "isRecent", "accessToken",
      "creationDate", "modifiedDate", "source", "bitrate")

  /**
   * Shared by every non-null String property, not only id; callers turn a null it returns into an
   * unexpectedNull error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "externalId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "size")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isVideo")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "width")

  /**
   * Uses the boxed Long so duration can hold null, unlike longAdapter, which backs size and the
   * date fields.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "duration")

  /**
   * Filled on the first object that lacks a defaulted field; volatile so other threads see the
   * cached handle, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<StoryMedia>? = null

  /**
   * The result is exactly 32 characters, so the builder never grows.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("StoryMedia").append(')') }

  /**
   * Required properties throw missingProperty when absent and unexpectedNull when present as JSON
   * null; optional ones accept null.
   */
  override fun fromJson(reader: JsonReader): StoryMedia {
    var id: String? = null
    var path: String? = null
    var externalId: String? = null
    var size: Long? = null
    var thumb: String? = null
    var name: String? = null
    var isVideo: Boolean? = null
    var uuid: String? = null
    var text: String? = null
    // These seeds only give the non-null casts below a value; on the reflective path any field
    // still flagged in the mask is replaced by its declared default.
    var isSelected: Boolean? = false
    var width: Int? = 0
    var height: Int? = 0
    var duration: Long? = null
    var isRecent: Boolean? = null
    var accessToken: String? = null
    var creationDate: Long? = null
    var modifiedDate: Long? = null
    var source: String? = null
    var bitrate: Int? = 0
    // All bits start set and each defaulted parameter clears the bit at its options index when
    // read; required fields, duration and accessToken never touch it.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path", "path",
            reader)
        2 -> externalId = nullableStringAdapter.fromJson(reader)
        3 -> size = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size",
            reader)
        4 -> {
          thumb = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumb", "thumb",
              reader)
        }
        5 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        6 -> isVideo = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isVideo",
            "isVideo", reader)
        7 -> {
          uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)
          mask = mask and 0x80.inv()
        }
        8 -> {
          text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
          mask = mask and 0x100.inv()
        }
        9 -> {
          isSelected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSelected",
              "isSelected", reader)
          mask = mask and 0x200.inv()
        }
        10 -> {
          width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width", reader)
          mask = mask and 0x400.inv()
        }
        11 -> {
          height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height",
              reader)
          mask = mask and 0x800.inv()
        }
        12 -> {
          duration = nullableLongAdapter.fromJson(reader)
          // $mask is unchanged.
        }
        // isRecent, creationDate, modifiedDate and source leave the mask alone because they have
        // no default and are checked for presence after the loop.
        13 -> {
          isRecent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRecent",
              "isRecent", reader)
        }
        14 -> {
          accessToken = nullableStringAdapter.fromJson(reader)
          // $mask is unchanged.
        }
        15 -> {
          creationDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("creationDate",
              "creationDate", reader)
        }
        16 -> {
          modifiedDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modifiedDate",
              "modifiedDate", reader)
        }
        17 -> {
          source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source",
              reader)
        }
        18 -> {
          bitrate = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bitrate", "bitrate",
              reader)
          mask = mask and 0x40000.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffbf07f is -1 with bits 7 to 11 and 18 cleared, meaning uuid, text, isSelected, width,
    // height and bitrate were all read. An object missing only bitrate ends at 0xfffff07f, so the
    // else branch runs.
    if (mask == 0xfffbf07f.toInt()) {
      // Every parameter with a default value was read, so the constructor is called directly
      return StoryMedia(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        path = path ?: throw Util.missingProperty("path", "path", reader),
        externalId = externalId,
        size = size ?: throw Util.missingProperty("size", "size", reader),
        thumb = thumb ?: throw Util.missingProperty("thumb", "thumb", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        isVideo = isVideo ?: throw Util.missingProperty("isVideo", "isVideo", reader),
        uuid = uuid as kotlin.String,
        text = text as kotlin.String,
        isSelected = isSelected as kotlin.Boolean,
        width = width as kotlin.Int,
        height = height as kotlin.Int,
        duration = duration,
        isRecent = isRecent ?: throw Util.missingProperty("isRecent", "isRecent", reader),
        accessToken = accessToken,
        creationDate = creationDate ?: throw Util.missingProperty("creationDate", "creationDate",
            reader),
        modifiedDate = modifiedDate ?: throw Util.missingProperty("modifiedDate", "modifiedDate",
            reader),
        source = source ?: throw Util.missingProperty("source", "source", reader),
        bitrate = bitrate as kotlin.Int
      )
    } else {
      // Kotlin's synthetic constructor takes the normal parameters, then the mask, then a marker,
      // and uses the declared default for each parameter whose bit is set, so an unread uuid or
      // text may be passed as null.
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      var localConstructor = constructorRef
      if (localConstructor == null) {
        // Types must match the synthetic signature exactly: primitives for non-null Long, Int and
        // Boolean, boxed Long for duration, an extra Int for the mask and the marker class last.
        localConstructor = StoryMedia::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, Long::class.javaPrimitiveType,
            String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
            String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Long::class.javaObjectType,
            Boolean::class.javaPrimitiveType, String::class.java, Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // Required values are checked here too, since the mask tracks only defaulted parameters; a
      // missing id fails before the reflective call.
      return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        path ?: throw Util.missingProperty("path", "path", reader),
        externalId,
        size ?: throw Util.missingProperty("size", "size", reader),
        thumb ?: throw Util.missingProperty("thumb", "thumb", reader),
        name ?: throw Util.missingProperty("name", "name", reader),
        isVideo ?: throw Util.missingProperty("isVideo", "isVideo", reader),
        uuid,
        text,
        isSelected,
        width,
        height,
        duration,
        isRecent ?: throw Util.missingProperty("isRecent", "isRecent", reader),
        accessToken,
        creationDate ?: throw Util.missingProperty("creationDate", "creationDate", reader),
        modifiedDate ?: throw Util.missingProperty("modifiedDate", "modifiedDate", reader),
        source ?: throw Util.missingProperty("source", "source", reader),
        bitrate,
        mask,
        /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Every defaulted property is non-null and always written, so output read back by fromJson takes
   * the direct-constructor path.
   */
  override fun toJson(writer: JsonWriter, value_: StoryMedia?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("path")
    stringAdapter.toJson(writer, value_.path)
    writer.name("externalId")
    nullableStringAdapter.toJson(writer, value_.externalId)
    writer.name("size")
    longAdapter.toJson(writer, value_.size)
    writer.name("thumb")
    stringAdapter.toJson(writer, value_.thumb)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("isVideo")
    booleanAdapter.toJson(writer, value_.isVideo)
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("isSelected")
    booleanAdapter.toJson(writer, value_.isSelected)
    writer.name("width")
    intAdapter.toJson(writer, value_.width)
    writer.name("height")
    intAdapter.toJson(writer, value_.height)
    writer.name("duration")
    nullableLongAdapter.toJson(writer, value_.duration)
    writer.name("isRecent")
    booleanAdapter.toJson(writer, value_.isRecent)
    writer.name("accessToken")
    nullableStringAdapter.toJson(writer, value_.accessToken)
    writer.name("creationDate")
    longAdapter.toJson(writer, value_.creationDate)
    writer.name("modifiedDate")
    longAdapter.toJson(writer, value_.modifiedDate)
    writer.name("source")
    stringAdapter.toJson(writer, value_.source)
    writer.name("bitrate")
    intAdapter.toJson(writer, value_.bitrate)
    writer.endObject()
  }
}
