/*
 * Converts TeamMembersConnection to and from a JSON object with Moshi. Reading passes each known
 * key's value to a nullable adapter built once from the Moshi instance, and records in a bitmask
 * which keys were seen. That mask decides between the plain constructor and a cached reflective
 * one that fills in declared defaults for the missing properties.
 */
package com.valrebex.networking2

import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class TeamMembersConnectionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TeamMembersConnection>() {
    /**
     * The order of these names sets the indexes that selectName returns in fromJson, so any
     * reordering must be matched in the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "invites_remaining",
            "max_seats",
            "options",
            "uri",
            "total")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "invitesRemaining")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "options")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "uri")

    /**
     * Holds the defaults constructor after its first lookup; if two threads race here, the
     * reflective lookup simply runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<TeamMembersConnection>? = null

    override fun fromJson(reader: JsonReader): TeamMembersConnection? {
        var invitesRemaining: Int? = null
        var maxSeats: Int? = null
        var options: List<String>? = null
        var uri: String? = null
        var total: Int? = null
        // All bits start set, and each key read clears its own bit (1, 2, 4, 8, 16). This happens
        // even when the value is JSON null, so an explicit null replaces the property's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    invitesRemaining = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    maxSeats = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    options = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    uri = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    total = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Here all five low bits are cleared, meaning every key was present. For example, if only
        // uri and total were read, mask0 is 0xffffffe7, so bits 1, 2 and 4 remain set, and the
        // other branch uses defaults for invitesRemaining, maxSeats and options.
        if (mask0 == 0xffffffe0.toInt()) {
            return TeamMembersConnection(
                invitesRemaining,
                maxSeats,
                options,
                uri,
                total
            )
        } else {
            val localConstructor: Constructor<TeamMembersConnection> = this.constructorRef ?:
            TeamMembersConnection::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                List::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The set bits in mask0 tell the defaults constructor which arguments to replace with
            // defaults, and the trailing null fills its marker parameter.
            return localConstructor.newInstance(
                invitesRemaining,
                maxSeats,
                options,
                uri,
                total,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TeamMembersConnection?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are written even when their properties are null; the writer decides how
        // each null is emitted.
        writer.beginObject()
        writer.name("invites_remaining")
        nullableIntAdapter.toJson(writer, value_.invitesRemaining)

        writer.name("max_seats")
        nullableIntAdapter.toJson(writer, value_.maxSeats)

        writer.name("options")
        nullableListOfStringAdapter.toJson(writer, value_.options)

        writer.name("uri")
        nullableStringAdapter.toJson(writer, value_.uri)

        writer.name("total")
        nullableIntAdapter.toJson(writer, value_.total)

        writer.endObject()
    }

    /**
     * The capacity of 43 is the exact length: 21 characters for the prefix, 21 for the class name
     * and 1 for the parenthesis.
     */
    override fun toString(): String = StringBuilder(43)
            .append("GeneratedJsonAdapter(").append("TeamMembersConnection").append(')')
            .toString()
}
