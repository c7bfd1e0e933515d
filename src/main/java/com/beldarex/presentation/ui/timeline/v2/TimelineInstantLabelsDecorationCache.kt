/*
 * LRU cache in which every entry counts as one unit, so the size given to LruCache caps the number
 * of entries. Misses return null and evictions have no side effects.
 */
package com.beldarex.presentation.ui.timeline.v2

import androidx.collection.LruCache

internal class TimelineInstantLabelsDecorationCache(private val maxSize: Int, size: Int) : LruCache<Any, Any>(size) {

    override fun sizeOf(key: Any, value: Any): Int {
        return 1
    }

    override fun entryRemoved(evicted: Boolean, key: Any, oldValue: Any, newValue: Any?) {
        // nothing
    }

    override fun create(key: Any): Any? {
        return null
    }

}
