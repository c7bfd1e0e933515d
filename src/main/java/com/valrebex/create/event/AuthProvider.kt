package com.valrebex.create.event

/**
 * The way the user signs in or up; analyticsName is what gets reported.
 */
enum class AuthProvider(val analyticsName: String) {
    EMAIL("email"),
    FACEBOOK("facebook"),
    GOOGLE("google"),
    GUEST("guest"),
    SKIP("skip"),
    SSO("sso");
}
