package com.beldarex.engagement.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

abstract class BaseViewModel : BaseFragmentViewModel() {

    /**
     * Uses the main dispatcher, so LiveData values set here stay on the main thread, with a job
     * that onCleared cancels.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    val showProgress: MutableLiveData<Boolean> = MutableLiveData()

    fun launchInViewModelScope(block: suspend () -> Unit) {
        viewModelScope.launch {
            block.invoke()
        }
    }

    fun launchWithProgress(
        progress: MutableLiveData<Boolean> = showProgress,
        action: suspend () -> Unit
    ): Job {
        // Set before launching so progress shows at once; the action runs on Main and progress
        // clears once it finishes, throws or is cancelled.
        progress.value = true
        return viewModelScope.launch(Dispatchers.Main) {
            try {
                action.invoke()
            } finally {
                progress.value = false
            }
        }
    }

    override fun onCleared() {
        coroutineContext[Job]?.cancel()
        super.onCleared()
    }
}
