package app.account

import androidx.lifecycle.MutableLiveData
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
}
