package account.login

import com.beldarex.common.eventdelegate.BlockingEventDelegate
import com.beldarex.common.eventdelegate.BlockingEventDelegateImpl

/**
 * Default implementation of [BlockingUserAccountDelegate], over a [BlockingEventDelegateImpl].
 */
class BlockingUserAccountDelegateImpl : BlockingUserAccountDelegate {

    private val delegate = object : BlockingEventDelegateImpl<UserAccountLoginData>() {}

    override val value: UserAccountLoginData?
        get() = delegate.value

    override fun post(newValue: UserAccountLoginData) = delegate.post(newValue)

    override fun subscribe(observer: (UserAccountLoginData) -> Unit): BlockingEventDelegate.Disposable =
        delegate.subscribe { it?.let(observer) }
}
