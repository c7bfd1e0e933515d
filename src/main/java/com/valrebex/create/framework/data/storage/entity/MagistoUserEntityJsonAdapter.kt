/*
 * Reads and writes a MagistoUserEntity as a JSON object whose keys are the single letters a to o
 * instead of property names. The constructor asks the Moshi instance for one adapter per distinct
 * field type, and fromJson and toJson hand each value to those shared adapters. fromJson collects
 * values into nullable locals as keys arrive in any order, then checks the required ones before
 * building the entity. toJson writes all fifteen keys in a fixed order. Ten fields are required,
 * and five (a, b, h, i and o) may be null or absent.
 */
package com.valrebex.create.framework.data.storage.entity

import com.squareup.moshi.internal.Util

import com.valrebex.create.framework.domain.model.user.MigrationStatus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MagistoUserEntityJsonAdapter(moshi: Moshi) : JsonAdapter<MagistoUserEntity>() {
    // Short JSON keys "a".."o" map to the entity's properties in constructor order.
    private val options: JsonReader.Options = JsonReader.Options.of("a", "b", "c", "d", "e", "f", "g",
            "h", "i", "j", "k", "l", "m", "n", "o")

    /**
     * Shared by the four optional string fields a, b, h and i; each read is stored as is, with no
     * null check after it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "magistoId")

    /**
     * Serves both c (isGuest) and f (gotTrialFromStore), and fromJson rejects a null result for
     * either of them.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isGuest")

    private val capabilitiesEntityAdapter: JsonAdapter<CapabilitiesEntity> =
            moshi.adapter(CapabilitiesEntity::class.java, emptySet(), "capabilities")

    private val listOfLabelledProductEntityAdapter: JsonAdapter<List<LabelledProductEntity>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, LabelledProductEntity::class.java),
            emptySet(), "labelledProducts")

    /**
     * Shared by the five required strings g, j, k, l and n; unlike nullableStringAdapter, each of
     * its reads is null-checked.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "accountType")

    private val migrationStatusAdapter: JsonAdapter<MigrationStatus> =
            moshi.adapter(MigrationStatus::class.java, emptySet(), "videoMigrationStatus")

    /**
     * Of the two list adapters only this one is declared nullable, since key o may be missing or
     * null while key e is required.
     */
    private val nullableListOfTranscodingParamsEntityAdapter: JsonAdapter<List<TranscodingParamsEntity>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TranscodingParamsEntity::class.java),
            emptySet(), "transcodingParams")

    /**
     * Builds one entity from the next JSON object. Key order does not matter. If a key appears
     * twice, the later value overwrites the earlier one, because each branch simply reassigns its
     * local.
     */
    override fun fromJson(reader: JsonReader): MagistoUserEntity {
        reader.beginObject()

        // Every local starts as null, which later marks a key that never appeared; for the
        // optional fields that null passes straight into the entity.
        var magistoId: String? = null
        var appsFlyerDataId: String? = null
        var isGuest: Boolean? = null
        var capabilities: CapabilitiesEntity? = null
        var labelledProducts: List<LabelledProductEntity>? = null
        var gotTrialFromStore: Boolean? = null
        var accountType: String? = null
        var purchaseOrigin: String? = null
        var productId: String? = null
        var firstName: String? = null
        var email: String? = null
        var resourceKey: String? = null
        var videoMigrationStatus: MigrationStatus? = null
        var username: String? = null
        var transcodingParams: List<TranscodingParamsEntity>? = null
        while (reader.hasNext()) {
            // selectName returns the index of the matched name in options, so branch 0 is "a", 1
            // is "b" and so on, up to 14 for "o".
            when (reader.selectName(options)) {
                -1 -> {
                    // Names not in options give -1; the name and its whole value, nested or not,
                    // are skipped, so extra keys are ignored rather than failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> magistoId = nullableStringAdapter.fromJson(reader)
                1 -> appsFlyerDataId = nullableStringAdapter.fromJson(reader)
                2 -> {
                    isGuest = booleanAdapter.fromJson(reader)
                    // A key that is present with an explicit null fails here with unexpectedNull,
                    // naming both the property and its JSON key; each required field repeats this
                    // pattern.
                    if (isGuest == null) {
                        throw Util.unexpectedNull("isGuest", "c", reader)
                    }
                }
                3 -> {
                    capabilities = capabilitiesEntityAdapter.fromJson(reader)
                    if (capabilities == null) {
                        throw Util.unexpectedNull("capabilities", "d", reader)
                    }
                }
                4 -> {
                    labelledProducts = listOfLabelledProductEntityAdapter.fromJson(reader)
                    // Same null check as above, written with the elvis operator.
                    labelledProducts ?: throw Util.unexpectedNull("labelledProducts", "e", reader)
                }
                5 -> {
                    gotTrialFromStore = booleanAdapter.fromJson(reader)
                    gotTrialFromStore ?: throw Util.unexpectedNull("gotTrialFromStore", "f", reader)
                }
                6 -> {
                    accountType = stringAdapter.fromJson(reader)
                    accountType ?: throw Util.unexpectedNull("accountType", "g", reader)
                }
                7 -> purchaseOrigin = nullableStringAdapter.fromJson(reader)
                8 -> productId = nullableStringAdapter.fromJson(reader)
                9 -> {
                    firstName = stringAdapter.fromJson(reader)
                    if (firstName == null) {
                        throw Util.unexpectedNull("firstName", "j", reader)
                    }
                }
                10 -> {
                    email = stringAdapter.fromJson(reader)
                    if (email == null) {
                        throw Util.unexpectedNull("email", "k", reader)
                    }
                }
                11 -> {
                    resourceKey = stringAdapter.fromJson(reader)
                    if (resourceKey == null) {
                        throw Util.unexpectedNull("resourceKey", "l", reader)
                    }
                }
                12 -> {
                    videoMigrationStatus = migrationStatusAdapter.fromJson(reader)
                    if (videoMigrationStatus == null) {
                        throw Util.unexpectedNull("videoMigrationStatus", "m", reader)
                    }
                }
                13 -> {
                    username = stringAdapter.fromJson(reader)
                    if (username == null) {
                        throw Util.unexpectedNull("username", "n", reader)
                    }
                }
                14 -> transcodingParams =
                        nullableListOfTranscodingParamsEntityAdapter.fromJson(reader)
            }
        }
        // After the object is closed every key has been seen, so a null local now can only mean
        // the key was absent. Example: {"c":true} passes the isGuest check, then fails at
        // capabilities with missingProperty for key "d".
        reader.endObject()
        if (isGuest == null) {
            throw Util.missingProperty("isGuest", "c", reader)
        }
        // Copying into a non-null local lets the constructor call take a plain Boolean.
        val isGuestLocal: Boolean = isGuest

        val capabilitiesLocal = capabilities ?: throw Util.missingProperty("capabilities", "d", reader)

        val labelledProductsLocal = labelledProducts ?: throw Util.missingProperty("labelledProducts",
                "e", reader)

        if (gotTrialFromStore == null) {
            throw Util.missingProperty("gotTrialFromStore", "f", reader)
        }
        val gotTrialFromStoreLocal: Boolean = gotTrialFromStore

        val accountTypeLocal = accountType ?: throw Util.missingProperty("accountType", "g", reader)

        val firstNameLocal = firstName ?: throw Util.missingProperty("firstName", "j", reader)

        val emailLocal = email ?: throw Util.missingProperty("email", "k", reader)

        val resourceKeyLocal = resourceKey ?: throw Util.missingProperty("resourceKey", "l", reader)

        val videoMigrationStatusLocal = videoMigrationStatus ?: throw Util.missingProperty(
                "videoMigrationStatus", "m", reader)

        val usernameLocal = username ?: throw Util.missingProperty("username", "n", reader)

        // Optional fields go straight from their locals, so a missing key and a JSON null both end
        // up as null in the entity.
        return MagistoUserEntity(
                magistoId = magistoId,
                appsFlyerDataId = appsFlyerDataId,
                isGuest = isGuestLocal,
                capabilities = capabilitiesLocal,
                labelledProducts = labelledProductsLocal,
                gotTrialFromStore = gotTrialFromStoreLocal,
                accountType = accountTypeLocal,
                purchaseOrigin = purchaseOrigin,
                productId = productId,
                firstName = firstNameLocal,
                email = emailLocal,
                resourceKey = resourceKeyLocal,
                videoMigrationStatus = videoMigrationStatusLocal,
                username = usernameLocal,
                transcodingParams = transcodingParams
        )
    }

    /**
     * Writes each property under the same letter key that fromJson maps it from.
     */
    override fun toJson(writer: JsonWriter, value_: MagistoUserEntity?) {
        // Rejects a null entity outright; as the message says, callers that need null output must
        // wrap the adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All fifteen names are written in order from a to o, the optional ones included, and each
        // value goes through the same adapter that fromJson reads it with.
        writer.beginObject()
        writer.name("a")
        nullableStringAdapter.toJson(writer, value_.magistoId)
        writer.name("b")
        nullableStringAdapter.toJson(writer, value_.appsFlyerDataId)
        writer.name("c")
        booleanAdapter.toJson(writer, value_.isGuest)
        writer.name("d")
        capabilitiesEntityAdapter.toJson(writer, value_.capabilities)
        writer.name("e")
        listOfLabelledProductEntityAdapter.toJson(writer, value_.labelledProducts)
        writer.name("f")
        booleanAdapter.toJson(writer, value_.gotTrialFromStore)
        writer.name("g")
        stringAdapter.toJson(writer, value_.accountType)
        writer.name("h")
        nullableStringAdapter.toJson(writer, value_.purchaseOrigin)
        writer.name("i")
        nullableStringAdapter.toJson(writer, value_.productId)
        writer.name("j")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("k")
        stringAdapter.toJson(writer, value_.email)
        writer.name("l")
        stringAdapter.toJson(writer, value_.resourceKey)
        writer.name("m")
        migrationStatusAdapter.toJson(writer, value_.videoMigrationStatus)
        writer.name("n")
        stringAdapter.toJson(writer, value_.username)
        writer.name("o")
        nullableListOfTranscodingParamsEntityAdapter.toJson(writer, value_.transcodingParams)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MagistoUserEntity)"
    }
}
