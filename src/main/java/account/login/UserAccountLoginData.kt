package account.login

import com.valrebex.create.framework.domain.model.user.MagistoUser
import com.valrebex.create.framework.domain.model.user.Team
import com.valrebex.create.framework.domain.model.user.VimeoUser

/**
 * Holds the data of a user who logged in.
 *
 * @property firstLogin whether this is the user's first login
 * @property vimeoUser the user's account information
 * @property magistoUser the user's profile information
 * @property teams the teams the user belongs to, if known
 */
data class UserAccountLoginData(
    val firstLogin: Boolean,
    val vimeoUser: VimeoUser,
    val magistoUser: MagistoUser,
    val teams: List<Team>?
)
