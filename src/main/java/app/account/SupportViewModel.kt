package app.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.user.remote.UserRepository
import app.viewmodel.BaseViewModel2
import com.beldarex.analytics.EventSender

class SupportViewModel(
    val userInteractor: UserRepository,
    val eventSender: EventSender
) : BaseViewModel2() {
    /**
     * Set by SupportUrlLoader; stays null until the local user lookup succeeds.
     */
    var tier: String? = null
    val supportUrl = MutableLiveData<String>()

    /**
     * Looks the URL up from the cached user; supportUrl receives it when the lookup succeeds.
     */
    fun loadSupportUrl() {
        viewModelScope.launch { SupportUrlLoader(this@SupportViewModel).load() }
    }
}
