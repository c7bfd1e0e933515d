package app.account2

import com.valrebex.create.framework.domain.model.UserHolder
import com.valrebex.create.framework.domain.model.user.MagistoUser
import com.valrebex.create.framework.domain.model.user.VimeoUser

/**
 * Combines a [VimeoUser] and a [MagistoUser] into a single [UserHolder].
 */
class UserHolderCombiner {
    /**
     * Pure pairing with no checks; both users are stored as given.
     */
    fun combine(vimeoUser: VimeoUser, magistoUser: MagistoUser): UserHolder =
        UserHolder(vimeoUser = vimeoUser, magistoUser = magistoUser)
}
