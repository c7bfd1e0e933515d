/*
 * Builds a guest VimeoUser from a MagistoUser, with an empty avatar.
 */
package com.valrebex.create.framework.domain.model.user

fun MagistoUser.asVimeoGuest(): VimeoUser {
    return VimeoUser(id = resourceKey, fullName = firstName, email = email, avatar = "", isGuest = true)
}
