package com.valrebex.create.event.hooks

/**
 * This interface is used to handle possible events requirement in the big picture code
 */
interface BigPictureEventHooks {
    /**
     * handle event
     */
    fun handleEvent(event: String, payload: Map<String, Any?>)
}
