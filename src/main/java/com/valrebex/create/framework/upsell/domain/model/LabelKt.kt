/*
 * Turns a raw string into a Label: null or blank gives null, a known value gives its constant, and
 * anything else gives RemoteLabel.
 */
@file:JvmName("LabelKt")

package com.valrebex.create.framework.upsell.domain.model

import com.valrebex.create.framework.domain.model.Label

/**
 * @see com.valrebex.create.framework.upsell.domain.model.FrameworkLabel
 */
internal fun String?.toLabelOrNull(): Label? {
    if (this == null || isBlank()) {
        return null
    }
    return FrameworkLabel.values().firstOrNull { it.value == this } ?: RemoteLabel(this)
}
