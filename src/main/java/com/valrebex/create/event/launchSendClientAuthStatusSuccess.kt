/*
 * Reports a successful client authentication by passing true as the fourth argument, with the flow
 * forwarded by name.
 */
package com.valrebex.create.event

@JvmSynthetic
internal fun launchSendClientAuthStatusSuccess(
    isAuto: Boolean,
    authProvider: AuthProvider,
    authType: AuthType,
    flow: Flow?
) {
    BigPictureEventSender.sendClientAuthStatus(isAuto, authProvider, authType, true, flow = flow)
}
