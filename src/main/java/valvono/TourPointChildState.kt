/*
 * Pairs an optional Tour with a shown flag, defaulting to null and false.
 */
package valvono

import com.beldarex.valvono.model.Tour

data class TourPointChildState(
    val tour: Tour? = null,
    val wasShown: Boolean = false
)
