/*
 * Wraps a sink so that write, flush and close swallow IOExceptions. The first failure sets
 * hasErrors and is passed to onException. From then on, all three methods return without touching
 * the delegate, so only one failure is reported unless hasErrors is cleared from outside.
 */
package disk.cache

import okio.Buffer
import okio.ForwardingSink
import okio.Sink
import java.io.IOException

/** A sink that never throws IOExceptions, even if the underlying sink does. */
class FaultHidingSink(
  delegate: Sink,
  private val onException: (IOException) -> Unit
) : ForwardingSink(delegate) {
  /**
   * Public and mutable, so outside code can also set or clear it. While it is true, no call
   * reaches the delegate.
   */
  var hasErrors: Boolean = false

  override fun close() {
    if (hasErrors) return
    try {
      super.close()
    } catch (e: IOException) {
      hasErrors = true
      onException(e)
    }
  }

  override fun flush() {
    if (hasErrors) return
    try {
      super.flush()
    } catch (e: IOException) {
      hasErrors = true
      onException(e)
    }
  }

  override fun write(source: Buffer, byteCount: Long) {
    if (hasErrors) {
      // Still consumes byteCount bytes from source, so the caller's buffer advances as if the
      // write had succeeded.
      source.skip(byteCount)
      return
    }
    try {
      super.write(source, byteCount)
    } catch (e: IOException) {
      hasErrors = true
      onException(e)
    }
  }
}
