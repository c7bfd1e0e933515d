/*
 * Reads and writes TeamMembershipConnections as a JSON object whose only key, owner, is handled by
 * a nested adapter for TeamOwnerConnection. A bitmask records whether owner appeared. If it did,
 * the constructor is called directly; otherwise a cached reflective constructor receives the mask,
 * so owner takes its declared default of null.
 */
package com.valrebex.networking2

import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class TeamMembershipConnectionsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TeamMembershipConnections>() {
  private val options: JsonReader.Options = JsonReader.Options.of("owner")

  private val nullableTeamOwnerConnectionAdapter: JsonAdapter<TeamOwnerConnection?> =
      moshi.adapter(TeamOwnerConnection::class.java, emptySet(), "owner")

  @Volatile
  private var constructorRef: Constructor<TeamMembershipConnections>? = null

  override fun fromJson(reader: JsonReader): TeamMembershipConnections? {
    var owner: TeamOwnerConnection? = null
    // Bit 1 is cleared when owner is read, even if its value is JSON null, so 0xfffffffe means
    // owner was present.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          owner = nullableTeamOwnerConnectionAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      return TeamMembershipConnections(
          owner
      )
    } else {
      val localConstructor: Constructor<TeamMembershipConnections> = this.constructorRef ?:
          TeamMembershipConnections::class.java.getDeclaredConstructor(
          TeamOwnerConnection::class.java,
          Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
      // In this branch mask0 is still -1, so the owner argument is replaced by its default, and
      // the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          owner,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TeamMembershipConnections?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("owner")
    nullableTeamOwnerConnectionAdapter.toJson(writer, value_.owner)
    writer.endObject()
  }

  /**
   * 47 is the exact length: 21 characters for the prefix, 25 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = StringBuilder(47)
      .append("GeneratedJsonAdapter(").append("TeamMembershipConnections").append(')').toString()
}
