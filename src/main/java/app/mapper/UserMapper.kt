package app.mapper

import com.valrebex.create.framework.domain.model.VimeoAccountType
import com.valrebex.create.framework.domain.model.user.VimeoUser
import com.valrebex.networking2.User

/**
 * Maps the networking user to the domain user. The id is the user's URI minus "/users/" (as the
 * team ids are read); the avatar is the largest picture; missing texts become empty.
 */
fun User.toVimeoUser(): VimeoUser = VimeoUser(
    fullName = name.orEmpty(),
    email = email.orEmpty(),
    avatar = pictures?.sizes?.lastOrNull()?.link.orEmpty(),
    id = uri?.removePrefix("/users/"),
    accountType = VimeoAccountType.safeValueOf(account)
)
