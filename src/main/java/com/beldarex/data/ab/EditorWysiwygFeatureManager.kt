/*
 * Editor feature switches; both are off unless an implementation overrides them.
 */
package com.beldarex.data.ab

interface EditorWysiwygFeatureManager {
    fun isWysiwygEnabled(): Boolean = false
    fun isValvoNoEnabled(): Boolean = false
}
