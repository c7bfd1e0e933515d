package account2

import com.valrebex.create.framework.domain.model.user.VimeoUser

/**
 * Where the Vimeo user is read from when the device's own copy is missing: the accounts stored
 * before it, read through an AccountLoader.
 */
interface FallbackVimeoUserStorage : AccountLoader<VimeoUser>
