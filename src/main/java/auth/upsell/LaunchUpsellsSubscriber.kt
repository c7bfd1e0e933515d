/*
 * Listens for authentication responses and turns the bracketed, comma-separated launchUpsells
 * setting into Long values stored in the media selection store. Non-negative entries are treated
 * as days and stored as milliseconds, while negative entries pass through unchanged. On logout the
 * stored selection is cleared.
 */
package auth.upsell

import account.login.AuthResponseEventDelegate
import app.media.selection.MediaSelectionStore
import app.user.remote.MagistoUserRepository
import session.LifecycleListener
import java.util.concurrent.TimeUnit

class LaunchUpsellsSubscriber(
    authResponseEventDelegate: AuthResponseEventDelegate,
    private val storage: MediaSelectionStore,
    private val magistorUserRepository: MagistoUserRepository
) : LifecycleListener {

    lateinit var onDispose: () -> Unit

    init {
        // Subscribing in init means updates arrive as soon as the object is constructed.
        authResponseEventDelegate.subscribe { authResponse ->
            val launchUpsells =
                authResponse.general.zalsaRiaJson?.settings?.launchUpsells

            if (launchUpsells != null) {
                // First, parse out the individual string elements.
                val parsed = launchUpsells.substring(1, launchUpsells.length - 1)
                    .split(',')
                    .mapNotNull { it.toLongOrNull() }
                val mappedValues = ArrayList<Long>(parsed.size)

                // Next, convert days to millis; negative values are left as they are.
                parsed.forEach {
                    // For "[1,-1,x]", toLongOrNull drops x, so 1 becomes 86400000 and -1 stays -1.
                    if (it >= 0) {
                        mappedValues.add(TimeUnit.DAYS.toMillis(it))
                    } else {
                        mappedValues.add(it)
                    }
                }

                // Each response that carries the setting replaces the stored list.
                storage.setSelectedItems(mappedValues)
            }
        }
    }

    override suspend fun refreshSession() {
        System.currentTimeMillis()
    }

    override fun onLogout(reason: String) {
        storage.clearSelection()
    }
}
