/*
 * Pairs a scene edit action with the drawable resource for its icon.
 */
package com.beldarex.presentation.ui.stage.view

data class EditMenuItem(val type: EditMenuItemType, val iconResId: Int)
