/*
 * Converts ModifyVideosInAlbumSpecs to and from a JSON object with optional "remove" and "set"
 * keys, each holding a set of containers read and written by adapters taken from the given Moshi.
 * fromJson records which keys appeared in a bit mask. When both keys appear it calls the plain
 * constructor. Otherwise it calls Kotlin's defaults-applying constructor, which is looked up by
 * reflection on first need and kept in constructorRef.
 */
package com.valrebex.networking2.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ModifyVideosInAlbumSpecsJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModifyVideosInAlbumSpecs>() {
  /**
   * Capacity 46 is the exact length: 21 for "GeneratedJsonAdapter(", 24 for the type name, 1 for
   * the closing parenthesis.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ModifyVideosInAlbumSpecs").append(')')
  }

  /**
   * The order fixes the indices selectName returns: 0 for "remove", 1 for "set".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("remove", "set")

  /**
   * The last argument names the property when Moshi reports a failed adapter lookup.
   */
  private val nullableSetOfRemoveVideoFromAlbumContainerAdapter: JsonAdapter<Set<RemoveVideoFromAlbumContainer>?> =
      moshi.adapter(Types.newParameterizedType(Set::class.java,
      RemoveVideoFromAlbumContainer::class.java), emptySet(), "removeVideoSet")

  private val nullableSetOfAddVideoToAlbumContainerAdapter: JsonAdapter<Set<AddVideoToAlbumContainer>?> =
      moshi.adapter(Types.newParameterizedType(Set::class.java,
      AddVideoToAlbumContainer::class.java), emptySet(), "addVideoSet")

  public override fun fromJson(reader: JsonReader): ModifyVideosInAlbumSpecs {
    // Starts with every bit set. Each key that is read clears its bit, so a bit still set later
    // tells the constructor to use that parameter's default.
    var maskResult = -1
    var removeVideoSetValue: Set<RemoveVideoFromAlbumContainer>? = null
    var addVideoSetValue: Set<AddVideoToAlbumContainer>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null still clears the bit, so it replaces the default with null. If
          // the key repeats, the last value wins.
          removeVideoSetValue = nullableSetOfRemoveVideoFromAlbumContainerAdapter.fromJson(reader)
          maskResult = maskResult and 0xfffffffe.toInt()
        }
        1 -> {
          addVideoSetValue = nullableSetOfAddVideoToAlbumContainerAdapter.fromJson(reader)
          maskResult = maskResult and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Holds only when bits 0 and 1 are both cleared: -1 with ~1 and ~2 applied gives 0xfffffffc.
    return if (maskResult == 0xfffffffc.toInt()) {
      ModifyVideosInAlbumSpecs(
          removeVideoSet = removeVideoSetValue,
          addVideoSet = addVideoSetValue
      )
    }
    else {
      @Suppress("UNCHECKED_CAST")
      val constructorRef = this.constructorRef ?: ModifyVideosInAlbumSpecs::class.java.getDeclaredConstructor(
          Set::class.java, Set::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Arguments follow the parameter order, then the mask, then null for the marker slot. For
      // example, reading only "remove" leaves the mask at 0xfffffffe, so bit 1 makes addVideoSet
      // take its default.
      constructorRef.newInstance(*arrayOf<Any?>(
          removeVideoSetValue,
          addVideoSetValue,
          maskResult,
          null
      ))
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ModifyVideosInAlbumSpecs?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("remove")
    nullableSetOfRemoveVideoFromAlbumContainerAdapter.toJson(writer, value_.removeVideoSet)
    writer.name("set")
    nullableSetOfAddVideoToAlbumContainerAdapter.toJson(writer, value_.addVideoSet)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<ModifyVideosInAlbumSpecs>? = null
}
