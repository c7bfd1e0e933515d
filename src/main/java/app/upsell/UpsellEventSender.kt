/*
 * Emits a successful upsell result carrying the message through the view model's upsell manager.
 */
package app.upsell

import app.upsell4.UpsellResult

class UpsellEventSender(private val viewModel: UpsellViewModel, private val message: String) {

    suspend fun send() {
        viewModel.upsellManager.emit(UpsellResult.Success(message))
    }
}
