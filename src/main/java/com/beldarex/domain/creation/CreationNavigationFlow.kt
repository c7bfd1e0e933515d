/*
 * Enumerates the two creation navigation flows, STYLE and DEFAULT.
 */
package com.beldarex.domain.creation

internal enum class CreationNavigationFlow {
    STYLE, DEFAULT
}
