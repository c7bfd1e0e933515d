package com.beldarex.engagement.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch

abstract class BaseViewModel : BaseFragmentViewModel() {

    /**
     * Uses the main dispatcher as the coroutine context, so LiveData values set here stay on the
     * main thread.
     */
    override val coroutineContext: MainCoroutineDispatcher = Dispatchers.Main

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
