package com.valrebex.create.event

/**
 * The kind of authentication step reported with the client authentication status.
 */
enum class AuthType(val analyticsName: String) {
    SIGN_IN("sign_in"),
    SIGN_UP("sign_up"),
    SIGN_OUT("sign_out"),
    EMAIL_SIGN_IN("email_sign_in"),
    EMAIL_SIGN_UP("email_sign_up"),
    FACEBOOK("facebook"),
    GOOGLE("google"),
    SSO("sso");
}
