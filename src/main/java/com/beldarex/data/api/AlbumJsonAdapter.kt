/*
 * Converts Album to and from JSON by hand-matching the five keys. fromJson keeps one local per
 * field and a bit mask of which defaulted fields appeared, then picks a constructor. When every
 * defaulted field was present it calls the plain constructor. Otherwise it calls Album's synthetic
 * defaults constructor through reflection, cached in constructorRef, and passes the mask so the
 * absent fields take their declared defaults. toJson always emits all five names in a fixed order.
 */
package com.beldarex.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

public class AlbumJsonAdapter(moshi: Moshi) : JsonAdapter<Album>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "item_count",
      "is_shared", "cover")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "item_count")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "is_shared")

  @Volatile
  private var constructorRef: Constructor<Album>? = null

  override fun fromJson(reader: JsonReader): Album {
    var id: String? = null
    var title: String? = null
    var item_count: Int? = null
    var is_shared: Boolean? = null
    var cover: String? = null
    // All bits start set. Bits 1 to 4 map to title, item_count, is_shared and cover, and each is
    // cleared once that key is read. Bit 0 is never cleared, because id has no default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are dropped along with their values, so extra server fields don't fail
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            // An explicit JSON null for id fails at once. A missing id fails later, at
            // construction.
            throw unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          // A key that is present with a null value still clears its bit, so an explicit null is
          // kept rather than replaced by the default.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          item_count = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          is_shared = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          cover = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // Example: title and cover only → mask 0xffffffed, which doesn't match, so the reflective path
    // runs. All four keys present → 0xffffffe1, and the direct constructor runs.
    if (mask0 == 0xffffffe1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Album(
          id = id ?: throw missingProperty("id", "id", reader),
          title = title,
          item_count = item_count,
          is_shared = is_shared,
          cover = cover)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Album> = this.constructorRef ?:
          Album::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaObjectType, Boolean::class.javaObjectType, String::class.java,
          Integer.TYPE, DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The synthetic constructor reads each set bit in mask0 as "use the default for this
      // parameter". The trailing null fills the marker slot.
      return localConstructor.newInstance(
          id ?: throw missingProperty("id", "id", reader),
          title,
          item_count,
          is_shared,
          cover,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Album?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("item_count")
    nullableIntAdapter.toJson(writer, value_.item_count)
    writer.name("is_shared")
    nullableBooleanAdapter.toJson(writer, value_.is_shared)
    writer.name("cover")
    nullableStringAdapter.toJson(writer, value_.cover)
    writer.endObject()
  }

  public override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Album").append(')') }
}
