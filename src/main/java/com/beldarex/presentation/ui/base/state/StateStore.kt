package com.beldarex.presentation.ui.base.state

/**
 * Store is a place where owners save their state in and restore
 * it from.
 */
interface StateStore {

    /**
     * Defaults to the class name, so two instances of one class share a key.
     */
    val stateStoreKey: String get() = this::class.java.name
}
