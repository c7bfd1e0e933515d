/*
 * Shadow strengths, each paired with a lowercase string value matching its name.
 */
package com.beldarex.domain.model.storyboard

enum class ShadowType(val value: String) {
    NONE("none"),
    SOFT("soft"),
    NORMAL("normal"),
    SHARP("sharp")
}
