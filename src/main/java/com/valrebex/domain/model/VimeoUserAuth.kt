package com.valrebex.domain.model

import com.valrebex.create.framework.domain.model.user.VimeoUser

/**
 * Class used to represent the Vimeo user authenticated with their account.
 *
 * @param token authentication token.
 * @param user contains the details of the Vimeo User authenticated.
 */
data class VimeoUserAuth(
    val token: String,
    val user: VimeoUser?
)
