/*
 * Loads the home menu once, when the view model is created, and sends an analytics event for the
 * creation-flow option the user picks.
 */
package account

import androidx.lifecycle.MutableLiveData
import app.viewmodel.BaseViewModel2
import com.beldarex.analytics.EventSender
import com.beldarex.presentation.ui.creation.viewmodel.ClickToStartCreationFlowEvent
import com.valrebex.domain.model.remoteresources.HomeItemsMenuHolder
import home.HomeItemsMenuProvider

class HomeMenuViewModel(
    homeMainMenuFeatureManager: HomeItemsMenuProvider,
    eventSender: EventSender,
) : BaseViewModel2() {

    private val homeMainMenuFeatureManager: HomeItemsMenuProvider = homeMainMenuFeatureManager
    private val eventSender: EventSender = eventSender
    val menuLiveData: MutableLiveData<HomeItemsMenuHolder> = MutableLiveData()

    init {
        launchInViewModelScope {
            // postValue works from any thread, so observers of menuLiveData see no value until
            // fetchMenu returns.
            menuLiveData.postValue(homeMainMenuFeatureManager.fetchMenu())
        }
    }

    /** Tracks the home menu option that starts a creation flow. */
    internal fun sendClickToStartCreationFlowEvent(option: ClickToStartCreationFlowEvent.Option) {
        eventSender.send(ClickToStartCreationFlowEvent(option))
    }
}
