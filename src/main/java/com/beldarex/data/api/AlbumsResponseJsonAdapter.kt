/*
 * Parses and writes AlbumsResponse with the same mask scheme as the Album adapter. Each album in
 * the list goes through the Album adapter obtained from Moshi. Both constructor parameters have
 * defaults, so every bit the mask tracks can select the reflective defaults constructor, which is
 * cached in constructorRef.
 */
package com.beldarex.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

public class AlbumsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("albums", "next")

  private val listOfAlbumAdapter: JsonAdapter<List<Album>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Album::class.java), emptySet(),
      "albums")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  @Volatile
  private var constructorRef: Constructor<AlbumsResponse>? = null

  override fun fromJson(reader: JsonReader): AlbumsResponse {
    var albums: List<Album>? = null
    var next: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          albums = listOfAlbumAdapter.fromJson(reader)
          // An explicit null for albums is rejected. A missing albums key instead leaves bit 0
          // set, so the constructor supplies an empty list.
          if (albums == null) {
            throw unexpectedNull("albums", "albums", reader)
          }
          // Bit 0 tracks albums and bit 1 tracks next. Both are cleared only when the key is
          // present.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Both keys present → 0xfffffffc and the direct call. Example: {"albums":[]} alone →
    // 0xfffffffd, and next falls back to its null default through reflection.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return AlbumsResponse(
          albums = albums as? List<Album> ?: throw NullPointerException("null cannot be cast to non-null type kotlin.collections.List<com.beldarex.data.api.Album>"),
          next = next)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AlbumsResponse> = this.constructorRef ?:
          AlbumsResponse::class.java.getDeclaredConstructor(List::class.java, String::class.java,
          Integer.TYPE, DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the synthetic constructor which arguments to replace with defaults. The
      // final null fills the marker parameter.
      return localConstructor.newInstance(
          albums,
          next,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AlbumsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("albums")
    listOfAlbumAdapter.toJson(writer, value_.albums)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AlbumsResponse").append(')') }
}
