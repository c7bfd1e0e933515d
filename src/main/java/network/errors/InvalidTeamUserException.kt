package network.errors

import com.valrebex.create.framework.domain.model.user.VimeoUser

/**
 * Custom exception to report the VimeoUser that is invalid
 */
data class InvalidTeamUserException(val user: VimeoUser?) : Exception("The team user is invalid: $user")
