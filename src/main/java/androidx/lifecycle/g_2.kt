/*
 * Coroutine scope over a given context that is also Closeable. close() hands that context to
 * ComposeStateHelper.cancel with a null cause.
 */
package androidx.lifecycle

import coroutines.ComposeStateHelper
import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class g_2(
    context: CoroutineContext
) : Closeable, CoroutineScope {
    override val coroutineContext: CoroutineContext = context

    override fun close() {
        ComposeStateHelper.cancel(coroutineContext, null)
    }
}
