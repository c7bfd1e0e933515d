/*
 * Keeps one single-event LiveData of FlowState per string key and creates it on first read or
 * write, so observers and publishers of a key share one instance. Every entry is dropped when the
 * ViewModel is cleared.
 */
package com.beldarex.presentation.state.flow

import androidx.lifecycle.LiveData
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.base.viewmodel.BaseViewModel

internal class FlowStateHolder : BaseViewModel() {

    private val states = mutableMapOf<String, LiveData<FlowState>>()

    @Suppress("UNCHECKED_CAST")
    private fun getLiveDataOfCreate(key: String): SingleLiveData<FlowState> {
        // The safe cast gives null both for a missing key and for a stored LiveData that is not a
        // SingleLiveData, and in either case a new SingleLiveData takes the key.
        var liveData = states[key] as? SingleLiveData<FlowState>
        if (liveData == null) {
            liveData = SingleLiveData()
            states[key] = liveData
        }
        return liveData
    }

    fun getStateLiveData(key: String): LiveData<FlowState> {
        return getLiveDataOfCreate(key)
    }

    fun updateState(key: String, state: FlowState) {
        getLiveDataOfCreate(key).value = state
    }

    override fun onCleared() {
        super.onCleared()
        states.clear()
    }
}
