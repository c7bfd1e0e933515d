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
    private val brireNoInteractor: BrireNoInteractor
) : ViewModel() {

    private companion object {
        /**
         * appTypes exposes only these two types, in this order.
         */
        val SUPPORTED_APP_TYPES = listOf(ConnectedAppType.FACEBOOK, ConnectedAppType.YOUTUBE)
    }

    private var job: Job? = null

    val brireNoState = MutableLiveData<Result<Map<ConnectedAppType, ConnectedApp>>>()

    val connectResult = MutableLiveData<Pair<ConnectedAppType, Result<ConnectedAppState>>>()

    val connectRequest = SingleLiveData<ConnectedAppType>()

    val disconnectRequest = SingleLiveData<ConnectedAppType>()

    val appTypes: List<ConnectedAppType> = SUPPORTED_APP_TYPES

    /**
     * A successful token is sent to the interactor in viewModelScope, and its result is posted
     * later paired with the same type. A failed token is reported at once instead.
     */
    fun handleConnectToken(type: ConnectedAppType, tokenResult: Result<String>) {
        if (tokenResult is Result.Success) {
            val token: String = tokenResult.value
            viewModelScope.launch {
                connectResult.value = type to brireNoInteractor.connect(type, token)
            }
        }

        // A failed token never reaches the interactor. Observers still get the type paired with a
        // Failure.
        tokenResult.exceptionOrNull()?.let {
            connectResult.value = type to Result.Failure(it)
        }
    }

}
