package com.beldarex.presentation.ui.base.viewmodel

import androidx.lifecycle.MutableLiveData
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.ActionLiveData
import kotlinx.coroutines.Job

open class BaseFragmentViewModel : BaseViewModel() {

    val networkErrorMessageId: Int = R.string.core_general_network_error
    val serverErrorMessageId: Int = R.string.core_general_server_error
    val generalErrorMessageId: Int = R.string.core_something_wrong
    /**
     * show/hide loading indicator. Shown by default,
     * but can be changed per [tryLaunch] call.
     */
    val isLoading: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Show toast with given message
     */
    val toast: MutableLiveData<String> = MutableLiveData()

    /**
     * Show toast with given message res
     */
    val toastRes: MutableLiveData<Int> = MutableLiveData()

    /**
     * Show network error message, default is [R.string.core_general_network_error]
     */
    val networkError: ActionLiveData = ActionLiveData()
    /**
     * Show server error message, default is [R.string.core_general_server_error]
     */
    val serverError: ActionLiveData = ActionLiveData()
    /**
     * Executes back operation
     */
    val back: ActionLiveData = ActionLiveData()
    /**
     * Error message res to show.
     * Pass -1 to hide.
     */
    val errorMessage = MutableLiveData(-1)

    /**
     * Each call sends one back action to observers.
     */
    fun back() {
        back.sendAction()
    }

    fun hideProgress() {
        isLoading.value = false
    }

    fun showNetworkError() {
        networkError.sendAction()
    }

    fun showProgress() {
        isLoading.value = true
    }

    fun showServerError() {
        serverError.sendAction()
    }

    fun showToast(message: Int) {
        toastRes.value = message
    }

    fun showToast(message: String) {
        toast.value = message
    }

    /**
     * Picks withLoading or plain launch; progress lets a caller drive a separate indicator instead
     * of isLoading.
     */
    fun tryLaunch(
        showProgress: Boolean = true,
        isCancellable: Boolean = true,
        progress: MutableLiveData<Boolean> = isLoading,
        action: suspend () -> Unit
    ): Job = if (showProgress) {
        withLoading(isCancellable, progress, action)
    } else {
        launch(isCancellable, action)
    }

    /**
     * Toggles the given progress around action inside one coroutine launched with isCancellable.
     */
    fun withLoading(
        isCancellable: Boolean = true,
        progress: MutableLiveData<Boolean> = isLoading,
        action: suspend () -> Unit
    ): Job = launch(isCancellable) {
        try {
            // Set inside the coroutine, so progress shows only once it starts on Main.
            progress.value = true
            action()
        } finally {
            // Runs on success, failure and cancellation, so the indicator never stays on.
            progress.value = false
        }
    }
}
