/*
 * Lists publish destination types, each flagged by isConnectible, which defaults to true and is
 * false only for INSTAGRAM and PINTEREST.
 */
package com.valrebex.create.presentation.pts.data

import com.valrebex.domain.model.ConnectedAppType

/**
 * Types of publish destinations.
 */
@Suppress("UnnecessaryParentheses")
enum class PtsDestinationType(val isConnectible: Boolean = true) {
    FACEBOOK,
    YOUTUBE,
    INSTAGRAM(false),
    PINTEREST(false);

    fun toConnectedAppType(): ConnectedAppType? {
        return when (this) {
            FACEBOOK -> ConnectedAppType.FACEBOOK
            YOUTUBE -> ConnectedAppType.YOUTUBE
            // Both non-connectible types map to null.
            PINTEREST -> null
            INSTAGRAM -> null
        }
    }
}
