package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Define the upsell resources response json model.
 */
@JsonClass(generateAdapter = true)
data class UpsellResourcesJson(
    var name: String? = null,
    @Json(name = "resource_plan") var plan: UpsellPlanTypeJson?,
    @Json(name = "layout_id") val layoutId: String?,
    @Json(name = "image_url") val imageUrl: String?,
    @Json(name = "new_video_url") val videoUrl: String?,
    @Json(name = "new_video_loop") val videoLoop: String?,
    @Json(name = "header_trial") val headerTrial: String?,
    @Json(name = "header_purchase") val headerPurchase: String?,
    @Json(name = "body") val body: String?,
    @Json(name = "body_bullets") val bodyBullets: String?,
    @Json(name = "price_title_trial") val priceTitleTrial: String?,
    @Json(name = "price_title_purchase") val priceTitlePurchase: String?,
    @Json(name = "price_text_trial") val priceTextTrial: String?,
    @Json(name = "price_text_purchase") val priceTextPurchase: String?,
    @Json(name = "cta_trial") val ctaTrial: String?,
    @Json(name = "cta_purchase") val ctaPurchase: String?,
    @Json(name = "intent_answers") val intentAnswers: String?,
    @Json(name = "resource_type") val resourceType: String?,
    @Json(name = "triggers") val triggers: String?,
    @Json(name = "complete_title") val completeTitle: String?,
    @Json(name = "complete_message") val completeMessage: String?,
    @Json(name = "bi_id") val biId: String?,

    @Json(name = "resource_replace_label") val resourceReplaceLabel: String?,
    @Json(name = "resource_replace_label_2nd") val resourceReplaceLabel2nd: String?,
    @Json(name = "resource_replace_label_badge") val resourceReplaceLabelBadge: String?,
    @Json(name = "resource_replace_label_badge_2nd") val resourceReplaceLabelBadge2nd: String?,
    @Json(name = "price_title_trial_2nd") val priceTitleTrial2nd: String?,
    @Json(name = "price_title_purchase_2nd") val priceTitlePurchase2nd: String?,
    @Json(name = "price_text_trial_2nd") val priceTextTrial2nd: String?,
    @Json(name = "price_text_purchase_2nd") val priceTextPurchase2nd: String?,
    @Json(name = "triggers_external") val triggersExternal: String?,

    @Json(name = "bb_show") val bbShow: String?,
    @Json(name = "bb_text") val bbText: String?,
    @Json(name = "bb_text_try") val bbTextTry: String?,
    @Json(name = "bb_text_later") val bbTextLater: String?,
    @Json(name = "bb_color") val bbColor: String?,
    @Json(name = "bb_color_try") val bbColorTry: String?,
    @Json(name = "bb_color_later") val bbColorLater: String?,

    @Json(name = "bg_color") val bgColor: String?,
    @Json(name = "footer_text_color") val footerTextColor: String?,
    @Json(name = "cta_color") val ctaColor: String?,
    @Json(name = "cta_text_color") val ctaTextColor: String?,

    @Json(name = "toggle_text") val toggleText: String?,
    @Json(name = "toggle_text_2nd") val toggleText2nd: String?,
    @Json(name = "toggle_active_color") val toggleActiveColor: String?,
    @Json(name = "toggle_active_text_color") val toggleActiveTextColor: String?,
    @Json(name = "toggle_inactive_color") val toggleInactiveColor: String?,
    @Json(name = "toggle_inactive_text_color") val toggleInactiveTextColor: String?,
    @Json(name = "toggle_active_border_color") val toggleActiveBorderColor: String?,
    @Json(name = "toggle_inactive_border_color") val toggleInactiveBorderColor: String?,

    @Json(name = "price_subtext_trial") val priceSubTextTrial: String?,
    @Json(name = "price_subtext_purchase") val priceSubTextPurchase: String?,
    @Json(name = "price_subtext_trial_2nd") val priceSubTextTrial2nd: String?,
    @Json(name = "price_subtext_purchase_2nd") val priceSubTextPurchase2nd: String?,
    @Json(name = "badge_color_active") val badgeActiveColor: String?,
    @Json(name = "badge_color_inactive") val badgeInactiveColor: String?,
    @Json(name = "badge_text_color_active") val badgeActiveTextColor: String?,
    @Json(name = "badge_text_color_inactive") val badgeInactiveTextColor: String?,
    @Json(name = "frame_color_active") val frameActiveColor: String?,
    @Json(name = "frame_color_inactive") val frameInactiveColor: String?,
    @Json(name = "box_bg_color_active") val boxBgActiveColor: String?,
    @Json(name = "box_bg_color_inactive") val boxBgInactiveColor: String?
)
