/*
 * Reads and writes User as a JSON object through Moshi. fromJson takes keys in whatever order they
 * arrive and maps each to an index through options. It passes the value to the adapter for its
 * type and holds the result in a local variable. User is built only after endObject, and it fails
 * on any required property that never appeared. toJson writes every key in one fixed order. The
 * per-type adapters are fetched once from Moshi in the constructor and shared by all properties of
 * the same type.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<User>() {
    /**
     * Each name's position is the index selectName returns, and the branches in fromJson depend on
     * it: "first_name" sits at 3 and so lands in _firstName. Inserting or reordering a name here
     * without renumbering those branches would send values into the wrong property. "resourceKey"
     * is matched as written, in camel case.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "email",
        "thumb",
        "username",
        "first_name",
        "last_name",
        "is_guest",
        "external_id",
        "appsflyer_data_id",
        "got_trial_from_store",
        "resourceKey",
        "capabilities",
        "video_migration_status",
    )

    /**
     * One String adapter serves all six required String properties. The third argument only labels
     * the error if Moshi has no adapter for the type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "email",
    )

    /**
     * Boolean::class.java is the primitive boolean and is used only for the required isGuest. The
     * nullable variant below asks for the boxed type through javaObjectType.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "isGuest",
    )

    /**
     * Shared by the optional appsFlyerDataId and resourceKey. Unlike the stringAdapter call sites,
     * its results are stored without a null check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "appsFlyerDataId",
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "gotTrialFromStore",
    )

    private val capabilitiesJsonAdapter: JsonAdapter<CapabilitiesJson> = moshi.adapter(
        CapabilitiesJson::class.java,
        emptySet(),
        "capabilities",
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "videoMigrationStatus",
    )

    /**
     * Returns "GeneratedJsonAdapter(User)". The capacity 26 is its exact length: 20 characters for
     * the prefix, 4 for User and 2 for the parentheses.
     */
    override fun toString(
    ): String {
        val capacity = 26
        return buildString(
            capacity = capacity,
        ) {
            val builderAction: StringBuilder.() -> Unit = {
                append(
                    "GeneratedJsonAdapter",
                ).append(
                    "(",
                ).append(
                    "User",
                ).append(
                    ")",
                )
            }
            builderAction()
        }
    }

    override fun fromJson(
        reader: JsonReader,
    ): User {
        // Every slot starts null. For a required property, null after the loop can only mean the
        // key never appeared, because its branch throws on an explicit JSON null. For an optional
        // property, a missing key and a null value end up the same.
        var _email: String? = null
        var _thumb: String? = null
        var _username: String? = null
        var _firstName: String? = null
        var _lastName: String? = null
        var _isGuest: Boolean? = null
        var _externalId: String? = null
        var _appsFlyerDataId: String? = null
        var _gotTrialFromStore: Boolean? = null
        var _resourceKey: String? = null
        var _capabilities: CapabilitiesJson? = null
        var _videoMigrationStatus: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped by name and value together, so the reader stays
                    // positioned on the next key. A nested object or array value is skipped whole.
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key overwrites the earlier value. An explicit null for a required key
                // throws unexpectedNull right away.
                0 -> _email = stringAdapter.fromJson(
                    reader,
                ) ?: throw unexpectedNull(
                    "email",
                    "email",
                    reader,
                )
                1 -> _thumb = stringAdapter.fromJson(
                    reader,
                ) ?: throw unexpectedNull(
                    "thumb",
                    "thumb",
                    reader,
                )
                2 -> _username = stringAdapter.fromJson(
                    reader,
                ) ?: throw unexpectedNull(
                    "username",
                    "username",
                    reader,
                )
                // Here the two names differ: a "first_name": null value is reported as property
                // firstName and JSON key first_name.
                3 -> _firstName = stringAdapter.fromJson(
                    reader,
                ) ?: throw unexpectedNull(
                    "firstName",
                    "first_name",
                    reader,
                )
                4 -> _lastName = stringAdapter.fromJson(
                    reader,
                ) ?: throw unexpectedNull(
                    "lastName",
                    "last_name",
                    reader,
                )
                5 -> _isGuest = booleanAdapter.fromJson(
                    reader,
                ) ?: throw unexpectedNull(
                    "isGuest",
                    "is_guest",
                    reader,
                )
                6 -> _externalId = stringAdapter.fromJson(
                    reader,
                ) ?: throw unexpectedNull(
                    "externalId",
                    "external_id",
                    reader,
                )
                // Optional properties take whatever the nullable adapter returns, so a JSON null
                // and a missing key both leave null.
                7 -> _appsFlyerDataId = nullableStringAdapter.fromJson(
                    reader,
                )
                8 -> _gotTrialFromStore = nullableBooleanAdapter.fromJson(
                    reader,
                )
                9 -> _resourceKey = nullableStringAdapter.fromJson(
                    reader,
                )
                10 -> _capabilities = capabilitiesJsonAdapter.fromJson(
                    reader,
                ) ?: throw unexpectedNull(
                    "capabilities",
                    "capabilities",
                    reader,
                )
                11 -> _videoMigrationStatus = nullableIntAdapter.fromJson(
                    reader,
                )
            }
        }
        // endObject consumes the closing brace. The required checks below run only after the whole
        // object has been read.
        reader.endObject()

        // Named arguments are evaluated in the order written, so when several required keys are
        // missing, the first one in this list is reported. For example, {"email":"a"} fails on
        // thumb.
        return User(
            email = _email ?: throw missingProperty(
                "email",
                "email",
                reader,
            ),
            thumb = _thumb ?: throw missingProperty(
                "thumb",
                "thumb",
                reader,
            ),
            username = _username ?: throw missingProperty(
                "username",
                "username",
                reader,
            ),
            firstName = _firstName ?: throw missingProperty(
                "firstName",
                "first_name",
                reader,
            ),
            lastName = _lastName ?: throw missingProperty(
                "lastName",
                "last_name",
                reader,
            ),
            isGuest = _isGuest ?: throw missingProperty(
                "isGuest",
                "is_guest",
                reader,
            ),
            externalId = _externalId ?: throw missingProperty(
                "externalId",
                "external_id",
                reader,
            ),
            appsFlyerDataId = _appsFlyerDataId,
            gotTrialFromStore = _gotTrialFromStore,
            resourceKey = _resourceKey,
            capabilities = _capabilities
                ?: throw missingProperty(
                    "capabilities",
                    "capabilities",
                    reader,
                ),
            videoMigrationStatus = _videoMigrationStatus,
        )
    }

    /**
     * Writes all twelve keys in the order below, whatever order they were read in. A null User
     * throws rather than writing JSON null; wrapping the adapter with nullSafe() allows it.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: User?,
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()
        writer.name(
            "email",
        )
        stringAdapter.toJson(
            writer,
            value_.email,
        )
        writer.name(
            "thumb",
        )
        stringAdapter.toJson(
            writer,
            value_.thumb,
        )
        writer.name(
            "username",
        )
        stringAdapter.toJson(
            writer,
            value_.username,
        )
        writer.name(
            "first_name",
        )
        stringAdapter.toJson(
            writer,
            value_.firstName,
        )
        writer.name(
            "last_name",
        )
        stringAdapter.toJson(
            writer,
            value_.lastName,
        )
        writer.name(
            "is_guest",
        )
        booleanAdapter.toJson(
            writer,
            value_.isGuest,
        )
        writer.name(
            "external_id",
        )
        stringAdapter.toJson(
            writer,
            value_.externalId,
        )
        // Nullable properties go through the nullable adapters, which can write a JSON null.
        // Whether the name/value pair is then kept depends on the writer's serializeNulls setting.
        writer.name(
            "appsflyer_data_id",
        )
        nullableStringAdapter.toJson(
            writer,
            value_.appsFlyerDataId,
        )
        writer.name(
            "got_trial_from_store",
        )
        nullableBooleanAdapter.toJson(
            writer,
            value_.gotTrialFromStore,
        )
        writer.name(
            "resourceKey",
        )
        nullableStringAdapter.toJson(
            writer,
            value_.resourceKey,
        )
        writer.name(
            "capabilities",
        )
        capabilitiesJsonAdapter.toJson(
            writer,
            value_.capabilities,
        )
        writer.name(
            "video_migration_status",
        )
        nullableIntAdapter.toJson(
            writer,
            value_.videoMigrationStatus,
        )
        writer.endObject()
    }
}
