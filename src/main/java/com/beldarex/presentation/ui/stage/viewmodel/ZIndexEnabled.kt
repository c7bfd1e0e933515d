/*
 * Bundles upEnabled and downEnabled into one value compared by content.
 */
package com.beldarex.presentation.ui.stage.viewmodel

data class ZIndexEnabled(val upEnabled: Boolean, val downEnabled: Boolean)
