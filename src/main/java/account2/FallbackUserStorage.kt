package account2

import com.valrebex.create.framework.domain.model.user.MagistoUser

/**
 * Where the editor backend's user is read from when the device's own copy is missing: the accounts
 * stored before it, read through an AccountLoader.
 */
interface FallbackUserStorage : AccountLoader<MagistoUser>
