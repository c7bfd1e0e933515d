/*
 * forceCrash throws a generic Exception unconditionally, so every call ends in an error.
 */
package com.beldarex.presentation.util

internal object ForceCrashExecutor {
    fun forceCrash() {
        throw Exception("Forced exception from core")
    }
}
