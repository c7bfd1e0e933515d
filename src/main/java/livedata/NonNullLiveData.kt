package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** The source's values without its nulls: a null value is not passed on, the last one stays. */
fun <T : Any> LiveData<out T?>.toNonNullLiveData(): LiveData<T> =
    MediatorLiveData<T>().also { result ->
        result.addSource(this) { value -> value?.let { result.value = it } }
    }
