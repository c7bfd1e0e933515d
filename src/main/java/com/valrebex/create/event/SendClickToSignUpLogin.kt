package com.valrebex.create.event

/**
 * Tracks user clicking on button to sign up or login with specific provider.
 *
 * @param location which screen this occurred on
 * @param type the provider selected
 * @param joinOrLogin whether the user clicked the Join or Login button
 * @param flow for tracking where the user came from
 */

internal suspend fun sendClickToSignUpLogin(
    location: String?,
    type: AuthProvider?,
    joinOrLogin: JoinOrLogin?,
    flow: Flow?,
) {

    // Keys with null values are still listed, so every click sends the same set of keys.
    val params = mapOf(
        "location" to location,
        "type" to type?.analyticsName,
        "join_or_login" to joinOrLogin?.value,
        "third_party_integration" to null,
        "vsid" to null,
        "test_layout" to null,
        "path" to null,
        "flow" to flow?.value,
    )

    // Any of type, joinOrLogin or flow may be null, and then their keys are sent with null values.
    BigPictureEventSender.sendEvent("vimeo.click_to_signup_login", params)
}
