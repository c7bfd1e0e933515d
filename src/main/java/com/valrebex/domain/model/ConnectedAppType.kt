/*
 * Lists the known app kinds, plus a separate UNKNOWN value.
 */
package com.valrebex.domain.model

enum class ConnectedAppType {
    UNKNOWN, FACEBOOK, YOUTUBE
}
