/*
 * Keeps download history in memory, grouped by vsid, so that each vsid maps to a set of entries
 * that lives as long as this object.
 */
package app.download

import java.util.HashMap

class HashHistoryStorage : DownloadStorage {
    private val entries = HashMap<String, kotlin.collections.MutableSet<DownloadHistoryEntry>>(10)

    override fun save(historyEntry: DownloadHistoryEntry) {
        val existing = entries[historyEntry.vsid] ?: mutableSetOf()
        // Removing first makes an equal entry get replaced by the new instance, because add would
        // otherwise keep the old one.
        existing.remove(historyEntry)
        existing.add(historyEntry)

        entries[historyEntry.vsid] = existing
    }

    override fun findEntries(vsid: String): MutableSet<DownloadHistoryEntry> {
        return entries[vsid] ?: mutableSetOf()
    }
}
