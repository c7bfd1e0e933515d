package com.beldarex.presentation.ui.base.state

/**
 * Owner is an entity that is giving away a part of its state
 * to subsequently restore it in provided key.
 */
interface StateOwner {

    /**
     * Key by which the state of current owner will be saved/restored
     */
    val stateOwnerKey: String get() = this::class.java.name
}
