/*
 * Contract taking a LifecycleOwner whose lifecycle an implementation logs.
 */
package com.beldarex.presentation.util

import androidx.lifecycle.LifecycleOwner

interface LifecycleLogger {
    fun logLifecycle(lifecycleOwner: LifecycleOwner)
}
