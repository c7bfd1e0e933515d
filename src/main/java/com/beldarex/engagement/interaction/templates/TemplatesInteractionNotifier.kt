/*
 * Fans out search interaction events to subscribed listeners; subscribe returns a Disposable whose
 * dispose ends that subscription.
 */
package com.beldarex.engagement.interaction.templates

interface TemplatesInteractionNotifier {

    interface Disposable {
        fun dispose()
    }

    fun subscribe(listener: TemplatesInteractionListener): Disposable

    fun notifySearchKeyboardOpened()
    fun notifySearchKeyboardClosed()
    fun notifySearchOpened()
    fun notifySearchClosed()
}
