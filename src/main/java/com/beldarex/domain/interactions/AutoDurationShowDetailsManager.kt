/*
 * Suspends to report whether auto-duration details should be shown.
 */
package com.beldarex.domain.interactions

interface AutoDurationShowDetailsManager {
    suspend fun showAutoDurationDetails(): Boolean
}
