/*
 * Iterates over snapshots of the cache's entries, walking a copy of the entry list taken at
 * construction. hasNext looks ahead under the cache lock for the next entry that yields a snapshot
 * and keeps it in next. next hands that snapshot out and records it in last, so that remove can
 * delete its key from the cache. The walk stops early once the cache is closed.
 */
package disk.cache

import java.io.IOException
import java.util.ArrayList
import java.util.NoSuchElementException

class SnapshotIterator(private val cache: DiskLruCache) : MutableIterator<DiskLruCache.Snapshot> {
  private val entries: MutableIterator<DiskLruCache.Entry> = ArrayList(cache.lruEntries.values).iterator()

  /**
   * next holds a looked-ahead snapshot not yet returned, and last holds the one most recently
   * returned, for remove.
   */
  private var next: DiskLruCache.Snapshot? = null
  private var last: DiskLruCache.Snapshot? = null

  override fun hasNext(): Boolean {
    if (next != null) return true
    synchronized(cache) {
      // A closed cache ends iteration, even if entries remain in the copied list.
      if (cache.closed) return false
      while (entries.hasNext()) {
        // Skips entries that are null or whose snapshot() returns null, and stops at the first
        // entry that yields a snapshot.
        entries.next()?.snapshot()?.let { next = it; return true }
      }
    }
    return false
  }

  override fun next(): DiskLruCache.Snapshot {
    if (!hasNext()) throw NoSuchElementException()
    val current = next
    last = current
    next = null
    return current!!
  }

  override fun remove() {
    // remove works once per call to next. last is cleared in finally, so a second remove throws
    // IllegalStateException.
    val lastSnapshot: DiskLruCache.Snapshot = last ?: throw IllegalStateException("remove() before next()")
    try {
      // An IOException from the cache's remove is swallowed, and last is still cleared.
      cache.remove(lastSnapshot.key)
    } catch (ignored: IOException) {
    } finally {
      last = null
    }
  }
}
