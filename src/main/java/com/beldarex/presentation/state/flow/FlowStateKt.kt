@file:JvmName("FlowStateKt")

package com.beldarex.presentation.state.flow

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Returns the LiveData of the [FlowState] stored under [uniqueKey]
 *
 * @param uniqueKey the unique identifier
 *
 */
@Suppress("UNCHECKED_CAST")
fun <T : FlowState> Fragment.flowState(uniqueKey: String): LiveData<T> =
    provideFlowStateHolder().getStateLiveData(uniqueKey) as LiveData<T>

// The holder is scoped to the activity so that all its fragments share the states
private fun Fragment.provideFlowStateHolder(): FlowStateHolder {

    class Factory : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds a FlowStateHolder; only safe because it is only
         * requested for that class.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T = FlowStateHolder() as T
    }

    // Scoping to requireActivity() throws if the fragment is not attached yet.
    return ViewModelProvider(requireActivity(), Factory())[FlowStateHolder::class.java]
}

/**
 * Publishes [state] under [uniqueKey]
 *
 * @param uniqueKey the unique identifier
 * */
fun <F : Fragment, T : FlowState> F.updateFlowState(uniqueKey: String, state: T) {
    // Goes through the activity-scoped holder, so observers of the same key in sibling fragments
    // receive the state.
    provideFlowStateHolder().updateState(uniqueKey, state)
}
