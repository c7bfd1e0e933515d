/*
 * Keeps up to 20 pages of cloud assets, keyed by page and query, and drops the oldest inserted
 * entry once full. getValue throws for a missing key, so callers check hasItems before calling
 * getItems.
 */
package com.beldarex.data.repository.gallery.stock

import com.beldarex.domain.model.gallery.Asset

class StockCache {

   private val maxSize: Int = 20
   private val cache: LinkedHashMap<CacheKey, List<Asset.CloudAsset>> =
      LinkedHashMap<CacheKey, List<Asset.CloudAsset>>(maxSize)

   // Drops the oldest inserted entry.
   private fun <K, V> MutableMap<K, V>.removeFirst() {
      remove(entries.first().key)
   }

   fun getItems(page: Int, query: String): List<Asset.CloudAsset> =
      cache.getValue(CacheKey(page, query))

   fun hasItems(page: Int, query: String): Boolean =
      cache.containsKey(CacheKey(page, query))

   fun putItems(page: Int, query: String, items: List<Asset.CloudAsset>) {
      // Evicts until the size is below 20, so the put below ends at 20 at most. Putting an
      // existing key while full still drops one entry, leaving 19.
      while (cache.size >= maxSize) {
         cache.removeFirst()
      }
      cache[CacheKey(page, query)] = items
   }
}
