/*
 * Converts FolderConnections to and from a JSON object with seven optional connection fields,
 * using adapters obtained once from the given Moshi instance. fromJson reads keys in any order and
 * records which ones appeared in a bitmask. It then calls the primary constructor when all seven
 * appeared, or a reflectively found defaults constructor, which is cached across calls, when any
 * are missing. toJson writes all seven keys in a fixed order and hands each value to the matching
 * nested adapter.
 */
package com.valrebex.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

/**
 * JsonAdapter for [FolderConnections].
 */
class FolderConnectionsJsonAdapter(moshi: Moshi) : JsonAdapter<FolderConnections>() {
    /**
     * The position of each name here is what selectName returns, so this order must match the when
     * branches in fromJson and the bit each branch clears in mask0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ancestor_path",
        "folders",
        "items",
        "team_members",
        "parent_folder",
        "videos",
        "team_permissions",
    )

    /**
     * The list type is built from MutableList and FolderAncestorConnection, and "ancestorPath" is
     * the field name Moshi uses in its error messages.
     */
    private val nullableListOfFolderAncestorConnectionAdapter: JsonAdapter<List<FolderAncestorConnection>?> = run {
        val type: Type = Types.newParameterizedType(
            MutableList::class.java,
            FolderAncestorConnection::class.java,
        )
        moshi.adapter<List<FolderAncestorConnection>?>(type, emptySet<Annotation>(), "ancestorPath")
    }

    /**
     * This single adapter decodes and encodes all five BasicConnection fields, although it is
     * registered under the name "folders".
     */
    private val nullableBasicConnectionAdapter: JsonAdapter<BasicConnection?> =
        moshi.adapter<BasicConnection?>(BasicConnection::class.java, emptySet<Annotation>(), "folders")

    private val nullableDefaultConnectionAdapter: JsonAdapter<DefaultConnection?> =
        moshi.adapter<DefaultConnection?>(DefaultConnection::class.java, emptySet<Annotation>(), "parentFolder")

    /**
     * Volatile makes a constructor stored by one thread visible to the others; if two threads look
     * it up at once, both find the same constructor and the last write wins.
     */
    @Volatile
    private var constructorRef: Constructor<FolderConnections>? = null

    @Suppress("LongMethod", "ComplexMethod")
    override fun fromJson(reader: JsonReader): FolderConnections? {
        reader.beginObject()
        // Every bit starts set; each key that is read clears its own bit, from bit 0 for
        // ancestor_path to bit 6 for team_permissions, so a bit that stays set marks a field that
        // falls back to its default.
        var mask0 = -1
        var ancestorPath: List<FolderAncestorConnection>? = null
        var folders: BasicConnection? = null
        var items: BasicConnection? = null
        var teamMembers: BasicConnection? = null
        var parentFolder: DefaultConnection? = null
        var videos: BasicConnection? = null
        var teamPermissions: BasicConnection? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped together with its value, so extra fields in the
                    // JSON do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    ancestorPath = nullableListOfFolderAncestorConnectionAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // replaces the default rather than being treated as missing.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    folders = nullableBasicConnectionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    items = nullableBasicConnectionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    teamMembers = nullableBasicConnectionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    parentFolder = nullableDefaultConnectionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    videos = nullableBasicConnectionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    teamPermissions = nullableBasicConnectionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 means all seven low bits are cleared. For example, JSON holding only
        // "folders" leaves mask0 at 0xfffffffd, which takes the reflective branch.
        if (mask0 == 0xffffff80.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return FolderConnections(
                ancestorPath = ancestorPath,
                folders = folders,
                items = items,
                teamMembers = teamMembers,
                parentFolder = parentFolder,
                videos = videos,
                teamPermissions = teamPermissions,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<FolderConnections> = this.constructorRef ?: FolderConnections::class.java.getDeclaredConstructor(
                MutableList::class.java,
                BasicConnection::class.java,
                BasicConnection::class.java,
                BasicConnection::class.java,
                DefaultConnection::class.java,
                BasicConnection::class.java,
                BasicConnection::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
            // Missing fields are passed as null, and the constructor uses mask0 to put defaults in
            // their place; the final null fills the marker parameter.
            return localConstructor.newInstance(
                ancestorPath,
                folders,
                items,
                teamMembers,
                parentFolder,
                videos,
                teamPermissions,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FolderConnections?) {
        if (value_ == null) {
            // This adapter accepts only non-null values; wrapping it with nullSafe() lets it write
            // null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ancestor_path")
        nullableListOfFolderAncestorConnectionAdapter.toJson(writer, value_.ancestorPath)
        writer.name("folders")
        nullableBasicConnectionAdapter.toJson(writer, value_.folders)
        writer.name("items")
        nullableBasicConnectionAdapter.toJson(writer, value_.items)
        writer.name("team_members")
        nullableBasicConnectionAdapter.toJson(writer, value_.teamMembers)
        writer.name("parent_folder")
        nullableDefaultConnectionAdapter.toJson(writer, value_.parentFolder)
        writer.name("videos")
        nullableBasicConnectionAdapter.toJson(writer, value_.videos)
        writer.name("team_permissions")
        nullableBasicConnectionAdapter.toJson(writer, value_.teamPermissions)
        writer.endObject()
    }

    /**
     * The capacity of 39 is exactly the length of "GeneratedJsonAdapter(FolderConnections)".
     */
    override fun toString(): String = buildString(capacity = 39) {
        append("GeneratedJsonAdapter(").append("FolderConnections").append(')')
    }
}
