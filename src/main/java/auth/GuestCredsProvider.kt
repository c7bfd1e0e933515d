package auth

/**
 * The stored password of a guest user, used to sign the guest in again.
 */
interface GuestCredsProvider {
    fun getPassword(): String?

    fun clear()
}
