/*
 * Wraps the suspending save as a plain (AuthResponse) -> Unit callback that event subscribers can
 * call.
 */
package app.upsell5

import com.valrebex.create.framework.data.network.response.AuthResponse
import kotlinx.coroutines.runBlocking
import logging.AppLogger

class AuthResponseHandler(
    private val handler: UpsellResourcesCoordinator
) : (AuthResponse) -> Unit {

    override operator fun invoke(response: AuthResponse) {
        AppLogger.log("Handle upsell resource")
        // Blocks the posting thread until the repository save completes.
        runBlocking {
            saveUpsellResources(response, handler)
        }
    }
}
