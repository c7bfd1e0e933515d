/*
 * Keeps listeners in an in-memory list; each notify method walks the list in subscription order
 * and calls the matching callback on every listener.
 */
package com.beldarex.engagement.interaction.templates

class TemplatesInteractionNotifierImpl : TemplatesInteractionNotifier {

    private val observers = mutableListOf<TemplatesInteractionListener>()

    private fun notifyAllObservers(action: (TemplatesInteractionListener) -> Unit) {
        for (listener in observers) {
            action(listener)
        }
    }

    /**
     * Adding the same listener twice stores it twice, so it hears each event twice.
     */
    override fun subscribe(listener: TemplatesInteractionListener): TemplatesInteractionNotifier.Disposable {
        observers.add(listener)
        return object : TemplatesInteractionNotifier.Disposable {
            override fun dispose() {
                // Removes only the first matching entry, so a listener added twice needs two
                // disposals to stop hearing events.
                observers.remove(listener)
            }
        }
    }

    override fun notifySearchClosed() {
        notifyAllObservers {
            it.onSearchClosed()
        }
    }

    override fun notifySearchKeyboardClosed() {
        notifyAllObservers {
            it.onSearchKeyboardClosed()
        }
    }

    override fun notifySearchKeyboardOpened() {
        notifyAllObservers {
            it.onSearchKeyboardOpened()
        }
    }

    override fun notifySearchOpened() {
        notifyAllObservers {
            it.onSearchOpened()
        }
    }
}
