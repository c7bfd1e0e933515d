/*
 * Acts as an IOException callback that marks the disk cache as having errors. The exception itself
 * is ignored.
 */
package disk.cache

import java.io.IOException

class FaultFlagHandler(private val cache: DiskLruCache) : (IOException) -> Unit {
  override fun invoke(ioException: IOException) = with(cache) {
    hasErrors = true
  }
}
