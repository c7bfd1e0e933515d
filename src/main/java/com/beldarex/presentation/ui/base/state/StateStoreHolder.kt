package com.beldarex.presentation.ui.base.state

import java.util.WeakHashMap

/**
 * This holder is used to dispatch a clear event
 * on a store of the same key
 */
internal object StateStoreHolder {

    /**
     * Keyed by store key, holding a map per store; weak keys let unused entries be dropped.
     */
    private val data = WeakHashMap<String, WeakHashMap<String, Any>>()

    /**
     * Returns null when no data exists for that store key.
     */
    fun clear(store: String): Unit? {
        synchronized(this) {
            return data[store]?.clear()
        }
    }
}
