package extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Re-emits the receiver's value, combined with [other]'s latest one (null until [other] has a
 * value), each time either of them changes, once the receiver holds a value.
 */
fun <T1, T2, R> LiveData<T1>.combineWith(
    other: LiveData<T2>,
    transform: (T1?, T2?) -> R
): LiveData<R> = MediatorLiveData<R>().apply {
    addSource(this@combineWith) { value = transform(it, other.value) }
    addSource(other) { if (this@combineWith.value != null) value = transform(this@combineWith.value, it) }
}
