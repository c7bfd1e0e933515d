/*
 * Holds the path segments that fill the {action} placeholder of storyboard modify requests.
 */
package com.beldarex.data.api

enum class StoryboardModifyActions(val action: String) {
    ORIENTATION("orientation"),
    BRANDING("branding"),
    TRIM("trim")
}
