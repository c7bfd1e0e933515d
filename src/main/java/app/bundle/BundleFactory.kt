/*
 * Supplies a new, empty Android Bundle object on every invocation.
 */
package app.bundle

import android.os.Bundle

object BundleFactory : () -> Bundle {
    override fun invoke(): Bundle = Bundle()
}
