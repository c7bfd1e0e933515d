/*
 * Built-in destinations; each serviceName equals its constant name, so either identifies the
 * service.
 */
package com.beldarex.analytics.model

enum class KnownAnalyticsServices(override val serviceName: String) : AnalyticsService {
    BIG_PICTURE("BIG_PICTURE"),
    APPSFLYER("APPSFLYER"),
    ALOOMA("ALOOMA"),
    BRAZE("BRAZE"),
    FACEBOOK("FACEBOOK"),
    FIREBASE("FIREBASE")
}
