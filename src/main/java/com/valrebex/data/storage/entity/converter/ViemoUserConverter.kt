package com.valrebex.data.storage.entity.converter

import com.valrebex.create.framework.domain.model.user.VimeoUser
import com.valrebex.data.storage.entity.VimeoUserEntity

/**
 * Converts [VimeoUserEntity] to [VimeoUser]
 */
public fun VimeoUserEntity.toVimeoUser(): VimeoUser = VimeoUser(
    fullName = this.fullName,
    email = this.email,
    avatar = this.avatar,
    id = this.id,
    accountType = this.accountType,
    isPrivateModeEnabled = this.isPrivateModeEnabled,
    isGuest = this.isGuest,
    isStaff = this.isStaff == true
)

/**
 * Converts [VimeoUser] to [VimeoUserEntity]
 */
public fun VimeoUser.toVimeoUserEntity(): VimeoUserEntity = VimeoUserEntity(
    fullName = this.fullName,
    email = this.email,
    avatar = this.avatar,
    id = this.id,
    accountType = this.accountType,
    isPrivateModeEnabled = this.isPrivateModeEnabled,
    isGuest = this.isGuest,
    isStaff = this.isStaff
)
