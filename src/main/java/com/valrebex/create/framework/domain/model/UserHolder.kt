/*
 * Pairs a VimeoUser with a MagistoUser, and reads guest status live from the MagistoUser alone.
 */
package com.valrebex.create.framework.domain.model

import com.valrebex.create.framework.domain.model.user.MagistoUser
import com.valrebex.create.framework.domain.model.user.VimeoUser

data class UserHolder(val vimeoUser: VimeoUser, val magistoUser: MagistoUser) {
    val isGuest: Boolean
        get() = magistoUser.isGuest

}
