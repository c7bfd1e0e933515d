/*
 * Maps JSON objects to UpsellResourcesJson instances and back with Moshi, using one snake_case key
 * per constructor property. fromJson matches each incoming key against a prebuilt option table and
 * decodes the value with one of two delegate adapters resolved at construction. It skips unknown
 * keys and records in a bitmask whether the name key appeared. That bitmask decides between
 * calling the Kotlin constructor directly and calling its synthetic default-arguments constructor
 * through reflection, whose lookup is cached in a volatile field shared across calls. toJson walks
 * the same keys in a fixed order and writes every property through the same delegates.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Receives a Moshi instance only to resolve the delegate adapters; the instance itself is not
 * kept, so the adapters resolved here stay fixed for this adapter's lifetime. One instance can
 * serve many fromJson and toJson calls, and its only mutable state is the cached constructor.
 */
class UpsellResourcesJsonJsonAdapter(
    moshi: Moshi) : JsonAdapter<UpsellResourcesJson>() {

    /**
     * Option table of the 62 accepted JSON keys. selectName returns a key's position in this list,
     * so index 0 is name, 1 is resource_plan and 61 is box_bg_color_inactive. The when branches in
     * fromJson depend on this exact order: inserting or reordering a key here without renumbering
     * those branches would send values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name",
            "resource_plan",
            "layout_id",
            "image_url",
            "new_video_url",
            "new_video_loop",
            "header_trial",
            "header_purchase",
            "body",
            "body_bullets",
            "price_title_trial",
            "price_title_purchase",
            "price_text_trial",
            "price_text_purchase",
            "cta_trial",
            "cta_purchase",
            "intent_answers",
            "resource_type",
            "triggers",
            "complete_title",
            "complete_message",
            "bi_id",
            "resource_replace_label",
            "resource_replace_label_2nd",
            "resource_replace_label_badge",
            "resource_replace_label_badge_2nd",
            "price_title_trial_2nd",
            "price_title_purchase_2nd",
            "price_text_trial_2nd",
            "price_text_purchase_2nd",
            "triggers_external",
            "bb_show",
            "bb_text",
            "bb_text_try",
            "bb_text_later",
            "bb_color",
            "bb_color_try",
            "bb_color_later",
            "bg_color",
            "footer_text_color",
            "cta_color",
            "cta_text_color",
            "toggle_text",
            "toggle_text_2nd",
            "toggle_active_color",
            "toggle_active_text_color",
            "toggle_inactive_color",
            "toggle_inactive_text_color",
            "toggle_active_border_color",
            "toggle_inactive_border_color",
            "price_subtext_trial",
            "price_subtext_purchase",
            "price_subtext_trial_2nd",
            "price_subtext_purchase_2nd",
            "badge_color_active",
            "badge_color_inactive",
            "badge_text_color_active",
            "badge_text_color_inactive",
            "frame_color_active",
            "frame_color_inactive",
            "box_bg_color_active",
            "box_bg_color_inactive")

    /**
     * Single delegate for every String-typed property, which covers 61 of the 62 keys, so all of
     * them share one decoding behaviour. The empty annotation set means no qualifier-specific
     * adapter is chosen, and the name label passed along is just the first property that uses it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Delegate for the resource_plan key, the only property that is not a String. It is requested
     * without qualifiers, so whatever adapter Moshi has for UpsellPlanTypeJson decides how that
     * nested value is read and written.
     */
    private val nullableUpsellPlanTypeJsonAdapter: JsonAdapter<UpsellPlanTypeJson?> = moshi.adapter(UpsellPlanTypeJson::class.java,
            emptySet(), "plan")

    @Volatile
    private var constructorRef: Constructor<UpsellResourcesJson>? = null

    /**
     * The capacity of 41 equals the finished text: 21 characters for GeneratedJsonAdapter(, 19 for
     * UpsellResourcesJson and 1 for the closing parenthesis, so the builder never has to grow.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("UpsellResourcesJson").append(')')
    }

    /**
     * Expects the reader to be positioned at a JSON object, because beginObject and endObject
     * throw on anything else. Each local is overwritten every time its key is read, so with a
     * duplicate key the last value wins. Once the object is consumed, the collected values go to a
     * constructor chosen by mask0.
     */
    override fun fromJson(reader: JsonReader): UpsellResourcesJson {
        // Locals mirror the constructor parameters in order. A key absent from the input leaves
        // its local at null, and that null is what the constructor receives, except where the
        // synthetic constructor substitutes a declared default.
        var name: String? = null
        var plan: UpsellPlanTypeJson? = null
        var layoutId: String? = null
        var imageUrl: String? = null
        var videoUrl: String? = null
        var videoLoop: String? = null
        var headerTrial: String? = null
        var headerPurchase: String? = null
        var body: String? = null
        var bodyBullets: String? = null
        var priceTitleTrial: String? = null
        var priceTitlePurchase: String? = null
        var priceTextTrial: String? = null
        var priceTextPurchase: String? = null
        var ctaTrial: String? = null
        var ctaPurchase: String? = null
        var intentAnswers: String? = null
        var resourceType: String? = null
        var triggers: String? = null
        var completeTitle: String? = null
        var completeMessage: String? = null
        var biId: String? = null
        var resourceReplaceLabel: String? = null
        var resourceReplaceLabel2nd: String? = null
        var resourceReplaceLabelBadge: String? = null
        var resourceReplaceLabelBadge2nd: String? = null
        var priceTitleTrial2nd: String? = null
        var priceTitlePurchase2nd: String? = null
        var priceTextTrial2nd: String? = null
        var priceTextPurchase2nd: String? = null
        var triggersExternal: String? = null
        var bbShow: String? = null
        var bbText: String? = null
        var bbTextTry: String? = null
        var bbTextLater: String? = null
        var bbColor: String? = null
        var bbColorTry: String? = null
        var bbColorLater: String? = null
        var bgColor: String? = null
        var footerTextColor: String? = null
        var ctaColor: String? = null
        var ctaTextColor: String? = null
        var toggleText: String? = null
        var toggleText2nd: String? = null
        var toggleActiveColor: String? = null
        var toggleActiveTextColor: String? = null
        var toggleInactiveColor: String? = null
        var toggleInactiveTextColor: String? = null
        var toggleActiveBorderColor: String? = null
        var toggleInactiveBorderColor: String? = null
        var priceSubTextTrial: String? = null
        var priceSubTextPurchase: String? = null
        var priceSubTextTrial2nd: String? = null
        var priceSubTextPurchase2nd: String? = null
        var badgeActiveColor: String? = null
        var badgeInactiveColor: String? = null
        var badgeActiveTextColor: String? = null
        var badgeInactiveTextColor: String? = null
        var frameActiveColor: String? = null
        var frameInactiveColor: String? = null
        var boxBgActiveColor: String? = null
        var boxBgInactiveColor: String? = null

        // Bit mask in Kotlin's default-arguments convention, where a set bit asks the synthetic
        // constructor to use that parameter's declared default. It starts at -1 with all bits set,
        // and only the name branch clears a bit, bit 0. After parsing it is therefore either -1
        // (name never seen) or 0xFFFFFFFE (name seen at least once).
        var mask0 = -1
        // Consumes the opening brace; the loop below then runs once per key-value pair.
        reader.beginObject()
        // hasNext is false at the closing brace, so an empty object {} skips the loop entirely. It
        // then builds an instance with every property null through the reflective path, since name
        // was never seen.
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the key is not in the
            // table; in that case the name is left unconsumed for the -1 branch to skip.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here still counts as present, because the bit is cleared anyway.
                    // The direct constructor then receives an explicit null rather than the
                    // declared default for name.
                    name = nullableStringAdapter.fromJson(reader)
                    // Clears bit 0 only. Worked through: -1 is 0xFFFFFFFF, and ANDing it with
                    // 0xFFFFFFFE gives 0xFFFFFFFE, which as a signed Int is -2. A second name key
                    // repeats the same AND and leaves the value unchanged.
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                // resource_plan does not touch mask0, so whether it appears never changes which
                // constructor is used.
                1 -> plan = nullableUpsellPlanTypeJsonAdapter.fromJson(reader)
                // These branches touch no mask bit and only set their own local. JSON and Kotlin
                // names differ in places: new_video_url fills videoUrl, and badge_color_active
                // fills badgeActiveColor.
                2 -> layoutId = nullableStringAdapter.fromJson(reader)
                3 -> imageUrl = nullableStringAdapter.fromJson(reader)
                4 -> videoUrl = nullableStringAdapter.fromJson(reader)
                5 -> videoLoop = nullableStringAdapter.fromJson(reader)
                6 -> headerTrial = nullableStringAdapter.fromJson(reader)
                7 -> headerPurchase = nullableStringAdapter.fromJson(reader)
                8 -> body = nullableStringAdapter.fromJson(reader)
                9 -> bodyBullets = nullableStringAdapter.fromJson(reader)
                10 -> priceTitleTrial = nullableStringAdapter.fromJson(reader)
                11 -> priceTitlePurchase = nullableStringAdapter.fromJson(reader)
                12 -> priceTextTrial = nullableStringAdapter.fromJson(reader)
                13 -> priceTextPurchase = nullableStringAdapter.fromJson(reader)
                14 -> ctaTrial = nullableStringAdapter.fromJson(reader)
                15 -> ctaPurchase = nullableStringAdapter.fromJson(reader)
                16 -> intentAnswers = nullableStringAdapter.fromJson(reader)
                17 -> resourceType = nullableStringAdapter.fromJson(reader)
                18 -> triggers = nullableStringAdapter.fromJson(reader)
                19 -> completeTitle = nullableStringAdapter.fromJson(reader)
                20 -> completeMessage = nullableStringAdapter.fromJson(reader)
                21 -> biId = nullableStringAdapter.fromJson(reader)
                22 -> resourceReplaceLabel = nullableStringAdapter.fromJson(reader)
                23 -> resourceReplaceLabel2nd = nullableStringAdapter.fromJson(reader)
                24 -> resourceReplaceLabelBadge = nullableStringAdapter.fromJson(reader)
                25 -> resourceReplaceLabelBadge2nd = nullableStringAdapter.fromJson(reader)
                26 -> priceTitleTrial2nd = nullableStringAdapter.fromJson(reader)
                27 -> priceTitlePurchase2nd = nullableStringAdapter.fromJson(reader)
                28 -> priceTextTrial2nd = nullableStringAdapter.fromJson(reader)
                29 -> priceTextPurchase2nd = nullableStringAdapter.fromJson(reader)
                30 -> triggersExternal = nullableStringAdapter.fromJson(reader)
                31 -> bbShow = nullableStringAdapter.fromJson(reader)
                32 -> bbText = nullableStringAdapter.fromJson(reader)
                33 -> bbTextTry = nullableStringAdapter.fromJson(reader)
                34 -> bbTextLater = nullableStringAdapter.fromJson(reader)
                35 -> bbColor = nullableStringAdapter.fromJson(reader)
                36 -> bbColorTry = nullableStringAdapter.fromJson(reader)
                37 -> bbColorLater = nullableStringAdapter.fromJson(reader)
                38 -> bgColor = nullableStringAdapter.fromJson(reader)
                39 -> footerTextColor = nullableStringAdapter.fromJson(reader)
                40 -> ctaColor = nullableStringAdapter.fromJson(reader)
                41 -> ctaTextColor = nullableStringAdapter.fromJson(reader)
                42 -> toggleText = nullableStringAdapter.fromJson(reader)
                43 -> toggleText2nd = nullableStringAdapter.fromJson(reader)
                44 -> toggleActiveColor = nullableStringAdapter.fromJson(reader)
                45 -> toggleActiveTextColor = nullableStringAdapter.fromJson(reader)
                46 -> toggleInactiveColor = nullableStringAdapter.fromJson(reader)
                47 -> toggleInactiveTextColor = nullableStringAdapter.fromJson(reader)
                48 -> toggleActiveBorderColor = nullableStringAdapter.fromJson(reader)
                49 -> toggleInactiveBorderColor = nullableStringAdapter.fromJson(reader)
                50 -> priceSubTextTrial = nullableStringAdapter.fromJson(reader)
                51 -> priceSubTextPurchase = nullableStringAdapter.fromJson(reader)
                52 -> priceSubTextTrial2nd = nullableStringAdapter.fromJson(reader)
                53 -> priceSubTextPurchase2nd = nullableStringAdapter.fromJson(reader)
                54 -> badgeActiveColor = nullableStringAdapter.fromJson(reader)
                55 -> badgeInactiveColor = nullableStringAdapter.fromJson(reader)
                56 -> badgeActiveTextColor = nullableStringAdapter.fromJson(reader)
                57 -> badgeInactiveTextColor = nullableStringAdapter.fromJson(reader)
                58 -> frameActiveColor = nullableStringAdapter.fromJson(reader)
                59 -> frameInactiveColor = nullableStringAdapter.fromJson(reader)
                60 -> boxBgActiveColor = nullableStringAdapter.fromJson(reader)
                // Last table entry. A key appended to options needs a branch here with the
                // matching index; otherwise selectName would return that index, no branch would
                // read the value, and the reader would be left at an unread value.
                61 -> boxBgInactiveColor = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are discarded: skipName drops the unmatched name, and skipValue
                    // drops its whole value, including nested objects and arrays. Extra fields
                    // therefore do not fail the parse, unless the reader was set to failOnUnknown,
                    // which makes skipping throw.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace before construction, so the reader is left just after this
        // object and any structural error surfaces before an instance is built.
        reader.endObject()

        // Without "name" in the input, the synthetic default-arguments constructor is used.
        return if (mask0 == 0xFFFFFFFE.toInt()) {
            // Direct call when name was seen: every value, nulls included, is passed as read, and
            // no reflection is involved. Named arguments keep this call matched to the right
            // parameters even if the class reorders them, unlike the positional reflective call
            // below.
            UpsellResourcesJson(
                    name = name,
                    plan = plan,
                    layoutId = layoutId,
                    imageUrl = imageUrl,
                    videoUrl = videoUrl,
                    videoLoop = videoLoop,
                    headerTrial = headerTrial,
                    headerPurchase = headerPurchase,
                    body = body,
                    bodyBullets = bodyBullets,
                    priceTitleTrial = priceTitleTrial,
                    priceTitlePurchase = priceTitlePurchase,
                    priceTextTrial = priceTextTrial,
                    priceTextPurchase = priceTextPurchase,
                    ctaTrial = ctaTrial,
                    ctaPurchase = ctaPurchase,
                    intentAnswers = intentAnswers,
                    resourceType = resourceType,
                    triggers = triggers,
                    completeTitle = completeTitle,
                    completeMessage = completeMessage,
                    biId = biId,
                    resourceReplaceLabel = resourceReplaceLabel,
                    resourceReplaceLabel2nd = resourceReplaceLabel2nd,
                    resourceReplaceLabelBadge = resourceReplaceLabelBadge,
                    resourceReplaceLabelBadge2nd = resourceReplaceLabelBadge2nd,
                    priceTitleTrial2nd = priceTitleTrial2nd,
                    priceTitlePurchase2nd = priceTitlePurchase2nd,
                    priceTextTrial2nd = priceTextTrial2nd,
                    priceTextPurchase2nd = priceTextPurchase2nd,
                    triggersExternal = triggersExternal,
                    bbShow = bbShow,
                    bbText = bbText,
                    bbTextTry = bbTextTry,
                    bbTextLater = bbTextLater,
                    bbColor = bbColor,
                    bbColorTry = bbColorTry,
                    bbColorLater = bbColorLater,
                    bgColor = bgColor,
                    footerTextColor = footerTextColor,
                    ctaColor = ctaColor,
                    ctaTextColor = ctaTextColor,
                    toggleText = toggleText,
                    toggleText2nd = toggleText2nd,
                    toggleActiveColor = toggleActiveColor,
                    toggleActiveTextColor = toggleActiveTextColor,
                    toggleInactiveColor = toggleInactiveColor,
                    toggleInactiveTextColor = toggleInactiveTextColor,
                    toggleActiveBorderColor = toggleActiveBorderColor,
                    toggleInactiveBorderColor = toggleInactiveBorderColor,
                    priceSubTextTrial = priceSubTextTrial,
                    priceSubTextPurchase = priceSubTextPurchase,
                    priceSubTextTrial2nd = priceSubTextTrial2nd,
                    priceSubTextPurchase2nd = priceSubTextPurchase2nd,
                    badgeActiveColor = badgeActiveColor,
                    badgeInactiveColor = badgeInactiveColor,
                    badgeActiveTextColor = badgeActiveTextColor,
                    badgeInactiveTextColor = badgeInactiveTextColor,
                    frameActiveColor = frameActiveColor,
                    frameInactiveColor = frameInactiveColor,
                    boxBgActiveColor = boxBgActiveColor,
                    boxBgInactiveColor = boxBgInactiveColor)
        } else {
            // Reached only when mask0 is still -1. The lookup asks for the synthetic constructor
            // Kotlin emits for default arguments: the 62 property types in declaration order, then
            // two Int masks, since one Int holds only 32 bits, then the marker type. These types
            // must match the primary constructor exactly, or getDeclaredConstructor throws
            // NoSuchMethodException on the first parse that lacks name.
            val localConstructor: Constructor<UpsellResourcesJson> = this.constructorRef
                    ?: UpsellResourcesJson::class.java.getDeclaredConstructor(String::class.java,
                    UpsellPlanTypeJson::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // Stores the found constructor so that later parses without name skip the
                        // reflective search; only this branch writes the cache.
                        this.constructorRef = it
                    }
            // Arguments are positional, so their order must match the parameter types above. mask0
            // (-1) covers parameters 0 to 31, and the literal -1 covers 32 to 61. A set bit
            // selects the declared default for a parameter that has one, and the passed value is
            // then not used; bits for parameters without defaults are ignored. The trailing null
            // fills the marker slot, which exists only to make the synthetic signature distinct.
            val result = localConstructor.newInstance(
                    name,
                    plan,
                    layoutId,
                    imageUrl,
                    videoUrl,
                    videoLoop,
                    headerTrial,
                    headerPurchase,
                    body,
                    bodyBullets,
                    priceTitleTrial,
                    priceTitlePurchase,
                    priceTextTrial,
                    priceTextPurchase,
                    ctaTrial,
                    ctaPurchase,
                    intentAnswers,
                    resourceType,
                    triggers,
                    completeTitle,
                    completeMessage,
                    biId,
                    resourceReplaceLabel,
                    resourceReplaceLabel2nd,
                    resourceReplaceLabelBadge,
                    resourceReplaceLabelBadge2nd,
                    priceTitleTrial2nd,
                    priceTitlePurchase2nd,
                    priceTextTrial2nd,
                    priceTextPurchase2nd,
                    triggersExternal,
                    bbShow,
                    bbText,
                    bbTextTry,
                    bbTextLater,
                    bbColor,
                    bbColorTry,
                    bbColorLater,
                    bgColor,
                    footerTextColor,
                    ctaColor,
                    ctaTextColor,
                    toggleText,
                    toggleText2nd,
                    toggleActiveColor,
                    toggleActiveTextColor,
                    toggleInactiveColor,
                    toggleInactiveTextColor,
                    toggleActiveBorderColor,
                    toggleInactiveBorderColor,
                    priceSubTextTrial,
                    priceSubTextPurchase,
                    priceSubTextTrial2nd,
                    priceSubTextPurchase2nd,
                    badgeActiveColor,
                    badgeInactiveColor,
                    badgeActiveTextColor,
                    badgeInactiveTextColor,
                    frameActiveColor,
                    frameInactiveColor,
                    boxBgActiveColor,
                    boxBgInactiveColor,
                    mask0,
                    -1,
                    /* DefaultConstructorMarker */ null)

            result
        }
    }

    /**
     * Writes one JSON object using the same 62 keys, in the same order as options. The parameter
     * is nullable to match the JsonAdapter signature, yet null is rejected below.
     */
    override fun toJson(
            writer: JsonWriter,
            value_: UpsellResourcesJson?) {
        // Null values are refused here rather than written as JSON null. Calling nullSafe() on
        // this adapter returns a wrapper that writes null itself and never reaches this check.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is emitted unconditionally, each name immediately followed by its value.
        // For a null property the delegate writes a JSON null, and whether that name/null pair
        // actually appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        // Keys here are written as literals rather than taken from options. A key renamed in one
        // place must also be renamed in the other, or a written object would no longer read back
        // into the same property.
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        // The only non-String value, delegated to the plan adapter, so its JSON shape is whatever
        // that adapter writes.
        writer.name("resource_plan")
        nullableUpsellPlanTypeJsonAdapter.toJson(writer, value_.plan)
        writer.name("layout_id")
        nullableStringAdapter.toJson(writer, value_.layoutId)
        writer.name("image_url")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("new_video_url")
        nullableStringAdapter.toJson(writer, value_.videoUrl)
        writer.name("new_video_loop")
        nullableStringAdapter.toJson(writer, value_.videoLoop)
        writer.name("header_trial")
        nullableStringAdapter.toJson(writer, value_.headerTrial)
        writer.name("header_purchase")
        nullableStringAdapter.toJson(writer, value_.headerPurchase)
        writer.name("body")
        nullableStringAdapter.toJson(writer, value_.body)
        writer.name("body_bullets")
        nullableStringAdapter.toJson(writer, value_.bodyBullets)
        writer.name("price_title_trial")
        nullableStringAdapter.toJson(writer, value_.priceTitleTrial)
        writer.name("price_title_purchase")
        nullableStringAdapter.toJson(writer, value_.priceTitlePurchase)
        writer.name("price_text_trial")
        nullableStringAdapter.toJson(writer, value_.priceTextTrial)
        writer.name("price_text_purchase")
        nullableStringAdapter.toJson(writer, value_.priceTextPurchase)
        writer.name("cta_trial")
        nullableStringAdapter.toJson(writer, value_.ctaTrial)
        writer.name("cta_purchase")
        nullableStringAdapter.toJson(writer, value_.ctaPurchase)
        writer.name("intent_answers")
        nullableStringAdapter.toJson(writer, value_.intentAnswers)
        writer.name("resource_type")
        nullableStringAdapter.toJson(writer, value_.resourceType)
        writer.name("triggers")
        nullableStringAdapter.toJson(writer, value_.triggers)
        writer.name("complete_title")
        nullableStringAdapter.toJson(writer, value_.completeTitle)
        writer.name("complete_message")
        nullableStringAdapter.toJson(writer, value_.completeMessage)
        writer.name("bi_id")
        nullableStringAdapter.toJson(writer, value_.biId)
        writer.name("resource_replace_label")
        nullableStringAdapter.toJson(writer, value_.resourceReplaceLabel)
        writer.name("resource_replace_label_2nd")
        nullableStringAdapter.toJson(writer, value_.resourceReplaceLabel2nd)
        writer.name("resource_replace_label_badge")
        nullableStringAdapter.toJson(writer, value_.resourceReplaceLabelBadge)
        writer.name("resource_replace_label_badge_2nd")
        nullableStringAdapter.toJson(writer, value_.resourceReplaceLabelBadge2nd)
        writer.name("price_title_trial_2nd")
        nullableStringAdapter.toJson(writer, value_.priceTitleTrial2nd)
        writer.name("price_title_purchase_2nd")
        nullableStringAdapter.toJson(writer, value_.priceTitlePurchase2nd)
        writer.name("price_text_trial_2nd")
        nullableStringAdapter.toJson(writer, value_.priceTextTrial2nd)
        writer.name("price_text_purchase_2nd")
        nullableStringAdapter.toJson(writer, value_.priceTextPurchase2nd)
        writer.name("triggers_external")
        nullableStringAdapter.toJson(writer, value_.triggersExternal)
        writer.name("bb_show")
        nullableStringAdapter.toJson(writer, value_.bbShow)
        writer.name("bb_text")
        nullableStringAdapter.toJson(writer, value_.bbText)
        writer.name("bb_text_try")
        nullableStringAdapter.toJson(writer, value_.bbTextTry)
        writer.name("bb_text_later")
        nullableStringAdapter.toJson(writer, value_.bbTextLater)
        writer.name("bb_color")
        nullableStringAdapter.toJson(writer, value_.bbColor)
        writer.name("bb_color_try")
        nullableStringAdapter.toJson(writer, value_.bbColorTry)
        writer.name("bb_color_later")
        nullableStringAdapter.toJson(writer, value_.bbColorLater)
        writer.name("bg_color")
        nullableStringAdapter.toJson(writer, value_.bgColor)
        writer.name("footer_text_color")
        nullableStringAdapter.toJson(writer, value_.footerTextColor)
        writer.name("cta_color")
        nullableStringAdapter.toJson(writer, value_.ctaColor)
        writer.name("cta_text_color")
        nullableStringAdapter.toJson(writer, value_.ctaTextColor)
        writer.name("toggle_text")
        nullableStringAdapter.toJson(writer, value_.toggleText)
        writer.name("toggle_text_2nd")
        nullableStringAdapter.toJson(writer, value_.toggleText2nd)
        writer.name("toggle_active_color")
        nullableStringAdapter.toJson(writer, value_.toggleActiveColor)
        writer.name("toggle_active_text_color")
        nullableStringAdapter.toJson(writer, value_.toggleActiveTextColor)
        writer.name("toggle_inactive_color")
        nullableStringAdapter.toJson(writer, value_.toggleInactiveColor)
        writer.name("toggle_inactive_text_color")
        nullableStringAdapter.toJson(writer, value_.toggleInactiveTextColor)
        writer.name("toggle_active_border_color")
        nullableStringAdapter.toJson(writer, value_.toggleActiveBorderColor)
        writer.name("toggle_inactive_border_color")
        nullableStringAdapter.toJson(writer, value_.toggleInactiveBorderColor)
        writer.name("price_subtext_trial")
        nullableStringAdapter.toJson(writer, value_.priceSubTextTrial)
        writer.name("price_subtext_purchase")
        nullableStringAdapter.toJson(writer, value_.priceSubTextPurchase)
        writer.name("price_subtext_trial_2nd")
        nullableStringAdapter.toJson(writer, value_.priceSubTextTrial2nd)
        writer.name("price_subtext_purchase_2nd")
        nullableStringAdapter.toJson(writer, value_.priceSubTextPurchase2nd)

        // The badge, frame and box colors are written last, mirroring indices 54 to 61 of options.
        // Their JSON names put color before active or inactive, while the property names put it
        // after, as in badge_color_active from badgeActiveColor.
        writer.name("badge_color_active")
        nullableStringAdapter.toJson(writer, value_.badgeActiveColor)
        writer.name("badge_color_inactive")
        nullableStringAdapter.toJson(writer, value_.badgeInactiveColor)
        writer.name("badge_text_color_active")
        nullableStringAdapter.toJson(writer, value_.badgeActiveTextColor)
        writer.name("badge_text_color_inactive")
        nullableStringAdapter.toJson(writer, value_.badgeInactiveTextColor)
        writer.name("frame_color_active")
        nullableStringAdapter.toJson(writer, value_.frameActiveColor)
        writer.name("frame_color_inactive")
        nullableStringAdapter.toJson(writer, value_.frameInactiveColor)
        writer.name("box_bg_color_active")
        nullableStringAdapter.toJson(writer, value_.boxBgActiveColor)
        writer.name("box_bg_color_inactive")
        nullableStringAdapter.toJson(writer, value_.boxBgInactiveColor)
        // Closes the object opened above; the writer rejects this if a name was left without a
        // value.
        writer.endObject()
    }
}
