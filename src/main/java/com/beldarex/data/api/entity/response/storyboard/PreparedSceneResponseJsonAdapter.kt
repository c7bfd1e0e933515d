/*
 * Converts PreparedSceneResponse to and from a JSON object through Moshi, handing each property to
 * an adapter for its declared type, built from the Moshi instance at construction. fromJson reads
 * keys in any order into nullable locals and skips names not in options. It checks the required
 * keys only after endObject, so a missing key is reported once the whole object has been consumed.
 * layouts, scene, source and status must be present and non-null, while scenes_groups may be
 * missing or null. toJson writes the five keys in a fixed order and names the list scenes_groups
 * to match the JSON key rather than the Kotlin property.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class PreparedSceneResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PreparedSceneResponse>() {
  /**
   * Index order matters: selectName returns 0 for layouts through 4 for status, matching the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("layouts", "scene", "source", "scenes_groups", "status")

  /**
   * The nested type Map<String, List<Layout>> is built with Types, so Moshi can resolve the
   * element adapters.
   */
  private val mapOfStringListOfLayoutAdapter: JsonAdapter<Map<String, List<Layout>>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Types.newParameterizedType(List::class.java, Layout::class.java)), emptySet(), "layouts")

  private val sceneAdapter: JsonAdapter<Scene> = moshi.adapter(Scene::class.java, emptySet(),
      "scene")

  private val sourceAdapter: JsonAdapter<Source> = moshi.adapter(Source::class.java,
      emptySet(), "source")

  private val nullableListOfScenesGroupAdapter: JsonAdapter<List<ScenesGroup>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ScenesGroup::class.java),
      emptySet(), "scenesGroups")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "status")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("PreparedSceneResponse").append(')')
      } 

  override fun fromJson(reader: JsonReader): PreparedSceneResponse {
    var layouts: Map<String, List<Layout>>? = null
    var scene: Scene? = null
    var source: Source? = null
    var scenesGroups: List<ScenesGroup>? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for this required key fails immediately with its name. A later duplicate key
        // replaces the earlier value.
        0 -> layouts = mapOfStringListOfLayoutAdapter.fromJson(reader)
            ?: throw unexpectedNull("layouts", "layouts", reader)
        1 -> scene = sceneAdapter.fromJson(reader) ?: throw unexpectedNull("scene", "scene",
            reader)
        2 -> source = sourceAdapter.fromJson(reader) ?: throw unexpectedNull("source",
            "source", reader)
        // scenes_groups accepts null, so a null value and a missing key both leave scenesGroups
        // null.
        3 -> scenesGroups = nullableListOfScenesGroupAdapter.fromJson(reader)
        4 -> status = stringAdapter.fromJson(reader) ?: throw unexpectedNull("status",
            "status", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys are checked in order (layouts, scene, source, then status), so only the first
    // missing one is reported.
    return PreparedSceneResponse(
        layouts = layouts ?: throw missingProperty("layouts", "layouts", reader),
        scene = scene ?: throw missingProperty("scene", "scene", reader),
        source = source ?: throw missingProperty("source", "source", reader),
        scenesGroups = scenesGroups,
        status = status ?: throw missingProperty("status", "status", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PreparedSceneResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("layouts")
    mapOfStringListOfLayoutAdapter.toJson(writer, value_.layouts)
    writer.name("scene")
    sceneAdapter.toJson(writer, value_.scene)
    writer.name("source")
    sourceAdapter.toJson(writer, value_.source)
    writer.name("scenes_groups")
    nullableListOfScenesGroupAdapter.toJson(writer, value_.scenesGroups)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
