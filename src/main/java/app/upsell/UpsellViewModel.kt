package app.upsell

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.upsell4.UpsellManager
import kotlinx.coroutines.launch

/**
 * Exposes the upsell manager so senders can publish results through it.
 */
class UpsellViewModel(val upsellManager: UpsellManager) : ViewModel() {

    /** The welcome dialog after a purchase was dismissed: the upsell of this trigger succeeded. */
    fun onDialogDismissed(trigger: String) {
        viewModelScope.launch { UpsellEventSender(this@UpsellViewModel, trigger).send() }
    }
}
