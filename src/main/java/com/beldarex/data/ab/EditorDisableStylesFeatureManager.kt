/*
 * Declares a single Boolean query, isDisabled, for implementations to answer.
 */
package com.beldarex.data.ab

interface EditorDisableStylesFeatureManager {
    fun isDisabled(): Boolean
}
