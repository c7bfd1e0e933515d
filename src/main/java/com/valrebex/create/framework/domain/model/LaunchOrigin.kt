/*
 * Lists how the app was opened, each with its analytics string.
 */
package com.valrebex.create.framework.domain.model

enum class LaunchOrigin(val analyticsName: String) {
    ORGANIC("organic"),
    PUSH_NOTIFICATION("push_notification"),
    DEEP_LINK("deep_link")
}
