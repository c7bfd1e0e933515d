/*
 * Wraps a collector and forwards each value unless it is a weak reference to an
 * EditorPurchasesActivity; null or cleared references are forwarded.
 */
package upsell2

import androidx.appcompat.app.AppCompatActivity
import com.valrebex.create.framework.presentation.core.EditorPurchasesActivity
import kotlinx.coroutines.flow.FlowCollector
import java.lang.ref.WeakReference

// Drops emissions whose activity is the purchases screen.
internal class PurchasesActivityFilter<T>(
    private val delegate: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The casts require T to be a nullable weak reference to an AppCompatActivity; other
        // values fail here.
        if (((value as Any?) as WeakReference<*>?)?.get() as AppCompatActivity? is EditorPurchasesActivity) return
        delegate.emit(value)
    }
}
