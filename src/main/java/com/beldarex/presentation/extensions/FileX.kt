/*
 * Creates the directory when it is absent and returns the same File for chaining.
 */
package com.beldarex.presentation.extensions

import java.io.File

fun File.mkdirIfMissing(): File {
    if (!exists()) {
        mkdir()
    }
    return this
}
