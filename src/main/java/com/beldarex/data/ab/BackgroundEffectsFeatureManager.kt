/*
 * Exposes a background-effects flag whose default getter returns false.
 */
package com.beldarex.data.ab

interface BackgroundEffectsFeatureManager {
    val isBackgroundEffectsEnabled: Boolean get() = false
}
