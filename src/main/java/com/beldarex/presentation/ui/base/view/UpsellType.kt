/*
 * Upsell categories used to key banners, dialogs and account lookups.
 */
package com.beldarex.presentation.ui.base.view

enum class UpsellType {
    PAID_STYLE_TYPE,
    UNLIMITED_DURATION_TYPE,
    PHOTO_LIMIT_TYPE,
    HAS_STOCK_TYPE,
    TEMPLATE_PREVIEW,
}
