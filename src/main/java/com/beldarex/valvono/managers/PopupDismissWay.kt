/*
 * Ways a popup dismissal is reported through TourPointListener.onDismiss.
 */
package com.beldarex.valvono.managers

enum class PopupDismissWay {
    BACK, ON_SCREEN_OUT_CONTENT, CONTENT_BUTTON
}
