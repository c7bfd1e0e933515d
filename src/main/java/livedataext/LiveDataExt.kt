package livedataext

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner

/**
 * Observes [liveData] for as long as [owner] lives and hands each non-null value to [block].
 */
fun <T> observe(liveData: LiveData<T>, owner: LifecycleOwner, block: (T & Any) -> Unit) {
    liveData.observe(owner) { value -> if (value != null) block(value) }
}
