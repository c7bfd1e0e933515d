package account.login

import com.beldarex.common.eventdelegate.BlockingEventDelegate
import com.beldarex.common.eventdelegate.BlockingEventDelegateImpl
import com.valrebex.create.framework.data.network.response.AuthResponse

/**
 * Carries each auth response from the server (posted by the auth repository on every sign-up,
 * log-in and user fetch) to whoever subscribes; observers get only responses that were posted.
 */
interface AuthResponseEventDelegate {

    val value: AuthResponse?

    fun post(newValue: AuthResponse)

    fun subscribe(observer: (AuthResponse) -> Unit): BlockingEventDelegate.Disposable
}

/**
 * The second auth response channel, whose subscribers (the screen resources written from the
 * response) run before the repository's call returns.
 */
interface BlockingAuthResponseEventDelegate : AuthResponseEventDelegate

/**
 * Default implementation of both channels, over a [BlockingEventDelegateImpl]; each channel is its
 * own instance.
 */
class AuthResponseEventDelegateImpl : BlockingAuthResponseEventDelegate {

    private val delegate = object : BlockingEventDelegateImpl<AuthResponse>() {}

    override val value: AuthResponse?
        get() = delegate.value

    override fun post(newValue: AuthResponse) = delegate.post(newValue)

    override fun subscribe(observer: (AuthResponse) -> Unit): BlockingEventDelegate.Disposable =
        delegate.subscribe { it?.let(observer) }
}
