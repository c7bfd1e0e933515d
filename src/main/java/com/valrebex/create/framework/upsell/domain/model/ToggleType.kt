/*
 * Distinguishes exactly two toggle cases, FIRST and SECOND.
 */
package com.valrebex.create.framework.upsell.domain.model

enum class ToggleType {
    FIRST,
    SECOND
}
