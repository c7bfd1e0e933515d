/*
 * Handle whose cancel undoes the registration that returned it.
 */
package com.beldarex.presentation.ui.timeline.v2.common

fun interface EventListenerCancellable {
    fun cancel()
}
