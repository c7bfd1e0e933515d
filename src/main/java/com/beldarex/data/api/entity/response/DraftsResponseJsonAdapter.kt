/*
 * Converts DraftsResponse to and from JSON, mapping each snake_case key to its property. fromJson
 * gathers fields into nullable locals in any key order, then builds the object once the JSON
 * object closes. toJson writes all nine keys in a fixed order. The child adapters are fetched from
 * Moshi once, at construction, and reused on every call.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class DraftsResponseJsonAdapter(
   moshi: Moshi,
) : JsonAdapter<DraftsResponse>() {
   /**
    * A key's position here is the index that selectName returns and the when branches switch on,
    * so reordering this list without the branches would put values into the wrong fields.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("total_items", "count", "num_pages", "videos_count",
         "items", "drafts_count", "curr_page", "following_count", "followers_count")

   /**
    * One primitive Int adapter is shared by all seven required Int fields, not only totalItems.
    */
   private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "totalItems")

   private val listOfDraftJsonAdapter: JsonAdapter<List<DraftJson>> = moshi.adapter(Types.newParameterizedType(List::class.java,
         DraftJson::class.java), emptySet(), "items")

   /**
    * Boxed Int adapter for the two optional counts, so a JSON null reads as Kotlin null instead of
    * failing.
    */
   private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "followingCount")

   /**
    * Capacity 36 is the exact output length: 21 for the prefix, 14 for the class name and 1 for
    * the closing parenthesis.
    */
   override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("DraftsResponse").append(')')
   }

   /**
    * Fields stay null until their key is seen, so the later checks can tell a missing field from a
    * present one; if a key repeats, the last value wins.
    */
   public override fun fromJson(reader: JsonReader): DraftsResponse {
      var totalItems: Int? = null
      var count: Int? = null
      var numPages: Int? = null
      var videosCount: Int? = null
      var items: List<DraftJson>? = null
      var draftsCount: Int? = null
      var currPage: Int? = null
      var followingCount: Int? = null
      var followersCount: Int? = null
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            -1 -> {
               // An unknown key is dropped along with its value, so extra server fields do not
               // break parsing.
               reader.skipName()
               reader.skipValue()
            }
            // A JSON null for a required field fails at once instead of leaving the field unset.
            0 -> totalItems = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalItems",
                  "total_items", reader)
            1 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
                  reader)
            2 -> numPages = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("numPages",
                  "num_pages", reader)
            3 -> videosCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videosCount",
                  "videos_count", reader)
            4 -> items = listOfDraftJsonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items",
                  "items", reader)
            5 -> draftsCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("draftsCount",
                  "drafts_count", reader)
            6 -> currPage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currPage",
                  "curr_page", reader)
            // The optional counts keep whatever was read, null included, and stay null if their
            // keys never appear.
            7 -> followingCount = nullableIntAdapter.fromJson(reader)
            8 -> followersCount = nullableIntAdapter.fromJson(reader)
            else -> {
            }
         }
      }
      reader.endObject()
      // Required fields are checked in argument order, so for input holding only count, the
      // exception names totalItems first.
      return DraftsResponse(
         totalItems = totalItems ?: throw Util.missingProperty("totalItems", "total_items", reader),
         count = count ?: throw Util.missingProperty("count", "count", reader),
         numPages = numPages ?: throw Util.missingProperty("numPages", "num_pages", reader),
         videosCount = videosCount ?: throw Util.missingProperty("videosCount", "videos_count",
            reader),
         items = items ?: throw Util.missingProperty("items", "items", reader),
         draftsCount = draftsCount ?: throw Util.missingProperty("draftsCount", "drafts_count",
            reader),
         currPage = currPage ?: throw Util.missingProperty("currPage", "curr_page", reader),
         followingCount = followingCount,
         followersCount = followersCount
      )
   }

   public override fun toJson(writer: JsonWriter, value_: DraftsResponse?) {
      if (value_ == null) {
         // Null is refused here; callers that must write null wrap this adapter with nullSafe().
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("total_items")
      intAdapter.toJson(writer, value_.totalItems)
      writer.name("count")
      intAdapter.toJson(writer, value_.count)
      writer.name("num_pages")
      intAdapter.toJson(writer, value_.numPages)
      writer.name("videos_count")
      intAdapter.toJson(writer, value_.videosCount)
      writer.name("items")
      listOfDraftJsonAdapter.toJson(writer, value_.items)
      writer.name("drafts_count")
      intAdapter.toJson(writer, value_.draftsCount)
      writer.name("curr_page")
      intAdapter.toJson(writer, value_.currPage)
      writer.name("following_count")
      nullableIntAdapter.toJson(writer, value_.followingCount)
      writer.name("followers_count")
      nullableIntAdapter.toJson(writer, value_.followersCount)
      writer.endObject()
   }
}
