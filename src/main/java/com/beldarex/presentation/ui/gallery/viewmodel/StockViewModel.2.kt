package com.beldarex.presentation.ui.gallery.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Emits only once all three sources hold a non-null value; until then nothing is published, and
 * afterwards any source change re-emits the full triple.
 */
internal fun <T, R, U> merge(
    liveData1: LiveData<T>,
    liveData2: LiveData<R>,
    liveData3: LiveData<U>,
): LiveData<Triple<T, R, U>> =
    MediatorLiveData<Triple<T, R, U>>().apply {
        addSource(liveData1) { updateCurrentValue(liveData1, liveData2, liveData3, this) }
        addSource(liveData2) { updateCurrentValue(liveData1, liveData2, liveData3, this) }
        addSource(liveData3) { updateCurrentValue(liveData1, liveData2, liveData3, this) }
    }

private fun <T, R, U> currentValue(
    liveData1: LiveData<T>,
    liveData2: LiveData<R>,
    liveData3: LiveData<U>,
): Triple<T, R, U>? {
    // A null in any source suppresses emission, so a source reset to null leaves the last triple
    // in place.
    val value1 = liveData1.value ?: return null
    val value2 = liveData2.value ?: return null
    val value3 = liveData3.value ?: return null

    return Triple(value1, value2, value3)
}

private fun <T, R, U> updateCurrentValue(
    liveData1: LiveData<T>,
    liveData2: LiveData<R>,
    liveData3: LiveData<U>,
    mediatorLiveData: MediatorLiveData<Triple<T, R, U>>,
) {
    currentValue(liveData1, liveData2, liveData3)?.let { trip -> mediatorLiveData.value = trip }
}
