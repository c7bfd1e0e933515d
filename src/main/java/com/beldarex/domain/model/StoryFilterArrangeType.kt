/*
 * Lists four arrangement modes, each carrying a string equal to its constant name.
 */
package com.beldarex.domain.model

enum class StoryFilterArrangeType(val value: String) {
    AUTO_ORDER("AUTO_ORDER"),
    SELECTED_ORDER("SELECTED_ORDER"),
    MANUAL_ORDER("MANUAL_ORDER"),
    DATE_ORDER("DATE_ORDER")
}
