package com.valrebex.create.presentation.pts.storage

import com.valrebex.create.presentation.pts.data.PtsDestinationType
import com.valrebex.domain.model.publish.PublishData

/**
 * The publish data the user set per share destination while the share screens are open. A
 * destination whose data was removed stays marked as removed until the storage is cleared.
 */
class PtsPublishDataStorage {

    sealed class Entry {
        object Empty : Entry()
        object Removed : Entry()
        data class Stored(val publishData: PublishData) : Entry()

        fun getOrNull(): PublishData? = (this as? Stored)?.publishData
    }

    private val entries = mutableMapOf<PtsDestinationType, Entry>()

    fun get(type: PtsDestinationType): Entry = synchronized(entries) { entries[type] ?: Entry.Empty }

    fun update(type: PtsDestinationType, publishData: PublishData) {
        synchronized(entries) { entries[type] = Entry.Stored(publishData) }
    }

    fun remove(type: PtsDestinationType) {
        synchronized(entries) { entries[type] = Entry.Removed }
    }

    fun list(): List<PublishData> = synchronized(entries) { entries.values.mapNotNull { it.getOrNull() } }

    fun clear() {
        synchronized(entries) { entries.clear() }
    }
}
