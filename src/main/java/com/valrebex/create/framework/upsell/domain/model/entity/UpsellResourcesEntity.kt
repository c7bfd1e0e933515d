/*
 * Holds the text, media, color and trigger settings for one upsell of a given plan and type,
 * parsed from JSON by a Moshi adapter generated at compile time from the @Json names. Each
 * property reads the JSON key written in its annotation, so renaming a Kotlin property alone
 * leaves parsing unchanged, while editing a key string changes what gets read. Only plan, type and
 * loopVideo are non-nullable, so the generated adapter throws a JsonDataException when any of
 * these is absent or null. Every other key may be missing and then reads as null. Colors, triggers
 * and bullet text stay raw strings, with no format checked at this point. As a data class it gets
 * value equality and copy over all properties, so two entities with the same fields compare equal.
 */
package com.valrebex.create.framework.upsell.domain.model.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.valrebex.create.framework.upsell.domain.model.UpsellResourcesPlan
import com.valrebex.create.framework.upsell.domain.model.UpsellResourcesType

/**
 * Resources for an upsell of a given plan and type, read from JSON and kept in the
 * [TABLE_NAME] table.
 */
@JsonClass(generateAdapter = true)
data class UpsellResourcesEntity(
        @Json(name = "name") val name: String?,
        @Json(name = "plan") val plan: UpsellResourcesPlan,
        @Json(name = "type") val type: UpsellResourcesType,
        @Json(name = "layoutId") val layoutId: String?,
        @Json(name = "imageUrl") val imageUrl: String?,
        @Json(name = "videoUrl") val videoUrl: String?,
        @Json(name = "loopVideo") val loopVideo: Boolean,
        @Json(name = "headerTrial") val headerTrial: String?,
        @Json(name = "headerPurchase") val headerPurchase: String?,
        @Json(name = "body") val body: String?,
        @Json(name = "bodyBullets") val bodyBullets: String?,
        @Json(name = "priceTextTrial") val priceTextTrial: String?,
        @Json(name = "priceTextPurchase") val priceTextPurchase: String?,
        @Json(name = "priceTitleTrial") val priceTitleTrial: String?,
        @Json(name = "priceTitlePurchase") val priceTitlePurchase: String?,
        @Json(name = "priceSubTextTrial") val priceSubTextTrial: String?,
        @Json(name = "priceSubTextPurchase") val priceSubTextPurchase: String?,
        @Json(name = "priceTextTrial2nd") val priceTextTrial2nd: String?,
        @Json(name = "priceTextPurchase2nd") val priceTextPurchase2nd: String?,
        @Json(name = "priceTitleTrial2nd") val priceTitleTrial2nd: String?,
        @Json(name = "priceTitlePurchase2nd") val priceTitlePurchase2nd: String?,
        @Json(name = "priceSubTextTrial2nd") val priceSubTextTrial2nd: String?,
        @Json(name = "priceSubTextPurchase2nd") val priceSubTextPurchase2nd: String?,
        @Json(name = "ctaTrial") val ctaTrial: String?,
        @Json(name = "ctaPurchase") val ctaPurchase: String?,
        @Json(name = "ctaColor") val ctaColor: String?,
        @Json(name = "ctaTextColor") val ctaTextColor: String?,
        @Json(name = "triggers") val triggers: String?,
        @Json(name = "intentAnswers") val intentAnswers: String?,
        @Json(name = "completeTitle") val completeTitle: String?,
        @Json(name = "completeMessage") val completeMessage: String?,
        @Json(name = "biId") val biId: String?,
        @Json(name = "resourceReplaceLabel") val resourceReplaceLabel: String?,
        @Json(name = "resourceReplaceLabel2nd") val resourceReplaceLabel2nd: String?,
        @Json(name = "badge") val badge: String?,
        @Json(name = "badge2nd") val badge2nd: String?,
        @Json(name = "badgeActiveColor") val badgeActiveColor: String?,
        @Json(name = "badgeInactiveColor") val badgeInactiveColor: String?,
        @Json(name = "badgeActiveTextColor") val badgeActiveTextColor: String?,
        @Json(name = "badgeInactiveTextColor") val badgeInactiveTextColor: String?,
        @Json(name = "frameActiveColor") val frameActiveColor: String?,
        @Json(name = "frameInactiveColor") val frameInactiveColor: String?,
        @Json(name = "boxBgActiveColor") val boxBgActiveColor: String?,
        @Json(name = "boxBgInactiveColor") val boxBgInactiveColor: String?,
        @Json(name = "toggleText") val toggleText: String?,
        @Json(name = "toggleText2nd") val toggleText2nd: String?,
        @Json(name = "toggleActiveColor") val toggleActiveColor: String?,
        @Json(name = "toggleActiveTextColor") val toggleActiveTextColor: String?,
        @Json(name = "toggleInactiveColor") val toggleInactiveColor: String?,
        @Json(name = "toggleInactiveTextColor") val toggleInactiveTextColor: String?,
        @Json(name = "toggleActiveBorderColor") val toggleActiveBorderColor: String?,
        @Json(name = "toggleInactiveBorderColor") val toggleInactiveBorderColor: String?,
        @Json(name = "triggersExternal") val triggersExternal: String?,
        @Json(name = "bbShow") val bbShow: Boolean?,
        @Json(name = "bbText") val bbText: String?,
        @Json(name = "bbTextTry") val bbTextTry: String?,
        @Json(name = "bbTextLater") val bbTextLater: String?,
        @Json(name = "bbColor") val bbColor: String?,
        @Json(name = "bbColorTry") val bbColorTry: String?,
        @Json(name = "bbColorLater") val bbColorLater: String?,
        @Json(name = "bgColor") val bgColor: String?,
        @Json(name = "footerTextColor") val footerTextColor: String?
) {
    // Keeps the table name on the class itself, so schema code can refer to it without creating an
    // entity, since every constructor argument has no default.
    companion object {
        /**
         * Uses the default deprecation level, WARNING, so references still compile but are
         * flagged, which keeps use limited to the migration code the message names.
         */
        @Deprecated(
                message = "Should not be used except for database migrations."
        )
        /**
         * As a const val, the literal is inlined into each caller at compile time, so editing this
         * string changes every reference on the next build and leaves none pointing at the old
         * name.
         */
        const val TABLE_NAME = "upsell_resources"
    }
}
