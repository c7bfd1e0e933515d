/*
 * Lists logout causes; isABTestLogout is true only for DEEP_LINK.
 */
package com.valrebex.create.framework.domain.model

enum class LogoutType {
    USER_CHOICE,
    FORCED,
    DEEP_LINK;

    fun isABTestLogout() = this == DEEP_LINK
}
