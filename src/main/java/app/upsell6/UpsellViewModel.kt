/*
 * Listens to the upsell manager's results filtered to this owner. Finished outcomes become a Unit
 * event for observers. Auth-required outcomes become navigation to login for a purchase. The
 * collection starts at construction in viewModelScope, so it ends when the view model is cleared.
 */
package app.upsell6

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.upsell4.UpsellManager
import app.upsell4.UpsellOwner
import app.upsell4.UpsellResult
import app.upsell4.filterForOwner
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import navigation.AuthDelegate
import navigation.CreateAuthInteraction
import navigation.LoginParams

/**
 * Reacts to upsell results of this owner: emits an event when the flow ends
 * and starts authentication when it is required
 */
internal class UpsellViewModel(
    val upsellManager: UpsellManager,
    private val authDelegate: AuthDelegate,
    private val createAuthInteraction: CreateAuthInteraction,
) : ViewModel(), UpsellOwner {

    /**
     * Default settings keep no replay, so a result that arrives while nobody collects events is
     * lost.
     */
    private val _eventFlow = MutableSharedFlow<Unit>()
    val events = _eventFlow.asSharedFlow()

    init {
        // upsell results scoped to this owner
        upsellManager.getEvents().filterForOwner(this)
            .onEach { result ->
                when (result) {
                    is UpsellResult.Success,
                    is UpsellResult.Failure,
                    is UpsellResult.Cancelled -> _eventFlow.emit(Unit)
                    is UpsellResult.InProgress -> Unit
                    is UpsellResult.AuthRequired -> {
                        val upsellOrigin = result.upsellOrigin
                        // The result's origin, label and activity are carried into the login
                        // params, and isPurchase is set to true.
                        val params = LoginParams.LoginFragmentParams(
                            upsellOrigin = upsellOrigin,
                            label = result.label,
                            activity = result.activity,
                            isPurchase = true
                        )
                        // The interaction is built from the params and handed to the delegate to
                        // navigate. InProgress results cause nothing at all.
                        val authInteraction = createAuthInteraction.create(params)
                        authDelegate.navigate(authInteraction)
                    }
                }
            }
            .launchIn(viewModelScope)
    }
}
