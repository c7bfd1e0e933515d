/*
 * Converts CommentList to and from a JSON object with six keys, passing each value to a nullable
 * adapter that Moshi supplies when this adapter is built. fromJson reads the keys in any order
 * into locals and clears one mask bit for each key it sees. When all six keys appeared it calls
 * the plain constructor. Otherwise it calls a reflective default-argument constructor, found once
 * and then cached. toJson writes the six keys in a fixed order.
 */
package com.valrebex.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class CommentListJsonAdapter(moshi: Moshi) : JsonAdapter<CommentList>() {
   /**
    * The position of each name here is the index that selectName returns, and the when branches in
    * fromJson depend on this order, from total at 0 to filtered_total at 5.
    */
   private val options: JsonReader.Options = JsonReader.Options.of(
      "total",
      "page",
      "per_page",
      "paging",
      "data",
      "filtered_total"
   )

   /**
    * total, page, per_page and filtered_total all share this adapter. Using the boxed Integer type
    * lets a JSON null be read as a Kotlin null.
    */
   private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "total")

   private val nullablePagingAdapter: JsonAdapter<Paging?> = moshi.adapter(Paging::class.java, emptySet(),
      "paging")

   private val nullableListOfCommentAdapter: JsonAdapter<List<Comment>?> =
   moshi.adapter(Types.newParameterizedType(List::class.java, Comment::class.java), emptySet(), "data")

   /**
    * Volatile makes a stored constructor visible to other threads. If two threads race, the lookup
    * simply runs again.
    */
   @Volatile
   private var constructorRef: Constructor<CommentList>? = null

   /**
    * The capacity of 33 is the exact length of "GeneratedJsonAdapter(CommentList)".
    */
   override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("CommentList").append(')')
   }

   override fun fromJson(reader: JsonReader): CommentList {
      var total: Int? = null
      var page: Int? = null
      var perPage: Int? = null
      var paging: Paging? = null
      var data: List<Comment>? = null
      var filteredTotal: Int? = null
      // All bits start set, and bit n stands for option n. A bit is cleared when its key is read,
      // even if the value is JSON null, so an explicit null is kept and not replaced by a default.
      // A repeated key overwrites the earlier value.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            -1 -> {
               // Unknown name, skip it.
               reader.skipName()
               reader.skipValue()
            }
            0 -> {
               total = nullableIntAdapter.fromJson(reader)
               mask0 = mask0 and 0x1.inv()
            }
            1 -> {
               page = nullableIntAdapter.fromJson(reader)
               mask0 = mask0 and 0x2.inv()
            }
            2 -> {
               perPage = nullableIntAdapter.fromJson(reader)
               mask0 = mask0 and 0x4.inv()
            }
            3 -> {
               paging = nullablePagingAdapter.fromJson(reader)
               mask0 = mask0 and 0x8.inv()
            }
            4 -> {
               data = nullableListOfCommentAdapter.fromJson(reader)
               mask0 = mask0 and 0x10.inv()
            }
            5 -> {
               filteredTotal = nullableIntAdapter.fromJson(reader)
               mask0 = mask0 and 0x20.inv()
            }
         }
      }
      // -64 is -1 with its six low bits cleared.
      reader.endObject()
      // All six fields were present: the primary constructor can be used directly.
      if (mask0 == -64) {
         return CommentList(
               total = total,
               page = page,
               perPage = perPage,
               paging = paging,
               data = data,
               filteredTotal = filteredTotal
         )
      } else {
         // The trailing Int mask tells this constructor which parameters take their defaults. For
         // example, if only total and data are present, mask0 is -1 & ~0x1 & ~0x10 = -18, so page,
         // per_page, paging and filtered_total are defaulted.
         val localConstructor = constructorRef ?: CommentList::class.java.getDeclaredConstructor(
            java.lang.Integer::class.java,
            java.lang.Integer::class.java,
            java.lang.Integer::class.java,
            Paging::class.java,
            List::class.java,
            java.lang.Integer::class.java,
            Int::class.javaPrimitiveType,
            DefaultConstructorMarker::class.java
         ).also { constructorRef = it }
         return localConstructor.newInstance(
            total,
            page,
            perPage,
            paging,
            data,
            filteredTotal,
            mask0,
            null
         )
      }
   }

   override fun toJson(writer: JsonWriter, value_: CommentList?) {
      // A null value is rejected here; to write nulls, wrap this adapter with nullSafe().
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      // All six keys are written every time, in option order, whatever the property values are.
      writer.beginObject()
      writer.name("total")
      nullableIntAdapter.toJson(writer, value_.total)
      writer.name("page")
      nullableIntAdapter.toJson(writer, value_.page)
      writer.name("per_page")
      nullableIntAdapter.toJson(writer, value_.perPage)
      writer.name("paging")
      nullablePagingAdapter.toJson(writer, value_.paging)
      writer.name("data")
      nullableListOfCommentAdapter.toJson(writer, value_.data)
      writer.name("filtered_total")
      nullableIntAdapter.toJson(writer, value_.filteredTotal)
      writer.endObject()
   }
}
