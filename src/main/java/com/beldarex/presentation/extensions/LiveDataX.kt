/*
 * LiveData helpers for merging two sources and for firing signal-only events.
 */
package com.beldarex.presentation.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

fun <T1, T2, R> LiveData<T1>.combineWith(
    other: LiveData<T2>,
    transform: (T1, T2) -> R
): LiveData<R> {
    // The result stays empty until both sources hold non-null values; after that, a change in
    // either recomputes with the other's latest value, and only while the result is observed.
    return MediatorLiveData<R>().apply {
        addSource(this@combineWith) { value1 ->
            val value2 = other.value ?: return@addSource
            value = transform(value1, value2)
        }
        addSource(other) { value2 ->
            val value1 = this@combineWith.value ?: return@addSource
            value = transform(value1, value2)
        }
    }
}

/**
 * Each call notifies observers even though the value is always Unit; it must run on the main
 * thread.
 */
fun MutableLiveData<Unit>.sendAction() {
    value = Unit
}
