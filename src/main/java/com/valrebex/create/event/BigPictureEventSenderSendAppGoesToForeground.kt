/*
 * Reports the app reaching the foreground; vsid is sent null.
 */
package com.valrebex.create.event

fun BigPictureEventSender.sendAppGoesToForeground() {
    sendEvent("vimeo.app_goes_to_foreground", mapOf("vsid" to null))
}
