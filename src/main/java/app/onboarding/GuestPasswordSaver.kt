/*
 * As an app-created listener, subscribes to auth responses. The first response with a non-null
 * password has it written to preferences under a fixed key, and then the subscription disposes
 * itself.
 */
package app.onboarding

import android.content.Context
import com.beldarex.common.eventdelegate.BlockingEventDelegate
import account.login.AuthResponseEventDelegate
import preferences.PreferencesManager
import lifecycle.AppCreatedListener

/**
 * Hooks into [AuthResponseEventDelegate] to save the generated guest
 * password from the first auth response that carries one.
 */
internal class GuestPasswordSaver(
    private val authResponseEventDelegate: AuthResponseEventDelegate,
    private val preferencesManager: PreferencesManager
) : AppCreatedListener {

    /**
     * Set in onAppCreated and read by the callback to unsubscribe itself.
     */
    private var subscription: BlockingEventDelegate.Disposable? = null

    override fun onAppCreated(context: Context) {
        subscription = authResponseEventDelegate.subscribe {
            val password = it.password
            // Responses without a password leave the subscription active.
            if (password != null) {
                preferencesManager.editor().putString("GUEST_GENERATED_PASSWORD", password)
                subscription?.dispose()
            }
        }
    }
}
