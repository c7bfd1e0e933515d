package account.login

import com.beldarex.common.eventdelegate.BlockingEventDelegate

/**
 * Carries the signed-in account (posted on every login) to whoever subscribes; observers are called on
 * the posting thread and get only accounts that were posted.
 */
interface BlockingUserAccountDelegate {

    val value: UserAccountLoginData?

    fun post(newValue: UserAccountLoginData)

    fun subscribe(observer: (UserAccountLoginData) -> Unit): BlockingEventDelegate.Disposable
}
