package app.extractor

import androidx.lifecycle.LiveData

/**
 * The LiveData's current value, for callers that only read it once a value has been set.
 */
fun <T> LiveData<T>.requireValue(): T & Any = requireNotNull(value) { "LiveData has no value yet" }
