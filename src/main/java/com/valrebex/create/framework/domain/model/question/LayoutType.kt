/*
 * Maps layout strings to grid, list or image-list entries, returning UNKNOWN for null or unmatched
 * input.
 */
package com.valrebex.create.framework.domain.model.question

enum class LayoutType(val value: String?) {
    GRID("grid"),
    LIST("list"),
    LIST_IMAGE("list_images"),
    UNKNOWN(null);

    companion object {
        fun safeValueOf(stringValue: String?): LayoutType {
            return values().find { type -> type.value == stringValue } ?: UNKNOWN
        }
    }
}
