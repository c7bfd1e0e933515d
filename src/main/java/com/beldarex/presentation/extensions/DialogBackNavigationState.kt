/*
 * Declares an enum type whose only constant is ACTION.
 */
package com.beldarex.presentation.extensions

enum class DialogBackNavigationState {
    ACTION,
}
