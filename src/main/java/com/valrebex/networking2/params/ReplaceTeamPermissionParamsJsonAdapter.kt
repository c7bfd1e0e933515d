/*
 * Converts ReplaceTeamPermissionParams to and from a JSON object with three nullable keys.
 * fromJson records in a bit mask which keys appeared. When all three appeared it calls the
 * constructor directly; otherwise it reflectively calls the Kotlin defaults constructor, which is
 * cached after the first lookup, so absent keys take their declared defaults. toJson names all
 * three keys in a fixed order.
 */
package com.valrebex.networking2.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.valrebex.networking2.enums.TeamEntityType
import java.lang.reflect.Constructor

public class ReplaceTeamPermissionParamsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReplaceTeamPermissionParams>() {
  /**
   * Positions 0, 1 and 2 here match the when branches and the mask bits 1, 2 and 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("permission_policy_uri", "team_entity_type", "team_entity_uri")

  /**
   * Shared by both URI keys. A JSON null is stored here, not rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "permissionPolicyUri")

  private val nullableTeamEntityTypeAdapter: JsonAdapter<TeamEntityType?> = moshi.adapter(TeamEntityType::class.java, emptySet(), "teamEntityType")

  /**
   * Volatile, so a constructor found by one thread is seen by the others. Racing first calls may
   * each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<ReplaceTeamPermissionParams>? = null

  public override fun toString(): kotlin.String = buildString(capacity = 49) {
      append("GeneratedJsonAdapter(")
      append("ReplaceTeamPermissionParams")
      append(')')
  }

  public override fun fromJson(reader: JsonReader): ReplaceTeamPermissionParams {
    var permissionPolicyUri: String? = null
    var teamEntityType: TeamEntityType? = null
    var teamEntityUri: String? = null
    // -1 has every bit set. Each key read clears its bit, so an explicit null still counts as
    // present.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          permissionPolicyUri = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          teamEntityType = nullableTeamEntityTypeAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          teamEntityUri = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with the low three bits cleared. Example: if only "team_entity_type"
    // appears, the mask is 0xfffffffd, so the reflective branch runs.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ReplaceTeamPermissionParams(
          permissionPolicyUri = permissionPolicyUri,
          teamEntityType = teamEntityType,
          teamEntityUri = teamEntityUri
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ReplaceTeamPermissionParams::class.java.getDeclaredConstructor(
          String::class.java, TeamEntityType::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Bits still set mark the parameters that take defaults. In the example, bits 1 and 4 give
      // defaults to permissionPolicyUri and teamEntityUri. The trailing null fills the marker
      // parameter.
      localConstructor.newInstance(
          permissionPolicyUri,
          teamEntityType,
          teamEntityUri,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: ReplaceTeamPermissionParams?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("permission_policy_uri")
    nullableStringAdapter.toJson(writer, value.permissionPolicyUri)
    writer.name("team_entity_type")
    nullableTeamEntityTypeAdapter.toJson(writer, value.teamEntityType)
    writer.name("team_entity_uri")
    nullableStringAdapter.toJson(writer, value.teamEntityUri)
    writer.endObject()
  }
}
