package com.valrebex.create.presentation.dialog.viewmodel

import app.viewmodel.BaseViewModel2
import com.beldarex.presentation.ui.base.view.ActionLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import network.AppRatingApi

/**
 * The rate-us dialog's model: sends the app's rating and its feedback to the app's server.
 */
class RateUsViewModel(private val api: AppRatingApi) : BaseViewModel2() {

    /** Sent when the rating did not reach the server; the dialog shows its form again. */
    val loadingError = ActionLiveData()

    /** Sent once the server holds the rating; the dialog closes. */
    val rateUsFinished = ActionLiveData()

    /**
     * The rating is sent even if the dialog closes meanwhile (its rate button closes it at once and opens the store).
     */
    fun submitAppRating(rating: Int, feedback: String) {
        launchWithProgress {
            val sent = runCatching { withContext(NonCancellable + Dispatchers.IO) { api.rateApp(rating, feedback) } }
            if (sent.isSuccess) rateUsFinished.sendAction() else loadingError.sendAction()
        }
    }
}
