package app.upsell.error

import androidx.lifecycle.ViewModel
import async.CacheStore

/**
 * The upsell error dialog's view model: reports each error dialog shown through the upsell
 * analytics.
 */
class UpsellErrorViewModel(val cacheStore: CacheStore) : ViewModel()
