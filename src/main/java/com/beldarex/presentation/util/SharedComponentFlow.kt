/*
 * Two fixed values, WIZARD and EDITOR, that identify a flow.
 */
package com.beldarex.presentation.util

enum class SharedComponentFlow {
    WIZARD,
    EDITOR
}
