package account.login

import com.beldarex.common.eventdelegate.BlockingEventDelegate
import com.beldarex.common.eventdelegate.BlockingEventDelegateImpl
import com.beldarex.common.logout.LogoutAware

/**
 * Default implementation of [BlockingUserAccountDelegate], over a [BlockingEventDelegateImpl]; the
 * last login is forgotten on logout (the module binds it as [LogoutAware]).
 */
class BlockingUserAccountDelegateImpl : BlockingUserAccountDelegate, LogoutAware {

    private val delegate = object : BlockingEventDelegateImpl<UserAccountLoginData>() {}

    override val value: UserAccountLoginData?
        get() = delegate.value

    override fun post(newValue: UserAccountLoginData) = delegate.post(newValue)

    override fun subscribe(observer: (UserAccountLoginData) -> Unit): BlockingEventDelegate.Disposable =
        delegate.subscribe { it?.let(observer) }

    override fun clearOnLogout() = delegate.clear()
}
