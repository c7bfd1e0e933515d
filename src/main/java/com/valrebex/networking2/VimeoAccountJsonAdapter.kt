/*
 * Converts VimeoAccount objects to and from JSON objects keyed access_token, expires_on,
 * refresh_token, scope, user and token_type, using Moshi adapters for String, Date and User.
 * Reading collects values in locals and tracks in a bit mask which optional keys appeared;
 * access_token is required and is checked separately, failing when null or absent. If every
 * optional key appeared the primary constructor is used; otherwise a cached, reflectively found
 * constructor applies the class's defaults. Writing emits all six keys in a fixed order.
 */
package com.valrebex.networking2

import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor
import java.util.Date
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** [VimeoAccount] JSON adapter. */
class VimeoAccountJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VimeoAccount>() {
    /**
     * The position of each name is the index selectName returns below, so the when branches and
     * mask bits depend on this order.
     */
    private val options = JsonReader.Options.of("access_token", "expires_on", "refresh_token",
        "scope", "user", "token_type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "accessToken")

    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(), "expiresOn")

    /**
     * Shared by refresh_token, scope and token_type, which all have type String?.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "refreshToken")

    private val nullableUserAdapter: JsonAdapter<User?> = moshi.adapter(User::class.java, emptySet(), "user")

    @Volatile
    private var constructorRef: Constructor<VimeoAccount>? = null

    override fun fromJson(reader: JsonReader): VimeoAccount {
        var accessToken: String? = null
        var expiresOn: Date? = null
        var refreshToken: String? = null
        var scope: String? = null
        var user: User? = null
        var tokenType: String? = null

        // Every bit starts set; each optional key read clears its bit (0x02 for expires_on up to
        // 0x20 for token_type). Bit 0x01 is never cleared because accessToken has no default and
        // is tracked by its null check instead.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unmatched name is left unconsumed by selectName, so both it and its value
                    // are skipped; unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }

                0 -> {
                    accessToken = stringAdapter.fromJson(reader)
                    // Rejects an explicit JSON null for access_token immediately, naming both the
                    // property and the key in the error.
                    if (accessToken == null) {
                        throw Util.unexpectedNull("accessToken",
                            "access_token", reader)
                    }
                    continue
                }

                1 -> {
                    // An explicit null here still clears the bit, so expiresOn becomes null rather
                    // than its default.
                    expiresOn = nullableDateAdapter.fromJson(reader)
                    mask = mask and 0x02.inv()
                    continue
                }

                2 -> {
                    refreshToken = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x04.inv()
                    continue
                }

                3 -> {
                    scope = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x08.inv()
                    continue
                }

                4 -> {
                    user = nullableUserAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                    continue
                }

                5 -> {
                    tokenType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                    continue
                }
            }
        }
        reader.endObject()
        // 0xffffffc1 means bits 0x02 to 0x20 are all clear, so every optional key was present.
        // JSON with only access_token and scope leaves mask at 0xfffffff7 and takes the else
        // branch.
        return if (mask == 0xffffffc1.toInt()) {
            if (accessToken == null) {
                // access_token never appeared in the object, so reading fails instead of building
                // an account without a token.
                throw Util.missingProperty("accessToken",
                    "access_token", reader)
            } else {
                VimeoAccount(
                    accessToken = accessToken,
                    expiresOn = expiresOn,
                    refreshToken = refreshToken,
                    scope = scope,
                    user = user,
                    tokenType = tokenType
                )
            }
        } else {
            @Suppress("UNCHECKED_CAST") val constructorRef = this.constructorRef
                ?: VimeoAccount::class.java.getDeclaredConstructor(String::class.java,
                        Date::class.java, String::class.java, String::class.java, User::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The required token is checked on this path too; the mask then makes the defaults
            // constructor use declared defaults for expiresOn, refreshToken, user and tokenType in
            // the example above, while the trailing null fills the marker parameter.
            constructorRef.newInstance(accessToken ?: throw Util.missingProperty("accessToken",
                    "access_token", reader), expiresOn, refreshToken, scope, user, tokenType, mask,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: VimeoAccount?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access_token")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.name("expires_on")
        // Null properties are passed to the writer as well; whether they are written as null or
        // dropped depends on its serializeNulls setting.
        nullableDateAdapter.toJson(writer, value_.expiresOn)
        writer.name("refresh_token")
        nullableStringAdapter.toJson(writer, value_.refreshToken)
        writer.name("scope")
        nullableStringAdapter.toJson(writer, value_.scope)
        writer.name("user")
        nullableUserAdapter.toJson(writer, value_.user)
        writer.name("token_type")
        nullableStringAdapter.toJson(writer, value_.tokenType)
        writer.endObject()
    }

    /**
     * The capacity 34 equals the length of the resulting string.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("VimeoAccount").append(')') }
}
