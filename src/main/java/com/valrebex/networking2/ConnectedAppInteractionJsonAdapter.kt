/*
 * Converts ConnectedAppInteraction to and from a JSON object with the keys all_scopes,
 * is_connected, options and uri, each handled by its own nullable Moshi adapter. fromJson collects
 * values into locals and tracks in a bit mask which keys were seen. It then calls either the
 * primary constructor or a cached reflective default-argument constructor. toJson always writes
 * the four keys in a fixed order.
 */
package com.valrebex.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class ConnectedAppInteractionJsonAdapter(moshi: Moshi) : JsonAdapter<ConnectedAppInteraction>() {
   /**
    * The index of each name is what selectName returns, and it matches the when branches in
    * fromJson: all_scopes is 0 and uri is 3.
    */
   private val options: JsonReader.Options = JsonReader.Options.of(
      "all_scopes",
      "is_connected",
      "options",
      "uri"
   )

   private val nullableConnectedScopesAdapter: JsonAdapter<ConnectedScopes?> = moshi.adapter(ConnectedScopes::class.java,
      emptySet(), "allScopes")

   private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isConnected")

   private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "options")

   private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "uri")

   /**
    * Volatile makes a stored constructor visible to other threads, and a race only repeats the
    * lookup.
    */
   @Volatile
   private var constructorRef: Constructor<ConnectedAppInteraction>? = null

   /**
    * The capacity of 45 is the exact length of "GeneratedJsonAdapter(ConnectedAppInteraction)".
    */
   override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ConnectedAppInteraction").append(')')
   }

   override fun fromJson(reader: JsonReader): ConnectedAppInteraction {
      var allScopes: ConnectedScopes? = null
      var isConnected: Boolean? = null
      var options: List<String>? = null
      var uri: String? = null
      // Bits 0x1 to 0x8 stand for the four options. Each bit is cleared when its key is read, even
      // if the value is null.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
         // this.options is needed here because the local options variable above shadows the
         // property.
         when (reader.selectName(this.options)) {
            -1 -> {
               // Unknown name, skip it.
               reader.skipName()
               reader.skipValue()
            }
            0 -> {
               allScopes = nullableConnectedScopesAdapter.fromJson(reader)
               mask0 = mask0 and 0x1.inv()
            }
            1 -> {
               isConnected = nullableBooleanAdapter.fromJson(reader)
               mask0 = mask0 and 0x2.inv()
            }
            2 -> {
               options = nullableListOfStringAdapter.fromJson(reader)
               mask0 = mask0 and 0x4.inv()
            }
            3 -> {
               uri = nullableStringAdapter.fromJson(reader)
               mask0 = mask0 and 0x8.inv()
            }
         }
      }
      // -16 is -1 with its four low bits cleared, meaning every key was seen.
      reader.endObject()
      // All four fields were present: the primary constructor can be used directly.
      if (mask0 == -16) {
         return ConnectedAppInteraction(
            allScopes = allScopes,
            isConnected = isConnected,
            options = options,
            uri = uri
         )
      } else {
         // Set bits in mask0 tell this constructor which parameters take their defaults. For
         // example, with only uri present, mask0 is -1 & ~0x8 = -9, so allScopes, isConnected and
         // options are defaulted, and the class declares null for each of them.
         val localConstructor = constructorRef ?: ConnectedAppInteraction::class.java.getDeclaredConstructor(
            ConnectedScopes::class.java,
            java.lang.Boolean::class.java,
            List::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            DefaultConstructorMarker::class.java
         ).also { constructorRef = it }
         return localConstructor.newInstance(
            allScopes,
            isConnected,
            options,
            uri,
            mask0,
            null
         )
      }
   }

   override fun toJson(writer: JsonWriter, value_: ConnectedAppInteraction?) {
      // A null value is rejected; to write nulls, wrap this adapter with nullSafe().
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      // Every key is written each time, in option order, including properties that are null.
      writer.beginObject()
      writer.name("all_scopes")
      nullableConnectedScopesAdapter.toJson(writer, value_.allScopes)
      writer.name("is_connected")
      nullableBooleanAdapter.toJson(writer, value_.isConnected)
      writer.name("options")
      nullableListOfStringAdapter.toJson(writer, value_.options)
      writer.name("uri")
      nullableStringAdapter.toJson(writer, value_.uri)
      writer.endObject()
   }
}
