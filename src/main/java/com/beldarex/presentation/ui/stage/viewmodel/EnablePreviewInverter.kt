/*
 * Negates a Boolean flag, so true gives false and false gives true.
 */
package com.beldarex.presentation.ui.stage.viewmodel

private object EnablePreviewInverter : (Boolean) -> Boolean {
    override fun invoke(value: Boolean) = !value
}
