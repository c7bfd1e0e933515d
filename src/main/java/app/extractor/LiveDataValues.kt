package app.extractor

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner

/**
 * The LiveData's current value, for callers that only read it once a value has been set.
 */
fun <T> LiveData<T>.requireValue(): T & Any = requireNotNull(value) { "LiveData has no value yet" }

/** Observes with [owner]'s lifecycle and hands each value, as it is, to [observer]. */
fun <T> LiveData<T>.observeWith(owner: LifecycleOwner, observer: (T) -> Unit) = observe(owner) { observer(it) }
