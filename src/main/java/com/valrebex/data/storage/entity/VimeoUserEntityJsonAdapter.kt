/*
 * Converts VimeoUserEntity to and from a JSON object keyed by the short names "a" through "g" plus
 * "isStaff". Reading gathers each key into a nullable local. It then calls the primary
 * constructor, or, when an optional key was absent, a reflective constructor that applies the
 * declared defaults. Writing emits all eight keys in a fixed order. The per-type adapters are
 * fetched from the supplied Moshi once, at construction, and the reflective constructor is looked
 * up only when first needed.
 */
package com.valrebex.data.storage.entity

import com.squareup.moshi.`internal`.Util
import com.valrebex.create.framework.domain.model.VimeoAccountType
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VimeoUserEntityJsonAdapter(moshi: Moshi) : JsonAdapter<VimeoUserEntity>() {
    /**
     * selectName returns the position of the matched name in this list, so the when branches 0 to
     * 7 must follow this order, and a new key needs a matching branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("a", "b", "c", "d", "e", "f", "g", "isStaff")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "fullName")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val vimeoAccountTypeAdapter: JsonAdapter<VimeoAccountType> =
            moshi.adapter(VimeoAccountType::class.java, emptySet(), "accountType")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isPrivateModeEnabled")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isStaff")

    /**
     * Volatile makes a constructor stored by one thread visible to others, though two threads may
     * each look it up before either stores it.
     */
    @Volatile
    private var constructorRef: Constructor<VimeoUserEntity>? = null

    override fun fromJson(reader: JsonReader): VimeoUserEntity? {
        var fullName: String? = null
        var email: String? = null
        var avatar: String? = null
        var id: String? = null
        var accountType: VimeoAccountType? = null
        var isPrivateModeEnabled: Boolean? = null
        var isGuest: Boolean? = null
        var isStaff: Boolean? = null
        // Holds one bit per constructor parameter, all set at the start, and a set bit means "use
        // the default". Only bit 3 (id) and bit 7 (isStaff) are ever cleared, because only those
        // parameters have defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // Required keys reject an explicit JSON null here, while a missing key is reported
                // later by missingProperty. If a key repeats, its last value wins.
                0 -> fullName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullName", "a",
                        reader)
                1 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "b",
                        reader)
                2 -> avatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatar", "c",
                        reader)
                3 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 3 on any read of "d", even a JSON null, keeps that null instead
                    // of the default.
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> accountType = vimeoAccountTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "accountType", "e", reader)
                5 -> isPrivateModeEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isPrivateModeEnabled", "f", reader)
                6 -> isGuest = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isGuest", "g",
                        reader)
                7 -> {
                    isStaff = nullableBooleanAdapter.fromJson(reader)
                    // 0x80 is bit 7, so an explicit null for "isStaff" stays null rather than
                    // becoming false.
                    mask0 = mask0 and 0x80.inv()
                }
            }
        }
        reader.endObject()
        // -0x89 is -1 with bits 3 and 7 cleared, meaning both optional keys were seen. Example: if
        // only "d" is present, the mask is -1 and not 8, which is -9, so the reflective branch
        // runs and isStaff gets false.
        if (mask0 == -0x89) {
            return VimeoUserEntity(
                    fullName = fullName ?: throw Util.missingProperty("fullName", "a", reader),
                    email = email ?: throw Util.missingProperty("email", "b", reader),
                    avatar = avatar ?: throw Util.missingProperty("avatar", "c", reader),
                    id = id,
                    accountType = accountType ?: throw Util.missingProperty("accountType", "e", reader),
                    isPrivateModeEnabled = isPrivateModeEnabled ?: throw Util.missingProperty("isPrivateModeEnabled", "f", reader),
                    isGuest = isGuest ?: throw Util.missingProperty("isGuest", "g", reader),
                    isStaff = isStaff
            )
        } else {
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                // The parameter list matches Kotlin's default-arguments constructor: the eight
                // fields, then the int mask, then a marker type.
                constructorRef = VimeoUserEntity::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, VimeoAccountType::class.java,
                        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef
            }
            // The required values are still checked here. The trailing null fills the marker slot.
            return constructorRef.newInstance(
                    fullName ?: throw Util.missingProperty("fullName", "a", reader),
                    email ?: throw Util.missingProperty("email", "b", reader),
                    avatar ?: throw Util.missingProperty("avatar", "c", reader),
                    id,
                    accountType ?: throw Util.missingProperty("accountType", "e", reader),
                    isPrivateModeEnabled ?: throw Util.missingProperty("isPrivateModeEnabled", "f",
                            reader),
                    isGuest ?: throw Util.missingProperty("isGuest", "g", reader),
                    isStaff,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: VimeoUserEntity?) {
        // Null entities are refused, so callers that need null output must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in the same order as in options, and id and isStaff go through the
        // nullable adapters.
        writer.name("a")
        stringAdapter.toJson(writer, value_.fullName)
        writer.name("b")
        stringAdapter.toJson(writer, value_.email)
        writer.name("c")
        stringAdapter.toJson(writer, value_.avatar)
        writer.name("d")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("e")
        vimeoAccountTypeAdapter.toJson(writer, value_.accountType)
        writer.name("f")
        booleanAdapter.toJson(writer, value_.isPrivateModeEnabled)
        writer.name("g")
        booleanAdapter.toJson(writer, value_.isGuest)
        writer.name("isStaff")
        nullableBooleanAdapter.toJson(writer, value_.isStaff)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 37 is the exact length of the assembled text: 21 + 15 + 1 characters.
        return StringBuilder(37).apply {
            append("GeneratedJsonAdapter(").append("VimeoUserEntity").append(')')
        }.toString()
    }
}
