/*
 * Converts StoryMediaStorageModel to and from JSON objects with Moshi, using one delegate adapter
 * per field type taken from the Moshi instance at construction. fromJson reads keys in any order
 * into local nullable variables and tracks in a bit mask which of text, isSelected, width and
 * height were present. It then builds the model either by a direct constructor call or by a
 * reflective call to the Kotlin defaults constructor. toJson writes all eighteen properties in a
 * fixed order, and the only shared state is the cached reflective constructor.
 */
package com.beldarex.data.dao.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class StoryMediaStorageModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<StoryMediaStorageModel>() {
  /**
   * The order of names here fixes the indices that selectName returns and that the when branches
   * in fromJson match, so inserting or reordering a name means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id", "path", "externalId", "size", "thumb", "name", "isVideo", "uuid", "text", "isSelected",
      "width", "height", "duration", "isRecent", "accessToken", "creationDate", "modifiedDate",
      "source")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "externalId")

  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "size")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "isVideo")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "width")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "duration")

  /**
   * Holds the defaults constructor once a read has lacked one of the four defaulted keys. It is
   * volatile so a reference stored by one thread is visible to others, and concurrent first
   * lookups simply repeat the same reflection.
   */
  @Volatile
  private var constructorRef: Constructor<StoryMediaStorageModel>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("StoryMediaStorageModel").append(')')
  }

  override fun fromJson(reader: JsonReader): StoryMediaStorageModel {
    // Bit mask of parameters with default values; a bit is cleared once the value was read
    var localId = -1
    reader.beginObject()
    var id: String? = null
    var path: String? = null
    var externalId: String? = null
    var size: Long? = null
    var thumb: String? = null
    var name: String? = null
    var isVideo: Boolean? = null
    var uuid: String? = null
    var text: String? = null
    // The values isSelected, width and height start with, and text's null, reach the model only
    // through the reflective call and only while their bit is still set, where the constructor
    // substitutes its own defaults.
    var isSelected: Boolean? = false
    var width: Int? = 0
    var height: Int? = 0
    var duration: Long? = null
    var isRecent: Boolean? = null
    var accessToken: String? = null
    var creationDate: Long? = null
    var modifiedDate: Long? = null
    var source: String? = null
    while (reader.hasNext()) {
      // selectName gives the matched index in options, or -1 for any other key, whose name and
      // value are skipped. A key that appears twice keeps its last value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for a non-nullable property fails here with unexpectedNull,
        // whereas an absent key is only reported after the whole object is read.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path", "path", reader)
        // externalId, duration and accessToken accept null and stay null when absent.
        2 -> externalId = nullableStringAdapter.fromJson(reader)
        3 -> size = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
        4 -> thumb = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumb", "thumb", reader)
        5 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        6 -> isVideo = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isVideo", "isVideo", reader)
        7 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)
        8 -> {
          text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
          // Bit 8 (0x100) matches the ninth constructor parameter, and clearing it tells the
          // constructor to take the read value instead of its default. isSelected, width and
          // height clear bits 9, 10 and 11 the same way.
          localId = localId and 0xfffffeff.toInt()
        }
        9 -> {
          isSelected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSelected", "isSelected",
              reader)
          localId = localId and 0xfffffdff.toInt()
        }
        10 -> {
          width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width", reader)
          localId = localId and 0xfffffbff.toInt()
        }
        11 -> {
          height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height", reader)
          localId = localId and 0xfffff7ff.toInt()
        }
        12 -> duration = nullableLongAdapter.fromJson(reader)
        13 -> isRecent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRecent", "isRecent", reader)
        14 -> accessToken = nullableStringAdapter.fromJson(reader)
        15 -> creationDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("creationDate", "creationDate",
            reader)
        16 -> modifiedDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modifiedDate", "modifiedDate",
            reader)
        17 -> source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source", reader)
      }
    }
    reader.endObject()
    // -0xF01 equals 0xFFFFF0FF, the starting mask with bits 8 to 11 cleared, so this path runs
    // only when all four defaulted keys were present. JSON lacking width and height, for example,
    // leaves 0xFFFFFCFF and falls through to the reflective call.
    if (localId == -0xf01) {
      // The cast on text and the !! calls cannot fail here, since each of those variables was
      // assigned a non-null value when its bit was cleared.
      return StoryMediaStorageModel(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          path = path ?: throw Util.missingProperty("path", "path", reader),
          externalId = externalId,
          size = size ?: throw Util.missingProperty("size", "size", reader),
          thumb = thumb ?: throw Util.missingProperty("thumb", "thumb", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          isVideo = isVideo ?: throw Util.missingProperty("isVideo", "isVideo", reader),
          uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
          text = text as String,
          isSelected = isSelected!!,
          width = width!!,
          height = height!!,
          duration = duration,
          isRecent = isRecent ?: throw Util.missingProperty("isRecent", "isRecent", reader),
          accessToken = accessToken,
          creationDate = creationDate ?: throw Util.missingProperty("creationDate", "creationDate", reader),
          modifiedDate = modifiedDate ?: throw Util.missingProperty("modifiedDate", "modifiedDate", reader),
          source = source ?: throw Util.missingProperty("source", "source", reader)
      )
    }
    // The signature lists the eighteen property types, then an int for the mask and the marker
    // type that Kotlin's defaults constructor takes. duration uses the boxed Long because it is
    // nullable.
    val constructorRef = this.constructorRef ?:
        StoryMediaStorageModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, java.lang.Long.TYPE, String::class.java, String::class.java,
            java.lang.Boolean.TYPE, String::class.java, String::class.java, java.lang.Boolean.TYPE,
            java.lang.Integer.TYPE, java.lang.Integer.TYPE, Long::class.javaObjectType, java.lang.Boolean.TYPE,
            String::class.java, java.lang.Long.TYPE, java.lang.Long.TYPE, String::class.java,
            java.lang.Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it
    }
    // The constructor ignores arguments whose bit is still set, so a null text or a placeholder
    // passes through unused. Required properties are still checked, so a missing id fails before
    // any object is built, and the trailing null fills the marker parameter.
    return constructorRef.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        path ?: throw Util.missingProperty("path", "path", reader),
        externalId,
        size ?: throw Util.missingProperty("size", "size", reader),
        thumb ?: throw Util.missingProperty("thumb", "thumb", reader),
        name ?: throw Util.missingProperty("name", "name", reader),
        isVideo ?: throw Util.missingProperty("isVideo", "isVideo", reader),
        uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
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
        localId, null)
  }

  override fun toJson(writer: JsonWriter, value_: StoryMediaStorageModel?) {
    // Null values are rejected here, and callers that need them wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options list, including the nullable properties,
    // and fromJson does not depend on that order when reading them back.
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
    writer.endObject()
  }
}
