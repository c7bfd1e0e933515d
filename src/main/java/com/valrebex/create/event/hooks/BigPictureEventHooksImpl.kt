/*
 * Runs every hook whose events include the given name, in list order, each getting the same
 * payload.
 */
package com.valrebex.create.event.hooks

class BigPictureEventHooksImpl(private val hooks: List<Hook>) : BigPictureEventHooks {

    override fun handleEvent(event: String, payload: Map<String, Any?>) {
        hooks.filter { hook -> hook.events.contains(event) }
            .forEach { it.invoke(event, payload) }
    }
}
