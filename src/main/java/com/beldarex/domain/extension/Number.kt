/*
 * Returns 0.0 for a null or zero divisor; 5 with 2.0 gives 2.5.
 */
package com.beldarex.domain.extension

fun Int.divAllowingZero(value: Double?) = if (value != null && value != 0.0) this / value else 0.0
