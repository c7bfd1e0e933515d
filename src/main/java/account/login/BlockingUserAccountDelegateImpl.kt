package account.login

import com.beldarex.common.eventdelegate.BlockingEventDelegateImpl

/**
 * Default implementation of [BlockingUserAccountDelegate].
 */
class BlockingUserAccountDelegateImpl : BlockingEventDelegateImpl<UserAccountLoginData>(), BlockingUserAccountDelegate
