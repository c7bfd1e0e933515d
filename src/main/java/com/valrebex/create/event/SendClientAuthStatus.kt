package com.valrebex.create.event

import security.SecurePreferencesState

internal suspend fun sendClientAuthStatus(
    authType: AuthType,
    authProvider: AuthProvider?,
    errorCode: Int?,
    isAuto: Boolean,
    isSuccess: Boolean,
    flow: Flow?,
) {
    // On sign out without a provider, fall back to the last stored one. The stored provider
    // is only updated after the event is sent, and never for sign out.
    val actualAuthProvider = if (authType == AuthType.SIGN_OUT && authProvider == null) {
        // Only a sign out with no provider reads the stored one.
        BigPictureEventSender.analyticsPrefStorage.authProvider
    } else {
        authProvider
    }

    // A broken secure preferences state is reported once with its own error code, then reset.
    val chosenErrorCode = if (BigPictureEventSender.securePreferencesStateHolder.state == SecurePreferencesState.BROKEN) {
        // Resetting to UNKNOWN before sending means error code 600 is sent once per broken state.
        BigPictureEventSender.securePreferencesStateHolder.state = SecurePreferencesState.UNKNOWN
        // This overrides any errorCode the caller passed, even on success.
        600
    } else {
        errorCode
    }

    val params = mapOf(
        "auth_provider" to actualAuthProvider?.analyticsName,
        "auth_type" to authType.analyticsName,
        "is_auto" to isAuto,
        "status" to if (isSuccess) "success" else "failure",
        "error_code" to chosenErrorCode,
        "vsid" to null,
        "third_party_integration" to null,
        "error_domain" to null,
        "flow" to flow?.value,
    )

    BigPictureEventSender.sendEvent("vimeo.client_authentication_status", params, 3)

    // Stored only after sending, so this event still reported the previous provider; sign out
    // keeps it for the next sign out.
    if (authType != AuthType.SIGN_OUT) {
        // The raw argument is stored, so a null provider clears the stored one.
        BigPictureEventSender.analyticsPrefStorage.authProvider = authProvider
    }
}
