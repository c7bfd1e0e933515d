package com.valrebex.create.event

import com.valrebex.create.framework.domain.model.user.MagistoUser

/**
 * Reported instead of a package type whenever the user is a guest.
 */
private const val GUEST = "guest"

/**
 * Current tier name of the user.
 * It is `guest` for guest users, otherwise the `activePackage.type.value` string.
 *
 * @return tier name.
 */
fun MagistoUser.currentTier(): String? = if (isGuest) GUEST else activePackage.type.value
