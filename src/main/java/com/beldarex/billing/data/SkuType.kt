/*
 * Two product kinds, each paired with a module-internal string code.
 */
package com.beldarex.billing.data

enum class SkuType(internal val value: String) {
    IN_APP_PRODUCT("inapp"),
    SUBSCRIPTION("subs");
}
