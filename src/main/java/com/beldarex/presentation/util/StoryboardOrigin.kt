/*
 * Storyboard origins, each with the string that is persisted for it.
 */
package com.beldarex.presentation.util

enum class StoryboardOrigin(val stringValue: String) {
    WIZARD("wizard"),
    TEMPLATE("template"),
    FROM_SCRATCH("empty_editor")
}
