package app.user.remote

import com.beldarex.domain.util.get
import com.valrebex.create.framework.domain.model.user.MagistoUser

// Returns whether the current user is not a guest, or null when no user is available.
class LoggedInCheck(private val userRepository: MagistoUserRepository) {
    /**
     * Null when the repository yields no user or the user has no guest flag; otherwise true for
     * non-guests.
     */
    suspend operator fun invoke() = userRepository.get().get()?.isGuest?.let { !it }
}
