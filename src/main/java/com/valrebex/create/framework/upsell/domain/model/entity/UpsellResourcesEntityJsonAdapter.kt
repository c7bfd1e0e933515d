/*
 * Converts an UpsellResourcesEntity to and from a flat JSON object using Moshi's streaming
 * JsonReader and JsonWriter. fromJson matches each key against a fixed name table, stores the
 * value in a matching local variable, then checks the three required values and builds the entity
 * in one constructor call. toJson writes the same keys in the same order. The per-type adapters
 * are fetched once from the Moshi instance when the adapter is built and are shared by both
 * directions. The options table, the when indices in fromJson and the writer.name calls in toJson
 * must stay in step, so adding a property means editing all three.
 */
package com.valrebex.create.framework.upsell.domain.model.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.valrebex.create.framework.upsell.domain.model.UpsellResourcesPlan
import com.valrebex.create.framework.upsell.domain.model.UpsellResourcesType

/**
 * Holds no per-call state beyond the adapters resolved in its field initializers, so one instance
 * can serve repeated reads and writes. The Moshi instance passed in decides how the plan and type
 * enums and the booleans are encoded.
 */
internal class UpsellResourcesEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<UpsellResourcesEntity>() {
    /**
     * A key's position in this list is the number that selectName returns for it, and those
     * numbers are the when branches in fromJson. There are 62 names here, numbered 0 to 61.
     * Example: "loopVideo" is the seventh entry, so it comes back as 6 and reaches the loopVideo
     * branch. Inserting a name anywhere but the end moves every later index.
     */
    private val options: Options = Options.of(
        "name", "plan",
        "type", "layoutId", "imageUrl", "videoUrl", "loopVideo", "headerTrial", "headerPurchase",
        "body", "bodyBullets", "priceTextTrial", "priceTextPurchase", "priceTitleTrial",
        "priceTitlePurchase", "priceSubTextTrial", "priceSubTextPurchase", "priceTextTrial2nd",
        "priceTextPurchase2nd", "priceTitleTrial2nd", "priceTitlePurchase2nd", "priceSubTextTrial2nd",
        "priceSubTextPurchase2nd", "ctaTrial", "ctaPurchase", "ctaColor", "ctaTextColor", "triggers",
        "intentAnswers", "completeTitle", "completeMessage", "biId", "resourceReplaceLabel",
        "resourceReplaceLabel2nd", "badge", "badge2nd", "badgeActiveColor", "badgeInactiveColor",
        "badgeActiveTextColor", "badgeInactiveTextColor", "frameActiveColor", "frameInactiveColor",
        "boxBgActiveColor", "boxBgInactiveColor", "toggleText", "toggleText2nd", "toggleActiveColor",
        "toggleActiveTextColor", "toggleInactiveColor", "toggleInactiveTextColor",
        "toggleActiveBorderColor", "toggleInactiveBorderColor", "triggersExternal", "bbShow", "bbText",
        "bbTextTry", "bbTextLater", "bbColor", "bbColorTry", "bbColorLater", "bgColor",
        "footerTextColor"
    )
    /**
     * One adapter serves every optional string property. The third argument is only the property
     * name Moshi shows in error messages, so reusing the "name" label for the other fields affects
     * messages, not parsing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "name"
    )
    /**
     * Resolved through Moshi, so the JSON spelling accepted for a plan depends on the enum adapter
     * registered in that Moshi instance. That spelling may be the constant name or the value
     * field.
     */
    private val upsellResourcesPlanAdapter: JsonAdapter<UpsellResourcesPlan> =
        moshi.adapter(
            UpsellResourcesPlan::class.java,
            emptySet(), "plan"
        )
    /**
     * Resolved the same way as the plan adapter. Whatever Moshi provides for UpsellResourcesType
     * decides which JSON strings are accepted and written.
     */
    private val upsellResourcesTypeAdapter: JsonAdapter<UpsellResourcesType> =
        moshi.adapter(
            UpsellResourcesType::class.java,
            emptySet(), "type"
        )
    /**
     * Boolean::class.java is the primitive boolean class. Moshi's primitive adapter is not
     * null-safe, so a JSON null for loopVideo can fail inside the reader before the unexpectedNull
     * check in fromJson is reached.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "loopVideo"
    )
    /**
     * javaObjectType asks Moshi for the boxed Boolean. That adapter accepts JSON null and returns
     * null, so bbShow can stay absent or null without an error.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(), "bbShow"
    )

    /**
     * Reads one JSON object and needs the reader to be positioned at its opening brace. The order
     * of keys in the JSON does not matter. If a key appears more than once, the later value
     * overwrites the earlier one, because each branch only assigns. Key names are case-sensitive,
     * and unknown keys are dropped.
     */
    override fun fromJson(reader: JsonReader): UpsellResourcesEntity {
        // Every property starts as null, so a key missing from the JSON leaves its field null.
        // After the loop, that null is what separates a missing required key from one that was
        // present.
        var name: String? = null
        var plan: UpsellResourcesPlan? = null
        var type: UpsellResourcesType? = null
        var layoutId: String? = null
        var imageUrl: String? = null
        var videoUrl: String? = null
        // Nullable only while parsing. The checks after endObject make sure it is set before the
        // entity is built.
        var loopVideo: Boolean? = null
        var headerTrial: String? = null
        var headerPurchase: String? = null
        var body: String? = null
        var bodyBullets: String? = null
        var priceTextTrial: String? = null
        var priceTextPurchase: String? = null
        var priceTitleTrial: String? = null
        var priceTitlePurchase: String? = null
        var priceSubTextTrial: String? = null
        var priceSubTextPurchase: String? = null
        var priceTextTrial2nd: String? = null
        var priceTextPurchase2nd: String? = null
        var priceTitleTrial2nd: String? = null
        var priceTitlePurchase2nd: String? = null
        var priceSubTextTrial2nd: String? = null
        var priceSubTextPurchase2nd: String? = null
        var ctaTrial: String? = null
        var ctaPurchase: String? = null
        var ctaColor: String? = null
        var ctaTextColor: String? = null
        var triggers: String? = null
        var intentAnswers: String? = null
        var completeTitle: String? = null
        var completeMessage: String? = null
        var biId: String? = null
        var resourceReplaceLabel: String? = null
        var resourceReplaceLabel2nd: String? = null
        var badge: String? = null
        var badge2nd: String? = null
        var badgeActiveColor: String? = null
        var badgeInactiveColor: String? = null
        var badgeActiveTextColor: String? = null
        var badgeInactiveTextColor: String? = null
        var frameActiveColor: String? = null
        var frameInactiveColor: String? = null
        var boxBgActiveColor: String? = null
        var boxBgInactiveColor: String? = null
        var toggleText: String? = null
        var toggleText2nd: String? = null
        var toggleActiveColor: String? = null
        var toggleActiveTextColor: String? = null
        var toggleInactiveColor: String? = null
        var toggleInactiveTextColor: String? = null
        var toggleActiveBorderColor: String? = null
        var toggleInactiveBorderColor: String? = null
        var triggersExternal: String? = null
        // The only optional Boolean. Unlike loopVideo, it may stay null in the result.
        var bbShow: Boolean? = null
        var bbText: String? = null
        var bbTextTry: String? = null
        var bbTextLater: String? = null
        var bbColor: String? = null
        var bbColorTry: String? = null
        var bbColorLater: String? = null
        var bgColor: String? = null
        var footerTextColor: String? = null
        // Fails if the next token is not an object start, for example when the JSON is an array or
        // a bare string.
        reader.beginObject()
        // Runs once per key in the object, including unknown ones. An empty object {} skips the
        // loop, and the missing-property checks then reject it.
        while (reader.hasNext()) {
            // selectName compares the next key against the prepared options table and returns its
            // index, or -1 when no entry matches.
            when (reader.selectName(options)) {
                -1 -> {
                    // A -1 result leaves the unmatched name unconsumed, so it must be skipped
                    // first.
                    reader.skipName()
                    // Skips the whole value, including nested objects or arrays, so an unknown key
                    // cannot break the loop's position in the stream.
                    reader.skipValue()
                }
                // Optional strings accept JSON null. An explicit null and an absent key both end
                // up as null.
                0 -> name = nullableStringAdapter.fromJson(reader)
                // A present but null plan is reported with unexpectedNull. An absent plan is
                // reported later with missingProperty. Both are errors, but the messages differ.
                1 -> plan = upsellResourcesPlanAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "plan", "plan", reader
                )
                // Same rule as plan: an explicit JSON null for type is rejected here.
                2 -> type = upsellResourcesTypeAdapter.fromJson(reader)
                    ?: throw unexpectedNull("type", "type", reader)
                3 -> layoutId = nullableStringAdapter.fromJson(reader)
                4 -> imageUrl = nullableStringAdapter.fromJson(reader)
                5 -> videoUrl = nullableStringAdapter.fromJson(reader)
                // Required like plan and type. The elvis throw only runs if the boolean adapter
                // returns null rather than failing on its own.
                6 -> loopVideo = booleanAdapter.fromJson(reader)
                    ?: throw unexpectedNull("loopVideo", "loopVideo", reader)
                7 -> headerTrial = nullableStringAdapter.fromJson(reader)
                8 -> headerPurchase = nullableStringAdapter.fromJson(reader)
                9 -> body = nullableStringAdapter.fromJson(reader)
                10 -> bodyBullets = nullableStringAdapter.fromJson(reader)
                11 -> priceTextTrial = nullableStringAdapter.fromJson(reader)
                12 -> priceTextPurchase = nullableStringAdapter.fromJson(reader)
                13 -> priceTitleTrial = nullableStringAdapter.fromJson(reader)
                14 -> priceTitlePurchase = nullableStringAdapter.fromJson(reader)
                15 -> priceSubTextTrial = nullableStringAdapter.fromJson(reader)
                16 -> priceSubTextPurchase = nullableStringAdapter.fromJson(reader)
                17 -> priceTextTrial2nd = nullableStringAdapter.fromJson(reader)
                18 -> priceTextPurchase2nd = nullableStringAdapter.fromJson(reader)
                19 -> priceTitleTrial2nd = nullableStringAdapter.fromJson(reader)
                20 -> priceTitlePurchase2nd = nullableStringAdapter.fromJson(reader)
                21 -> priceSubTextTrial2nd = nullableStringAdapter.fromJson(reader)
                22 -> priceSubTextPurchase2nd = nullableStringAdapter.fromJson(reader)
                23 -> ctaTrial = nullableStringAdapter.fromJson(reader)
                24 -> ctaPurchase = nullableStringAdapter.fromJson(reader)
                25 -> ctaColor = nullableStringAdapter.fromJson(reader)
                26 -> ctaTextColor = nullableStringAdapter.fromJson(reader)
                27 -> triggers = nullableStringAdapter.fromJson(reader)
                28 -> intentAnswers = nullableStringAdapter.fromJson(reader)
                29 -> completeTitle = nullableStringAdapter.fromJson(reader)
                30 -> completeMessage = nullableStringAdapter.fromJson(reader)
                31 -> biId = nullableStringAdapter.fromJson(reader)
                32 -> resourceReplaceLabel = nullableStringAdapter.fromJson(reader)
                33 -> resourceReplaceLabel2nd = nullableStringAdapter.fromJson(reader)
                34 -> badge = nullableStringAdapter.fromJson(reader)
                35 -> badge2nd = nullableStringAdapter.fromJson(reader)
                36 -> badgeActiveColor = nullableStringAdapter.fromJson(reader)
                37 -> badgeInactiveColor = nullableStringAdapter.fromJson(reader)
                38 -> badgeActiveTextColor = nullableStringAdapter.fromJson(reader)
                39 -> badgeInactiveTextColor = nullableStringAdapter.fromJson(reader)
                40 -> frameActiveColor = nullableStringAdapter.fromJson(reader)
                41 -> frameInactiveColor = nullableStringAdapter.fromJson(reader)
                42 -> boxBgActiveColor = nullableStringAdapter.fromJson(reader)
                43 -> boxBgInactiveColor = nullableStringAdapter.fromJson(reader)
                44 -> toggleText = nullableStringAdapter.fromJson(reader)
                45 -> toggleText2nd = nullableStringAdapter.fromJson(reader)
                46 -> toggleActiveColor = nullableStringAdapter.fromJson(reader)
                47 -> toggleActiveTextColor = nullableStringAdapter.fromJson(reader)
                48 -> toggleInactiveColor = nullableStringAdapter.fromJson(reader)
                49 -> toggleInactiveTextColor = nullableStringAdapter.fromJson(reader)
                50 -> toggleActiveBorderColor = nullableStringAdapter.fromJson(reader)
                51 -> toggleInactiveBorderColor = nullableStringAdapter.fromJson(reader)
                52 -> triggersExternal = nullableStringAdapter.fromJson(reader)
                // Uses the null-safe boolean adapter, so "bbShow": null is accepted and stored as
                // null.
                53 -> bbShow = nullableBooleanAdapter.fromJson(reader)
                54 -> bbText = nullableStringAdapter.fromJson(reader)
                55 -> bbTextTry = nullableStringAdapter.fromJson(reader)
                56 -> bbTextLater = nullableStringAdapter.fromJson(reader)
                57 -> bbColor = nullableStringAdapter.fromJson(reader)
                58 -> bbColorTry = nullableStringAdapter.fromJson(reader)
                59 -> bbColorLater = nullableStringAdapter.fromJson(reader)
                60 -> bgColor = nullableStringAdapter.fromJson(reader)
                // The last index, 61. It must match the final entry of the options table.
                61 -> footerTextColor = nullableStringAdapter.fromJson(reader)
            }
        }
        // Consumes the closing brace, so the reader is left after this object for whatever the
        // caller reads next.
        reader.endObject()
        // A plan key that never appeared leaves plan null, so this throws. Example:
        // {"type":"default","loopVideo":true} fails here before type is checked. Past these
        // checks, Kotlin smart-casts the three values to non-null for the constructor.
        if (plan == null) throw missingProperty("plan", "plan", reader)
        if (type == null) throw missingProperty("type", "type", reader)
        // This check comes last, so when several required keys are missing, the error names the
        // first of plan, type and loopVideo that is absent.
        if (loopVideo == null) throw missingProperty("loopVideo", "loopVideo", reader)
        // Named arguments tie each local to its parameter, so the constructor's parameter order
        // does not matter here.
        return UpsellResourcesEntity(
            name = name,
            plan = plan,
            type = type,
            layoutId = layoutId,
            imageUrl = imageUrl,
            videoUrl = videoUrl,
            loopVideo = loopVideo,
            headerTrial = headerTrial,
            headerPurchase = headerPurchase,
            body = body,
            bodyBullets = bodyBullets,
            priceTextTrial = priceTextTrial,
            priceTextPurchase = priceTextPurchase,
            priceTitleTrial = priceTitleTrial,
            priceTitlePurchase = priceTitlePurchase,
            priceSubTextTrial = priceSubTextTrial,
            priceSubTextPurchase = priceSubTextPurchase,
            priceTextTrial2nd = priceTextTrial2nd,
            priceTextPurchase2nd = priceTextPurchase2nd,
            priceTitleTrial2nd = priceTitleTrial2nd,
            priceTitlePurchase2nd = priceTitlePurchase2nd,
            priceSubTextTrial2nd = priceSubTextTrial2nd,
            priceSubTextPurchase2nd = priceSubTextPurchase2nd,
            ctaTrial = ctaTrial,
            ctaPurchase = ctaPurchase,
            ctaColor = ctaColor,
            ctaTextColor = ctaTextColor,
            triggers = triggers,
            intentAnswers = intentAnswers,
            completeTitle = completeTitle,
            completeMessage = completeMessage,
            biId = biId,
            resourceReplaceLabel = resourceReplaceLabel,
            resourceReplaceLabel2nd = resourceReplaceLabel2nd,
            badge = badge,
            badge2nd = badge2nd,
            badgeActiveColor = badgeActiveColor,
            badgeInactiveColor = badgeInactiveColor,
            badgeActiveTextColor = badgeActiveTextColor,
            badgeInactiveTextColor = badgeInactiveTextColor,
            frameActiveColor = frameActiveColor,
            frameInactiveColor = frameInactiveColor,
            boxBgActiveColor = boxBgActiveColor,
            boxBgInactiveColor = boxBgInactiveColor,
            toggleText = toggleText,
            toggleText2nd = toggleText2nd,
            toggleActiveColor = toggleActiveColor,
            toggleActiveTextColor = toggleActiveTextColor,
            toggleInactiveColor = toggleInactiveColor,
            toggleInactiveTextColor = toggleInactiveTextColor,
            toggleActiveBorderColor = toggleActiveBorderColor,
            toggleInactiveBorderColor = toggleInactiveBorderColor,
            triggersExternal = triggersExternal,
            bbShow = bbShow,
            bbText = bbText,
            bbTextTry = bbTextTry,
            bbTextLater = bbTextLater,
            bbColor = bbColor,
            bbColorTry = bbColorTry,
            bbColorLater = bbColorLater,
            bgColor = bgColor,
            footerTextColor = footerTextColor
        )
    }

    /**
     * Writes all 62 keys in the same order as the options table, so output from this method can be
     * read back by fromJson. Keys whose value is null are passed to writer.nullValue, and the
     * writer's serializeNulls setting decides whether they appear in the output.
     */
    override fun toJson(writer: JsonWriter, value_: UpsellResourcesEntity?) {
        // A null entity is rejected instead of being written as JSON null. Callers who need null
        // support can use the nullSafe wrapper named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null!" + " Wrap in .nullSafe() to write nullable values.")
        }
        // beginObject and endObject must stay paired, and each name call must be followed by
        // exactly one value, or the writer throws on the next call.
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        // plan, type and loopVideo are written through the same adapters that read them, so their
        // JSON form is whatever those adapters produce.
        writer.name("plan")
        upsellResourcesPlanAdapter.toJson(writer, value_.plan)
        writer.name("type")
        upsellResourcesTypeAdapter.toJson(writer, value_.type)
        writer.name("layoutId")
        nullableStringAdapter.toJson(writer, value_.layoutId)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("videoUrl")
        nullableStringAdapter.toJson(writer, value_.videoUrl)
        writer.name("loopVideo")
        booleanAdapter.toJson(writer, value_.loopVideo)
        writer.name("headerTrial")
        nullableStringAdapter.toJson(writer, value_.headerTrial)
        writer.name("headerPurchase")
        nullableStringAdapter.toJson(writer, value_.headerPurchase)
        writer.name("body")
        nullableStringAdapter.toJson(writer, value_.body)
        writer.name("bodyBullets")
        nullableStringAdapter.toJson(writer, value_.bodyBullets)
        writer.name("priceTextTrial")
        nullableStringAdapter.toJson(writer, value_.priceTextTrial)
        writer.name("priceTextPurchase")
        nullableStringAdapter.toJson(writer, value_.priceTextPurchase)
        writer.name("priceTitleTrial")
        nullableStringAdapter.toJson(writer, value_.priceTitleTrial)
        writer.name("priceTitlePurchase")
        nullableStringAdapter.toJson(writer, value_.priceTitlePurchase)
        writer.name("priceSubTextTrial")
        nullableStringAdapter.toJson(writer, value_.priceSubTextTrial)
        writer.name("priceSubTextPurchase")
        nullableStringAdapter.toJson(writer, value_.priceSubTextPurchase)
        writer.name("priceTextTrial2nd")
        nullableStringAdapter.toJson(writer, value_.priceTextTrial2nd)
        writer.name("priceTextPurchase2nd")
        nullableStringAdapter.toJson(writer, value_.priceTextPurchase2nd)
        writer.name("priceTitleTrial2nd")
        nullableStringAdapter.toJson(writer, value_.priceTitleTrial2nd)
        writer.name("priceTitlePurchase2nd")
        nullableStringAdapter.toJson(writer, value_.priceTitlePurchase2nd)
        writer.name("priceSubTextTrial2nd")
        nullableStringAdapter.toJson(writer, value_.priceSubTextTrial2nd)
        writer.name("priceSubTextPurchase2nd")
        nullableStringAdapter.toJson(writer, value_.priceSubTextPurchase2nd)
        writer.name("ctaTrial")
        nullableStringAdapter.toJson(writer, value_.ctaTrial)
        writer.name("ctaPurchase")
        nullableStringAdapter.toJson(writer, value_.ctaPurchase)
        writer.name("ctaColor")
        nullableStringAdapter.toJson(writer, value_.ctaColor)
        writer.name("ctaTextColor")
        nullableStringAdapter.toJson(writer, value_.ctaTextColor)
        writer.name("triggers")
        nullableStringAdapter.toJson(writer, value_.triggers)
        writer.name("intentAnswers")
        nullableStringAdapter.toJson(writer, value_.intentAnswers)
        writer.name("completeTitle")
        nullableStringAdapter.toJson(writer, value_.completeTitle)
        writer.name("completeMessage")
        nullableStringAdapter.toJson(writer, value_.completeMessage)
        writer.name("biId")
        nullableStringAdapter.toJson(writer, value_.biId)
        writer.name("resourceReplaceLabel")
        nullableStringAdapter.toJson(writer, value_.resourceReplaceLabel)
        writer.name("resourceReplaceLabel2nd")
        nullableStringAdapter.toJson(writer, value_.resourceReplaceLabel2nd)
        writer.name("badge")
        nullableStringAdapter.toJson(writer, value_.badge)
        writer.name("badge2nd")
        nullableStringAdapter.toJson(writer, value_.badge2nd)
        writer.name("badgeActiveColor")
        nullableStringAdapter.toJson(writer, value_.badgeActiveColor)
        writer.name("badgeInactiveColor")
        nullableStringAdapter.toJson(writer, value_.badgeInactiveColor)
        writer.name("badgeActiveTextColor")
        nullableStringAdapter.toJson(writer, value_.badgeActiveTextColor)
        writer.name("badgeInactiveTextColor")
        nullableStringAdapter.toJson(writer, value_.badgeInactiveTextColor)
        writer.name("frameActiveColor")
        nullableStringAdapter.toJson(writer, value_.frameActiveColor)
        writer.name("frameInactiveColor")
        nullableStringAdapter.toJson(writer, value_.frameInactiveColor)
        writer.name("boxBgActiveColor")
        nullableStringAdapter.toJson(writer, value_.boxBgActiveColor)
        writer.name("boxBgInactiveColor")
        nullableStringAdapter.toJson(writer, value_.boxBgInactiveColor)
        writer.name("toggleText")
        nullableStringAdapter.toJson(writer, value_.toggleText)
        writer.name("toggleText2nd")
        nullableStringAdapter.toJson(writer, value_.toggleText2nd)
        writer.name("toggleActiveColor")
        nullableStringAdapter.toJson(writer, value_.toggleActiveColor)
        writer.name("toggleActiveTextColor")
        nullableStringAdapter.toJson(writer, value_.toggleActiveTextColor)
        writer.name("toggleInactiveColor")
        nullableStringAdapter.toJson(writer, value_.toggleInactiveColor)
        writer.name("toggleInactiveTextColor")
        nullableStringAdapter.toJson(writer, value_.toggleInactiveTextColor)
        writer.name("toggleActiveBorderColor")
        nullableStringAdapter.toJson(writer, value_.toggleActiveBorderColor)
        writer.name("toggleInactiveBorderColor")
        nullableStringAdapter.toJson(writer, value_.toggleInactiveBorderColor)
        writer.name("triggersExternal")
        nullableStringAdapter.toJson(writer, value_.triggersExternal)
        // Uses the null-safe adapter, which matches reading, where a null bbShow is allowed.
        writer.name("bbShow")
        nullableBooleanAdapter.toJson(writer, value_.bbShow)
        writer.name("bbText")
        nullableStringAdapter.toJson(writer, value_.bbText)
        writer.name("bbTextTry")
        nullableStringAdapter.toJson(writer, value_.bbTextTry)
        writer.name("bbTextLater")
        nullableStringAdapter.toJson(writer, value_.bbTextLater)
        writer.name("bbColor")
        nullableStringAdapter.toJson(writer, value_.bbColor)
        writer.name("bbColorTry")
        nullableStringAdapter.toJson(writer, value_.bbColorTry)
        writer.name("bbColorLater")
        nullableStringAdapter.toJson(writer, value_.bbColorLater)
        writer.name("bgColor")
        nullableStringAdapter.toJson(writer, value_.bgColor)
        writer.name("footerTextColor")
        nullableStringAdapter.toJson(writer, value_.footerTextColor)
        // Closes the object opened above. If it is left out, the writer reports an unclosed
        // document when it is closed.
        writer.endObject()
    }

    /**
     * Produces a fixed label for debugging. It does not reflect any entity's contents.
     */
    override fun toString(): String {
        // The capacity 43 equals the label's length: "GeneratedJsonAdapter" is 20 characters, two
        // parentheses add 2, and "UpsellResourcesEntity" is 21, so the builder needs no resize.
        return buildString(43) {
            append("GeneratedJsonAdapter").append("(").append("UpsellResourcesEntity").append(")")
        }
    }
}
