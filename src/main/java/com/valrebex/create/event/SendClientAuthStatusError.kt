/*
 * Reports a failed authorization by delegating to BigPictureEventSender.sendClientAuthStatus.
 */
package com.valrebex.create.event

/**
 * Reports a failed authorization attempt.
 */
internal suspend fun sendClientAuthStatusError(
    isAuto: Boolean,
    authProvider: AuthProvider?,
    authType: AuthType,
    errorCode: Int,
    flow: Flow?,
) {
    // The arguments are positional, so their order must match that method's parameters; false is
    // fixed here.
    BigPictureEventSender.sendClientAuthStatus(
        isAuto,
        authProvider,
        authType,
        false,
        errorCode,
        flow,
    )
}
