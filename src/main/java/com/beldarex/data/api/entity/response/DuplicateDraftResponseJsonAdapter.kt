/*
 * Reads and writes DuplicateDraftResponse JSON with one shared String adapter for both keys. It
 * skips unknown keys and fails when either value is null or absent.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DuplicateDraftResponseJsonAdapter(
   moshi: Moshi,
) : JsonAdapter<DuplicateDraftResponse>() {
   /**
    * Index 0 selects hash and index 1 selects vsid in the when below.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("hash", "vsid")

   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
         "hash")

   /**
    * 44 is the exact length: 21 for the prefix, 22 for the class name and 1 for the closing
    * parenthesis.
    */
   override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("DuplicateDraftResponse").append(')')
   }

   public override fun fromJson(reader: JsonReader): DuplicateDraftResponse {
      var hash: String? = null
      var vsid: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            -1 -> {
               reader.skipName()
               reader.skipValue()
            }
            // A null hash or vsid throws here rather than being stored; a repeated key keeps its
            // last value.
            0 -> hash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hash", "hash",
                  reader)
            1 -> vsid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vsid", "vsid",
                  reader)
            else -> {
            }
         }
      }
      reader.endObject()
      // An absent key throws, and hash is named before vsid when both are missing.
      return DuplicateDraftResponse(
         hash = hash ?: throw Util.missingProperty("hash", "hash", reader),
         vsid = vsid ?: throw Util.missingProperty("vsid", "vsid", reader)
      )
   }

   public override fun toJson(writer: JsonWriter, value_: DuplicateDraftResponse?) {
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("hash")
      stringAdapter.toJson(writer, value_.hash)
      writer.name("vsid")
      stringAdapter.toJson(writer, value_.vsid)
      writer.endObject()
   }
}
