package app.upsell

import androidx.lifecycle.ViewModel
import app.upsell4.UpsellManager

/**
 * Exposes the upsell manager so senders can publish results through it.
 */
class UpsellViewModel(val upsellManager: UpsellManager) : ViewModel()
