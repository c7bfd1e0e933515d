package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

abstract class BaseViewModel2 : ViewModel(), CoroutineScope {
    val showProgress: MutableLiveData<Boolean> = MutableLiveData(false)
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    fun launchInViewModelScope(
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend () -> Unit
    ) {
        // Runs in viewModelScope, so the block is cancelled when the view model is cleared.
        viewModelScope.launch(context) { block() }
    }

    /**
     * Sets [progress] to true, runs [action] on the main dispatcher and then sets [progress] back to false.
     */
    fun launchWithProgress(progress: MutableLiveData<Boolean> = showProgress, action: suspend () -> Unit): Job {
        // Set before launching so observers see progress at once; it is reset when action
        // finishes, throws or is cancelled.
        progress.value = true

        return viewModelScope.launch(Dispatchers.Main) {
            try {
                action()
            } finally {
                progress.value = false
            }
        }
    }

    override fun onCleared() {
        // Cancels the context's job, and with it what was launched in this scope, before clearing.
        coroutineContext[Job]?.cancel()
        super.onCleared()
    }
}
