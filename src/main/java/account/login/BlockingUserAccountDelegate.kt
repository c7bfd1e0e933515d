package account.login

import com.beldarex.common.eventdelegate.BlockingEventDelegate

/**
 * Carries the signed-in account (set on every login) to whoever subscribes.
 */
interface BlockingUserAccountDelegate : BlockingEventDelegate<UserAccountLoginData>
