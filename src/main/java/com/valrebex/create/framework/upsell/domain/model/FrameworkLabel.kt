/*
 * Maps each known label to the string it has in API data. toLabelOrNull matches these values
 * exactly and case-sensitively, so an unmatched string becomes a RemoteLabel.
 */
package com.valrebex.create.framework.upsell.domain.model

import com.valrebex.create.framework.domain.model.Label

/**
 * Known labels and their API values
 */
enum class FrameworkLabel(override val value: String) : Label {

    /**
     * Several values carry a New suffix or snake case, so the constant names cannot be used as API
     * values.
     */
    FOR_BASIC(value = "forBasicNew"),
    FOR_BASIC_BUSINESS(value = "forBasicBusiness"),

    JUST_LOGIN(value = "justLogin"),

    CAN_DRAFT("canDraftNew"),

    STOCK("stock"),

    DURATION("durationNew"),

    CAN_BRAND("canBrand"),

    IMAGE_STICKER_UPLOAD("upload_sticker"),

    UPSELL_ICON("upsell_icon"),

    HIGHEST_TIER(value = "highestTier"),

    UPGRADE_FROM_BASIC("upgrade_from_basic"),
    UPGRADE_FROM_PLUS("upgrade_from_plus"),
    UPGRADE_FROM_PRO("upgrade_from_pro"),

    WATERMARK("watermark"),

    PLUS("plus"),
    STARTER("starter"),
    PRO("pro"),
    STANDARD("standard"),
    BUSINESS("business"),
    ADVANCED("advanced"),
}
