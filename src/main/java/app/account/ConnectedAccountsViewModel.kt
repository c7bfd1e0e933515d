/*
 * Holds the state of the connected-accounts screen. It loads the app list through a cancellable
 * job and turns each token result from a connection attempt into either a connect action or a
 * published failure. Results reach observers through the LiveData fields; the two single-shot
 * events carry the app type a connect or revoke targets.
 */
package app.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.beldarex.domain.util.Result
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.valrebex.create.presentation.pts.main.interactor.BrireNoInteractor
import com.valrebex.domain.model.ConnectedApp
import com.valrebex.domain.model.ConnectedAppType
import brireno.ui.ConnectedAppState
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ConnectedAccountsViewModel(
    val brireNoInteractor: BrireNoInteractor
) : ViewModel() {

    companion object {
        /**
         * connectedAppTypes exposes only these two types, in this order.
         */
        val connectedAppTypes = listOf(ConnectedAppType.FACEBOOK, ConnectedAppType.YOUTUBE)
    }

    private var job: Job? = null

    val socialNetworksResult = MutableLiveData<Result<Map<ConnectedAppType, ConnectedApp?>>>()

    val connectedAppResult = MutableLiveData<Pair<ConnectedAppType, Result<*>>>()

    val connectEvent = SingleLiveData<ConnectedAppType>()

    val revokeEvent = SingleLiveData<ConnectedAppType>()

    val connectedAppTypes: List<ConnectedAppType> = Companion.connectedAppTypes

    /**
     * Loads the connected apps; a load still running is cancelled first.
     */
    fun loadBrireNo() {
        // Cancelling before relaunching means at most one load runs at a time, and repeated calls
        // do not stack coroutines.
        job?.cancel()
        job = viewModelScope.launch { LoadBrireNoAction(this@ConnectedAccountsViewModel).perform() }
    }

    /**
     * A successful token starts the connect action on the view-model scope, and the result is left
     * to that action.
     */
    fun onConnectionResult(type: ConnectedAppType, tokenResult: Result<String>) {
        if (tokenResult is Result.Success) {
            val token: String = tokenResult.value
            viewModelScope.launch {
                ConnectAppAction(this@ConnectedAccountsViewModel, type, token).perform()
            }
        }

        // A token failure is published at once, paired with its app type, and no connect action is
        // started.
        tokenResult.exceptionOrNull()?.let {
            connectedAppResult.value = type to Result.Failure<Any>(it)
        }
    }

}
