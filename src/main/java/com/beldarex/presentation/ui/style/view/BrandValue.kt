/*
 * Pairs a value with a mutable flag marking whether it is selected.
 */
package com.beldarex.presentation.ui.style.view

internal data class BrandValue<T>(val value: T, var isSelected: Boolean)
