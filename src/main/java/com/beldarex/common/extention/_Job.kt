/*
 * Cancels a nullable coroutine Job only while it is still active.
 */
package com.beldarex.common.extention

import kotlinx.coroutines.Job

fun Job?.cancelIfActive() {
    if (this == null) return
    if (isActive) cancel()
}
