/*
 * Null-safe Boolean helper that reads a null receiver as false.
 */
package com.beldarex.common.extention

fun Boolean?.orFalse(): Boolean = this ?: false
