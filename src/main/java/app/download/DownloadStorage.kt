package app.download

/** The history of finished downloads, kept per vsid (HashHistoryStorage; VideoDownloader saves to it). */
interface DownloadStorage {
    fun save(historyEntry: DownloadHistoryEntry)

    fun findEntries(vsid: String): MutableSet<DownloadHistoryEntry>
}
