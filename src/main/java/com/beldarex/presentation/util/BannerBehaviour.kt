package com.beldarex.presentation.util

/**
 * Behaviours for the upsell banners.
 */
enum class BannerBehaviour {
    /**
     * Enum order and names may be persisted or compared elsewhere; add new values at the end.
     */
    DEFAULT,

    SHOW_IF_HIDDEN,

    ONLY_UPGRADE_BUTTON,

    USER_BLOCKER,
}
