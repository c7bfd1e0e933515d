/*
 * Implements the auto-duration details check by answering false on every call.
 */
package features

import com.beldarex.domain.interactions.AutoDurationShowDetailsManager

class NoOpAutoDurationShowDetailsManager : AutoDurationShowDetailsManager {
    override suspend fun showAutoDurationDetails(): Boolean = false
}
