/*
 * Converts PublishToFacebookPost to and from a JSON object with eight snake_case keys. One string
 * adapter serves the three optional text fields, a long adapter serves destination, and one
 * boolean adapter serves the four flags. fromJson fills one local per key and fails when
 * destination or any flag is null or absent; it tracks the three text fields in a bit mask. A
 * fully cleared mask goes to the plain constructor; otherwise the defaults-applying constructor is
 * found by reflection once, cached in constructorRef and given the mask.
 */
package com.valrebex.networking2.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PublishToFacebookPostJsonAdapter(moshi: Moshi) :
    JsonAdapter<PublishToFacebookPost>() {
  /**
   * Capacity 43 is 21 for "GeneratedJsonAdapter(" plus 21 for the type name plus 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("PublishToFacebookPost").append(')') }

  /**
   * Indices 0 to 7 match the when branches below. JSON names are snake_case, so "category_id"
   * fills categoryId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "description",
      "destination", "category_id", "allow_embedding", "should_appear_on_news_feed",
      "is_secret_video", "allow_social_actions")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "destination")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "allowEmbedding")

  public override fun fromJson(reader: JsonReader): PublishToFacebookPost {
    // Only bits 0, 1 and 3 (title, description, categoryId) are ever cleared. Destination, at
    // index 2, and the flags are checked by their nullable locals instead of the mask.
    var maskResult = -1
    var titleValue: String? = null
    var descriptionValue: String? = null
    var destinationValue: Long? = null
    var categoryIdValue: String? = null
    var allowEmbeddingValue: Boolean? = null
    var shouldAppearOnNewsFeedValue: Boolean? = null
    var isSecretVideoValue: Boolean? = null
    var allowSocialActionsValue: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          titleValue = nullableStringAdapter.fromJson(reader)
          maskResult = maskResult and 0xfffffffe.toInt()
        }
        1 -> {
          descriptionValue = nullableStringAdapter.fromJson(reader)
          maskResult = maskResult and 0xfffffffd.toInt()
        }
        2 -> {
          // A key that is present but holds null fails here with unexpectedNull. An absent key
          // leaves the local null and fails later with missingProperty. No mask bit changes either
          // way.
          destinationValue = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("destination", "destination", reader)
        }
        3 -> {
          categoryIdValue = nullableStringAdapter.fromJson(reader)
          maskResult = maskResult and 0xfffffff7.toInt()
        }
        4 -> {
          // Each of the four flags gets the same two-stage check as destination.
          allowEmbeddingValue = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("allowEmbedding", "allow_embedding", reader)
        }
        5 -> {
          shouldAppearOnNewsFeedValue = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("shouldAppearOnNewsFeed", "should_appear_on_news_feed",
              reader)
        }
        6 -> {
          isSecretVideoValue = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isSecretVideo", "is_secret_video", reader)
        }
        7 -> {
          allowSocialActionsValue = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("allowSocialActions", "allow_social_actions", reader)
        }
      }
    }
    reader.endObject()
    // 0xfffffff4 has bits 0, 1 and 3 clear, so this branch runs only when title, description and
    // category_id all appeared, even with null values.
    return if (maskResult == 0xfffffff4.toInt()) {
      PublishToFacebookPost(
          title = titleValue,
          description = descriptionValue,
          destination = destinationValue ?: throw Util.missingProperty("destination",
              "destination", reader),
          categoryId = categoryIdValue,
          allowEmbedding = allowEmbeddingValue ?: throw
              Util.missingProperty("allowEmbedding", "allow_embedding", reader),
          shouldAppearOnNewsFeed = shouldAppearOnNewsFeedValue ?: throw
              Util.missingProperty("shouldAppearOnNewsFeed", "should_appear_on_news_feed",
              reader),
          isSecretVideo = isSecretVideoValue ?: throw
              Util.missingProperty("isSecretVideo", "is_secret_video", reader),
          allowSocialActions = allowSocialActionsValue ?: throw
              Util.missingProperty("allowSocialActions", "allow_social_actions", reader)
      )
    }
    else {
      @Suppress("UNCHECKED_CAST")
      val constructorRef = this.constructorRef ?: PublishToFacebookPost::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, Long::class.javaPrimitiveType, String::class.java,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // For example, if only title and description appear, the mask is 0xfffffffc. Bit 3 stays
      // set, so categoryId takes its default, while the required values are passed as read.
      constructorRef.newInstance(*arrayOf<Any?>(
          titleValue,
          descriptionValue,
          destinationValue ?: throw Util.missingProperty("destination", "destination",
              reader),
          categoryIdValue,
          allowEmbeddingValue ?: throw Util.missingProperty("allowEmbedding",
              "allow_embedding", reader),
          shouldAppearOnNewsFeedValue ?: throw Util.missingProperty(
              "shouldAppearOnNewsFeed", "should_appear_on_news_feed", reader),
          isSecretVideoValue ?: throw Util.missingProperty("isSecretVideo",
              "is_secret_video", reader),
          allowSocialActionsValue ?: throw Util.missingProperty("allowSocialActions",
              "allow_social_actions", reader),
          maskResult,
          null
      ))
    }
  }

  public override fun toJson(writer: JsonWriter, value_: PublishToFacebookPost?) {
    if (value_ == null) {
      // Null is rejected here rather than written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options. Null text fields are handed to the writer as
    // null rather than skipped here.
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("destination")
    longAdapter.toJson(writer, value_.destination)
    writer.name("category_id")
    nullableStringAdapter.toJson(writer, value_.categoryId)
    writer.name("allow_embedding")
    booleanAdapter.toJson(writer, value_.allowEmbedding)
    writer.name("should_appear_on_news_feed")
    booleanAdapter.toJson(writer, value_.shouldAppearOnNewsFeed)
    writer.name("is_secret_video")
    booleanAdapter.toJson(writer, value_.isSecretVideo)
    writer.name("allow_social_actions")
    booleanAdapter.toJson(writer, value_.allowSocialActions)
    writer.endObject()
  }

  /**
   * Volatile, so a constructor stored by one thread is seen by others. Until then, each caller may
   * look it up itself.
   */
  @Volatile
  private var constructorRef: Constructor<PublishToFacebookPost>? = null
}
